/*
 * onHandleIntent runs on the IntentService's single worker thread, so starts for different books
 * are handled in turn and never at once. Each run tries every link, skips chapters that
 * ChapterCache already holds, and counts failed downloads for the final message.
 */
package yl.novel.xsyd.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import yl.novel.xsyd.RxBus;
import yl.novel.xsyd.event.StringEvent;
import yl.novel.xsyd.model.local.ChapterCache;

/**
 * 后台缓存章节正文，供离线阅读。One book's chapters per start, one start after another; progress
 * and the end go out on RxBus as StringEvent. A start without a book (MainActivity's after a
 * theme restart) has nothing to fetch.
 */
public class DownloadService extends IntentService {
    private static final String EXTRA_BOOK_ID = "extra_book_id";
    private static final String EXTRA_BOOK_TITLE = "extra_book_title";
    private static final String EXTRA_CHAPTER_LINKS = "extra_chapter_links";

    public DownloadService() {
        super("DownloadService");
    }

    /**
     * links must not be null, because onHandleIntent calls size on it once a book id is present.
     */
    public static void start(Context context, String bookId, String title, ArrayList<String> links) {
        context.startService(new Intent(context, DownloadService.class)
                .putExtra(EXTRA_BOOK_ID, bookId)
                .putExtra(EXTRA_BOOK_TITLE, title)
                .putStringArrayListExtra(EXTRA_CHAPTER_LINKS, links));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Returning here posts no event, so a start without a book stays silent.
        if (intent == null || intent.getStringExtra(EXTRA_BOOK_ID) == null) {
            return;
        }
        String bookId = intent.getStringExtra(EXTRA_BOOK_ID);
        String title = intent.getStringExtra(EXTRA_BOOK_TITLE);
        ArrayList<String> links = intent.getStringArrayListExtra(EXTRA_CHAPTER_LINKS);
        RxBus.getInstance().post(new StringEvent("《" + title + "》开始缓存"));
        int failed = 0;
        // A failed chapter is counted and the loop goes on, so one bad chapter does not stop the
        // rest.
        for (int i = 0; i < links.size(); i++) {
            // 已缓存的章节不再下载
            if (!ChapterCache.isCached(bookId, links.get(i)) && !ChapterCache.download(bookId, links.get(i))) {
                failed++;
            }
            // 每十章报一次进度
            if ((i + 1) % 10 == 0) {
                RxBus.getInstance().post(new StringEvent("《" + title + "》缓存中 " + (i + 1) + "/" + links.size()));
            }
        }
        RxBus.getInstance().post(new StringEvent(failed == 0 ? "《" + title + "》缓存完成"
                : "《" + title + "》缓存完成，" + failed + "章未能缓存"));
    }
}
