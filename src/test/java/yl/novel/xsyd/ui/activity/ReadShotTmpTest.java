package yl.novel.xsyd.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import yl.novel.xsyd.TestSupport;
import yl.novel.xsyd.model.bean.CollBookBean;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadShotTmpTest {
    @Test
    public void shots() throws Exception {
        TestSupport.resetSingletons();
        TestSupport.startServer();
        CollBookBean book = new CollBookBean();
        book.set_id("1001");
        book.setTitle("青瓷巷的春天");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class)
                .putExtra(ReadActivity.EXTRA_COLL_BOOK, book);
        ReadActivity a = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
        TestSupport.await(() -> a.pageLoader.isChapterOpen());
        View root = a.getWindow().getDecorView();
        shot(root, "/tmp/read_page.png");
        for (int mode : new int[]{0, 1}) {
            a.pageLoader.setPageMode(mode);
            View p = a.mPvPage;
            long now = SystemClock.uptimeMillis();
            float y = p.getHeight() / 2f;
            p.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.getWidth() * 0.9f, y, 0));
            p.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, p.getWidth() * 0.8f, y, 0));
            p.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, p.getWidth() * 0.5f, y, 0));
            shot(root, "/tmp/read_drag" + mode + ".png");
            p.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, p.getWidth() * 0.5f, y, 0));
        }
        a.mPvPage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 200, 0));
        a.mPvPage.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 160, 200, 0));
        shadowOf(Looper.getMainLooper()).idle();
        shot(root, "/tmp/read_menu.png");
        a.mLvCategory.performItemClick(null, 3, 3);
        TestSupport.await(() -> "请先登录".contentEquals(a.buyCurrentBtnText.getText()));
        shot(root, "/tmp/read_vip.png");
    }

    private static void shot(View v, String file) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
