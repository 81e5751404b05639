/*
 * Checks the two web screens. The recharge URL carries the user ID and the package name encoded
 * with CryptoUtil, plus the night flag. The feedback page also appends the night flag and keeps
 * its WebView hidden until the page has finished loading.
 */
package yl.novel.xsyd.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yl.novel.xsyd.TestSupport;
import yl.novel.xsyd.util.CryptoUtil;
import yl.novel.xsyd.util.Preferences;

@RunWith(RobolectricTestRunner.class)
public class ReachergeActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
    }

    @Test
    public void rechargePageCarriesTheEncodedUserAndFeedbackTheNightFlag() throws Exception {
        // The ID and night mode are seeded before the screens start, since the URLs are built when
        // the screens open.
        Preferences.getInstance().putInt("ID", 7);
        Preferences.getInstance().putBoolean("shared_night_mode", true);

        ReachergeActivity recharge = Robolectric.buildActivity(ReachergeActivity.class).setup().get();
        String url = shadowOf(recharge.content).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://billing.example/cash/novelpay.html?userid=" + CryptoUtil.encode("7") + "&sign="));
        assertTrue(url, url.contains("&packageid=" + CryptoUtil.encode("yl.novel.xsyd") + "&apptype=1&night=1"));

        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertTrue(shadowOf(feedback.content).getLastLoadedUrl().endsWith("&night=1"));
        assertEquals(View.GONE, feedback.content.getVisibility());
        // Calling the client's onPageFinished by hand is what reveals the WebView.
        shadowOf(feedback.content).getWebViewClient().onPageFinished(feedback.content, "");
        assertEquals(View.VISIBLE, feedback.content.getVisibility());
    }
}
