/*
 * Opens book 1003 in the reader and changes settings through ReadSettingDialog and
 * MoreSettingActivity. Each change is checked in ReadSettings, in the page view and after a fresh
 * start. pageCount derives the number of pages from the chapter seek bar. pageBackground renders
 * the page view into a bitmap and samples one pixel. NATIVE graphics mode is what makes that
 * drawing produce real pixels. openBook and openSettings are package-level so other tests in this
 * package can reuse them.
 */
package yl.novel.xsyd.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import yl.novel.xsyd.R;
import yl.novel.xsyd.TestSupport;
import yl.novel.xsyd.model.bean.CollBookBean;
import yl.novel.xsyd.model.local.ReadSettings;
import yl.novel.xsyd.ui.activity.MoreSettingActivity;
import yl.novel.xsyd.ui.activity.ReadActivity;
import yl.novel.xsyd.util.Preferences;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadSettingDialogTest {

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
        TestSupport.startServer();
    }

    /** Opens the free book 1003 in the reader as its detail does and waits for its first page. */
    static ActivityController<ReadActivity> openBook() {
        CollBookBean book = new CollBookBean();
        book.set_id("1003");
        book.setTitle("星河慢递");
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class,
                new Intent().putExtra(ReadActivity.EXTRA_COLL_BOOK, book)).setup();
        SeekBar progress = controller.get().findViewById(R.id.read_sb_chapter_progress);
        // Both checks are needed before pageCount is trusted. A max of 0 would report a single
        // page.
        TestSupport.await(() -> progress.isEnabled() && progress.getMax() > 0);
        return controller;
    }

    /**
     * Taps the reader's setting button, waits until Robolectric's latest dialog is a
     * ReadSettingDialog, and returns it.
     */
    static ReadSettingDialog openSettings(Activity activity) {
        activity.findViewById(R.id.read_tv_setting).performClick();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof ReadSettingDialog);
        return (ReadSettingDialog) ShadowDialog.getLatestDialog();
    }

    private static int pageCount(Activity activity) {
        // The max is the last page index, so a max of 9 means 10 pages.
        return ((SeekBar) activity.findViewById(R.id.read_sb_chapter_progress)).getMax() + 1;
    }

    private static int pageBackground(Activity activity) {
        View page = activity.findViewById(R.id.read_pv_page);
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(bitmap));
        // Samples x 2 at half height. The assertions expect that point to show the plain
        // background colour.
        return bitmap.getPixel(2, page.getHeight() / 2);
    }

    @Test
    public void fontAndBackgroundChangedInTheDialogShowOnThePageAndSurviveARestart() {
        ReadActivity reader = openBook().get();
        int pagesBefore = pageCount(reader);
        ReadSettingDialog dialog = openSettings(reader);

        // Ten taps make the font larger, so the chapter must spread over more pages, as checked
        // after the background pick.
        for (int i = 0; i < 10; i++) {
            dialog.findViewById(R.id.read_setting_tv_font_plus).performClick();
        }
        RecyclerView backgrounds = dialog.findViewById(R.id.read_setting_rv_bg);
        // The background list binds asynchronously, so the test waits for position 2 to get a
        // holder before tapping it.
        TestSupport.await(() -> backgrounds.findViewHolderForAdapterPosition(2) != null);
        backgrounds.findViewHolderForAdapterPosition(2).itemView.performClick();

        int pagesAfter = pageCount(reader);
        // Picking background position 2 must paint the page with nb_read_bg_2.
        int bg2 = ContextCompat.getColor(reader, R.color.nb_read_bg_2);
        assertTrue(pagesAfter > pagesBefore);
        assertEquals(bg2, pageBackground(reader));

        // a new start of the app reads them back
        TestSupport.resetSingletons();
        // After the reset, openBook reads the settings back from storage. An equal page count
        // shows that the font size was stored.
        ReadActivity restarted = openBook().get();
        assertEquals(pagesAfter, pageCount(restarted));
        assertEquals(bg2, pageBackground(restarted));
    }

    @Test
    public void pageModeChosenInTheDialogOrInMoreSettingsReachesSettingsAndThePage() {
        ActivityController<ReadActivity> controller = openBook();
        View page = controller.get().findViewById(R.id.read_pv_page);
        ReadSettingDialog dialog = openSettings(controller.get());

        dialog.findViewById(R.id.read_setting_rb_cover).performClick();
        assertEquals(ReadSettings.PAGE_MODE_COVER, ReadSettings.getInstance().getPageMode());
        // The page view's private pageMode field is read by reflection. It must change at once,
        // while the dialog is still open.
        assertEquals(1, (int) ReflectionHelpers.getField(page, "pageMode"));

        dialog.findViewById(R.id.read_setting_tv_more).performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        // Pausing and stopping the reader mimics it being covered by MoreSettingActivity, so the
        // later restart() follows its return path.
        controller.pause().stop();
        MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class, intent).setup().get();
        TextView modeLabel = more.findViewById(R.id.more_setting_tv_page_mode);
        assertEquals("覆盖", modeLabel.getText().toString());
        more.findViewById(R.id.more_setting_rl_page_model).performClick();
        // Tapping the page-mode row opens a dialog, which is the latest one tracked, and 无 is
        // chosen in it.
        ShadowDialog.getLatestDialog().findViewById(R.id.page_mode_none).performClick();
        // The auto-buy row is tapped on a screen started from book 1003's intent, which is why
        // only key 1003 is set.
        more.findViewById(R.id.more_setting_rl_auto_buy).performClick();
        assertEquals("无", modeLabel.getText().toString());
        assertEquals(ReadSettings.PAGE_MODE_NONE, ReadSettings.getInstance().getPageMode());
        // auto-buy is kept for this book only
        assertTrue(Preferences.getInstance().getBoolean("1003", false));
        assertTrue(!Preferences.getInstance().getBoolean("1001", false));

        // back in the reader
        controller.restart().start().resume();
        // The page view must pick up the mode chosen while the reader was stopped.
        assertEquals(3, (int) ReflectionHelpers.getField(page, "pageMode"));
    }
}
