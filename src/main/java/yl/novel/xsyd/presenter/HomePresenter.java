/*
 * Loads the home-page rankings in one request and splits the decrypted JSON into three
 * BookListBean lists: boy, girl and extra. loadRankings starts a five-second watchdog and sends
 * the request. The callback refills the lists and posts message 1, or message 2 on any failure.
 * The handler then calls the view on the thread that created the presenter, and detachView drops
 * any queued messages.
 */
package yl.novel.xsyd.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import yl.novel.xsyd.model.bean.BookListBean;
import yl.novel.xsyd.presenter.contract.BookGroupContract;
import yl.novel.xsyd.ui.base.BasePresenter;
import yl.novel.xsyd.util.CryptoUtil;
import yl.novel.xsyd.util.HttpClient;

/**
 * 书库分组排行
 */

public class HomePresenter extends BasePresenter<BookGroupContract.View2> implements
        BookGroupContract.Presenter {
    private List<BookListBean> boyList = new ArrayList<>();
    private List<BookListBean> girlList = new ArrayList<>();
    private List<BookListBean> extraList = new ArrayList<>();
    private HttpClient httpManager;
    /**
     * view is checked because a reply can arrive after the view has detached.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (view != null) {
                if (msg.what == 1) {
                    // The arguments go in the order extra, girl, boy, which is not the order the
                    // fields are declared in.
                    view.showRankings(extraList,girlList,boyList);
                }
                if (msg.what == 2) {
                    view.showLoadError();
                }
            }
        }
    };

    @Override
    public void loadRankings() {
        httpManager = HttpClient.getInstance();
        // Unless it is interrupted first, this thread cancels every call on the shared HttpClient
        // after about five seconds, and the cancelled call then reaches onFailure.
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
        httpManager.get("http://api.novelapp.example/Novel/homepage/n/1.html", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                thread.interrupt();
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                try {
                    String decrypt = CryptoUtil.decrypt(string);
                    JSONObject jsonObject = new JSONObject(decrypt);
                    // optJSONArray gives null for a missing key, and length() or getJSONObject on
                    // that null throws into the catch, so any missing array makes the whole load
                    // fail.
                    JSONArray boyArray = jsonObject.optJSONArray("boyList");
                    JSONArray girlArray = jsonObject.optJSONArray("girlList");
                    JSONArray extraArray = jsonObject.optJSONArray("extraList");
                    // a reload replaces the lists
                    boyList.clear();
                    girlList.clear();
                    extraList.clear();
                    // One loop fills all three lists using the boy array's length, so the girl and
                    // extra arrays need at least as many entries or getJSONObject throws. For
                    // example, 10 entries in each array give 10 beans per list.
                    for (int i = 0; i < boyArray.length(); i++) {
                        BookListBean boyBean = new BookListBean();
                        JSONObject jsonObject1 = boyArray.getJSONObject(i);
                        boyBean.setCover(jsonObject1.optString("BookPic"));
                        boyBean.setDesc(jsonObject1.optString("Intro"));
                        boyBean.setAuthor(jsonObject1.optString("AuthorName"));
                        boyBean.setTitle(jsonObject1.optString("Name"));
                        boyBean.set_id(jsonObject1.optString("BookId"));
                        boyList.add(boyBean);

                        BookListBean girlBean = new BookListBean();
                        JSONObject jsonObject2 = girlArray.getJSONObject(i);
                        girlBean.setCover(jsonObject2.optString("BookPic"));
                        girlBean.setDesc(jsonObject2.optString("Intro"));
                        girlBean.setAuthor(jsonObject2.optString("AuthorName"));
                        girlBean.setTitle(jsonObject2.optString("Name"));
                        girlBean.set_id(jsonObject2.optString("BookId"));
                        girlList.add(girlBean);

                        BookListBean extraBean = new BookListBean();
                        JSONObject jsonObject3 = extraArray.getJSONObject(i);
                        extraBean.setCover(jsonObject3.optString("BookPic"));
                        extraBean.setDesc(jsonObject3.optString("Intro"));
                        extraBean.setAuthor(jsonObject3.optString("AuthorName"));
                        extraBean.setTitle(jsonObject3.optString("Name"));
                        extraBean.set_id(jsonObject3.optString("BookId"));
                        extraList.add(extraBean);
                    }
                    // The watchdog is stopped only after all three lists are complete, so a cancel
                    // cannot cut into a finished load.
                    thread.interrupt();
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors take the failure path, which interrupts the watchdog and posts
                    // message 2. Entries added before the error stay in the lists.
                    onFailure(call, new IOException(e));
                }
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        handler.removeCallbacksAndMessages(null);
    }
}
