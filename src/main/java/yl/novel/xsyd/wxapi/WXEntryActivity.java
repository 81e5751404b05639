/*
 * Receives WeChat SDK callbacks by passing the launch intent to the shared AppApplication.wxApi,
 * which calls back into onResp on this activity. On a successful login, the authorization code is
 * stored in the static LoginActivity.loginSource and an "authlogin" broadcast is sent. A denial
 * shows a toast, a user cancellation closes silently, and every handled response finishes the
 * activity.
 */
package yl.novel.xsyd.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.weixin.callback.WXCallbackActivity;

import yl.novel.xsyd.AppApplication;
import yl.novel.xsyd.ui.activity.LoginActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the application-wide API object when one exists; otherwise it is created and
        // stored here, so that onNewIntent can use it later.
        if (AppApplication.wxApi != null)
        {
            AppApplication.wxApi.handleIntent(getIntent(), this);
        }
        else
        {
            AppApplication.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
            AppApplication.wxApi.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        AppApplication.wxApi.handleIntent(intent, this);
        // Finishes right after handling the new intent, even when onResp has already called
        // finish.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(this, "登录被拒或用户取消", Toast.LENGTH_LONG).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // hand the auth code to the login screen and notify it via broadcast
                LoginActivity.loginSource = ((SendAuth.Resp) baseResp).code;
                Intent intent = new Intent();
                // The broadcast carries no extras, so receivers must read the code from
                // LoginActivity.loginSource.
                intent.setAction("authlogin");
                sendBroadcast(intent);
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            default:
                // Any other error code is logged with its number before the generic toast.
                Log.e("WXEntryActivity", "onResp default errCode:" + baseResp.errCode);
                Toast.makeText(this, "请求错误，请稍后再试", Toast.LENGTH_LONG).show();
                finish();
                break;
        }
    }

}
