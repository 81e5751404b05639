/*
 * Each button gets a listener that calls one of the static handlers with this activity. The male
 * and female handlers store their channel before enterMain, while skip stores nothing and leaves
 * any earlier "UserSex" value in place.
 */
package yl.novel.xsyd.ui.activity;

import android.view.View;

import butterknife.BindView;

import yl.novel.xsyd.R;
import yl.novel.xsyd.ui.base.BaseActivity;
import yl.novel.xsyd.util.Preferences;

/**
 * Shown on the first launch: the reader picks boys' or girls' books (kept as "UserSex", with the
 * channel numbers) or skips. Any choice ends the first launch and opens the main screen.
 */
public class GuidePageActivity extends BaseActivity {
    @BindView(R.id.guide_male)
    View maleBtn;
    @BindView(R.id.guide_female)
    View femaleBtn;
    @BindView(R.id.guide_skip)
    View skipBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initListener() {
        super.initListener();
        maleBtn.setOnClickListener(GuidePageMaleClickListener.create(this));
        femaleBtn.setOnClickListener(GuidePageFemaleClickListener.create(this));
        skipBtn.setOnClickListener(GuidePageSkipClickListener.create(this));
    }

    static void onMaleClick(GuidePageActivity activity, View view) {
        Preferences.getInstance().putInt("UserSex", BookSortActivity.CHANNEL_MALE);
        activity.enterMain();
    }

    static void onFemaleClick(GuidePageActivity activity, View view) {
        Preferences.getInstance().putInt("UserSex", BookSortActivity.CHANNEL_FEMALE);
        activity.enterMain();
    }

    static void onSkipClick(GuidePageActivity activity, View view) {
        activity.enterMain();
    }

    private void enterMain() {
        // finish removes this screen, so pressing back on the main screen does not return to the
        // guide.
        Preferences.getInstance().putBoolean("isLaunchFrist", false);
        startActivity(MainActivity.class);
        finish();
    }
}
