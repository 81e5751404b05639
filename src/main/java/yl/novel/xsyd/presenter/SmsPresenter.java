/*
 * Sends and checks SMS verification codes. sendCode posts the given params under a five-second
 * watchdog. checkCode posts them without one and stores the returned user id on success. Every
 * failure sets statusText before posting message 2, which the handler shows; message 1 reports a
 * sent code and message 3 a passed check. statusCode and message are shared fields that each reply
 * overwrites.
 */
package yl.novel.xsyd.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

import yl.novel.xsyd.presenter.contract.LoginContract;
import yl.novel.xsyd.ui.base.BasePresenter;
import yl.novel.xsyd.util.CryptoUtil;
import yl.novel.xsyd.util.HttpClient;
import yl.novel.xsyd.util.Preferences;

/**
 * 发送和校验短信验证码
 */

public class SmsPresenter extends BasePresenter<LoginContract.View2> implements LoginContract.Presenter {
    private HttpClient httpManager;
    private int statusCode;
    private String message;
    private String statusText;
    /**
     * Callbacks run off the main thread and post here so the view is called on the thread that
     * created the presenter. view is null after detaching.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (view != null) {
                if (msg.what == 1) {
                    view.onCodeSent();
                }
                if (msg.what == 2) {
                    view.showMessage(statusText);
                }
                if (msg.what == 3) {
                    view.onRegisterSuccess();
                }
            }
        }
    };

    @Override
    public void sendCode(Map<String, String> params) {
        // This thread cancels every call on the shared client after about five seconds, which
        // routes the send to onFailure, unless a reply interrupts it first.
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(4999);
                    httpManager.cancelAll();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        httpManager = HttpClient.getInstance();
        httpManager.post("https://api.novelapp.example/novel/sendsms", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Both network failures and parse errors end here, since the catch below calls
                // onFailure.
                statusCode = 678;
                message = "获取失败，请检查网络是否畅通";
                statusText = message;
                thread.interrupt();
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(CryptoUtil.decrypt(string));
                    statusCode = jsonObject.optInt("code");
                    message = jsonObject.optString("message");
                    thread.interrupt();
                    // 200 means the code was sent. 437 replaces the server message with a fixed
                    // text about the three-minute validity, shown as "437:" plus that text. Other
                    // codes show "code:message".
                    if (statusCode == 200) {
                        handler.sendEmptyMessage(1);
                    } else if (statusCode == 437) {
                        message = "短信有效期3分钟，请过后获取";
                        statusText = statusCode + ":" + message;
                        handler.sendEmptyMessage(2);
                    } else {
                        statusText = statusCode + ":" + message;
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, new IOException(e));
                }
            }
        });
    }

    @Override
    public void checkCode(Map<String, String> params) {
        httpManager = HttpClient.getInstance();
        // Unlike sendCode, no watchdog thread limits this request.
        httpManager.post("https://api.novelapp.example/novel/checksms", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                statusText = "验证失败，请检查网络是否畅通";
                handler.sendEmptyMessage(2);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(CryptoUtil.decrypt(string));
                    statusCode = jsonObject.optInt("code");
                    message = jsonObject.optString("message");
                    if (statusCode == 200) {
                        // The user id is stored before message 3 so the view can read it on
                        // success. optInt stores 0 if the key is absent.
                        Preferences.getInstance().putInt("userid", jsonObject.optInt("userid"));
                        Log.e("返回数据",jsonObject.toString());
                        handler.sendEmptyMessage(3);
                    } else {
                        statusText = statusCode + ":" + message;
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error is reported with the network-failure text through onFailure.
                    onFailure(call, new IOException(e));
                }
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Clears queued messages so a late reply never reaches a detached view.
        handler.removeCallbacksAndMessages(null);
    }
}
