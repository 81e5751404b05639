/*
 * processLogic posts the encrypted user id to the sign-in address through
 * HttpClient.getInstance(), and the callback hands its text to the UI thread. A success shows the
 * decrypted reply's message, while a network failure or any error in reading the reply shows the
 * sign_in_failed string. start chooses between this screen and login from the stored login flag.
 */
package yl.novel.xsyd.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import yl.novel.xsyd.AppConstants;
import yl.novel.xsyd.R;
import yl.novel.xsyd.ui.base.BaseActivity;
import yl.novel.xsyd.util.CryptoUtil;
import yl.novel.xsyd.util.HttpClient;
import yl.novel.xsyd.util.Preferences;

/**
 * 每日签到
 * Signs the logged-in user in for the day as soon as it opens and shows the server's answer
 * (signed in, or already signed in today).
 */
public class SignInActivity extends BaseActivity {
    // 0 the user tab, 1 the bookshelf
    private static final String EXTRA_FROM = "extra_from";

    @BindView(R.id.sign_in_ll_back)
    LinearLayout backBtn;
    @BindView(R.id.sign_in_result)
    TextView resultText;

    /**
     * A logged-out user is sent to login instead.
     */
    public static void start(Context context, int from) {
        // The flag defaults to false, so with no stored value the user goes to login; the from
        // extra is attached either way.
        Class<?> target = Preferences.getInstance().getBoolean("isLogin", false)
                ? SignInActivity.class : LoginActivity.class;
        context.startActivity(new Intent(context, target).putExtra(EXTRA_FROM, from));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void initListener() {
        super.initListener();
        backBtn.setOnClickListener(v -> finish());
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        Map<String, String> map = new HashMap<>();
        try {
            // The stored ID is turned into text before encryption; with no stored ID, 0 is sent,
            // and if encryption throws, the map goes out empty.
            map.put("uid", CryptoUtil.encrypt("" + Preferences.getInstance().getInt("ID", 0)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.getInstance().post(AppConstants.SIGN_IN_URL, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // runOnUiThread moves the view change to the UI thread, whichever thread the
                // callback runs on.
                runOnUiThread(() -> {
                    // the screen may be gone, its binding cleared
                    if (resultText != null)
                        resultText.setText(R.string.sign_in_failed);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String message;
                try {
                    // 签到成功，或今天已经签到过了
                    message = new JSONObject(CryptoUtil.decrypt(response.body().string())).getString("message");
                } catch (Exception e) {
                    message = getString(R.string.sign_in_failed);
                }
                final String result = message;
                runOnUiThread(() -> {
                    if (resultText != null)
                        resultText.setText(result);
                });
            }
        });
    }
}
