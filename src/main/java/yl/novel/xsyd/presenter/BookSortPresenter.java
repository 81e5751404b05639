/*
 * Fetches one page of a channel's book list, turns the decrypted JSON into BookListBean entries
 * and hands the list to the view. loadBooks picks the URL from the channel type, starts a watchdog
 * thread and sends the request. The OkHttp callback fills the shared bookList and posts message 1
 * on success or 2 on failure. The handler then calls the view on its own thread, and detachView
 * drops any messages still queued.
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

import yl.novel.xsyd.AppConstants;
import yl.novel.xsyd.model.bean.BookListBean;
import yl.novel.xsyd.presenter.contract.BookListContract;
import yl.novel.xsyd.ui.activity.BookSortActivity;
import yl.novel.xsyd.ui.base.BasePresenter;
import yl.novel.xsyd.util.CryptoUtil;
import yl.novel.xsyd.util.HttpClient;

/**
 * 书籍分类
 */

public class BookSortPresenter extends BasePresenter<BookListContract.View2> implements
        BookListContract.Presenter {
    private static final String TAG = "BookSortPresenter";
    /**
     * Pages build up here across calls, and only a request for page 1 empties it first, so page
     * 2's books are added after page 1's and the whole list goes to the view each time.
     */
    private List<BookListBean> bookList = new ArrayList<>();
    private HttpClient httpManager;
    /**
     * Created without a Looper, it delivers on the thread that built the presenter, so the network
     * callbacks post here instead of touching the view. view is checked because a reply can arrive
     * after detachView.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (view != null) {
                if (msg.what == 1) {
                    // An empty list sends nothing to the view, so a reply with an empty data array
                    // shows neither books nor an error.
                    if (bookList.size() == 0) {
                        return;
                    }
                    view.showBooks(bookList);
                }
                if (msg.what == 2) {
                    view.showLoadError();
                }
            }
        }
    };

    @Override
    public void loadBooks(final int type, final int pageNo) {
        String downloadUrl = null;
        // The female, male and free channels share the typed list URL, and the selected and hot
        // channels share the recommended list. Any other type leaves the URL null, which is
        // reported as a load error below.
        switch (type) {
            case BookSortActivity.CHANNEL_FEMALE:
                downloadUrl = AppConstants.bookListUrl(type, pageNo);
                break;
            case BookSortActivity.CHANNEL_MALE:
                downloadUrl = AppConstants.bookListUrl(type, pageNo);
                break;
            case BookSortActivity.CHANNEL_FREE:
                downloadUrl = AppConstants.bookListUrl(type, pageNo);
                break;
            case BookSortActivity.CHANNEL_SELECTED:
            case BookSortActivity.CHANNEL_HOT:
                downloadUrl = AppConstants.commendBookListUrl(pageNo);
                break;
        }
        // page 1 (a refresh) starts the list afresh
        if (pageNo == 1) {
            bookList.clear();
        }
        if(downloadUrl == null) {
            handler.sendEmptyMessage(2);
        } else {
            // The watchdog sleeps about five seconds and then cancels every call on the shared
            // HttpClient, which ends in onFailure. A finished request interrupts it first, and the
            // interrupt is only printed.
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
            httpManager.get(downloadUrl, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    thread.interrupt();
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String string = response.body().string();
                    try {
                        // A failed decrypt or bad JSON throws into the catch below and is reported
                        // as message 2.
                        String decrypt = CryptoUtil.decrypt(string);
                        JSONObject jsonObject = new JSONObject(decrypt);
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject data = jsonArray.getJSONObject(i);
                                BookListBean bean = new BookListBean();
                                bean.set_id(data.optString("BookId"));
                                bean.setTitle(data.optString("Name"));
                                bean.setAuthor(data.optString("AuthorName"));
                                bean.setDesc(data.optString("Intro"));
                                bean.setCover(data.optString("BookPic"));
                                bookList.add(bean);
                            }
                            thread.interrupt();
                            handler.sendEmptyMessage(1);
                        } else {
                            onFailure(call, new IOException("no data"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure(call, new IOException(e));
                    }
                }
            });
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        handler.removeCallbacksAndMessages(null);
    }
}
