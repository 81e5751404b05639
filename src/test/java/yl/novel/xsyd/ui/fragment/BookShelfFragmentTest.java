/*
 * Hosts BookShelfFragment in a plain FragmentActivity and checks the shelf list. The cases are the
 * empty-shelf row, stored books shown and opened in ReadActivity, edit mode deleting the checked
 * book, the notice line and a cover ad. store() writes books straight through CollBookManager.
 * row() finds the RecyclerView inside mRvContent, forces a 1080×1920 layout and returns the bound
 * item view. Only the last two tests start the server, because the others use only the local
 * store.
 */
package yl.novel.xsyd.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.StubData;
import stub.StubServer;
import yl.novel.xsyd.R;
import yl.novel.xsyd.TestSupport;
import yl.novel.xsyd.model.bean.CollBookBean;
import yl.novel.xsyd.model.local.CollBookManager;
import yl.novel.xsyd.ui.activity.ReadActivity;
import yl.novel.xsyd.util.OnlineConfig;
import zsjh.advertising.system.interfaces.AdBookCoverListener;
import zsjh.advertising.system.interfaces.InitConfiguration;
import zsjh.advertising.system.manager.AdBookCoverManager;
import zsjh.advertising.system.model.AdInfoBean;

@RunWith(RobolectricTestRunner.class)
public class BookShelfFragmentTest {
    /**
     * Set by each showShelf call. A test must call showShelf before using them for pause and
     * resume or for started intents.
     */
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
    }

    @Test
    public void shelfShowsTheStoredBookAndATapOpensItInTheReader() {
        BookShelfFragment shelf = showShelf();
        // With no books stored, row 0 is a text row carrying the empty-shelf message.
        assertEquals("书架空空如也，去书城看看吧", ((TextView) row(shelf, 0)).getText().toString());

        // The book is stored after the shelf was built. It only appears after resume, so the shelf
        // must reload its list on resume.
        store("1001", "青瓷巷的春天");
        // back from another screen
        controller.pause().resume();
        View row = row(shelf, 0);
        assertEquals("青瓷巷的春天", ((TextView) row.findViewById(R.id.bookshelf_item_title)).getText().toString());

        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1001", intent.<CollBookBean>getParcelableExtra(ReadActivity.EXTRA_COLL_BOOK).get_id());
        // The reader is told the book is already collected.
        assertTrue(intent.getBooleanExtra(ReadActivity.EXTRA_IS_COLLECTED, false));
    }

    @Test
    public void editModeDeletesTheCheckedBookAndEnds() {
        store("1001", "青瓷巷的春天");
        store("1007", "剑起青云");
        BookShelfFragment shelf = showShelf();
        // idle runs the posted work of entering edit mode, so the delete bar is visible when
        // checked.
        shelf.bookShelfSetBtn.performClick();
        idle();
        assertEquals(View.VISIBLE, shelf.delBook.getVisibility());

        // the last read first: 1007, 1001
        row(shelf, 1).performClick();
        // One checked book puts its count in brackets on the delete text.
        assertEquals("删除(1)", shelf.delText.getText().toString());
        shelf.delBook.performClick();
        idle();

        // Deleting also ends edit mode, which hides the delete bar, and only 1007 is left in the
        // store and the adapter.
        assertEquals(View.GONE, shelf.delBook.getVisibility());
        assertNull(CollBookManager.getInstance().findCollBook("1001"));
        assertNotNull(CollBookManager.getInstance().findCollBook("1007"));
        assertEquals(1, shelf.mAdapter.getItemCount());
    }

    @Test
    public void noticeLineShowsTheFetchedNotice() {
        TestSupport.startServer();
        OnlineConfig.getInstance().fetchConfig();
        // Fetching the config is asynchronous. The shelf is built only after the ad flag is on, so
        // it sees the fetched config.
        TestSupport.await(() -> OnlineConfig.getInstance().isBookshelfAdEnabled());
        BookShelfFragment shelf = showShelf();
        assertEquals(View.VISIBLE, shelf.noticeLayout.getVisibility());
        // The notice must equal the value that StubData.params() holds under 书架顶部通知栏.
        assertEquals(StubData.params().get("书架顶部通知栏"), shelf.noticeText.getText().toString());
    }

    @Test
    public void coverAdShowsAmongTheBooksAndATapReportsIt() {
        TestSupport.startServer();
        OnlineConfig.getInstance().fetchConfig();
        TestSupport.await(() -> OnlineConfig.getInstance().isBookshelfAdEnabled());
        // Sets the package name and loads ad data before any listener asks for a cover ad.
        InitConfiguration.getInstance(RuntimeEnvironment.getApplication()).setPackageName("yl.novel.xsyd").initAdData();
        // Each poll registers a fresh listener and succeeds once one reports a displayed ad. shown
        // is a one-element array because the anonymous listener can only write through an
        // effectively final local.
        TestSupport.await(() -> {
            AdInfoBean[] shown = new AdInfoBean[1];
            AdBookCoverManager.getInstance(RuntimeEnvironment.getApplication()).setBookCoverConfigure(new AdBookCoverListener() {
                public void onAdDisplay(AdInfoBean bean) {
                    shown[0] = bean;
                }

                public void onAdFailed(String error) {
                }
            });
            return shown[0] != null;
        });
        store("1001", "青瓷巷的春天");
        BookShelfFragment shelf = showShelf();

        // With one book stored, the cover ad is the row after it, at position 1.
        View ad = row(shelf, 1);
        String title = ((TextView) ad.findViewById(R.id.bookshelf_item_title)).getText().toString();
        // Either of the two ad titles may be chosen, so both are accepted.
        assertTrue(title, title.equals("口袋词典") || title.equals("好书改编"));
        ad.performClick();
        // The tap is reported asynchronously. The test waits until the server's recorded ad
        // reports contain type=1.
        TestSupport.await(() -> StubServer.adReports().toString().contains("type=1"));
    }

    /**
     * lastRead is set to the id itself. Books 1001 and 1007 get lastRead "1001" and "1007", so the
     * shelf's last-read-first order puts 1007 at row 0.
     */
    private void store(String id, String title) {
        CollBookBean book = new CollBookBean();
        book.set_id(id);
        book.setTitle(title);
        book.setLastRead(id);
        CollBookManager.getInstance().saveCollBook(book);
    }

    private BookShelfFragment showShelf() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        BookShelfFragment shelf = new BookShelfFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shelf).commitNow();
        idle();
        return shelf;
    }

    /** The row at the position, laid out. */
    private static View row(BookShelfFragment shelf, int position) {
        RecyclerView list = find(shelf.mRvContent);
        // An exact measure and layout make the list bind its rows. Without them the holder is null
        // and assertNotNull fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    /**
     * Depth-first search that returns the view itself or its first RecyclerView descendant, or
     * null when there is none.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        // Runs every queued main-looper task without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
