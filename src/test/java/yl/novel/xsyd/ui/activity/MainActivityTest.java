/*
 * Covers the launch screen and the main screen: the permission request and delayed hand-off on a
 * later launch, the splash ad callbacks, the night switch posted on RxBus, the double back press,
 * and the popup driven by fetched config. Config values are put into StubData.params before a
 * screen starts. Preferences seeds whether this is the first launch and which popup message was
 * already seen.
 */
package yl.novel.xsyd.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.StubData;
import yl.novel.xsyd.R;
import yl.novel.xsyd.RxBus;
import yl.novel.xsyd.TestSupport;
import yl.novel.xsyd.model.bean.DayNightBean;
import yl.novel.xsyd.service.DownloadService;
import yl.novel.xsyd.util.Preferences;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
        TestSupport.startServer();
    }

    @Test
    public void laterLaunchAsksForPermissionsAndGoesToMainWithoutTheGuide() {
        StubData.params().put("渠道设置", "HuaweiMarket"); // no splash ad
        // Marking the launch as not the first keeps the guide out of the path.
        Preferences.getInstance().putBoolean("isLaunchFrist", false);
        LaunchActivity launch = Robolectric.setupActivity(LaunchActivity.class);
        // The permissions are asked for in one request, and the storage one sits at index 1.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(launch).getLastRequestedPermission().requestedPermissions[1]);

        // Even a denied phone state permission lets the launch continue to the main screen.
        launch.onRequestPermissionsResult(1024, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // With no ad the skip control stays hidden.
        assertFalse(launch.findViewById(R.id.skip_view).isShown());
        // 2800 ms of looper time covers the delay before the main screen is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2800));
        assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        // The coupon is also fetched during launch and stored under getCoupon.
        TestSupport.await(() -> StubData.coupon().equals(Preferences.getInstance().getString("getCoupon")));
    }

    @Test
    public void theSplashAdsCloseAndFailureBothLeadToTheMainScreenOnce() {
        Preferences.getInstance().putBoolean("isLaunchFrist", false);
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        LaunchActivity launch = controller.get();
        // Closing the ad leads straight to the main screen.
        launch.onAdClose();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        // a late picture and the ad's timer, after the screen is gone
        shadowOf(launch).clearNextStartedActivities();
        controller.pause().stop().destroy();
        launch.onAdDisplay();
        launch.onAdClose();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(launch).getNextStartedActivity());

        // A fresh launch screen, so the failure path is checked on its own.
        launch = Robolectric.setupActivity(LaunchActivity.class);
        launch.onAdFailed("no ad");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nightSwitchRestartsTheMainScreenInTheNightTheme() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        DayNightBean bean = new DayNightBean();
        bean.setOpen(true);
        // The switch arrives as a bus event, not through a view click.
        RxBus.getInstance().post(bean);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Preferences.getInstance().getBoolean("shared_night_mode", false));
        assertTrue(main.isFinishing());
        // Switching saves the night flag, starts the download service and finishes the screen
        // before it starts itself again.
        assertEquals(DownloadService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        Intent restart = shadowOf(main).getNextStartedActivity();
        MainActivity night = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        TypedValue mode = new TypedValue();
        // Resolving the theme attribute on the restarted screen shows which theme it took; the
        // night theme gives 1.
        night.getTheme().resolveAttribute(R.attr.App_Theme_Model, mode, true);
        assertEquals(1, mode.data);
    }

    @Test
    public void backOnceWarnsAndTwiceExits() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The first back press only shows the toast; a second one right after it finishes the
        // screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void popupShowsFromTheFetchedConfigUntilItsMessageIsDismissed() throws Exception {
        // The popup config is one pipe-separated string, passed whole to the popup screen as the
        // AlertText extra.
        StubData.params().put("弹窗开", "限时活动|关闭|去看看|http://h5.feedback.example/a");
        Robolectric.setupActivity(MainActivity.class);
        TestSupport.await(() -> {
            // The popup is started from the application, so it is read from the application's
            // shadow.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && "限时活动|关闭|去看看|http://h5.feedback.example/a".equals(next.getStringExtra("AlertText"));
        });

        // Storing the message's first field as already seen makes the main screen skip the popup.
        Preferences.getInstance().putString("AlertText", "限时活动");
        Robolectric.setupActivity(MainActivity.class);
        // A real sleep, because the popup decision waits on a background fetch; idle then runs
        // whatever that fetch posted.
        Thread.sleep(5000);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        // Drains every recorded start and checks that none of them is the popup.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertNull(next.getStringExtra("AlertText"));
        }
    }
}
