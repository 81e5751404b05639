/*
 * Tests the ad SDK against the ad server. Initialisation must split the fetched ads into
 * AdManager's four lists by type. The splash ad must show, then close on a skip tap or by its own
 * timer, and fail on an empty package name or an unreadable answer. A book detail banner and a
 * feed ad must report views and clicks, then open a page or start a download. produceAd must pick
 * by weight. Views and clicks are checked through the reports the server records. AdManager's
 * lists and DownloadUtils' queue are static, so setUp empties them before every test.
 */
package zsjh.advertising.system.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;
import yl.novel.xsyd.R;
import yl.novel.xsyd.TestSupport;
import yl.novel.xsyd.ui.activity.BookDetailActivity;
import yl.novel.xsyd.util.OnlineConfig;
import zsjh.advertising.system.activity.WebAdActivity;
import zsjh.advertising.system.interfaces.AdFeedListener;
import zsjh.advertising.system.interfaces.AdSpreadListener;
import zsjh.advertising.system.interfaces.InitConfiguration;
import zsjh.advertising.system.model.AdInfoBean;
import zsjh.advertising.system.utils.DownloadUtils;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // a device has one; the SDK reports it as the imei without READ_PHONE_STATE
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // an earlier test's download, still pending on its DownloadManager, would hold the queue
        Field queue = DownloadUtils.class.getDeclaredField("mTitleList");
        // mTitleList is a private static field, so it is reached by reflection and cleared through
        // a wildcard Map cast.
        queue.setAccessible(true);
        ((Map<?, ?>) queue.get(null)).clear();
        AdManager.mSpreadAdList.clear();
        AdManager.mBannerAdList.clear();
        AdManager.mFeedAdList.clear();
        AdManager.mBookCoverAdList.clear();
    }

    /** As LaunchActivity does; waits for the last list the answer fills. */
    private void initAds(String packageName) {
        InitConfiguration.getInstance(app).setPackageName(packageName).setAppIcon(R.mipmap.ic_launcher).initAdData();
        // Waiting for two book cover ads waits for ads 7 and 8, the last pair.
        TestSupport.await(() -> AdManager.mBookCoverAdList.size() == 2);
    }

    @Test
    public void initFillsTheFourListsByType() {
        initAds("yl.novel.xsyd");
        // Ids 1 to 8 come back two per type in server order. Each pair therefore checks both the
        // sorting by type and that the order is kept.
        assertEquals(Arrays.asList(1, 2), ids(AdManager.mSpreadAdList));
        assertEquals(Arrays.asList(3, 4), ids(AdManager.mBannerAdList));
        assertEquals(Arrays.asList(5, 6), ids(AdManager.mFeedAdList));
        assertEquals(Arrays.asList(7, 8), ids(AdManager.mBookCoverAdList));
        // The package given to InitConfiguration comes back on each ad as its master app package.
        assertEquals("yl.novel.xsyd", AdManager.mFeedAdList.get(1).getMasterAppPackageName());
        assertEquals("http://api.adserver.example/page/6.html", AdManager.mFeedAdList.get(1).getDownloadUrl());
    }

    @Test
    public void splashShowsThenClosesOnSkipAndByItselfAndFailsWhenRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_launch);
        RelativeLayout container = activity.findViewById(R.id.splash_container);
        RelativeLayout skip = activity.findViewById(R.id.skip_view);
        // A synchronized list, because listener calls may arrive from other threads while the test
        // polls.
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        AdSpreadListener listener = new AdSpreadListener() {
            public void onAdDisplay() {
                calls.add("display");
            }

            public void onAdClick() {
                calls.add("click");
            }

            public void onAdClose() {
                // Records the thread close ran on, so the list check fails if an ad is closed off
                // the main thread.
                calls.add(Looper.myLooper() == Looper.getMainLooper() ? "close" : "close off the main thread");
            }

            public void onAdFailed(String error) {
                calls.add("failed");
            }
        };
        InitConfiguration.getInstance(activity).setPackageName("yl.novel.xsyd");
        AdSpreadManager spread = AdSpreadManager.getInstance(activity);
        spread.setSpreadConfigure(listener, container, skip).initAd();
        TestSupport.await(() -> calls.contains("display"));
        assertNotNull(container.getBackground());
        skip.performClick();
        // Close is already recorded when performClick returns, so a skip closes the ad
        // synchronously without any waiting.
        assertEquals(Arrays.asList("display", "close"), calls);
        // type=2 is the view report; it is sent after display, so the test waits for it.
        TestSupport.await(() -> StubServer.adReports().toString().contains("type=2"));

        calls.clear();
        // With setSpreadTime(50) the ad closes by itself. Two calls, display and then a
        // main-thread close, prove the timer path.
        spread.setSpreadTime(50).setSpreadConfigure(listener, container, skip).initAd();
        TestSupport.await(() -> calls.size() == 2);
        assertEquals(Arrays.asList("display", "close"), calls);

        calls.clear();
        // With an empty package name the server answers with no ads. That must end in a single
        // failed call and no display.
        InitConfiguration.getInstance(activity).setPackageName("");
        spread.setSpreadConfigure(listener, container, skip).initAd();
        TestSupport.await(() -> calls.size() == 1);
        assertEquals("failed", calls.get(0));

        // an answer that cannot be read fails too
        calls.clear();
        // StubServer.fail replaces the list answer with unreadable text. The package is set back
        // so the body alone causes the failure.
        StubServer.fail("/zsjh/getAndroidAdSystemAppAd", "garbled");
        InitConfiguration.getInstance(activity).setPackageName("yl.novel.xsyd");
        spread.setSpreadConfigure(listener, container, skip).initAd();
        TestSupport.await(() -> calls.size() == 1);
        assertEquals("failed", calls.get(0));
    }

    @Test
    public void detailBannerShowsReportsAndATapOpensItsPage() {
        // The book detail ad switch comes from the online config, so it is fetched and awaited
        // before the activity is built.
        OnlineConfig.getInstance().fetchConfig();
        TestSupport.await(() -> OnlineConfig.getInstance().isBookDetailAdEnabled());
        initAds("yl.novel.xsyd");
        AdManager.mBannerAdList.remove(0); // leaves ad 4, a page ad
        BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent().putExtra("extra_book_id", "1001")).setup().get();
        // The detail screen reports a view by itself; adId=4 shows which banner it placed.
        TestSupport.await(() -> StubServer.adReports().toString().contains("type=2, adId=4"));

        activity.findViewById(R.id.bookdetil_ad_rl).performClick();
        // The tap starts WebAdActivity, and that same intent is used below to build the activity.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebAdActivity.class.getName(), page.getComponent().getClassName());
        TestSupport.await(() -> StubServer.adReports().toString().contains("type=1, adId=4"));

        // the page shows in a WebView; the back text closes it
        Activity web = Robolectric.buildActivity(WebAdActivity.class, page).setup().get();
        // Views are found by position: the WebView is the second child of the content root's first
        // child, and the back view is the first child of that root's first child.
        ViewGroup root = (ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://api.adserver.example/page/4.html", shadowOf((WebView) root.getChildAt(1)).getLastLoadedUrl());
        ((ViewGroup) root.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void feedAdShowsReportsAndATapDownloadsItsApp() {
        initAds("yl.novel.xsyd");
        AdManager.mFeedAdList.remove(1); // leaves ad 5, an app ad
        List<AdInfoBean> shown = new ArrayList<>();
        AdFeedManager feed = AdFeedManager.getInstance(app);
        // as BookStoreFragment does: report each shown ad, a tap goes to onClick
        feed.setFeedConfigure(new AdFeedListener() {
            public void onAdDisplay(List<AdInfoBean> list) {
                shown.addAll(list);
                feed.onShow(list.get(0).getAdId());
            }

            public void onAdFailed(String error) {
            }
        }, 1);
        assertEquals("轻松拼图", shown.get(0).getAdBrief());
        TestSupport.await(() -> StubServer.adReports().toString().contains("type=2, adId=5"));

        // Ad 5 is an app ad, so the click queues a DownloadManager request for its apk instead of
        // opening a page.
        feed.onClick(5);
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("http://api.adserver.example/apk/puzzle.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        TestSupport.await(() -> StubServer.adReports().toString().contains("type=1, adId=5"));
    }

    @Test
    public void produceAdPicksByWeight() {
        // Weights 0, 25 and 75 out of 100 give expected picks of 0, 1000 and 3000 over 4000 draws.
        // The zero weight must never be picked, and the band from 800 to 1200 allows random spread
        // around 1000.
        List<AdInfoBean> list = Arrays.asList(ad(0), ad(25), ad(75));
        int[] picks = new int[3];
        for (int i = 0; i < 4000; i++) {
            // produceAd returns an index into the list, which counts the picks per ad here.
            picks[AdFeedManager.getInstance(app).produceAd(list)]++;
        }
        assertEquals(0, picks[0]);
        assertTrue(Arrays.toString(picks), picks[1] > 800 && picks[1] < 1200);
    }

    private static AdInfoBean ad(int weight) {
        AdInfoBean bean = new AdInfoBean();
        bean.setWeight(weight);
        return bean;
    }

    private static List<Integer> ids(List<AdInfoBean> list) {
        List<Integer> ids = new ArrayList<>();
        for (AdInfoBean bean : list) {
            ids.add(bean.getAdId());
        }
        return ids;
    }
}
