/*
 * Tests PageLoader's pagination and chapter turning on a 320 by 480 PageView with native graphics,
 * so text is measured by the native drawing code. The listener records the chapter positions it is
 * told about and the latest page count. The second test caches two chapters, opens the book on the
 * first chapter's last page, and checks that next and previous cross the chapter boundary both
 * ways.
 */
package yl.novel.xsyd.widget.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import yl.novel.xsyd.TestSupport;
import yl.novel.xsyd.model.bean.BookChapterBean;
import yl.novel.xsyd.model.bean.CollBookBean;
import yl.novel.xsyd.model.local.ChapterCache;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageLoaderTest {
    private static final String TEXT = "青瓷巷的石板路被雨水洗得发亮，巷口的老槐树又抽了新芽。\n"
            + "程青蹲在修瓷铺门口，把一只碎成七片的青花碗一片片摆在布上。\n\n"
            + "她想起外婆说过，瓷器碎了不要紧，要紧的是记得它原来的样子。";

    private PageLoader loader;
    /**
     * Positions passed to onChapterSelected, in call order; the chapter test expects exactly [1,
     * 0].
     */
    private final List<Integer> selected = new ArrayList<>();
    private int pageCount;

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
        PageView view = new PageView(RuntimeEnvironment.getApplication());
        loader = view.createPageLoader(false);
        loader.setPageLoaderListener(new PageLoader.PageLoaderListener() {
            @Override
            public void onChapterSelected(int pos) {
                selected.add(pos);
            }

            @Override
            public void onChaptersLoaded(List<ChapterItem> chapters, int currentPos) {
            }

            @Override
            public void onCategoryLoaded(List<ChapterItem> chapters) {
            }

            @Override
            public void onPageCountChanged(int count) {
                pageCount = count;
            }

            @Override
            public void onPageProgress(int pagePos) {
            }
        });
        // Gives the view the 320 by 480 size that both tests paginate against.
        view.layout(0, 0, 320, 480);
    }

    @Test
    public void pagesHoldTheWholeTextInOrder() {
        // Four copies joined by newlines are enough text to need more than one page at this size.
        String text = TEXT + "\n" + TEXT + "\n" + TEXT + "\n" + TEXT;
        List<PageLoader.TxtPage> pages = loader.splitPages(text);
        assertTrue(pages.size() > 1);
        StringBuilder all = new StringBuilder();
        for (PageLoader.TxtPage page : pages) {
            for (String line : page.lines) {
                all.append(line);
            }
        }
        // Newlines are removed from the expected text because page lines carry no line breaks.
        // Equality then shows that no character is lost, repeated or reordered across page breaks.
        assertEquals(text.replace("\n", ""), all.toString());
    }

    @Test
    public void theLastPageTurnsToTheNextChaptersFirstAndBack() throws Exception {
        // Chapter 1 gets three copies of the text so it spans several pages, while chapter 2 is
        // short. Both are cached under book b1 with links 1 and 2, matching the chapters built
        // below.
        ChapterCache.save("b1", "1", TEXT + "\n" + TEXT + "\n" + TEXT);
        ChapterCache.save("b1", "2", "第二章的正文。");
        CollBookBean book = new CollBookBean();
        book.set_id("b1");
        book.setBookChapters(Arrays.asList(chapter("1"), chapter("2")));
        loader.openBook(book);
        loader.openChapter();
        // pageCount holds the last value the listener received, so last is the index of chapter
        // 1's final page.
        int last = pageCount - 1;
        assertTrue(last > 0);
        loader.skipToPage(last);

        // From that page, nextPage must open chapter 2 at page 0, and prevPage must go back to
        // chapter 1's last page. That sequence fires onChapterSelected with 1 and then 0.
        assertTrue(loader.nextPage());
        assertEquals(1, loader.getChapterPos());
        assertEquals(0, loader.getPageIndex());
        assertTrue(loader.isChapterOpen());
        assertTrue(loader.prevPage());
        assertEquals(0, loader.getChapterPos());
        assertEquals(last, loader.getPageIndex());
        assertEquals(Arrays.asList(1, 0), selected);
    }

    private static BookChapterBean chapter(String link) {
        BookChapterBean chapter = new BookChapterBean();
        chapter.setBookId("b1");
        chapter.setTitle("第" + link + "章");
        chapter.setLink(link);
        return chapter;
    }
}
