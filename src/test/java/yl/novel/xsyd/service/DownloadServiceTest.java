/*
 * Opens the reader on a book from the test server and waits for its first chapter. It then chooses
 * download-all in the download dialog, runs the service that this choice starts and waits for the
 * completion message on RxBus. Afterwards, stepping through five next chapters must open each one
 * at once.
 */
package yl.novel.xsyd.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import yl.novel.xsyd.R;
import yl.novel.xsyd.RxBus;
import yl.novel.xsyd.TestSupport;
import yl.novel.xsyd.event.StringEvent;
import yl.novel.xsyd.model.bean.CollBookBean;
import yl.novel.xsyd.model.local.ChapterCache;
import yl.novel.xsyd.ui.activity.ReadActivity;
import yl.novel.xsyd.widget.page.PageLoader;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
        TestSupport.startServer();
    }

    @Test
    public void downloadingAllChaptersKeepsThemReadableWithoutFetching() {
        CollBookBean book = new CollBookBean();
        book.set_id("1003");
        book.setTitle("星河慢递");
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class,
                new Intent().putExtra(ReadActivity.EXTRA_COLL_BOOK, book)).setup().get();
        // pageLoader is a private field of the reader, so it is read by reflection.
        PageLoader pageLoader = ReflectionHelpers.getField(reader, "pageLoader");
        TestSupport.await(pageLoader::isChapterOpen);
        assertFalse(ChapterCache.isCached("1003", "100306"));

        List<String> messages = new ArrayList<>();
        // The subscription is made before the click so the completion message cannot be missed.
        RxBus.getInstance().observe(StringEvent.class).subscribe(event -> messages.add(event.message));
        reader.findViewById(R.id.read_tv_download).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.read_download_all).performClick();
        Intent intent = shadowOf(reader).getNextStartedService();
        // Robolectric only records started services, so the test builds DownloadService from the
        // recorded Intent and delivers the start itself, with flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        TestSupport.await(() -> messages.contains("《星河慢递》缓存完成"));

        // every later chapter opens at once from what was kept, with no request
        for (int pos = 1; pos < 6; pos++) {
            reader.findViewById(R.id.read_tv_next_chapter).performClick();
            assertEquals(pos, pageLoader.getChapterPos());
            // isChapterOpen is checked with no looper idle in between; pos runs from 1 to 5, so
            // the loop ends on the sixth chapter.
            assertTrue(pageLoader.isChapterOpen());
        }
    }
}
