/*
 * History is read from CollBookManager and shown at once. Hot words arrive in an OkHttp callback
 * off the main thread; the callback decrypts and parses the reply and posts the result to handler,
 * so the view receives it on the handler's thread. detachView drops any queued message, and the
 * null check in handleMessage covers whatever is already running.
 */
package yl.novel.xsyd.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import yl.novel.xsyd.AppConstants;
import yl.novel.xsyd.model.local.CollBookManager;
import yl.novel.xsyd.presenter.contract.SearchHistoryContract;
import yl.novel.xsyd.ui.base.BasePresenter;
import yl.novel.xsyd.util.CryptoUtil;
import yl.novel.xsyd.util.HttpClient;

/**
 * The search page: the stored search history and the server's hot words.
 */
public class SearchHistoryPresenter extends BasePresenter<SearchHistoryContract.View2> implements
        SearchHistoryContract.Presenter {

    /**
     * what: 1 hot words in obj, 2 request failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The view may already be detached when a message runs, and the message is then
            // dropped.
            if (view != null) {
                if (msg.what == 1) {
                    view.showHotWords((String[]) msg.obj);
                }
                if (msg.what == 2) {
                    view.showLoadError();
                }
            }
        }
    };

    @Override
    public void loadHistory() {
        view.showHistory(CollBookManager.getInstance().findSearchRecords());
    }

    @Override
    public void loadHotWords() {
        HttpClient.getInstance().get(AppConstants.HOT_WORDS_URL, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only transport failures arrive here. A reply that cannot be decrypted or parsed
                // sends the same message 2 from the catch below.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(CryptoUtil.decrypt(string));
                    JSONArray array = jsonObject.getJSONArray("data");
                    // Keeps the server's order. An empty "data" array sends an empty String[] with
                    // what 1, not an error.
                    String[] words = new String[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        words[i] = array.getString(i);
                    }
                    handler.obtainMessage(1, words).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    @Override
    public void clearAllHistory() {
        CollBookManager.getInstance().deleteSearchRecords();
        // Shows an empty list directly instead of reading the store again.
        view.showHistory(new ArrayList<>());
    }

    @Override
    public void detachView() {
        super.detachView();
        handler.removeCallbacksAndMessages(null);
    }
}
