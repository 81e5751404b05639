/*
 * Holds the reader's state: the table of contents, the current chapter's text and pages, the page
 * index and a status. When the current chapter's text is not cached, openBook or changeChapter
 * asks the listener to fetch it, and the fetch ends in openChapter, which reads the cache and
 * paginates. PageView supplies the size through setDisplaySize, draws with drawCurrent,
 * drawNeighbour and drawBackground, and turns pages through nextPage and prevPage, which refuse
 * until the status is finished. pause stores the chapter and page under keys built from the book
 * id, and the loader's first openBook restores them.
 */
package yl.novel.xsyd.widget.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import yl.novel.xsyd.R;
import yl.novel.xsyd.model.bean.BookChapterBean;
import yl.novel.xsyd.model.bean.CollBookBean;
import yl.novel.xsyd.model.local.ChapterCache;
import yl.novel.xsyd.model.local.ReadSettings;
import yl.novel.xsyd.util.DateUtils;
import yl.novel.xsyd.util.DisplayUtils;
import yl.novel.xsyd.util.Preferences;

/**
 *
 *  分页加载器：按视图大小和字号把章节正文分页，画出标题、正文、电量和时间
 *  Chapter text is read from ChapterCache, where ReadPresenterImpl and DownloadService keep it
 *  (ChapterCache.download). The reader settings apply through setTextSize(px), setBgTheme(0-4),
 *  setNightMode and setPageMode.
 */
public class PageLoader {
    /** 正在加载：当前章节的正文还没有 */
    public static final int STATUS_LOADING = 1;
    /** 章节已打开 */
    public static final int STATUS_FINISH = 2;
    /** 加载失败 */
    public static final int STATUS_ERROR = 3;

    /**
     * The view this loader draws into; every change of state ends with its invalidate.
     */
    private final PageView pageView;
    private final Context context;
    private PageLoaderListener listener;

    /**
     * Null until the first openBook, which is how openBook knows to restore the saved place only
     * once.
     */
    private String bookId;
    /**
     * Read in drawPage for the page title, and in openChapter and changeChapter for the link to
     * look up in the cache.
     */
    private List<ChapterItem> chapters = new ArrayList<>();
    /**
     * Index into chapters; openBook resets it to 0 when it lies past the end.
     */
    private int chapterPos;
    /** 当前章节的正文，没有时为 null */
    private String chapterText;
    /**
     * Pages of chapterText at the current view and text size. paginate rebuilds them and a chapter
     * change to an uncached chapter empties them.
     */
    private List<TxtPage> pages = new ArrayList<>();
    /**
     * May exceed the page count after a restore or a resize; paginate clamps it.
     */
    private int pageIndex;
    /** 从下一章翻回时打开本章末页 */
    private boolean openAtLastPage;
    /**
     * Every turn and every drawing of text depends on this being STATUS_FINISH.
     */
    private int status = STATUS_LOADING;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One margin on every side and between the title, the body and the tip line.
     */
    private final int margin = DisplayUtils.dpToPx(16);
    private int viewWidth;
    private int viewHeight;
    private int bgTheme;
    private boolean nightMode;
    /**
     * Shown as is until setBatteryLevel is called.
     */
    private int batteryLevel = 100;
    /**
     * Clock text, refreshed only when updateTime is called.
     */
    private String time;

    PageLoader(PageView pageView) {
        this.pageView = pageView;
        this.context = pageView.getContext();
        ReadSettings settings = ReadSettings.getInstance();
        textPaint.setTextSize(settings.getTextSize());
        tipPaint.setTextSize(DisplayUtils.spToPx(12));
        bgTheme = settings.getThemeIndex();
        nightMode = settings.isNightMode();
        time = DateUtils.formatTime(System.currentTimeMillis(), "HH:mm");
        // The saved page mode goes straight to the view, which also ends any drag.
        pageView.setPageMode(settings.getPageMode());
        // The text colour depends on both the theme and night mode, so it is set after both are
        // read.
        applyTextColor();
    }

    public void setPageLoaderListener(PageLoaderListener listener) {
        this.listener = listener;
    }

    /**
     * 设置目录
     */
    public void setChapters(List<BookChapterBean> bookChapters) {
        chapters = toItems(bookChapters);
        // The listener is called without a null check, so setPageLoaderListener must come first.
        listener.onCategoryLoaded(chapters);
    }

    /**
     * Opens the book at the current chapter: the chapters about to be read go to the listener,
     * whose fetch ends in openChapter. The first open starts from the place pause kept.
     */
    public void openBook(CollBookBean collBook) {
        // Only the first open restores the saved chapter and page; later opens keep the place
        // already reached.
        if (bookId == null) {
            chapterPos = Preferences.getInstance().getInt(collBook.get_id() + "_read_chapter", 0);
            pageIndex = Preferences.getInstance().getInt(collBook.get_id() + "_read_page", 0);
        }
        bookId = collBook.get_id();
        if (collBook.getBookChapters() != null) {
            chapters = toItems(collBook.getBookChapters());
            listener.onCategoryLoaded(chapters);
        }
        // A saved chapter past the end falls back to the start: chapter 40 in a 30-chapter book
        // becomes chapter 0, page 0.
        if (chapterPos >= chapters.size()) {
            chapterPos = 0;
            pageIndex = 0;
        }
        status = STATUS_LOADING;
        // The old text and pages are dropped so nothing stale is drawn while the fetch runs.
        chapterText = null;
        pages = new ArrayList<>();
        pageView.invalidate();
        // Asks for the current chapter's text; the listener's fetch is expected to end in
        // openChapter.
        listener.onChaptersLoaded(chaptersToLoad(), chapterPos);
    }

    /**
     * 打开当前章节：正文已存时分页显示，否则仍为加载中
     */
    public void openChapter() {
        chapterText = ChapterCache.read(bookId, chapters.get(chapterPos).getLink());
        // Text still missing leaves the page loading rather than failed; failure is reported only
        // through showLoadError.
        if (chapterText == null) {
            status = STATUS_LOADING;
        } else {
            status = STATUS_FINISH;
            paginate();
        }
        pageView.invalidate();
    }

    /**
     * 当前章节加载失败
     */
    public void showLoadError() {
        status = STATUS_ERROR;
        pageView.invalidate();
    }

    /**
     * A failed chapter is asked for again: back to loading, so that the answer opens it.
     */
    public void reload() {
        // Only a failed chapter changes, so PageView can call this on every approved turn without
        // disturbing a loading or open chapter.
        if (status == STATUS_ERROR) {
            status = STATUS_LOADING;
            pageView.invalidate();
        }
    }

    public int getStatus() {
        return status;
    }

    public int getChapterPos() {
        return chapterPos;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public boolean isChapterOpen() {
        return status == STATUS_FINISH;
    }

    boolean hasNext() {
        // True while this chapter has pages left or another chapter follows, and false while
        // loading or failed. On the last page of chapter 9 of 10 it is still true, and the turn
        // opens chapter 10.
        return status == STATUS_FINISH
                && (pageIndex < pages.size() - 1 || chapterPos < chapters.size() - 1);
    }

    boolean hasPrev() {
        return status == STATUS_FINISH && (pageIndex > 0 || chapterPos > 0);
    }

    /**
     * 下一页；本章末页翻到下一章首页
     */
    public boolean nextPage() {
        if (!hasNext()) {
            return false;
        }
        if (pageIndex < pages.size() - 1) {
            pageIndex++;
            listener.onPageProgress(pageIndex);
            pageView.invalidate();
        } else {
            // Past the last page, the next chapter opens on its first page.
            changeChapter(chapterPos + 1, false);
        }
        return true;
    }

    /**
     * 上一页；本章首页翻到上一章末页
     */
    public boolean prevPage() {
        if (!hasPrev()) {
            return false;
        }
        if (pageIndex > 0) {
            pageIndex--;
            listener.onPageProgress(pageIndex);
            pageView.invalidate();
        } else {
            // The previous chapter opens on its last page once it is paginated, through
            // openAtLastPage.
            changeChapter(chapterPos - 1, true);
        }
        return true;
    }

    public void skipToPage(int index) {
        // Ignores an out-of-range index or an unopened chapter, so no progress is reported for it.
        if (status == STATUS_FINISH && index >= 0 && index < pages.size()) {
            pageIndex = index;
            listener.onPageProgress(pageIndex);
            pageView.invalidate();
        }
    }

    public void skipToChapter(int pos) {
        // pos is not checked here; chapters.get in changeChapter needs it in range.
        changeChapter(pos, false);
    }

    /**
     * @return 跳转后的章节位置
     */
    public int skipPreChapter() {
        // At the first chapter nothing changes and the same position is returned.
        if (chapterPos > 0) {
            changeChapter(chapterPos - 1, false);
        }
        return chapterPos;
    }

    /**
     * @return 跳转后的章节位置
     */
    public int skipNextChapter() {
        // At the last chapter nothing changes and the same position is returned.
        if (chapterPos < chapters.size() - 1) {
            changeChapter(chapterPos + 1, false);
        }
        return chapterPos;
    }

    private void changeChapter(int pos, boolean atLastPage) {
        // Ends any unfinished drag first, so the view does not draw a half-turned page across the
        // switch.
        pageView.cancelTurn();
        chapterPos = pos;
        pageIndex = 0;
        openAtLastPage = atLastPage;
        chapterText = ChapterCache.read(bookId, chapters.get(pos).getLink());
        if (chapterText != null) {
            status = STATUS_FINISH;
            paginate();
            // A cached chapter opens at once: pages and progress are reported first, then the
            // selection.
            listener.onChapterSelected(pos);
        } else {
            status = STATUS_LOADING;
            // Pages are emptied so neighbours draw as plain background. openAtLastPage stays set
            // until openChapter gets the text and paginates.
            pages = new ArrayList<>();
            listener.onChapterSelected(pos);
            listener.onChaptersLoaded(chaptersToLoad(), pos);
        }
        pageView.invalidate();
    }

    /**
     * 要取正文的章节：当前章节
     */
    private List<ChapterItem> chaptersToLoad() {
        // A fresh one-item list each call.
        List<ChapterItem> load = new ArrayList<>();
        load.add(chapters.get(chapterPos));
        return load;
    }

    private List<ChapterItem> toItems(List<BookChapterBean> bookChapters) {
        List<ChapterItem> items = new ArrayList<>(bookChapters.size());
        for (BookChapterBean bean : bookChapters) {
            ChapterItem item = new ChapterItem();
            item.setBookId(bean.getBookId());
            item.setTitle(bean.getTitle());
            item.setLink(bean.getLink());
            // The vip flag comes straight from getIsVip, so 1 still marks a chapter that must be
            // bought.
            item.setVip(bean.getIsVip());
            items.add(item);
        }
        return items;
    }

    /*------ 设置 ------*/

    public void setPageMode(int pageMode) {
        pageView.setPageMode(pageMode);
    }

    /**
     * 正文字号 (px)；当前章节重新分页
     */
    public void setTextSize(int textSize) {
        // The page count changes with the size, but pageIndex is kept and clamped in paginate, so
        // the reader keeps the page number rather than the place in the text.
        textPaint.setTextSize(textSize);
        // A loading chapter is paginated later, when openChapter gets its text.
        if (status == STATUS_FINISH) {
            paginate();
        }
        pageView.invalidate();
    }

    /**
     * 背景 0-4：nb_read_bg_0 与 nb_read_bg_1 到 nb_read_bg_4
     */
    public void setBgTheme(int bgTheme) {
        this.bgTheme = bgTheme;
        // Colours depend on the theme, so the paints change along with the background.
        applyTextColor();
        pageView.invalidate();
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        // Night mode overrides the theme for both the text colour and the background.
        applyTextColor();
        pageView.invalidate();
    }

    public void setBatteryLevel(int level) {
        batteryLevel = level;
        pageView.invalidate();
    }

    public void updateTime() {
        time = DateUtils.formatTime(System.currentTimeMillis(), "HH:mm");
        pageView.invalidate();
    }

    /**
     * 暂停：结束未完成的翻页，保存本书的阅读位置
     */
    public void pause() {
        pageView.cancelTurn();
        if (bookId != null) {
            Preferences.getInstance().putInt(bookId + "_read_chapter", chapterPos);
            Preferences.getInstance().putInt(bookId + "_read_page", pageIndex);
        }
    }

    public void release() {
        // Leaves the status and position as they are; the title is no longer drawn once chapterPos
        // falls outside the emptied list.
        chapters = new ArrayList<>();
        pages = new ArrayList<>();
        chapterText = null;
    }

    /*------ 分页 ------*/

    void setDisplaySize(int width, int height) {
        // Called by PageView when it is created after layout and whenever its size changes.
        viewWidth = width;
        viewHeight = height;
        if (status == STATUS_FINISH) {
            paginate();
        }
    }

    private void paginate() {
        // With no text or no size yet, the pages stay as they are; the later call from
        // setDisplaySize or openChapter paginates.
        if (chapterText == null || viewWidth == 0) {
            return;
        }
        pages = splitPages(chapterText);
        // The flag is used once, right after the chapter's text arrives.
        if (openAtLastPage) {
            pageIndex = pages.size() - 1;
            openAtLastPage = false;
        }
        // Clamps the index: a restored page 12 in an 8-page chapter becomes 7. splitPages always
        // returns at least one page, so the result is never below 0.
        pageIndex = Math.max(0, Math.min(pageIndex, pages.size() - 1));
        // Count and progress go to the listener after every pagination, even when they have not
        // changed.
        listener.onPageCountChanged(pages.size());
        listener.onPageProgress(pageIndex);
    }

    private int lineHeight() {
        // Lines are 1.5 times the text size: 40 px text gives 60 px lines.
        return (int) (textPaint.getTextSize() * 1.5f);
    }

    /**
     * Breaks each paragraph into lines of the page's width and fills pages with as many lines as
     * fit between the title and the battery line.
     */
    List<TxtPage> splitPages(String text) {
        // Example at 1080x1920 with margin 48, tip size 36 and text size 48: width 984, body 1920
        // - 192 - 72 = 1656, line height 72, so 23 lines per page.
        int width = viewWidth - margin * 2;
        int bodyHeight = viewHeight - margin * 4 - (int) tipPaint.getTextSize() * 2;
        // At least one line per page, even in a view too short for any.
        int linesPerPage = Math.max(1, bodyHeight / lineHeight());
        List<TxtPage> result = new ArrayList<>();
        TxtPage page = new TxtPage();
        // Each paragraph starts on a new line. An empty paragraph, from two newlines in a row,
        // adds no line, and split drops trailing empty ones.
        for (String paragraph : text.split("\n")) {
            int start = 0;
            while (start < paragraph.length()) {
                // a glyph wider than the line still takes a line of its own
                int count = Math.max(1, textPaint.breakText(paragraph, start, paragraph.length(),
                        true, width, null));
                page.lines.add(paragraph.substring(start, start + count));
                start += count;
                // A page closes as soon as it holds linesPerPage lines, so a paragraph can run
                // over two pages.
                if (page.lines.size() == linesPerPage) {
                    result.add(page);
                    page = new TxtPage();
                }
            }
        }
        // Keeps the last partly filled page, and gives empty text one empty page, so the result is
        // never empty.
        if (!page.lines.isEmpty() || result.isEmpty()) {
            result.add(page);
        }
        return result;
    }

    /*------ 绘制 ------*/

    private void applyTextColor() {
        // the dark background (4) and night take light text
        int color = nightMode || bgTheme == 4 ? Color.parseColor("#B4B4B4") : Color.parseColor("#333333");
        // The tip line (title, battery and time) takes the same colour as the body.
        textPaint.setColor(color);
        tipPaint.setColor(color);
    }

    void drawBackground(Canvas canvas) {
        // Night mode wins over the chosen theme.
        if (nightMode) {
            canvas.drawColor(ContextCompat.getColor(context, R.color.common_bg_h2_night));
            return;
        }
        switch (bgTheme) {
            case 1:
                canvas.drawColor(ContextCompat.getColor(context, R.color.nb_read_bg_1));
                break;
            case 2:
                canvas.drawColor(ContextCompat.getColor(context, R.color.nb_read_bg_2));
                break;
            case 3:
                canvas.drawColor(ContextCompat.getColor(context, R.color.nb_read_bg_3));
                break;
            case 4:
                canvas.drawColor(ContextCompat.getColor(context, R.color.nb_read_bg_4));
                break;
            // Theme 0, and any value outside 1-4, draws the drawable stretched over the view.
            default:
                Drawable bg = ContextCompat.getDrawable(context, R.drawable.nb_read_bg_0);
                // The bounds follow the current view size on every draw.
                bg.setBounds(0, 0, viewWidth, viewHeight);
                bg.draw(canvas);
                break;
        }
    }

    /**
     * 当前页：标题、正文、电量和时间；未打开时画出状态
     */
    void drawCurrent(Canvas canvas) {
        // The size check covers a finished status with no pages yet, as when the text arrives
        // before the first size.
        if (status == STATUS_FINISH && pageIndex < pages.size()) {
            drawPage(canvas, pages.get(pageIndex));
        } else {
            drawPage(canvas, null);
            // Only STATUS_ERROR shows the failure; loading, and finished without pages, show the
            // loading tip.
            String tip = status == STATUS_ERROR ? "加载失败" : "正在拼命加载中...";
            float x = (viewWidth - textPaint.measureText(tip)) / 2;
            // Centred horizontally by its measured width, with the baseline at mid-height.
            canvas.drawText(tip, x, viewHeight / 2, textPaint);
        }
    }

    /**
     * 翻页时露出的相邻页；相邻页在另一章时只画背景
     */
    void drawNeighbour(Canvas canvas, boolean next) {
        int index = next ? pageIndex + 1 : pageIndex - 1;
        // Neighbours come only from the current chapter; at a chapter edge the index falls outside
        // and only the background shows.
        if (status == STATUS_FINISH && index >= 0 && index < pages.size()) {
            drawPage(canvas, pages.get(index));
        } else {
            drawBackground(canvas);
        }
    }

    private void drawPage(Canvas canvas, TxtPage page) {
        drawBackground(canvas);
        float tipSize = tipPaint.getTextSize();
        // Skips the title when the contents are empty, as after release or before the contents
        // load.
        if (chapterPos < chapters.size()) {
            canvas.drawText(chapters.get(chapterPos).getTitle(), margin, margin + tipSize, tipPaint);
        }
        if (page != null) {
            // The first baseline sits one margin below the page top, then the tip line, a second
            // margin, and one text size more.
            float y = margin * 2 + tipSize + textPaint.getTextSize();
            for (String line : page.lines) {
                canvas.drawText(line, margin, y, textPaint);
                // Each line advances by lineHeight, the same step splitPages counted with, so the
                // lines fit the space it allowed.
                y += lineHeight();
            }
        }
        // Battery at bottom left and time at bottom right, both on a baseline one margin above the
        // bottom edge.
        canvas.drawText("电量 " + batteryLevel + "%", margin, viewHeight - margin, tipPaint);
        canvas.drawText(time, viewWidth - margin - tipPaint.measureText(time), viewHeight - margin, tipPaint);
    }

    /**
     * 一页的行
     */
    static class TxtPage {
        final List<String> lines = new ArrayList<>();
    }

    public interface PageLoaderListener {
        /**
         * 章节改变
         */
        void onChapterSelected(int pos);

        /**
         * 需要取正文的章节（当前章节）
         */
        void onChaptersLoaded(List<ChapterItem> chapters, int currentPos);

        /**
         * 目录
         */
        void onCategoryLoaded(List<ChapterItem> chapters);

        /**
         * Called after every pagination, always with at least 1.
         */
        void onPageCountChanged(int count);

        /**
         * The page index within the current chapter, counted from 0.
         */
        void onPageProgress(int pagePos);
    }
}
