/*
 * Checks BookDetailActivity against the test server's catalogue. The tests cover the fields shown
 * for a book, the recommendation list and its reload, and the banner once the online config allows
 * it. They also cover adding and removing the book from the shelf, starting the reader and
 * reacting to its result, preferring a stored book, and sharing. Every test opens the screen
 * through open, so any detail the test reads must already have arrived when the recommendations
 * do.
 */
package yl.novel.xsyd.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import yl.novel.xsyd.AppApplication;
import yl.novel.xsyd.R;
import yl.novel.xsyd.util.OnlineConfig;
import yl.novel.xsyd.util.Preferences;
import yl.novel.xsyd.TestSupport;
import yl.novel.xsyd.model.bean.BookListBean;
import yl.novel.xsyd.model.bean.CollBookBean;
import yl.novel.xsyd.model.local.CollBookManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
        TestSupport.startServer();
    }

    /** Opens the detail of a book of the stand-in's catalogue and waits for it and its recommendations. */
    private static BookDetailActivity open(String bookId) {
        Intent intent = new Intent().putExtra("extra_book_id", bookId);
        BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        // Waits only until the recommendation list is non-empty; the title and other detail fields
        // are asserted straight after, with no separate wait.
        TestSupport.await(() -> activity.recommendAdapter.getItemCount() > 0);
        return activity;
    }

    @Test
    public void detailOfTheServerIsShownAndTheBriefExpandsAndCollapses() {
        BookDetailActivity activity = open("1001");

        assertEquals("青瓷巷的春天", activity.mTvTitle.getText().toString());
        assertEquals("林晚照", activity.mTvAuthor.getText().toString());
        assertEquals("10书币/章", activity.mTvPrice.getText().toString());
        assertEquals("完结", activity.mTvState.getText().toString());
        assertTrue(activity.mTvBrief.getText().toString().startsWith("青瓷巷是江南小城"));
        assertFalse(activity.mTvLatestChapters.getText().toString().isEmpty());
        // the other books of the same readership, not the book itself
        assertEquals(5, activity.recommendAdapter.getItemCount());
        assertFalse("1001".equals(activity.recommendAdapter.getItem(0).get_id()));
        // a reload replaces the list shown
        activity.recommendAdapter.refreshItems(Collections.singletonList(new BookListBean()));
        activity.loadData();
        TestSupport.await(() -> activity.recommendAdapter.getItemCount() != 1);
        assertEquals(5, activity.recommendAdapter.getItemCount());

        // Each click toggles the brief between 8 and 3 lines, starting from the collapsed 3.
        activity.mTvBrief.performClick();
        assertEquals(8, activity.mTvBrief.getMaxLines());
        activity.mTvBrief.performClick();
        assertEquals(3, activity.mTvBrief.getMaxLines());
    }

    @Test
    public void aSwipeRefreshAfterTheConfigTurnedTheAdOnShowsTheBanner() {
        BookDetailActivity activity = open("1001");
        // the config that the screen fetches arrives after the screen was made
        assertEquals(View.GONE, activity.adBannerLayout.getVisibility());
        TestSupport.await(() -> OnlineConfig.getInstance().isBookDetailAdEnabled());
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling the
        // listener does what a swipe would, with no gesture.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(activity.mSwipeRefresh, "mListener");
        refresh.onRefresh();
        // No looper run comes before this check, so the banner must be shown inside onRefresh
        // itself.
        assertEquals(View.VISIBLE, activity.adBannerLayout.getVisibility());
    }

    @Test
    public void addThenRemoveChangesTheStoreAndTheButton() {
        BookDetailActivity activity = open("1007");

        // The first click stores the book under its id and flips the label; the second click
        // deletes the book and restores both labels.
        activity.addBookshelf.performClick();
        assertEquals("剑起青云", CollBookManager.getInstance().findCollBook("1007").getTitle());
        assertEquals("不追了", activity.addBookshelfText.getText().toString());

        activity.addBookshelf.performClick();
        assertNull(CollBookManager.getInstance().findCollBook("1007"));
        assertEquals("追更新", activity.addBookshelfText.getText().toString());
        assertEquals("开始阅读", activity.startReadText.getText().toString());
    }

    @Test
    public void startReadingSendsTheBookToTheReaderAndItsResultMovesTheButton() {
        BookDetailActivity activity = open("1008");

        activity.startRead.performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), sent.getComponent().getClassName());
        // The default true makes this assert fail when the extra is missing, not only when it is
        // true.
        assertFalse(sent.getBooleanExtra("extra_is_collected", true));
        CollBookBean book = sent.getParcelableExtra("extra_coll_book");
        assertEquals("1008", book.get_id());
        assertEquals("星际拾荒者", book.getTitle());

        // the reader added the book to the shelf
        shadowOf(activity).receiveResult(sent, Activity.RESULT_OK,
                new Intent().putExtra(BookDetailActivity.RESULT_IS_COLLECTED, true));
        // Both labels change as soon as the result is delivered, with no looper run.
        assertEquals("不追了", activity.addBookshelfText.getText().toString());
        assertEquals("继续阅读", activity.startReadText.getText().toString());
    }

    @Test
    public void storedBookIsPreferredOverTheServerBeanAndReadsWithoutNetwork() {
        CollBookBean stored = new CollBookBean();
        stored.set_id("1001");
        stored.setTitle("青瓷巷的春天");
        stored.setLastRead("2024-05-06T07:08:09");
        // The book is saved before the screen opens, so the screen starts in the collected state.
        CollBookManager.getInstance().saveCollBook(stored);

        BookDetailActivity activity = open("1001");
        assertEquals("不追了", activity.addBookshelfText.getText().toString());
        assertEquals("继续阅读", activity.startReadText.getText().toString());

        // Clearing the active network info makes the device offline, and the reader must still be
        // started.
        shadowOf(AppApplication.getAppContext().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.startRead.performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(sent);
        assertTrue(sent.getBooleanExtra("extra_is_collected", false));
        // the stored record, with what only the shelf knows, goes to the reader
        CollBookBean book = sent.getParcelableExtra("extra_coll_book");
        assertEquals("2024-05-06T07:08:09", book.getLastRead());

        // removing acts on the stored record too
        activity.addBookshelf.performClick();
        assertNull(CollBookManager.getInstance().findCollBook("1001"));
    }

    @Test
    public void shareShowsWithTheSwitchAndReportsThatNoAppTookIt() {
        // The share switch is written before the screen is built.
        Preferences.getInstance().putInt("ShareBtn", 1);
        BookDetailActivity activity = open("1001");

        activity.findViewById(R.id.book_share_btn).performClick();
        // Picks the first entry of the share dialog; since no app takes the share, a toast
        // starting with 分享失败 is expected.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败"));
    }
}
