/*
 * Tests the alert screen that splits its AlertText extra on "|". The parts are the message, the
 * cancel label, the confirm label and an optional fourth link. Cancel finishes the screen. The
 * message is stored under AlertText in Preferences only when a link is present, and otherwise that
 * key reads empty. Confirm opens the link, or without one the app's market page. When no app
 * handles that intent, a toast is shown instead.
 */
package yl.novel.xsyd.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import yl.novel.xsyd.R;
import yl.novel.xsyd.TestSupport;
import yl.novel.xsyd.util.Preferences;

@RunWith(RobolectricTestRunner.class)
public class WidgetAlertActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
    }

    /**
     * Fields are read by position, so a missing fourth part means no link.
     */
    private WidgetAlertActivity open(String alertText) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WidgetAlertActivity.class)
                .putExtra("AlertText", alertText);
        return Robolectric.buildActivity(WidgetAlertActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheThreeTextsAndCancelStoresOnlyAMessageWithALink() {
        WidgetAlertActivity alert = open("新版本|以后|去看看");
        assertEquals("新版本", ((TextView) alert.findViewById(R.id.alert_tv)).getText().toString());
        assertEquals("以后", ((TextView) alert.findViewById(R.id.cancel_tv)).getText().toString());
        assertEquals("去看看", ((TextView) alert.findViewById(R.id.confirm_tv)).getText().toString());
        alert.findViewById(R.id.cancel_ll).performClick();
        assertTrue(alert.isFinishing());
        // "新版本|以后|去看看" has only three parts, so cancel stores nothing and the key reads empty.
        assertEquals("", Preferences.getInstance().getString("AlertText"));

        alert = open("活动|关闭|查看|http://h5.feedback.example/a");
        alert.findViewById(R.id.cancel_ll).performClick();
        // With a fourth part present, the first part, 活动, is kept.
        assertEquals("活动", Preferences.getInstance().getString("AlertText"));
    }

    @Test
    public void confirmOpensTheLinkOrTheMarket() {
        WidgetAlertActivity alert = open("活动|关闭|查看|http://h5.feedback.example/a");
        alert.findViewById(R.id.confirm_ll).performClick();
        // With a link, the confirm intent carries that link as its data.
        assertEquals("http://h5.feedback.example/a", shadowOf(alert).getNextStartedActivity().getDataString());
        assertEquals("活动", Preferences.getInstance().getString("AlertText"));

        alert = open("新版本|以后|更新");
        alert.findViewById(R.id.confirm_ll).performClick();
        // Without a link, the intent goes to the market page for the package yl.novel.xsyd.
        assertEquals("market://details?id=yl.novel.xsyd", shadowOf(alert).getNextStartedActivity().getDataString());
    }

    @Test
    public void confirmWithNoAppForTheMarketOrTheLinkShowsAToast() {
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // resolves the intent. No activity is registered here, so both confirm paths fail, no
        // intent is recorded and a toast is shown.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WidgetAlertActivity alert = open("新版本|以后|更新");
        alert.findViewById(R.id.confirm_ll).performClick();
        assertNull(shadowOf(alert).getNextStartedActivity());
        assertEquals("您的手机没有安装应用市场", ShadowToast.getTextOfLatestToast());

        alert = open("活动|关闭|查看|http://h5.feedback.example/a");
        alert.findViewById(R.id.confirm_ll).performClick();
        assertNull(shadowOf(alert).getNextStartedActivity());
        assertEquals("您的手机没有可以打开此链接的应用", ShadowToast.getTextOfLatestToast());
    }
}
