/*
 * Checks the daily sign-in screen. A logged-in user with ID 1 gets success on the first sign-in
 * and a refusal on the second. A screen destroyed before its answer arrives must take that answer
 * without failing. A logged-out user is sent to LoginActivity. signIn() builds a fresh activity
 * each time and waits until the placeholder 正在签到… is replaced by the answer.
 */
package yl.novel.xsyd.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.lang.reflect.Field;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yl.novel.xsyd.TestSupport;
import yl.novel.xsyd.util.HttpClient;
import yl.novel.xsyd.util.Preferences;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
        TestSupport.startServer();
    }

    @Test
    public void signInIsTakenOnceADayAndTheSecondIsRefused() throws Exception {
        Preferences.getInstance().putBoolean("isLogin", true);
        Preferences.getInstance().putInt("ID", 1);
        assertEquals("签到成功", signIn());
        assertEquals("今天已经签到过了", signIn());
        // left before the answer: the answer finds the binding cleared
        Robolectric.buildActivity(SignInActivity.class).create().destroy();
        // Reads the private OkHttp client from HttpClient by reflection, so the test can wait
        // until the request left by the destroyed activity has finished. Idling the main looper
        // then delivers that answer, and the test passes only if nothing throws.
        Field client = HttpClient.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) client.get(HttpClient.getInstance())).dispatcher();
        TestSupport.await(() -> dispatcher.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // setUp reset the preferences, so no login is stored and start must redirect instead of
        // opening the sign-in screen.
        SignInActivity.start(activity, 1);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static String signIn() {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        TestSupport.await(() -> !activity.resultText.getText().toString().equals("正在签到…"));
        return activity.resultText.getText().toString();
    }
}
