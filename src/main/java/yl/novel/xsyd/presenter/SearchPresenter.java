/*
 * Runs a book search and reports the outcome to the view. The query is saved as a search record,
 * then sent with an encrypted timestamp sign through the shared HttpClient. The decrypted JSON
 * reply is turned into BookListBean entries in bookList. Callbacks never call the view directly:
 * they post code 1 (results), 2 (error) or 3 (empty) to the handler, which passes them on only
 * while a view is attached.
 */
package yl.novel.xsyd.presenter;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import yl.novel.xsyd.model.bean.BookListBean;
import yl.novel.xsyd.model.bean.SearchRecordBean;
import yl.novel.xsyd.model.local.CollBookManager;
import yl.novel.xsyd.presenter.contract.SearchResultContract;
import yl.novel.xsyd.ui.base.BasePresenter;
import yl.novel.xsyd.util.CryptoUtil;
import yl.novel.xsyd.util.HttpClient;

public class SearchPresenter extends BasePresenter<SearchResultContract.View2> implements SearchResultContract.Presenter {

  private HttpClient client;
  private List<BookListBean> bookList = new ArrayList<>();
  /**
   * @param query 搜索关键词
   */
  @Override
  public void search(String query) {
    //保存搜索内容
    SearchRecordBean recordBean = new SearchRecordBean();
    recordBean.setSearchContent(query);
    // The record is stored before any network work, so it is kept even when the search fails.
    recordBean.setTime(System.currentTimeMillis());
    CollBookManager.getInstance().saveSearchRecord(recordBean);
    //开始搜索
    String _time = null, newTime = "" + System.currentTimeMillis() / 1000;
    try {_time = CryptoUtil.encrypt(newTime);}catch (Exception e){e.printStackTrace();}
    String word = query;
    // UTF-8 URL-encoding keeps spaces and non-ASCII keywords intact in the query string; an
    // encoding error leaves the raw query.
    try {if (query != null) word = URLEncoder.encode(query, "UTF-8");}catch (Exception e){e.printStackTrace();}
    String sign = _time, url = "http://api.reader.example/Novel/booksearch?word=" + word + "&sign=" + sign;
    final Thread thread = new Thread(new Runnable() {//设置超时，5秒内未被中断则取消请求
      @Override
      public void run() {
        // A callback interrupts this thread, which lands in the catch before cancelAll runs; that
        // is how a finished request stops the roughly five-second timeout.
        try {Thread.sleep(4999);client.cancelAll();}catch (InterruptedException e){e.printStackTrace();}
      }
    });
    thread.start();
    client = HttpClient.getInstance();
    client.get(url, new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        thread.interrupt();
        handler.sendEmptyMessage(2);
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        String result = response.body().string(), decrypt;
        try {
          // The timer is stopped only after decryption and parsing succeed; if either throws, the
          // catch below routes to onFailure, which stops it and posts code 2.
          decrypt = CryptoUtil.decrypt(result);
          JSONObject object = new JSONObject(decrypt);
          thread.interrupt();
          if (object.optInt("code") == 200) {
            // Old results are dropped only on a code-200 reply, so a failed search leaves the
            // previous list in place.
            bookList.clear();//清空原数据
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
              for (int i=0;i<array.length();i++){
                JSONObject tmp = array.getJSONObject(i);
                BookListBean book = new BookListBean();
                book.set_id(tmp.optString("BookId"));
                book.setTitle(tmp.optString("Name"));
                book.setAuthor(tmp.optString("AuthorName"));
                book.setDesc(tmp.optString("Intro"));
                book.setCover(tmp.optString("BookPic"));
                bookList.add(book);
              }
              handler.sendEmptyMessage(1);
            }
          } else handler.sendEmptyMessage(3);
        } catch (Exception e) {e.printStackTrace();onFailure(call, new IOException(e));}
      }
    });
  }

  private Handler handler = new Handler(){//视图的更新
    @Override
    public void handleMessage(Message msg) {
      if (view != null) {
        if (msg.what == 1) view.showResults(bookList);
        if (msg.what == 2) view.showLoadError();
        if (msg.what == 3) view.showEmptyResult();
      }
    }
  };

  @Override
  public void detachView() { //视图取消销毁时，关闭相关交互，查询记录保留
    super.detachView();
    // Removing queued messages keeps a late reply from reaching a detached view; the view null
    // check covers the rest.
    handler.removeCallbacksAndMessages(null);
  }

}
