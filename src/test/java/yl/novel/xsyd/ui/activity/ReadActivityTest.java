/*
 * Drives the reader screen on book 1001 from the local server: opening at chapter one, turning
 * pages by tap, drag and volume key, jumping between chapters, the night restart, and the
 * add-to-shelf prompt on leaving. It also covers the battery and time broadcasts, offline reading
 * from the cache, reloading after a failed fetch, and buying a locked chapter. The helpers build
 * the start intent, send synthetic touches at fractions of the page width, and capture the page's
 * text with a Canvas that records each drawText call. Most checks first wait until the page loader
 * reports the chapter open.
 */
package yl.novel.xsyd.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import stub.StubData;
import stub.StubServer;
import yl.novel.xsyd.R;
import yl.novel.xsyd.TestSupport;
import yl.novel.xsyd.model.bean.BookChapterBean;
import yl.novel.xsyd.model.bean.CollBookBean;
import yl.novel.xsyd.model.local.ChapterCache;
import yl.novel.xsyd.model.local.CollBookManager;
import yl.novel.xsyd.model.local.ReadSettings;
import yl.novel.xsyd.util.DateUtils;
import yl.novel.xsyd.util.HttpClient;
import yl.novel.xsyd.widget.page.PageLoader;
import yl.novel.xsyd.widget.page.PageView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadActivityTest {
    private Application app;

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void opensTheBookAtItsFirstChapterAndTheSeekBarFollowsThePage() {
        ReadActivity activity = open("1001", false).get();
        await(activity);

        assertEquals(6, activity.categoryAdapter.getCount());
        // Opening the first chapter also caches its text.
        assertTrue(ChapterCache.isCached("1001", "100101"));
        List<String> page = drawnTexts(activity);
        assertEquals("第一章 碎瓷", page.get(0));
        assertTrue(page.get(1).startsWith("清明前后"));
        // The seek bar's maximum is the last page index, so the page count is max + 1.
        int pages = activity.mSbChapterProgress.getMax() + 1;
        assertTrue(pages > 1);

        // A tap at 90% of the width turns forward, one at 10% turns back, and one in the middle
        // opens the menu.
        tap(activity, 0.9f);
        assertEquals(1, activity.mSbChapterProgress.getProgress());
        tap(activity, 0.5f);
        assertEquals(View.VISIBLE, activity.mLlBottomMenu.getVisibility());
        // Moving the seek bar back to 0 sets the tip to page 1 of the total.
        activity.mSbChapterProgress.setProgress(0);
        assertEquals("1/" + pages, activity.mTvPageTip.getText().toString());
    }

    @Test
    public void turnsByTapDragAndVolumeKeyAndSkipsChapters() {
        ReadActivity activity = open("1001", false).get();
        await(activity);

        tap(activity, 0.9f);
        assertEquals(1, activity.pageLoader.getPageIndex());
        tap(activity, 0.1f);
        assertEquals(0, activity.pageLoader.getPageIndex());
        // mid-drag in cover mode on a colour background the next page shows where the turning one left
        activity.pageLoader.setBgTheme(2);
        activity.pageLoader.setPageMode(PageView.PAGE_MODE_COVER);
        Bitmap midDrag = dragWithoutLifting(activity, 0.8f, 0.5f);
        int background = app.getColor(R.color.nb_read_bg_2);
        int shown = 0;
        // Counts the pixels in the right quarter that differ from the background colour; at least
        // one must differ.
        for (int x = (int) (midDrag.getWidth() * 0.75f); x < midDrag.getWidth(); x++) {
            for (int y = 0; y < midDrag.getHeight(); y++) {
                shown += midDrag.getPixel(x, y) != background ? 1 : 0;
            }
        }
        assertTrue(shown > 0);
        // Cancelling ends the unfinished drag, so the next drag starts fresh.
        activity.mPvPage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        // A full drag from 80% to 20% of the width turns forward one page.
        drag(activity, 0.8f, 0.2f);
        assertEquals(1, activity.pageLoader.getPageIndex());

        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        // While volume turning is off the key leaves the page alone; once it is on, onKeyDown
        // consumes the key and volume up turns back a page.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, down);
        assertEquals(1, activity.pageLoader.getPageIndex());
        ReadSettings.getInstance().setVolumeTurnPage(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, down));
        assertEquals(0, activity.pageLoader.getPageIndex());

        activity.mTvNextChapter.performClick();
        await(activity);
        assertEquals(1, activity.pageLoader.getChapterPos());
        assertEquals("第二章 图纸上的巷子", drawnTexts(activity).get(0));
        // A catalogue click at position 2 jumps to the third chapter.
        activity.mLvCategory.performItemClick(null, 2, 2);
        await(activity);
        assertEquals("第三章 旧窑", drawnTexts(activity).get(0));
        activity.mTvPreChapter.performClick();
        await(activity);
        assertEquals(1, activity.pageLoader.getChapterPos());
        // The activity's own chapter index follows the loader's.
        assertEquals(1, activity.currentChapterIndex);
        // the download starts from the chapter being read, kept or not
        activity.mTvDownload.performClick();
        // The next-50 option starts the download service with links that begin at 100102, the
        // second chapter, where reading is.
        activity.downloadDialog.findViewById(R.id.read_download_next_50).performClick();
        assertEquals("100102", shadowOf(app).getNextStartedService().getStringArrayListExtra("extra_chapter_links").get(0));
    }

    @Test
    public void nightModeRestartsTheReaderOnTheSameBookInTheNightTheme() {
        ReadActivity activity = open("1001", false).get();
        await(activity);
        // Moving to chapter 2, page 2 gives the restart a position to keep.
        activity.mTvNextChapter.performClick();
        await(activity);
        tap(activity, 0.9f);

        // Night mode finishes the reader and starts it again with an intent that carries the same
        // book.
        activity.mTvNightMode.performClick();
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        ReadActivity night = Robolectric.buildActivity(ReadActivity.class, restart).setup().get();
        assertEquals("1001", night.bookId);
        TypedValue model = new TypedValue();
        night.getTheme().resolveAttribute(R.attr.App_Theme_Model, model, true);
        assertEquals(1, model.data);
        await(night);
        // the place read is kept
        assertEquals(1, night.pageLoader.getChapterPos());
        assertEquals(1, night.pageLoader.getPageIndex());
    }

    @Test
    public void leavingABookOffTheShelfAsksToAddIt() {
        ReadActivity activity = open("1001", false).get();
        await(activity);
        // Back on a book that is not collected opens the shelf dialog; idling lets it show.
        activity.onBackPressed();
        idle();
        // No: the book is not stored and its chapter cache is removed.
        activity.addShelfDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertNull(CollBookManager.getInstance().findCollBook("1001"));
        assertFalse(ChapterCache.isCached("1001", "100101"));

        activity = open("1001", false).get();
        await(activity);
        activity.onBackPressed();
        idle();
        // Yes: the book is stored with today's date as its first 10 characters of last read, and
        // its cache is kept.
        activity.addShelfDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        CollBookBean stored = CollBookManager.getInstance().findCollBook("1001");
        assertEquals(DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"), stored.getLastRead().substring(0, 10));
        assertTrue(ChapterCache.isCached("1001", "100101"));
    }

    @Test
    public void batteryAndTimeFollowTheBroadcasts() {
        ReadActivity activity = open("1001", false).get();
        await(activity);
        // The level of 42 appears as the battery text; the time tick redraws the clock, which is
        // the last text drawn.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        List<String> page = drawnTexts(activity);
        assertTrue(page.contains("电量 42%"));
        assertEquals(DateUtils.formatTime(System.currentTimeMillis(), "HH:mm"), page.get(page.size() - 1));
    }

    @Test
    public void aStoredBookReadsWithoutTheNetwork() throws Exception {
        storeBook("1001");
        // The cached text differs from what the server serves, so seeing it at index 1 shows the
        // chapter came from the cache.
        ChapterCache.save("1001", "100101", "离线保存的第一章。");
        cutNetwork();
        // Opened as collected, matching the shelf entry stored above.
        ReadActivity activity = open("1001", true).get();
        await(activity);
        assertEquals("离线保存的第一章。", drawnTexts(activity).get(1));
    }

    @Test
    public void aFailedFetchShowsTheFailureAndTheReloadFetchesAgain() throws Exception {
        storeBook("1001");
        // No cached chapter and no network, so the first chapter cannot load.
        cutNetwork();
        ReadActivity activity = open("1001", true).get();
        TestSupport.await(() -> activity.pageLoader.getStatus() == PageLoader.STATUS_ERROR);
        assertEquals(View.VISIBLE, activity.loadFail.getVisibility());

        // Resetting the singletons is what lets requests reach the server again before the reload.
        TestSupport.resetSingletons();
        activity.reloadBtn.performClick();
        await(activity);
        assertTrue(drawnTexts(activity).get(1).startsWith("清明前后"));
    }

    @Test
    public void aVipChapterStaysLockedUntilAPurchaseTheStandInCharged() {
        ActivityController<ReadActivity> controller = open("1001", false);
        ReadActivity activity = controller.get();
        await(activity);
        // Position 3 is the fourth chapter, a paid one.
        activity.mLvCategory.performItemClick(null, 3, 3);
        // While logged out the buy button asks for a login, and the price shows as 10.
        awaitBuyButton(activity, "请先登录");
        assertEquals("10书币", activity.chapterPrice.getText().toString());
        assertLocked(activity);
        // an unset auto-buy key counts as on, and the box is checked as it is drawn
        assertTrue(activity.autoBuy.isChecked());
        // Tapping buy while logged out opens the login screen.
        activity.buyCurrentChapter.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        LoginActivityTest.logIn("13800000001", "123456");
        // Cycling the reader through a restart lets it update the buy panel for the new login.
        controller.pause().stop().restart().start().resume();
        // The balance falls short of the price, so the button asks for a recharge, and tapping it
        // opens the recharge screen.
        awaitBuyButton(activity, "余额不足请充值");
        assertLocked(activity);
        activity.buyCurrentChapter.performClick();
        assertEquals(ReachergeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Gives user 1 four coins and six vouchers, exactly the price of 10, so after the purchase
        // both are spent and their sum is 0.
        StubServer.credit(1, 4, 6);
        controller.pause().stop().restart().start().resume();
        awaitBuyButton(activity, "立即购买当前章节");
        assertEquals("4书币+6书券", activity.userTotalCoin.getText().toString());
        activity.buyCurrentChapter.performClick();
        await(activity);
        assertTrue(activity.chapterUnlocked);
        assertEquals(View.GONE, activity.buyChapterLayout.getVisibility());
        assertEquals("第四章 方案", drawnTexts(activity).get(0));
        assertEquals(0, StubData.user(1).coins + StubData.user(1).vouchers);
    }

    private static void awaitBuyButton(ReadActivity activity, String text) {
        // contentEquals compares directly with the CharSequence from getText.
        TestSupport.await(() -> text.contentEquals(activity.buyCurrentBtnText.getText()));
    }

    /**
     * Checks every place a lock shows, so a purchase that leaks through any one of them fails.
     */
    private static void assertLocked(ReadActivity activity) {
        assertFalse(activity.chapterUnlocked);
        assertEquals(View.VISIBLE, activity.buyChapterLayout.getVisibility());
        assertFalse(activity.pageLoader.isChapterOpen());
        assertFalse(ChapterCache.isCached("1001", "100104"));
    }

    /** Puts the book with its catalogue on the shelf, as leaving the reader with "yes" does. */
    private static void storeBook(String bookId) {
        CollBookBean book = new CollBookBean();
        book.set_id(bookId);
        book.setTitle("青瓷巷的春天");
        List<BookChapterBean> chapters = new ArrayList<>();
        for (String title : new String[]{"第一章 碎瓷", "第二章 图纸上的巷子"}) {
            BookChapterBean chapter = new BookChapterBean();
            chapter.setBookId(bookId);
            chapter.setTitle(title);
            // A link is the book ID, a 0 and the 1-based position, so 1001 gives 100101 and
            // 100102, the IDs the server uses for those chapters.
            chapter.setLink(bookId + "0" + (chapters.size() + 1));
            chapters.add(chapter);
        }
        book.setBookChapters(chapters);
        CollBookManager.getInstance().saveCollBook(book);
    }

    /** Every request of the app's HttpClient goes to a closed port. */
    static void cutNetwork() throws Exception {
        // Sets the private static field by reflection, so later HttpClient lookups get this
        // subclass, whose newCall sends every URL to the same dead address.
        Field instance = HttpClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new HttpClient() {
            @Override
            public Call newCall(String url) {
                return super.newCall("http://127.0.0.1:9/");
            }
        });
    }

    private ActivityController<ReadActivity> open(String bookId, boolean collected) {
        CollBookBean book = new CollBookBean();
        book.set_id(bookId);
        book.setTitle("青瓷巷的春天");
        // as ReadActivity.start puts it
        Intent intent = new Intent(app, ReadActivity.class)
                .putExtra(ReadActivity.EXTRA_IS_COLLECTED, collected)
                .putExtra(ReadActivity.EXTRA_COLL_BOOK, book);
        // setup runs create, start and resume, so the reader starts loading right away.
        return Robolectric.buildActivity(ReadActivity.class, intent).setup();
    }

    /** Waits until the current chapter is open. */
    private static void await(ReadActivity activity) {
        TestSupport.await(() -> activity.pageLoader.isChapterOpen());
    }

    /** Drags the page between two fractions of its width and draws it before the finger lifts. */
    private static Bitmap dragWithoutLifting(ReadActivity activity, float from, float to) {
        View page = activity.mPvPage;
        // The vertical middle keeps the touch on the page; only x varies.
        float y = page.getHeight() / 2f;
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, page.getWidth() * from, y, 0));
        // One move and no up leaves the page mid-turn when it is drawn.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, page.getWidth() * to, y, 0));
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A drag across the page between two fractions of its width. */
    private static void drag(ReadActivity activity, float from, float to) {
        View page = activity.mPvPage;
        // Real uptime keeps event times consistent with the view's clock.
        long now = SystemClock.uptimeMillis();
        float y = page.getHeight() / 2f;
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, page.getWidth() * from, y, 0));
        // Four evenly spaced moves 20 ms apart; from 0.8 to 0.2 they fall at 0.65, 0.5, 0.35 and
        // 0.2 of the width.
        for (int i = 1; i <= 4; i++) {
            float x = page.getWidth() * (from + (to - from) * i / 4);
            page.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, page.getWidth() * to, y, 0));
        // Idling lets posted work from the gesture finish before callers check the page index.
        idle();
    }

    /** A tap at the given fraction of the page's width. */
    private static void tap(ReadActivity activity, float x) {
        View page = activity.mPvPage;
        long now = SystemClock.uptimeMillis();
        float px = page.getWidth() * x;
        float py = page.getHeight() / 2f;
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
        // The same point 50 ms apart, so the page sees a tap.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, px, py, 0));
        idle();
    }

    /** The strings the page view draws, in order. */
    static List<String> drawnTexts(ReadActivity activity) {
        View page = activity.mPvPage;
        List<String> texts = new ArrayList<>();
        // The override records the text instead of drawing it, so only calls to the
        // drawText(String, float, float, Paint) overload are captured, in draw order.
        Canvas canvas = new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        };
        page.draw(canvas);
        return texts;
    }
}
