/*
 * Runs the app's first launch end to end under Robolectric. setUp gives fresh singletons and a
 * reset test server. The test then builds each screen from the Intent the previous screen started,
 * asserts which activity comes next, and captures the screen. The path is LaunchActivity, then
 * GuidePageActivity after a timed wait, then MainActivity after the male choice, and finally tab 1
 * of MainActivity once it has loaded. Each capture first idles the main looper, so pending layout
 * and posted work have run.
 */
package yl.novel.xsyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import yl.novel.xsyd.ui.activity.GuidePageActivity;
import yl.novel.xsyd.ui.activity.LaunchActivity;
import yl.novel.xsyd.ui.activity.MainActivity;
import yl.novel.xsyd.util.Preferences;

/**
 * The start command (README): the server stand-in and the app from its launcher, driven as a first
 * launch goes, each screen saved as a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
        TestSupport.startServer();
    }

    @Test
    public void firstLaunchGoesThroughTheGuideToTheMainScreen() throws Exception {
        LaunchActivity launch = Robolectric.setupActivity(LaunchActivity.class);
        save(launch, "1-launch");
        // Advances the paused main looper by 1200 ms so that delayed posts run; if the launch
        // screen has started nothing by then, next is null and getComponent throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(GuidePageActivity.class.getName(), next.getComponent().getClassName());

        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, next).setup().get();
        save(guide, "2-guide");
        guide.findViewById(R.id.guide_male).performClick();
        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The defaults passed here (true and 0) differ from the expected values, so these asserts
        // pass only if the click wrote both keys.
        assertFalse(Preferences.getInstance().getBoolean("isLaunchFrist", true));
        assertEquals(2, Preferences.getInstance().getInt("UserSex", 0));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        save(main, "3-main");
        main.selectTab(1);
        TestSupport.await(() -> main.findViewById(R.id.refresh_layout).isShown());
        // Gives work posted after the refresh layout appeared one more second of looper time
        // before the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        save(main, "4-bookstore");
    }

    private static void save(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view has not been laid out to a non-zero width and
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
