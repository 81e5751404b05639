/*
 * Walks through registration and password reset, from the login screen through the SMS code screen
 * to the screen that sets the password, against the local server. Codes come from StubData, which
 * records the code sent to each phone, and forced failures come from StubServer.fail. Each step
 * waits on the latest toast or on the screen finishing. The next helper follows each screen to the
 * one it started.
 */
package yl.novel.xsyd.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.StubData;
import stub.StubServer;
import yl.novel.xsyd.TestSupport;
import yl.novel.xsyd.util.Preferences;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
        TestSupport.startServer();
    }

    @Test
    public void smsCodeRegistersTheNewPhoneAndLogsItIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.registerBtn.performClick();
        // The register button starts RegisterActivity, which next builds from the recorded intent.
        RegisterActivity register = next(login, RegisterActivity.class);

        register.phoneET.setText("13900000009");
        register.getCodeBtn.performClick();
        TestSupport.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // a second request while the code is fresh
        register.getCodeBtn.performClick();
        TestSupport.await(() -> "437:短信有效期3分钟，请过后获取".equals(ShadowToast.getTextOfLatestToast()));

        register.codeET.setText(StubData.smsCode("13900000009"));
        // Forcing the check path to fail shows the network failure toast and leaves the screen
        // open.
        StubServer.fail("/novel/checksms", null);
        register.nextBtn.performClick();
        TestSupport.await(() -> "验证失败，请检查网络是否畅通".equals(ShadowToast.getTextOfLatestToast()));
        StubServer.fail(null, null);
        register.nextBtn.performClick();
        TestSupport.await(register::isFinishing);

        // the process died in the background: the screen comes back from its intent alone
        Intent intent = shadowOf(register).getNextStartedActivity();
        // Clearing the static fields means CompleteRegisterActivity must rebuild its state from
        // the intent alone.
        ReflectionHelpers.setStaticField(CompleteRegisterActivity.class, "actionType", null);
        ReflectionHelpers.setStaticField(CompleteRegisterActivity.class, "accountName", null);
        CompleteRegisterActivity complete = Robolectric.buildActivity(CompleteRegisterActivity.class, intent).setup().get();
        complete.pwdOneET.setText("pass01");
        complete.pwdTwoET.setText("pass02");
        complete.completeRegister.performClick();
        // Mismatched passwords are caught on the screen before any request, so the toast is
        // checked at once.
        assertEquals("密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());

        complete.pwdTwoET.setText("pass01");
        complete.completeRegister.performClick();
        TestSupport.await(complete::isFinishing);
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        Preferences prefs = Preferences.getInstance();
        assertTrue(prefs.getBoolean("isLogin", false));
        // The ID comes from the server's account for the phone; the nickname ends in the phone's
        // last four digits, 0009.
        assertEquals(StubData.userByPhone("13900000009").id, prefs.getInt("ID", 0));
        assertEquals("书友0009", prefs.getString("NickName"));
    }

    @Test
    public void resetPasswordLetsTheNewOneLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.forgetBtn.performClick();
        // ForgotPwdActivity is a RegisterActivity, so the same fields serve here under a different
        // title.
        RegisterActivity forgot = next(login, ForgotPwdActivity.class);
        assertEquals("找回密码", forgot.titleText.getText().toString());

        forgot.phoneET.setText("13800000002");
        forgot.getCodeBtn.performClick();
        // Waits for the server to record a code for the phone, since this step checks no toast.
        TestSupport.await(() -> StubData.smsCode("13800000002") != null);
        // A wrong code gets the server's 436 answer.
        forgot.codeET.setText("12345");
        forgot.nextBtn.performClick();
        TestSupport.await(() -> "436:验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        forgot.codeET.setText(StubData.smsCode("13800000002"));
        forgot.nextBtn.performClick();
        TestSupport.await(forgot::isFinishing);

        CompleteRegisterActivity complete = next(forgot, CompleteRegisterActivity.class);
        assertEquals("完成修改", complete.completeBtnText.getText().toString());
        complete.pwdOneET.setText("newpass");
        complete.pwdTwoET.setText("newpass");
        complete.completeRegister.performClick();
        TestSupport.await(complete::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        // A reset does not log in; the new password is proven by a real login, which stores ID 2.
        assertFalse(Preferences.getInstance().getBoolean("isLogin", false));

        LoginActivityTest.logIn("13800000002", "newpass");
        assertEquals(2, Preferences.getInstance().getInt("ID", 0));
    }

    /** The screen the activity started last, created from its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // The class name is checked before the screen is built, so a wrong target fails here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
