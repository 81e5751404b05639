/*
 * Exercises CollBookManager through a freshly built instance for each test. One test saves a book
 * with its chapters and cached text and then deletes it. Another saves a chapter catalogue twice.
 * The last saves, lists and clears search records. The chapters helper sets each link to
 * bookId-title, and that link is also the key given to ChapterCache.
 */
package yl.novel.xsyd.model.local;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import yl.novel.xsyd.TestSupport;
import yl.novel.xsyd.model.bean.BookChapterBean;
import yl.novel.xsyd.model.bean.CollBookBean;
import yl.novel.xsyd.model.bean.SearchRecordBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CollBookManagerTest {
    private CollBookManager manager;

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
        manager = CollBookManager.getInstance();
    }

    @Test
    public void savedBookIsFoundByIdAndGoneAfterDeletionWithItsChapters() throws Exception {
        CollBookBean book = new CollBookBean();
        book.set_id("b1");
        book.setTitle("斗破");
        book.setBookChapters(chapters("b1", "第1章", "第2章"));
        manager.saveCollBook(book);
        // A chapter of another book is saved so the end of the test can show that deleting b1
        // leaves b2 untouched.
        manager.saveChapters(chapters("b2", "别的书"));
        ChapterCache.save("b1", "b1-第1章", "正文");

        assertEquals("斗破", manager.findCollBook("b1").getTitle());
        // Two results show that saveCollBook also stored the chapters set on the book, since none
        // were saved for b1 directly.
        assertEquals(2, manager.findById("b1").blockingGet().size());

        // The test removes the record and then the book's data; the asserts below check the
        // record, the chapters and the cached text after both calls.
        manager.deleteCollBook(book);
        manager.deleteBookData("b1");
        assertNull(manager.findCollBook("b1"));
        assertTrue(manager.findById("b1").blockingGet().isEmpty());
        assertFalse(ChapterCache.isCached("b1", "b1-第1章"));
        assertEquals(1, manager.findById("b2").blockingGet().size());
    }

    @Test
    public void chaptersComeBackInCatalogueOrderAndANewCatalogueReplacesTheOld() {
        // The expected order is the saved order, not the order of the chapter numbers, in which
        // 第2章 would come before 第10章.
        manager.saveChapters(chapters("b1", "楔子", "第10章", "第2章"));
        assertEquals(Arrays.asList("楔子", "第10章", "第2章"), titles(manager.findById("b1").blockingGet()));

        List<BookChapterBean> refreshed = chapters("b1", "楔子", "第2章");
        refreshed.get(1).setIsVip(1);
        // Saving a shorter list for the same book leaves two chapters, not three, so the old
        // catalogue is replaced rather than merged; the VIP flag and the link come from the new
        // list.
        manager.saveChapters(refreshed);
        List<BookChapterBean> stored = manager.findById("b1").blockingGet();
        assertEquals(Arrays.asList("楔子", "第2章"), titles(stored));
        assertEquals(1, stored.get(1).getIsVip());
        assertEquals("b1-第2章", stored.get(1).getLink());
    }

    @Test
    public void searchRecordsComeBackLatestFirstOncePerWordUntilCleared() {
        manager.saveSearchRecord(record("仙侠", 1000L));
        manager.saveSearchRecord(record("都市", 2000L));
        // 仙侠 is saved at 1000 and again at 3000. The history holds it once, ahead of 都市 at 2000,
        // so its latest time decides the order.
        manager.saveSearchRecord(record("仙侠", 3000L));

        List<SearchRecordBean> history = manager.findSearchRecords();
        assertEquals(2, history.size());
        assertEquals("仙侠", history.get(0).getSearchContent());
        assertEquals("都市", history.get(1).getSearchContent());

        manager.deleteSearchRecords();
        assertTrue(manager.findSearchRecords().isEmpty());
    }

    private static List<BookChapterBean> chapters(String bookId, String... titles) {
        List<BookChapterBean> list = new ArrayList<>();
        for (String title : titles) {
            BookChapterBean chapter = new BookChapterBean();
            chapter.setBookId(bookId);
            chapter.setTitle(title);
            chapter.setLink(bookId + "-" + title);
            list.add(chapter);
        }
        return list;
    }

    private static List<String> titles(List<BookChapterBean> chapters) {
        List<String> titles = new ArrayList<>();
        for (BookChapterBean chapter : chapters) {
            titles.add(chapter.getTitle());
        }
        return titles;
    }

    private static SearchRecordBean record(String word, long time) {
        SearchRecordBean record = new SearchRecordBean();
        record.setSearchContent(word);
        record.setTime(time);
        return record;
    }
}
