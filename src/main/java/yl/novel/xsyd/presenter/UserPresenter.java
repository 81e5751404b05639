/*
 * Fetches the signed-in user's coin balances. The stored ID and the current time in seconds are
 * encrypted and posted as uid and sign. On a code-200 reply, TotalCoin and BookCoin are written
 * back into Preferences. A side thread cancels the client's calls after about five seconds unless
 * a callback interrupts it first. Results reach the view only through handler codes 1 (loaded) and
 * 2 (a failure or a non-200 code).
 */
package yl.novel.xsyd.presenter;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import yl.novel.xsyd.presenter.contract.UserInfoContract;
import yl.novel.xsyd.ui.base.BasePresenter;
import yl.novel.xsyd.util.CryptoUtil;
import yl.novel.xsyd.util.HttpClient;
import yl.novel.xsyd.util.Preferences;

public class UserPresenter extends BasePresenter<UserInfoContract.View2> implements UserInfoContract.Presenter {

  private Preferences prefs;
  private HttpClient client;
  private final String tag = "UserPresenter";
  /**
   * 获取用户信息
   */
  @Override
  public void loadUserInfo() {
    client = HttpClient.getInstance();
    prefs = Preferences.getInstance();
    String _uid = null, _time = null;
    try {
      String newTime = "" + System.currentTimeMillis() / 1000;
      // An ID missing from Preferences reads as 0, so the encrypted form of "0" is sent; if
      // encryption throws, both uid and sign stay null in the map.
      _uid = CryptoUtil.encrypt("" + prefs.getInt("ID", 0));
      _time = CryptoUtil.encrypt(newTime);
    } catch (Exception e) {e.printStackTrace();}
    Map<String, String> map = new HashMap<>();
    map.put("uid",_uid);
    map.put("sign",_time);
    final Thread thread = new Thread(new Runnable() {//设置超时，5秒内未被中断则取消请求
      @Override
      public void run() {
        // A callback interrupts this thread to stop the timeout; otherwise cancelAll is called on
        // the client after 4999 ms.
        try {Thread.sleep(4999);client.cancelAll();}catch (InterruptedException e){e.printStackTrace();}
      }
    });
    thread.start();
    client.post("http://api.reader.example/Novel/UserInfo", map, new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        thread.interrupt();
        handler.sendEmptyMessage(2);
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        String result = response.body().string(), decrypt;
        try {
          decrypt = CryptoUtil.decrypt(result);
          JSONObject object = new JSONObject(decrypt);
          thread.interrupt();
          if (object.optInt("code") == 200) {
            JSONObject data = object.optJSONObject("data");
            // A missing data object or key throws into the catch below, which reports a failure.
            prefs.putInt("TotalCoin", data.getInt("TotalCoin"));
            // Both balances are saved before code 1 is posted, so they are already stored when
            // showUserInfo is called.
            prefs.putInt("BookCoin", data.getInt("BookCoin"));
            handler.sendEmptyMessage(1);
          } else handler.sendEmptyMessage(2);
        } catch (Exception e) {e.printStackTrace();onFailure(call, new IOException(e));}
      }
    });
  }

  private Handler handler = new Handler(){//视图的更新
    @Override
    public void handleMessage(Message msg) {
      if (view != null) {
        if (msg.what == 1) view.showUserInfo();
        if (msg.what == 2) view.showUserInfoError();
      }
    }
  };

  @Override
  public void detachView() {
    super.detachView();
    // Removing queued messages keeps a reply that arrives after detach from reaching the view.
    handler.removeCallbacksAndMessages(null);
  }

}
