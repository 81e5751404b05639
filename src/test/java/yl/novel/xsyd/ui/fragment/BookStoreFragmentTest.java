/*
 * Tests the book store page and its HomePresenter against the local server. One test checks the
 * three ranking lists: recommended, female and male. Each row must open BookDetailActivity with
 * its id. Other tests cover the channel tiles opening BookSortActivity with a sortType, the search
 * bar, reloading from the error view, and the static pickRandomBooks. book() maps a shown bean
 * back to its StubData.Book by id, so the recommend and gender flags are checked against the
 * source data.
 */
package yl.novel.xsyd.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stub.StubData;
import stub.StubServer;
import yl.novel.xsyd.R;
import yl.novel.xsyd.TestSupport;
import yl.novel.xsyd.model.bean.BookListBean;
import yl.novel.xsyd.presenter.HomePresenter;
import yl.novel.xsyd.ui.activity.BookDetailActivity;
import yl.novel.xsyd.ui.activity.BookSortActivity;
import yl.novel.xsyd.ui.activity.SearchActivity;
import yl.novel.xsyd.ui.base.BaseListAdapter;
import yl.novel.xsyd.util.OnlineConfig;

@RunWith(RobolectricTestRunner.class)
public class BookStoreFragmentTest {

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
        TestSupport.startServer();
    }

    @Test
    public void storeShowsTheThreeListsAndARowOpensItsDetail() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BookStoreFragment store = new BookStoreFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, store).commitNow();
        // The presenter hands all three lists to its view in one callback, so waiting on the male
        // list alone suffices.
        TestSupport.await(() -> store.maleAdapter.getItemCount() > 0);
        assertEquals(View.VISIBLE, store.swipeRefreshLayout.getVisibility());
        // the stand-in ranks six books a side, fewer than ten: the row shows them all
        assertEquals(6, store.recommendAdapter.getItemCount());
        assertEquals(3, store.femaleAdapter.getItemCount());
        assertEquals(3, store.maleAdapter.getItemCount());
        for (int i = 0; i < 6; i++) {
            assertTrue(book(store.recommendAdapter.getItem(i)).recommend);
        }
        for (int i = 0; i < 3; i++) {
            assertEquals("f", book(store.femaleAdapter.getItem(i)).gender);
            assertEquals("m", book(store.maleAdapter.getItem(i)).gender);
        }

        // Advancing 100 ms of posted work lays out the lists, so view holders exist before the
        // rows are tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        opensDetail(activity, store.recommendContent, store.recommendAdapter, 2);
        opensDetail(activity, store.femaleContent, store.femaleAdapter, 1);
        opensDetail(activity, store.maleContent, store.maleAdapter, 0);
    }

    @Test
    public void tilesOpenTheirChannelsTheSearchBarOpensSearchAndTheErrorViewReloads() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BookStoreFragment store = new BookStoreFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, store).commitNow();
        TestSupport.await(() -> store.maleAdapter.getItemCount() > 0);

        // Each pair holds a tile's view id and the sortType it must set. The two enter tiles set
        // the same values as the female and male channel tiles.
        int[][] tiles = {{R.id.bookstore_female_channle, 1}, {R.id.bookstore_male_channle, 2},
                {R.id.bookstore_free_channle, 10}, {R.id.bookstore_selected_channle, 11},
                {R.id.bookstore_recommend_page, 12}, {R.id.bookstore_enter_female_channle, 1},
                {R.id.bookstore_enter_male_channle, 2}};
        for (int[] tile : tiles) {
            activity.findViewById(tile[0]).performClick();
            assertEquals(BookSortActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // sortType is a static field of BookSortActivity read by reflection, so each click
            // overwrites the previous value.
            assertEquals(tile[1], (int) ReflectionHelpers.getStaticField(BookSortActivity.class, "sortType"));
        }
        activity.findViewById(R.id.selected_search_bar).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the config, fetched by the page, turns the ad on after the page was made
        TestSupport.await(() -> OnlineConfig.getInstance().isBookstoreAdEnabled());
        // The reload view is the last child of the refresh layout, and it is taken before the
        // error is shown.
        View reload = store.mRefreshLayout.getChildAt(store.mRefreshLayout.getChildCount() - 1);
        store.showLoadError();
        // The error view is shown by hand and the male list is emptied, so a count of 3 can only
        // come from the reload's answer.
        store.maleAdapter.refreshItems(new ArrayList<>());
        reload.performClick();
        TestSupport.await(() -> store.maleAdapter.getItemCount() == 3);

        // an answer that cannot be read ends in the error view
        StubServer.fail("/Novel/homepage", "garbled");
        reload.performClick();
        // After the unreadable answer, the reload view becomes visible again.
        TestSupport.await(() -> reload.getVisibility() == View.VISIBLE);
    }

    /**
     * Taps the row at pos and checks that the next started intent opens the detail screen with
     * that item's id as extra_book_id.
     */
    private static void opensDetail(FragmentActivity activity, RecyclerView list, BaseListAdapter<BookListBean> adapter, int pos) {
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(adapter.getItem(pos).get_id(), intent.getStringExtra("extra_book_id"));
    }

    /**
     * Returns null when no id matches, so the caller's field access fails with a
     * NullPointerException.
     */
    private static StubData.Book book(BookListBean book) {
        for (StubData.Book b : StubData.books()) {
            if (String.valueOf(b.id).equals(book.get_id())) {
                return b;
            }
        }
        return null;
    }

    @Test
    public void aReloadReplacesTheRankingsInsteadOfAddingToThem() {
        List<List<BookListBean>> shown = new ArrayList<>();
        HomePresenter presenter = new HomePresenter();
        presenter.attachView((recommend, female, male) -> shown.add(male));
        // The second load starts only after the first answer has arrived. Overlapping loads would
        // not show whether the lists are replaced or appended.
        presenter.loadRankings();
        TestSupport.await(() -> shown.size() == 1);
        presenter.loadRankings();
        TestSupport.await(() -> shown.size() == 2);
        // The presenter hands over six male books per load. A second list of 12 would mean the
        // rankings were appended.
        assertEquals(6, shown.get(1).size());
    }

    @Test
    public void pickRandomBooksTakesDistinctTitlesAndLeavesAShortListAsIs() throws Exception {
        // Five items hold only four distinct titles, and twenty rounds cover the random draw.
        List<BookListBean> list = books("A", "A", "B", "C", "D");
        for (int i = 0; i < 20; i++) {
            Set<String> titles = new HashSet<>();
            for (Object o : BookStoreFragment.pickRandomBooks(list, 3)) {
                titles.add(((BookListBean) o).getTitle());
            }
            assertEquals(3, titles.size());
            assertTrue(Arrays.asList("A", "B", "C", "D").containsAll(titles));
        }
        List<BookListBean> shortList = books("A", "B");
        // A list shorter than the count asked for is returned as the very same object.
        assertSame(shortList, BookStoreFragment.pickRandomBooks(shortList, 3));
        // long enough, but with two titles only: both, and no endless draw
        List<?> picked = CompletableFuture.supplyAsync(() -> BookStoreFragment.pickRandomBooks(books("A", "A", "B"), 3))
                .get(5, TimeUnit.SECONDS);
        // supplyAsync with a five-second get turns an endless draw into a TimeoutException instead
        // of a hung test. The two titles A and B come back.
        assertEquals(2, picked.size());
    }

    /**
     * Each bean has only its title set, which is all pickRandomBooks compares.
     */
    private static List<BookListBean> books(String... titles) {
        List<BookListBean> list = new ArrayList<>();
        for (String title : titles) {
            BookListBean bean = new BookListBean();
            bean.setTitle(title);
            list.add(bean);
        }
        return list;
    }
}
