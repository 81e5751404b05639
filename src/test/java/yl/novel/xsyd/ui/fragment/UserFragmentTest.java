/*
 * Robolectric tests of UserFragment in a bare FragmentActivity: after logging in through
 * LoginActivityTest's helper, the tab must show the balances held by the server. After a confirmed
 * account change, it must drop the stored login, show the logged-out view and send both itself and
 * the recharge button to LoginActivity.
 */
package yl.novel.xsyd.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;
import yl.novel.xsyd.TestSupport;
import yl.novel.xsyd.ui.activity.LoginActivity;
import yl.novel.xsyd.ui.activity.LoginActivityTest;
import yl.novel.xsyd.ui.activity.ReachergeActivity;
import yl.novel.xsyd.util.Preferences;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {
    private FragmentActivity host;

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
        TestSupport.startServer();
    }

    @Test
    public void afterLoginTheTabShowsTheServersBalances() {
        // The 30 and 5 put on the server here are the values the tab must later show as 30币 and
        // 5券.
        StubServer.credit(1, 30, 5);
        LoginActivityTest.logIn("13800000001", "123456");

        UserFragment user = showUserTab();
        assertEquals("读书人", user.username.getText().toString());
        assertEquals(View.GONE, user.loginPage.getVisibility());
        // the login stored no vouchers: 5券 comes from the refresh against the server
        TestSupport.await(() -> "5券".equals(user.readcoupons.getText().toString()));
        assertEquals("30币", user.totalCoin.getText().toString());
    }

    @Test
    public void changeAccountClearsTheStoredLoginAndRechargeThenAsksForLogin() {
        LoginActivityTest.logIn("13800000001", "123456");
        // LoginType is set to 2 so that reading 1 afterwards proves the account change reset it.
        Preferences.getInstance().putInt("LoginType", 2);
        UserFragment user = showUserTab();
        // While logged in, recharge opens ReachergeActivity; the same click at the end of the test
        // must open LoginActivity instead.
        user.instantReacherge.performClick();
        assertEquals(ReachergeActivity.class.getName(), nextStarted());

        user.changeAccount.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Preferences prefs = Preferences.getInstance();
        assertFalse(prefs.getBoolean("isLogin", false));
        assertEquals(0, prefs.getInt("ID", 0));
        // The read defaults to 1, so this passes whether the key was reset to 1 or removed; either
        // way the 2 stored above is gone.
        assertEquals(1, prefs.getInt("LoginType", 1));
        assertEquals("点击登录", user.username.getText().toString());
        assertEquals("0币", user.totalCoin.getText().toString());
        assertEquals(View.VISIBLE, user.loginPage.getVisibility());
        assertEquals(LoginActivity.class.getName(), nextStarted());

        user.instantReacherge.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    /**
     * Builds a new host on every call and uses commitNow so the fragment's views exist when this
     * returns. The host is kept for nextStarted.
     */
    private UserFragment showUserTab() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserFragment user = new UserFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, user).commitNow();
        return user;
    }

    private String nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call consumes one start
        // and the next call sees the following one.
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }
}
