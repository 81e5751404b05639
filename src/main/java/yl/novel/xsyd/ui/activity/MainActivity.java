/*
 * Main tabbed screen. Once its views exist, it asks the online config to fetch, then waits four
 * seconds on a worker thread and may open WidgetAlertActivity with the popup text. processLogic
 * subscribes to RxBus for DayNightBean and StringEvent on the main thread. A day/night change
 * stores the night-mode flag and restarts the screen, and a string event shows a toast. onRestart
 * compares the theme's mode attribute with the stored flag and recreates the screen when they
 * disagree, and the back key exits the app only when pressed twice within two seconds.
 */
package yl.novel.xsyd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.Toast;

import io.reactivex.android.schedulers.AndroidSchedulers;

import yl.novel.xsyd.R;
import yl.novel.xsyd.RxBus;
import yl.novel.xsyd.event.StringEvent;
import yl.novel.xsyd.model.bean.DayNightBean;
import yl.novel.xsyd.service.DownloadService;
import yl.novel.xsyd.ui.base.BaseTabActivity;
import yl.novel.xsyd.util.AppManager;
import yl.novel.xsyd.util.OnlineConfig;
import yl.novel.xsyd.util.Preferences;
import yl.novel.xsyd.util.ToastUtils;

public class MainActivity extends BaseTabActivity {

    final private String tag = "MainActivity";
    /**
     * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
     * the first press always shows the hint.
     */
    private long lastBackPressTime;
    private OnlineConfig alertConfig;
    /**
     * Read by the worker thread in showAlertIfNeeded and by the night-mode handler, so initView
     * must set it before either runs.
     */
    Preferences prefs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        prefs = Preferences.getInstance();
        alertConfig = OnlineConfig.getInstance();
        // The alert check reads the config four seconds after this call, so it sees whatever state
        // the config holds at that point.
        alertConfig.fetchConfig();
        showAlertIfNeeded();
    }

    private void showAlertIfNeeded() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sleeps off the UI thread; an interrupt skips the whole check.
                    Thread.sleep(4000);
                    Log.e("111", alertConfig.isPopupEnabled() + "getPopupSwitch");
                    if (alertConfig.isPopupEnabled()) {
                        // With a valid popup config, the alert shows only while the stored
                        // startTime is below 2 (0 or 1, and 0 when absent). Otherwise it shows
                        // when the config's first part differs from the stored AlertText.
                        if (alertConfig.hasValidPopupConfig()) {
                            if (prefs.getInt("startTime", 0) < 2) {
                                Intent intent = new Intent(MainActivity.this, WidgetAlertActivity.class);
                                // NO_USER_ACTION keeps this launch from counting as a user action,
                                // so the current activity gets no onUserLeaveHint callback.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                Bundle mB = new Bundle();
                                // Both branches pass the full popup config string, not only its
                                // first part.
                                mB.putString("AlertText", alertConfig.getPopupConfig());
                                intent.putExtras(mB);
                                startActivity(intent);
                            }
                        } else {
                            if (!alertConfig.getPopupFirstPart().equals(prefs.getString("AlertText"))) {
                                Intent intent = new Intent(MainActivity.this, WidgetAlertActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                Bundle mB = new Bundle();
                                mB.putString("AlertText", alertConfig.getPopupConfig());
                                intent.putExtras(mB);
                                startActivity(intent);
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        addDisposable(RxBus.getInstance()
                .observe(DayNightBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MainDayNightConsumer.create(this)));
        addDisposable(RxBus.getInstance()
                .observe(StringEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MainMessageConsumer.getInstance()));
    }

    static void onDayNightChanged(MainActivity activity, DayNightBean bean) {
        if (bean.isOpen()) {
            activity.prefs.putBoolean("shared_night_mode", true);
        } else {
            activity.prefs.putBoolean("shared_night_mode", false);
        }
        activity.restartActivity();
    }

    static void onStringEvent(StringEvent event) {
        ToastUtils.show(event.message);
    }

    /**
     * Starts a new MainActivity with custom animations, finishes this one, then starts
     * DownloadService.
     */
    final void restartActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.start_anim, R.anim.out_anim);
        finish();
        startService(new Intent(this, DownloadService.class));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        TypedValue typedValue = new TypedValue();
        // The checks below treat data 1 as the night theme and 0 as the day theme. For example, a
        // stored flag of true while data is 0 recreates the screen.
        this.getTheme().resolveAttribute(R.attr.App_Theme_Model, typedValue, true);///获得主题属性值
        if (Preferences.getInstance().getBoolean("shared_night_mode", false)) {
            if (typedValue.data != 1) {
                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                finish();
            }
        }
        else {
            if (typedValue.data != 0) {
                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 双击退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断点击的是否是返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) { //如果点击返回键
            handleBackPress(); //就处理返回键的退出
        }
        // Returns false for every key, back included, so the event is reported as not consumed.
        return false;
    }

    /**
     * 双击返回键 退出程序 2 s 内 有效
     */
    public void handleBackPress() {
        long currentTime = System.currentTimeMillis(); // 获取当前时间
        // Example: last press at 10,000 ms and next at 11,500 ms gives 1,500, which is not above
        // 2000, so the app exits. A press at 12,500 ms instead gives 2,500 and only refreshes the
        // hint and timestamp.
        if ((currentTime - lastBackPressTime) > 2000) {
            // 提示
            Toast.makeText(MainActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
            // 更新上次点击的时间
            lastBackPressTime = currentTime;
        } else {
            // 直接退出
            AppManager.getInstance().exitApp(); //退出
        }
    }
}
