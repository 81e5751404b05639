/*
 * Drives the search screen against the local server that TestSupport starts. A typed word or a
 * tapped hot word starts a result screen, and the test checks that screen's list, its empty view
 * and its error view in turn. It also checks that the word is saved to the search history.
 * Robolectric only records a started intent, so results() builds each result activity by hand from
 * the latest intent. setUp resets the singletons and starts the server before every test.
 */
package yl.novel.xsyd.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.StubServer;
import yl.novel.xsyd.TestSupport;
import yl.novel.xsyd.model.local.CollBookManager;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
        TestSupport.startServer();
    }

    @Test
    public void searchSavesTheWordListsTheMatchesAndAnUnmatchedWordShowsTheEmptyState() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = controller.get();
        // Eight children in hotTags means the hot-word list has loaded. History stays hidden
        // because nothing has been searched yet.
        TestSupport.await(() -> search.hotTags.getChildCount() == 8);
        assertEquals(View.GONE, search.historyLayout.getVisibility());

        search.searchEdit.setText("星");
        search.searchBtn.performClick();
        // Builds the result screen from the intent that the search button started.
        SearchResultActivity result = results(search);
        TestSupport.await(() -> result.adapter.getItemCount() > 0);
        // 星河慢递 and 星际拾荒者, by score
        assertEquals(2, result.adapter.getItemCount());
        assertEquals("星际拾荒者", result.adapter.getItem(0).getTitle());
        // The search record is already stored by the time the result list shows, and the newest
        // record comes first.
        assertEquals("星", CollBookManager.getInstance().findSearchRecords().get(0).getSearchContent());
        // Running 100 ms of posted main-looper work lays out the list first. Without a layout,
        // findViewHolderForAdapterPosition returns null and the click throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        result.resultList.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Position 1 is the second match, so the detail intent must carry book 1003.
        assertEquals("1003", detail.getStringExtra("extra_book_id"));

        // back on the search page the word is in the history
        controller.pause().resume();
        assertEquals(View.VISIBLE, search.historyLayout.getVisibility());
        assertEquals("星", ((TextView) search.historyTags.getChildAt(0)).getText().toString());

        // the hot word 悬疑 matches no book
        hotTag(search, "悬疑").performClick();
        SearchResultActivity empty = results(search);
        TestSupport.await(() -> empty.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, empty.adapter.getItemCount());

        // an answer that cannot be read shows the error view
        StubServer.fail("/Novel/booksearch", "garbled");
        search.searchBtn.performClick();
        SearchResultActivity failed = results(search);
        // The error view is taken as the last child of the refresh layout. It becomes visible only
        // once the failed request returns.
        View error = failed.mRefreshLayout.getChildAt(failed.mRefreshLayout.getChildCount() - 1);
        TestSupport.await(() -> error.getVisibility() == View.VISIBLE);
    }

    /**
     * Consumes the most recent started intent, so every search must be followed by exactly one
     * call.
     */
    private static SearchResultActivity results(SearchActivity search) {
        Intent intent = shadowOf(search).getNextStartedActivity();
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    /**
     * Matches hot tags by exact text and fails the test with an AssertionError when no tag carries
     * the word.
     */
    private static View hotTag(SearchActivity search, String word) {
        for (int i = 0; i < search.hotTags.getChildCount(); i++) {
            TextView tag = (TextView) search.hotTags.getChildAt(i);
            if (tag.getText().toString().equals(word)) {
                return tag;
            }
        }
        throw new AssertionError("no hot word " + word);
    }
}
