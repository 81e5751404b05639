/*
 * Logs in with an account name and password. login encrypts the name, password, current time and
 * stored gender, posts them, and on code 200 stores the account fields in Preferences before
 * posting message 1. Failure texts go into errorMessage and the coupon text goes into coupon.
 * Those fields are written on the network thread and read by the handler for messages 2 and 3, so
 * each one is set before its message is sent. loadCoupon is a separate GET with no watchdog.
 */
package yl.novel.xsyd.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import yl.novel.xsyd.presenter.contract.InputContract;
import yl.novel.xsyd.ui.base.BasePresenter;
import yl.novel.xsyd.util.CryptoUtil;
import yl.novel.xsyd.util.HttpClient;
import yl.novel.xsyd.util.Preferences;

/**
 * 账号密码登录
 */

public class LoginPresenter extends BasePresenter<InputContract.View2> implements InputContract.Presenter {
    private final String TAG = "LoginPresenter";
    private OkHttpClient okHttpClient;
    private HttpClient httpManager;
    private int statusCode;
    private String message;
    private String errorMessage;
    private String coupon;
    private Preferences userPrefs;
    /**
     * Message 1 reports a successful login, message 2 shows errorMessage and message 3 shows
     * coupon.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (view != null) {
                if (msg.what == 1) {
                    view.onSuccess();
                }
                if (msg.what == 2) {
                    view.showError(errorMessage);
                }
                if (msg.what == 3) {
                    view.showMessage(coupon);
                }
            }
        }
    };

    @Override
    public void login(String name, String psw) {
        userPrefs = Preferences.getInstance();
        okHttpClient = new OkHttpClient();
        // This is seconds since the epoch, so 1000000000123 ms becomes 1000000000, which is
        // encrypted and sent as sign.
        long time = System.currentTimeMillis() / 1000;
        String account = null;
        String password = null;
        String sign = null;
        String gender = null;

        // If any encrypt call throws, the values after it stay null and are still put into the
        // map.
        try {
            account = CryptoUtil.encrypt(name);
            password = CryptoUtil.encrypt(psw);
            sign = CryptoUtil.encrypt("" + time);
            // The gender comes from the stored "UserSex" value and is 2 when none is stored.
            gender = CryptoUtil.encrypt("" + userPrefs.getInt("UserSex", 2));
            CryptoUtil.encrypt("1.3.2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> signMap = new HashMap<>();
        signMap.put("pn", account);
        signMap.put("pwd", password);
        signMap.put("sign", sign);
        signMap.put("gender", gender);
        // After about five seconds this thread cancels all calls on the shared client. Both
        // callbacks interrupt it first. httpManager is assigned just after start, well within the
        // sleep.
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
        httpManager.post("https://api.novelapp.example/Novel/login", signMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Parse and missing-field errors are routed here too, so they show this network
                // text.
                errorMessage = "登录请求失败，请检查网络设置";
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
                    // 200 logs in and 408 shows the wrong-name-or-password text. Any other code
                    // shows "code:message", for example 500 with message x shows "500:x".
                    if (statusCode == 200) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        userPrefs.putInt("LoginType", 1);
                        // A missing data object or field throws into the catch and is shown with
                        // the network-failure text. LoginType may already have been written by
                        // then.
                        userPrefs.putInt("ID", data.getInt("ID"));
                        userPrefs.putString("NickName", data.getString("NickName"));
                        userPrefs.putInt("TotalCoin", data.getInt("TotalCoin"));
                        // last, so that an answer without the account logs no one in
                        userPrefs.putBoolean("isLogin", true);
                        handler.sendEmptyMessage(1);
                    } else if (statusCode == 408) {
                        errorMessage = "用户名或密码错误";
                        handler.sendEmptyMessage(2);
                    } else {
                        errorMessage = statusCode + ":" + message;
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
    public void loadCoupon() {
        httpManager = HttpClient.getInstance();
        httpManager.get("http://api.novelapp.example/novel/getregisteuserrewardcoupon", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(CryptoUtil.decrypt(string));
                    coupon = jsonObject.optString("coupon");
                    handler.sendEmptyMessage(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Removing the queued messages keeps a late reply from reaching a detached view.
        handler.removeCallbacksAndMessages(null);
    }
}
