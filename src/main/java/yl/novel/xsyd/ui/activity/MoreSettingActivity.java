/*
 * Reading-settings screen for one book, opened with that book's id. initData loads the current
 * values into fields: follow-system brightness and volume-key paging from ReadSettings, and the
 * book's auto-buy flag from Preferences. initView shows them in the page-mode label and three
 * switches, so it and initListener must run after initData. Each toggle flips its field, updates
 * its switch and writes the new value back at once, so there is no separate save step. Page mode
 * is picked in ReadPageModelDialog, whose listener stores the mode and relabels the row.
 */
package yl.novel.xsyd.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import yl.novel.xsyd.R;
import yl.novel.xsyd.model.local.ReadSettings;
import yl.novel.xsyd.ui.base.BaseActivity;
import yl.novel.xsyd.ui.dialog.ReadPageModelDialog;
import yl.novel.xsyd.util.Preferences;

/**
 * 阅读更多设置界面
 */

public class MoreSettingActivity extends BaseActivity {
    /**
     * Intent extra key for the book id that scopes the auto-buy preference.
     */
    private static final String EXTRA_BOOK_ID = "extra_book_id";
    @BindView(R.id.more_setting_back)              /* 返回*/
    LinearLayout mBack;


    @BindView(R.id.more_setting_rl_page_model)     /* 阅读页模式*/
    RelativeLayout mRlPageMode;
    @BindView(R.id.more_setting_tv_page_mode)        /* 阅读页模式文本*/
    TextView mTvPageMode;
    @BindView(R.id.more_setting_rl_light)          /* 亮度调节*/
    RelativeLayout mRlLight;



    @BindView(R.id.more_setting_rl_auto_buy)         /*   自动购买*/
    RelativeLayout mRlAutobuy;
    @BindView(R.id.more_setting_rl_volume)         /*   音量翻页*/
    RelativeLayout mRlVolume;
    @BindView(R.id.more_setting_sc_light)          /*   亮度*/
    SwitchCompat mScLight;
    @BindView(R.id.more_setting_sc_auto_buy)         /*   自动购买*/
    SwitchCompat mScAutobuy;

    @BindView(R.id.more_setting_sc_volume)          /*   音量*/
    SwitchCompat mScVolume;

    /*------  数据  ---*/
    String bookId;
    Preferences prefs;
    ReadSettings readSettings;
    /**
     * Working copies of the three toggles, loaded in initData and kept in step with the switches
     * and stored settings on every click.
     */
    boolean lightEnabled;
    boolean autoBuyEnabled;
    boolean volumeEnabled;
    ReadPageModelDialog pageModelDialog;

    public static void start(Context context, String bookId) {
        Intent intent = new Intent(context, MoreSettingActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        // NEW_TASK lets callers pass a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        prefs = Preferences.getInstance();
        readSettings = ReadSettings.getInstance();
        lightEnabled = readSettings.isFollowSystemBrightness();
        // The preference key is the book id itself, defaulting to false, so each book keeps its
        // own auto-buy flag.
        autoBuyEnabled = prefs.getBoolean(bookId, false);
        volumeEnabled = readSettings.isVolumeTurnPage();
        // Built here because initListener attaches its listener and onPageModeClick shows it.
        pageModelDialog = new ReadPageModelDialog(this);
    }

    @Override
    protected void initView() {
        super.initView();
        updatePageModeText();
        updateSwitches();
    }

    private void updatePageModeText() {
        // Only the three known modes set a label; any other value leaves the text as the layout
        // defines it.
        switch (readSettings.getPageMode()) {
            case ReadSettings.PAGE_MODE_SIMULATION:
                mTvPageMode.setText("仿真");
                break;
            case ReadSettings.PAGE_MODE_COVER:
                mTvPageMode.setText("覆盖");
                break;
            case ReadSettings.PAGE_MODE_NONE:
                mTvPageMode.setText("无");
                break;
            default:break;
        }
    }

    private void updateSwitches() {
        mScLight.setChecked(lightEnabled);
        mScAutobuy.setChecked(autoBuyEnabled);
        mScVolume.setChecked(volumeEnabled);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pageModelDialog.setPageModelListener(new ReadPageModelDialog.PageModelListener() {
            @Override
            public void onPageModelSelected(int mode) {
                // Persists the choice first, then relabels using the same mapping as
                // updatePageModeText.
                readSettings.setPageMode(mode);
                switch (mode) {
                    case ReadSettings.PAGE_MODE_SIMULATION:
                        mTvPageMode.setText("仿真");
                        break;
                    case ReadSettings.PAGE_MODE_COVER:
                        mTvPageMode.setText("覆盖");
                        break;
                    case ReadSettings.PAGE_MODE_NONE:
                        mTvPageMode.setText("无");
                        break;
                    default:break;
                }
            }
        });

        // Each row's listener comes from a factory that is given this activity.
        mRlPageMode.setOnClickListener(MoreSettingPageModeClickListener.create(this));
        mRlLight.setOnClickListener(MoreSettingLightClickListener.create(this));
        mRlAutobuy.setOnClickListener(MoreSettingAutoBuyClickListener.create(this));
        mRlVolume.setOnClickListener(MoreSettingVolumeClickListener.create(this));
    }

    /**
     * The static click handlers take the activity as a parameter and reach its package-visible
     * fields directly.
     */
    static void onPageModeClick(MoreSettingActivity activity, View v) {
        activity.pageModelDialog.show();
    }

    static void onLightClick(MoreSettingActivity activity, View v) {
        // Logs an analytics event before toggling.
        MobclickAgent.onEvent(activity, "more_setting_light");
        if (activity.lightEnabled) {
            activity.lightEnabled = false;
        } else {
            activity.lightEnabled = true;
        }
        activity.mScLight.setChecked(activity.lightEnabled);
        // The stored setting is written on every click, not when the screen closes.
        activity.readSettings.setFollowSystemBrightness(activity.lightEnabled);
    }

    static void onAutoBuyClick(MoreSettingActivity activity, View v) {
        MobclickAgent.onEvent(activity, "more_setting_autu_buy");
        if (activity.autoBuyEnabled) {
            activity.autoBuyEnabled = false;
        } else {
            activity.autoBuyEnabled = true;
        }
        activity.mScAutobuy.setChecked(activity.autoBuyEnabled);
        // Saved under the same book id key that initData reads.
        activity.prefs.putBoolean(activity.bookId, activity.autoBuyEnabled);
    }

    static void onVolumeClick(MoreSettingActivity activity, View v) {
        // Unlike the light and auto-buy rows, this row logs no analytics event.
        if (activity.volumeEnabled) {
            activity.volumeEnabled = false;
        } else {
            activity.volumeEnabled = true;
        }
        activity.mScVolume.setChecked(activity.volumeEnabled);
        activity.readSettings.setVolumeTurnPage(activity.volumeEnabled);
    }
}
