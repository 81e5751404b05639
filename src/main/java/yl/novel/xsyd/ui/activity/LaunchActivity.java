/*
 * Runs the launch screen and decides where the app goes next. initData starts a background thread
 * that fetches online config and may later open an alert screen, and it sets up the ad SDK. It
 * then either schedules the guide page with handler message 2, or checks permissions on API 23 and
 * up, shows a splash ad and requests a coupon. The only route to MainActivity is handler message
 * 1. That message is sent by the skip view, by the ad close and fail callbacks, by a timer when
 * ads are off, or by onResume when the user comes back to this screen. onDestroy drops any pending
 * messages.
 */
package yl.novel.xsyd.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import yl.novel.xsyd.R;
import yl.novel.xsyd.ui.base.BaseActivity;
import yl.novel.xsyd.util.CryptoUtil;
import yl.novel.xsyd.util.HttpClient;
import yl.novel.xsyd.util.OnlineConfig;
import yl.novel.xsyd.util.Preferences;

import zsjh.advertising.system.interfaces.AdSpreadListener;
import zsjh.advertising.system.interfaces.InitConfiguration;
import zsjh.advertising.system.manager.AdSpreadManager;

public class LaunchActivity extends BaseActivity implements AdSpreadListener {

    /**
     * Read on the UI thread by showSplashAd and on the thread started by checkAlertsInBackground.
     */
    private OnlineConfig configHelper;
    private Preferences prefsHelper;
    @BindView(R.id.skip_view)
    RelativeLayout skipView;

    /**
     * onResume sends message 1 only if this is already true when it runs, so the first resume only
     * arms it. Trace: onResume sets it true, the ad shows, the user leaves (onPause sets false),
     * onRestart sets true, and the next onResume sends message 1.
     */
    private boolean isResumed = false;
    /**
     * onResume navigates only while this is false.
     * Set once message 1 leaves for the main screen; message 1 and the ad callbacks go no further.
     */
    private boolean hasNavigated = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void initData() {
        super.initData();
        configHelper = OnlineConfig.getInstance();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefsHelper = Preferences.getInstance();
        // Started before the ad setup and the launch branch, and runs apart from them, so the
        // alert can appear on whatever screen is showing by then.
        checkAlertsInBackground();
        InitConfiguration.getInstance(this)
                .setPackageName("yl.novel.xsyd")
                .setAppIcon(R.mipmap.ic_launcher)
                .initAdData();
        // Blocks the current thread for 1600 ms before the launch branch is chosen.
        SystemClock.sleep(1600);
        // The key defaults to true when it has never been stored. This path saves the current time
        // as "instantTime" and sends message 2 after 1200 ms, skipping permissions, the splash ad
        // and the coupon request.
        if(prefsHelper.getBoolean("isLaunchFrist",true)){
            prefsHelper.putLong("instantTime", System.currentTimeMillis());
            handler.sendEmptyMessageDelayed(2, 1200);
        } else {
            // Runtime permissions exist only from API 23, so older devices go straight to the ad.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkPermissions();
            } else {
                showSplashAd();
            }
            // Runs alongside the permission and ad flow, without waiting for either.
            requestRewardCoupon();
        }
    }

    private void checkAlertsInBackground() {
        // The thread fetches config, installs MultiDex, waits 10 s (plus 4 s more when splash ads
        // are enabled), then checks whether to open the alert. An interrupt during either wait
        // skips the alert.
        new Thread(new Runnable() {
            @Override
            public void run() {
                configHelper.fetchConfig();
                MultiDex.install(LaunchActivity.this);
                try {
                    Thread.sleep(10000);
                    if (configHelper.isSplashAdEnabled()) {
                        Thread.sleep(4000);
                    }
                    /*提示框*/
                    if (configHelper.isPopupEnabled()) {
                        // With a valid popup config the alert shows on at most three launches,
                        // counted in "startTime": a stored 2 becomes 3 and shows, and a stored 3
                        // shows nothing. Otherwise the alert shows whenever getPopupFirstPart
                        // differs from the stored "AlertText".
                        if (configHelper.hasValidPopupConfig()) {
                            int showAlertTimes = prefsHelper.getInt("startTime", 0);
                            if (showAlertTimes < 3) {
                                showAlertTimes++;
                                // The raised count is saved before the alert starts.
                                prefsHelper.putInt("startTime", showAlertTimes);
                                Intent intent = new Intent(LaunchActivity.this, WidgetAlertActivity.class);
                                // FLAG_ACTIVITY_NO_USER_ACTION marks the launch as not caused by
                                // the user, so the current activity gets no onUserLeaveHint.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                Bundle bundle = new Bundle();
                                bundle.putString("AlertText", configHelper.getPopupConfig());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        } else {
                            if (!configHelper.getPopupFirstPart().equals(prefsHelper.getString("AlertText"))) {
                                Intent intent = new Intent(LaunchActivity.this, WidgetAlertActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                Bundle bundle = new Bundle();
                                bundle.putString("AlertText", configHelper.getPopupConfig());
                                intent.putExtras(bundle);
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


    /**
     * When ads are on, AdSpreadManager gets this activity as listener together with the container
     * and skip view, and navigation then waits for the ad callbacks or a skip tap. When ads are
     * off, the skip view is hidden and message 1 follows after 2800 ms.
     */
    private void showSplashAd() {
        if(configHelper.isSplashAdEnabled()){
            AdSpreadManager.getInstance(this)
                    .setSpreadConfigure(this, findViewById(R.id.splash_container), skipView)
                    .initAd();
            skipView.setVisibility(View.VISIBLE);
        } else {
            skipView.setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(1,2800);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击后跳转
                handler.sendEmptyMessage(1);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
    }

    private void requestRewardCoupon() {
        // A failed request changes nothing.
        HttpClient.getInstance().get("http://api.novelapp.example/novel/getregisteuserrewardcoupon", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is decrypted with CryptoUtil before JSON parsing. A missing "coupon"
                // key gives "" from optString, and that is stored. Any decrypt or parse exception
                // leaves the saved "getCoupon" value as it was; LoginActivity later shows that
                // value.
                String jresult = response.body().string();
                try {
                    JSONObject jobject = new JSONObject(CryptoUtil.decrypt(jresult));
                    String couponString = jobject.optString("coupon");
                    prefsHelper.putString("getCoupon", couponString);
                    Log.e("111",couponString+"login");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both branches start their screen and finish this one. Message 2 neither checks nor sets
     * hasNavigated.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && !hasNavigated) {
                hasNavigated = true;
                startActivity(new Intent(LaunchActivity.this, MainActivity.class));
                finish();
            }
            if (msg.what == 2) {
                startActivity(GuidePageActivity.class);
                finish();
            }
        }
    };

    @TargetApi(23)
    private void checkPermissions() {
        List<String> permissionsList = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionsList.size() == 0) {
            showSplashAd();
        } else {
            String[] permissions = new String[permissionsList.size()];
            permissionsList.toArray(permissions);
            requestPermissions(permissions, 1024);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Shows the ad whatever was granted or denied, and for any request code.
        showSplashAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // A resume after the first one sends message 1 if navigation has not happened yet.
        if (isResumed) {
            if (!hasNavigated) {
                Log.e("111","onresumen+hand");
                handler.sendEmptyMessage(1);
            }
        } else {
            isResumed = true;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Makes the onResume that follows count as a return to this screen.
        isResumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending delayed messages 1 and 2, so neither can start a screen after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAdDisplay() {
        // A picture that arrives after the screen has left shows nothing
        if (hasNavigated) {
            return;
        }
        skipView.setVisibility(View.VISIBLE);
        // Arms onResume, so leaving during the ad and coming back moves on to the main screen.
        isResumed = true;
    }

    @Override
    public void onAdClick() {

    }

    @Override
    public void onAdClose() {
       // Closing the ad and failing to load it both lead to message 1.
       handler.sendEmptyMessage(1);
    }

    @Override
    public void onAdFailed(String failedMessage) {
        Log.e("111","aadmanager:"+failedMessage);
        handler.sendEmptyMessage(1);
    }
}
