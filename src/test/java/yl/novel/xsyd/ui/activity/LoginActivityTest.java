/*
 * Exercises the login screen against the local server with empty fields, a wrong password, a
 * success answer that lacks the account, and a correct login that stores the account in
 * Preferences and closes the screen. The two static helpers are reused by other screen tests:
 * login fills in the fields and taps, and logIn also waits for the screen to finish.
 */
package yl.novel.xsyd.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubCrypto;
import stub.StubServer;
import yl.novel.xsyd.TestSupport;
import yl.novel.xsyd.util.Preferences;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
        TestSupport.startServer();
    }

    @Test
    public void wrongPasswordShowsTheErrorAndTheRightOneLogsIn() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The coupon text is fetched when the screen opens; waiting for it means that startup
        // fetch has answered before any login is tried.
        TestSupport.await(() -> "新用户注册即送100书券".equals(activity.couponTv.getText().toString()));

        // With both fields empty the error is set without a request, so it is checked at once.
        activity.commonLogin.performClick();
        assertEquals("用户名或密码不能为空", activity.errorText.getText().toString());

        login(activity, "13800000001", "654321");
        TestSupport.await(() -> activity.errorLL.getVisibility() == View.VISIBLE);
        assertEquals("用户名或密码错误", activity.errorText.getText().toString());
        assertFalse(activity.isFinishing());
        assertFalse(Preferences.getInstance().getBoolean("isLogin", false));

        // a success without the account is an error too, and logs no one in
        StubServer.fail("/Novel/login", StubCrypto.encrypt("{\"code\":200}"));
        // Hiding the error row resets what the next await watches for; otherwise the earlier error
        // would satisfy it at once.
        activity.errorLL.setVisibility(View.GONE);
        login(activity, "13800000001", "123456");
        TestSupport.await(() -> activity.errorLL.getVisibility() == View.VISIBLE);
        assertFalse(Preferences.getInstance().getBoolean("isLogin", false));
        // Passing nulls clears the forced answer, so the server replies normally again.
        StubServer.fail(null, null);

        login(activity, "13800000001", "123456");
        TestSupport.await(activity::isFinishing);
        Preferences prefs = Preferences.getInstance();
        assertTrue(prefs.getBoolean("isLogin", false));
        // The ID 1, the nickname and the zero balance come from the server's account for this
        // phone; the default of -1 shows the coin key was really written.
        assertEquals(1, prefs.getInt("ID", 0));
        assertEquals("读书人", prefs.getString("NickName"));
        assertEquals(0, prefs.getInt("TotalCoin", -1));
    }

    /** Types the fields into a started login screen and taps login. */
    public static void login(LoginActivity activity, String phone, String password) {
        activity.usernameET.setText(phone);
        activity.passwordET.setText(password);
        activity.commonLogin.performClick();
    }

    /** Logs the user in through the login screen, as the app does. */
    public static void logIn(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(activity, phone, password);
        TestSupport.await(activity::isFinishing);
    }
}
