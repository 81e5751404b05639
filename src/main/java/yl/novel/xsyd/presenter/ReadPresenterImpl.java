/*
 * Every request appends query to a URL constant and fetches it synchronously through request,
 * which decrypts the body into a JSONObject; chapters turns the chapter arrays into
 * BookChapterBean lists. Each public method wraps this work in a Single registered with
 * addDisposable. loadChapterPage hands back to loadChapterContent when a purchase returns no
 * chapters. For a chapter already bought, loadChapterContent stores its text instead of showing a
 * price.
 */
package yl.novel.xsyd.presenter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import okhttp3.Response;
import yl.novel.xsyd.AppConstants;
import yl.novel.xsyd.model.bean.BookChapterBean;
import yl.novel.xsyd.model.bean.BuyChapterInfoBean;
import yl.novel.xsyd.model.local.ChapterCache;
import yl.novel.xsyd.presenter.contract.ChapterContract;
import yl.novel.xsyd.ui.base.BasePresenter;
import yl.novel.xsyd.util.CryptoUtil;
import yl.novel.xsyd.util.HttpClient;
import yl.novel.xsyd.util.Preferences;
import yl.novel.xsyd.util.RxUtils;
import yl.novel.xsyd.widget.page.ChapterItem;

/**
 * The reader's requests: the catalogue, chapter text kept through ChapterCache, and VIP chapters'
 * price, balance and purchase. Each runs on an io thread and answers the view on the main thread.
 */
public class ReadPresenterImpl extends BasePresenter<ChapterContract.View2> implements ChapterContract.Presenter {

    /**
     * 章节目录
     */
    @Override
    public void loadChapters(final String bookId) {
        // Any failure, whether from the network, from decryption or from a missing "data" array,
        // reaches the error consumer, so the view gets the load error instead of a partial
        // catalogue.
        addDisposable(Single.fromCallable(() -> {
            JSONObject object = request(AppConstants.CHAPTER_LIST_URL + query(bookId, null));
            return chapters(bookId, object.getJSONArray("data"));
        }).compose(RxUtils::applySchedulers)
                .subscribe(chapters -> view.showChapters(chapters), e -> view.showLoadError()));
    }

    /**
     * Keeps the text of each chapter not kept yet, then the view opens the chapter (showLoading),
     * or shows the failure (hideLoading). VIP chapters come through loadChapterContent.
     */
    @Override
    public void savePages(final String bookId, final List<ChapterItem> pages) {
        // Stops at the first non-VIP chapter whose download fails and fetches none after it.
        // isCached is asked first, so a chapter already kept costs no request.
        addDisposable(Single.fromCallable(() -> {
            for (ChapterItem chapter : pages) {
                if (chapter.getVip() != 1 && !ChapterCache.isCached(bookId, chapter.getLink())
                        && !ChapterCache.download(bookId, chapter.getLink())) {
                    return false;
                }
            }
            return true;
        }).compose(RxUtils::applySchedulers)
                .subscribe(saved -> {
                    if (saved) {
                        view.showLoading();
                    } else {
                        view.hideLoading();
                    }
                }));
    }

    /**
     * Buys count chapters (0 or 1: the current one) and keeps their text; the chapter then opens.
     * A purchase the server refuses (logged out, balance short) shows the buy info again.
     */
    @Override
    public void loadChapterPage(final String bookId, final String chapterId, int price, final int count) {
        addDisposable(Single.fromCallable(() -> {
            JSONObject object = request(AppConstants.CHAPTER_BUY_URL + query(bookId, chapterId)
                    + "&count=" + CryptoUtil.encode("" + count));
            // Any code other than 200 yields an empty list, and the subscriber treats that list as
            // a refusal.
            if (object.optInt("code") != 200) {
                return new ArrayList<BookChapterBean>();
            }
            JSONObject data = object.getJSONObject("data");
            JSONArray bought = data.getJSONArray("Bought");
            // The download results are not checked, so a bought chapter whose download failed
            // still appears in the returned catalogue.
            for (int i = 0; i < bought.length(); i++) {
                ChapterCache.download(bookId, bought.getString(i));
            }
            return chapters(bookId, data.getJSONArray("Chapters"));
        }).compose(RxUtils::applySchedulers)
                .subscribe(chapters -> {
                    // An empty list, from a refusal or from an empty "Chapters" array, asks for
                    // the buy info again. That request shows the price and balance, or opens the
                    // chapter if it is owned by then.
                    if (chapters.isEmpty()) {
                        loadChapterContent(bookId, chapterId);
                        return;
                    }
                    view.showChaptersAt(chapters, count);
                    // the chapter is the user's now: the view reads it as a free one and opens it
                    view.showChapterError();
                    view.showLoading();
                }, e -> view.showChapterError()));
    }

    /**
     * 章节价格和余额 (showBuyInfo, then onLoadComplete), or for a chapter the user owns its text,
     * which opens as a free chapter.
     */
    @Override
    public void loadChapterContent(final String bookId, final String chapterId) {
        addDisposable(Single.fromCallable(() -> {
            JSONObject object = request(AppConstants.CHAPTER_BUY_INFO_URL + query(bookId, chapterId));
            List<BuyChapterInfoBean> info = new ArrayList<>();
            // "Bought" equal to 1 means the user owns the chapter: its "Content" is stored under
            // chapterId, and the empty list tells the subscriber to open the chapter instead of
            // showing a price.
            if (object.optInt("Bought") == 1) {
                ChapterCache.save(bookId, chapterId, object.getJSONObject("data").getString("Content"));
                return info;
            }
            // Reads "data" by position: index 0 must hold "PriceCoin", "TotalCoin" and "BookCoin",
            // and index 1 must hold "Visable". An array shorter than two throws, and the error
            // consumer then only calls onLoadComplete.
            JSONArray data = object.getJSONArray("data");
            BuyChapterInfoBean price = new BuyChapterInfoBean();
            price.setPriceCoin(data.getJSONObject(0).getInt("PriceCoin"));
            price.setUserTotalCoin(data.getJSONObject(0).getInt("TotalCoin"));
            price.setUserBookCoin(data.getJSONObject(0).getInt("BookCoin"));
            info.add(price);
            BuyChapterInfoBean more = new BuyChapterInfoBean();
            more.setVisable(data.getJSONObject(1).getInt("Visable"));
            info.add(more);
            return info;
        }).compose(RxUtils::applySchedulers)
                .subscribe(info -> {
                    if (info.isEmpty()) {
                        view.showChapterError();
                        view.showLoading();
                    } else {
                        view.showBuyInfo(info);
                        view.onLoadComplete();
                    }
                }, e -> view.onLoadComplete()));
    }

    /**
     * Encodes every value with CryptoUtil, and a null chapterId drops the chapterid parameter, as
     * loadChapters uses it. uid comes from the "ID" preference and is 0 when none is stored, so
     * query("b", null) then gives "?bookid=" + encode("b") + "&uid=" + encode("0").
     */
    private static String query(String bookId, String chapterId) throws Exception {
        return "?bookid=" + CryptoUtil.encode(bookId)
                + (chapterId == null ? "" : "&chapterid=" + CryptoUtil.encode(chapterId))
                + "&uid=" + CryptoUtil.encode("" + Preferences.getInstance().getInt("ID", 0));
    }

    private static JSONObject request(String url) throws Exception {
        // execute blocks, and request is called only inside the fromCallable bodies.
        // try-with-resources closes the Response even when decryption or parsing throws.
        try (Response response = HttpClient.getInstance().newCall(url).execute()) {
            return new JSONObject(CryptoUtil.decrypt(response.body().string()));
        }
    }

    /**
     * Each item must carry "ChapterId", "Title" and "IsVip", and one missing key throws and fails
     * the whole list. ChapterId becomes the link, the key later passed to ChapterCache.
     */
    private static List<BookChapterBean> chapters(String bookId, JSONArray data) throws Exception {
        List<BookChapterBean> chapters = new ArrayList<>(data.length());
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            BookChapterBean chapter = new BookChapterBean();
            chapter.setBookId(bookId);
            chapter.setLink(item.getString("ChapterId"));
            chapter.setTitle(item.getString("Title"));
            chapter.setIsVip(item.getInt("IsVip"));
            chapters.add(chapter);
        }
        return chapters;
    }
}
