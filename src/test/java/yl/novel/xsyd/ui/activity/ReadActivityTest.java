package yl.novel.xsyd.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import yl.novel.xsyd.TestSupport;
import yl.novel.xsyd.model.bean.CollBookBean;
import yl.novel.xsyd.model.local.ChapterCache;
import yl.novel.xsyd.model.local.CollBookManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadActivityTest {
    private Application app;

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void opensTheBookAtItsFirstChapterAndTheSeekBarFollowsThePage() {
        ReadActivity activity = open("1001", false).get();
        await(activity);

        assertEquals(6, activity.categoryAdapter.getCount());
        assertTrue(ChapterCache.isCached("1001", "100101"));
        List<String> page = drawnTexts(activity);
        assertEquals("第一章 碎瓷", page.get(0));
        assertTrue(page.get(1).startsWith("清明前后"));
        int pages = activity.mSbChapterProgress.getMax() + 1;
        assertTrue(pages > 1);

        tap(activity, 0.9f);
        assertEquals(1, activity.mSbChapterProgress.getProgress());
        tap(activity, 0.5f);
        assertEquals(View.VISIBLE, activity.mLlBottomMenu.getVisibility());
        activity.mSbChapterProgress.setProgress(0);
        assertEquals("1/" + pages, activity.mTvPageTip.getText().toString());
    }

    private ActivityController<ReadActivity> open(String bookId, boolean collected) {
        CollBookBean book = new CollBookBean();
        book.set_id(bookId);
        book.setTitle("青瓷巷的春天");
        ReadActivity.start(app, book, collected);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(ReadActivity.class, intent).setup();
    }

    /** Waits until the current chapter is open. */
    private static void await(ReadActivity activity) {
        TestSupport.await(() -> activity.pageLoader.isChapterOpen());
    }

    /** A tap at the given fraction of the page's width. */
    private static void tap(ReadActivity activity, float x) {
        View page = activity.mPvPage;
        long now = SystemClock.uptimeMillis();
        float px = page.getWidth() * x;
        float py = page.getHeight() / 2f;
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, px, py, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The strings the page view draws, in order. */
    static List<String> drawnTexts(ReadActivity activity) {
        View page = activity.mPvPage;
        List<String> texts = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        };
        page.draw(canvas);
        return texts;
    }
}
