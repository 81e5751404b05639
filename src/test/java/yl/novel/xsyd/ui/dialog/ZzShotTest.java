package yl.novel.xsyd.ui.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import yl.novel.xsyd.R;
import yl.novel.xsyd.TestSupport;
import yl.novel.xsyd.ui.activity.MoreSettingActivity;
import yl.novel.xsyd.ui.activity.ReadActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZzShotTest {
    static void shot(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/settings-shots/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shots() throws Exception {
        new java.io.File("/tmp/settings-shots").mkdirs();
        TestSupport.resetSingletons();
        TestSupport.startServer();
        ReadActivity reader = ReadSettingDialogTest.openBook().get();
        ReadSettingDialog d = ReadSettingDialogTest.openSettings(reader);
        TestSupport.await(() -> true);
        shot(d.getWindow().getDecorView(), "setting");
        reader.findViewById(R.id.read_tv_download).performClick();
        TestSupport.await(() -> true);
        shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "download");
        MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class,
                new Intent().putExtra("extra_book_id", "1003")).setup().get();
        shot(more.getWindow().getDecorView(), "more");
        more.findViewById(R.id.more_setting_rl_page_model).performClick();
        TestSupport.await(() -> true);
        System.out.println("PMD " + ShadowDialog.getLatestDialog().getClass() + " " + ShadowDialog.getLatestDialog().getWindow().getAttributes().width + " " + ShadowDialog.getLatestDialog().getWindow().getDecorView().getWidth());
        shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "pagemode");
        ChaptersPurchaseDialog p = new ChaptersPurchaseDialog(reader, "1003");
        p.setPurchaseListener(new ChaptersPurchaseDialog.PurchaseListener() {
            public void loadPrevious() {}
            public void buyChapters(int c) {}
            public void onRecharge() {}
            public void onLogin() {}
            public void setAutoBuy(boolean b) {}
        });
        yl.novel.xsyd.model.bean.BuyChapterInfoBean i = new yl.novel.xsyd.model.bean.BuyChapterInfoBean();
        i.setPriceCoin(10); i.setUserTotalCoin(5); i.setUserBookCoin(100);
        p.setBuyInfo(java.util.Arrays.asList(i, i));
        p.show();
        TestSupport.await(() -> true);
        shot(p.getWindow().getDecorView(), "purchase");
    }
}
