/*
 * Tests OnlineConfig.fetchConfig against StubData's parameters. A fetch must store the notice and
 * the ad switches in Preferences and set the popup, channel and splash answers. Changing
 * StubData.params before another fetch must change those answers. The fetch is asynchronous, so
 * each wait counts the log lines written at the end of parsing.
 */
package yl.novel.xsyd.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stub.StubData;
import yl.novel.xsyd.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class OnlineConfigTest {
    private OnlineConfig config;
    private Preferences prefs;

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
        TestSupport.startServer();
        config = OnlineConfig.getInstance();
        prefs = Preferences.getInstance();
    }

    @Test
    public void fetchStoresNoticeAndAdFlags() {
        fetch();
        assertEquals("新书《剑起青云》火热连载中，欢迎每日签到！", prefs.getString("BookshelfNotice"));
        assertEquals(1, prefs.getInt("SplashAD", 0));
        assertEquals(1, prefs.getInt("bookstoreAD", 0));
        assertEquals(1, prefs.getInt("bookdetailAD", 0));
        // Read with a default of -1, so a result of 0 shows the fetch stored 0 rather than leaving
        // the key absent.
        assertEquals(0, prefs.getInt("bookRecommendAD", -1));
        assertEquals(1, prefs.getInt("bookselfAD", 0));
        assertEquals(1, prefs.getInt("ShareBtn", 0));
        assertTrue(config.hasXiaoMiChannel());
        assertTrue(config.isPopupEnabled());
        assertTrue(config.hasValidPopupConfig());
        assertTrue(config.isSplashAdEnabled());
    }

    @Test
    public void popupAndChannelFollowTheFetchedValues() {
        // four parts (with a link) and no XiaoMi channel
        StubData.params().put("弹窗开", "有新活动|关闭|去看看|http://www.share-site.example/app/android/share/novel.html");
        StubData.params().put("渠道设置", "HuaweiMarket");
        fetch();
        assertFalse(config.hasXiaoMiChannel());
        // With a four-part value the popup is off and its config invalid, yet getPopupFirstPart
        // still returns the first part.
        assertFalse(config.isPopupEnabled());
        assertFalse(config.hasValidPopupConfig());
        assertEquals("有新活动", config.getPopupFirstPart());
        assertFalse(config.isSplashAdEnabled());

        // popup switched off, XiaoMi back
        StubData.params().put("弹窗开", "");
        StubData.params().put("渠道设置", "HuaweiMarket|XiaoMiMarket");
        fetch();
        assertTrue(config.hasXiaoMiChannel());
        assertFalse(config.isPopupEnabled());
        assertTrue(config.isBookstoreAdEnabled());
    }

    /** Fetches and waits for the answer to be parsed to its end (its last step logs the data). */
    private void fetch() {
        // The count is taken before the call because lines from earlier fetches in the same test
        // stay in ShadowLog; waiting for a higher count waits for this fetch only.
        int before = parsed();
        config.fetchConfig();
        TestSupport.await(() -> parsed() > before);
    }

    private static int parsed() {
        int n = 0;
        // Only lines tagged 111 that start with 参数 are counted, so other log output cannot end the
        // wait early.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("111")) {
            if (item.msg.startsWith("参数")) {
                n++;
            }
        }
        return n;
    }
}
