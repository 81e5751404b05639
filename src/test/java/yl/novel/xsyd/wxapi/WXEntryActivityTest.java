/*
 * Tests that WXEntryActivity, given a successful SendAuth response, stores the response code in
 * LoginActivity.loginSource, broadcasts authlogin to an open LoginActivity and finishes itself.
 */
package yl.novel.xsyd.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yl.novel.xsyd.TestSupport;
import yl.novel.xsyd.ui.activity.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
        TestSupport.startServer();
    }

    @Test
    public void okAnswerHandsTheCodeToTheLoginScreen() {
        // LoginActivity is set up first so its authlogin receiver is registered. The count of one
        // proves the receiver exists before the response is sent.
        Robolectric.buildActivity(LoginActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent("authlogin")).size());

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-1";
        entry.onResp(resp);
        // Idling the main looper delivers the broadcast, so the receiver has run before the checks
        // below.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("wx-code-1", LoginActivity.loginSource);
        assertEquals("authlogin", shadowOf(app).getBroadcastIntents().get(0).getAction());
        // the login screen's receiver took it (and let go)
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("authlogin")).isEmpty());
        assertTrue(entry.isFinishing());
    }
}
