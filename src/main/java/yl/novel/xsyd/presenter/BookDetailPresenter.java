/*
 * Loads a book's detail screen from the server. The detail and two comment lists are fetched
 * together and joined by RxUtils.zipDetail, and related books are fetched only after that
 * succeeds. Each request goes through get, which decrypts the body with CryptoUtil and throws
 * unless the reply code is 200, so a refused reply takes the error path. Adding to the shelf
 * writes straight to CollBookManager.
 */
package yl.novel.xsyd.presenter;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import yl.novel.xsyd.AppConstants;
import yl.novel.xsyd.model.bean.BookDetailBean;
import yl.novel.xsyd.model.bean.BookListBean;
import yl.novel.xsyd.model.bean.CollBookBean;
import yl.novel.xsyd.model.bean.CommentBean;
import yl.novel.xsyd.model.local.CollBookManager;
import yl.novel.xsyd.presenter.contract.BookDetailContract;
import yl.novel.xsyd.ui.base.BasePresenter;
import yl.novel.xsyd.util.CryptoUtil;
import yl.novel.xsyd.util.HttpClient;
import yl.novel.xsyd.util.RxUtils;

/**
 * 书籍详情：详情、评论、热评一起加载，成功后再加载相关推荐
 */
public class BookDetailPresenter extends BasePresenter<BookDetailContract.View2> implements
        BookDetailContract.Presenter {

    @Override
    public void loadBookDetail(final String bookId) {
        // An error from the joined stream ends in showLoadError, and the recommendations are then
        // never requested.
        addDisposable(RxUtils.zipDetail(detailFlow(bookId), commentFlow(AppConstants.bookCommentsUrl(bookId)),
                commentFlow(AppConstants.hotCommentsUrl(bookId)))
                .compose(RxUtils::applySchedulers)
                .subscribe(detail -> {
                    view.showBookDetail(detail.getDetail());
                    // Chained here so that recommendations are requested only for a book whose
                    // detail loaded.
                    loadRecommendBooks(bookId);
                }, e -> view.showLoadError()));
    }

    private void loadRecommendBooks(String bookId) {
        addDisposable(Single.fromCallable(() -> {
            JSONArray array = get(AppConstants.recommendBooksUrl(bookId)).getJSONArray("data");
            List<BookListBean> books = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject data = array.getJSONObject(i);
                BookListBean bean = new BookListBean();
                bean.set_id(data.optString("BookId"));
                bean.setTitle(data.optString("Name"));
                bean.setAuthor(data.optString("AuthorName"));
                bean.setDesc(data.optString("Intro"));
                bean.setCover(data.optString("BookPic"));
                books.add(bean);
            }
            return books;
        }).compose(RxUtils::applySchedulers)
                .subscribe(books -> view.showRecommendBooks(books), Throwable::printStackTrace));
    }

    @Override
    public void addToBookshelf(CollBookBean collBookBean) {
        // Runs the database write on the calling thread, between showLoading and hideLoading.
        view.showLoading();
        try {
            CollBookManager.getInstance().saveCollBook(collBookBean);
            view.hideLoading();
        } catch (Exception e) {
            view.showDetailError();
        }
    }

    private static Single<BookDetailBean> detailFlow(String bookId) {
        return Single.fromCallable(() -> {
            // A missing data object throws and fails the detail; missing fields inside it fall
            // back to the opt defaults, such as 0 for ints.
            JSONObject data = get(AppConstants.bookDetailUrl(bookId)).getJSONObject("data");
            BookDetailBean bean = new BookDetailBean();
            bean.set_id(data.optString("BookId"));
            bean.setTitle(data.optString("Name"));
            bean.setAuthor(data.optString("AuthorName"));
            bean.setCover(data.optString("BookPic"));
            bean.setPrice(data.optString("Price"));
            // Only an IsEnd of 1 counts as finished; 0, a missing field or any other number reads
            // as not finished.
            bean.setIsEnd(data.optInt("IsEnd") == 1);
            bean.setLastChapter(data.optString("LastChapter"));
            bean.setLongIntro(data.optString("LongIntro"));
            bean.setUpdated(data.optString("Updated"));
            bean.setChaptersCount(data.optInt("ChapterCount"));
            return bean;
        });
    }

    private static Single<List<CommentBean>> commentFlow(String url) {
        return Single.fromCallable(() -> {
            // Each comment list must be a JSON array under data, and each element supplies its
            // Author and Content.
            JSONArray array = get(url).getJSONArray("data");
            List<CommentBean> comments = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                CommentBean bean = new CommentBean();
                bean.setAuthor(array.getJSONObject(i).optString("Author"));
                bean.setContent(array.getJSONObject(i).optString("Content"));
                comments.add(bean);
            }
            return comments;
        });
    }

    //请求并解密，code 不是 200 时抛出
    private static JSONObject get(String url) throws Exception {
        // A blocking call, so it runs only inside the fromCallable bodies when they are
        // subscribed.
        String body = HttpClient.getInstance().newCall(url).execute().body().string();
        JSONObject object = new JSONObject(CryptoUtil.decrypt(body));
        // A missing code reads as 0 and so also throws, with the server's message, if any, as the
        // exception text.
        if (object.optInt("code") != 200) {
            throw new IllegalStateException(object.optString("message"));
        }
        return object;
    }
}
