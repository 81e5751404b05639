/*
 * Drives the sorted book list screen against the local server. It checks that a channel opens with
 * its first page, that scrolling loads the next page, and that a row opens that book's detail. It
 * also calls the presenter directly to check that a refresh starts from page one again, and that
 * unreadable or list-less answers reach showLoadError.
 */
package yl.novel.xsyd.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stub.StubCrypto;
import stub.StubServer;
import yl.novel.xsyd.R;
import yl.novel.xsyd.TestSupport;
import yl.novel.xsyd.model.bean.BookListBean;
import yl.novel.xsyd.presenter.BookSortPresenter;
import yl.novel.xsyd.presenter.contract.BookListContract;

@RunWith(RobolectricTestRunner.class)
public class BookSortActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test starts with cleared singletons and a started
        // server.
        TestSupport.resetSingletons();
        TestSupport.startServer();
    }

    @Test
    public void channelLoadsPageOneThenPageTwoOnLoadMoreAndARowOpensItsDetail() {
        // A plain activity acts as the caller, because start only needs something to launch from;
        // the intent it records is then used to build the real screen.
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        BookSortActivity.start(store, BookSortActivity.CHANNEL_FEMALE);
        Intent intent = shadowOf(store).getNextStartedActivity();
        BookSortActivity activity = Robolectric.buildActivity(BookSortActivity.class, intent).setup().get();
        assertEquals("女生频道", activity.sortTitle.getText().toString());
        // six female books, five a page
        TestSupport.await(() -> activity.adapter.getItemCount() == 5);
        // Letting the main looper run posted layout work before scrolling gives the list real
        // child views to scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.scroll_refresh_fl_content)).getChildAt(0);
        // A small scroll is enough to reach the end of a five-row list and trigger the next load;
        // 6 rows means 5 from page one plus the one remaining book.
        list.smoothScrollBy(0, 50);
        TestSupport.await(() -> activity.adapter.getItemCount() == 6);
        assertEquals("雾港来信", activity.adapter.getItem(5).getTitle());
        // The extra looper time checks that nothing more is appended once the last page is in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(6, activity.adapter.getItemCount());
        // one scroll, one page more
        assertEquals(2, (int) ReflectionHelpers.getField(activity, "page"));

        // Position 1 rather than 0 shows that the click opens the clicked row's own book.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(activity.adapter.getItem(1).get_id(), detail.getStringExtra("extra_book_id"));
    }

    @Test
    public void aRefreshStartsTheListAgainFromPageOne() {
        List<BookListBean> shown = new ArrayList<>();
        BookSortPresenter presenter = new BookSortPresenter();
        // Each delivery replaces the list, so shown always holds only the latest page.
        presenter.attachView(books -> {
            shown.clear();
            shown.addAll(books);
        });
        // Pages 1, 2, then 1 again: after page two, a fresh page one must yield five books again,
        // not be offset by the earlier load.
        for (int page : new int[]{1, 2, 1}) {
            // Clearing before each call lets the await below notice the new delivery.
            shown.clear();
            presenter.loadBooks(BookSortActivity.CHANNEL_FEMALE, page);
            TestSupport.await(() -> !shown.isEmpty());
        }
        assertEquals(5, shown.size());
    }

    @Test
    public void anAnswerThatCannotBeReadOrHoldsNoListShowsTheError() throws Exception {
        List<String> errors = new ArrayList<>();
        BookSortPresenter presenter = new BookSortPresenter();
        presenter.attachView(new BookListContract.View2() {
            public void showBooks(List<BookListBean> list) {
            }

            public void showLoadError() {
                errors.add("error");
            }
        });
        // Two failing bodies: one that cannot be decrypted, and one that decrypts to an error
        // answer with no list.
        for (String body : new String[]{"garbled", StubCrypto.encrypt("{\"code\":500,\"message\":\"busy\"}")}) {
            // Makes the server answer the book list path with this body.
            StubServer.fail("/Novel/booklist/", body);
            // The count taken before the call lets the await expect exactly one more error for
            // each failing answer.
            int before = errors.size();
            presenter.loadBooks(BookSortActivity.CHANNEL_FEMALE, 1);
            TestSupport.await(() -> errors.size() == before + 1);
        }
    }
}
