package yl.novel.xsyd.presenter.contract;

import java.util.List;

import yl.novel.xsyd.model.bean.BookChapterBean;
import yl.novel.xsyd.model.bean.BuyChapterInfoBean;
import yl.novel.xsyd.ui.base.BaseContract;
import yl.novel.xsyd.widget.page.ChapterItem;

public interface ChapterContract extends BaseContract {

  /**
   * BasePresenter resolves through the inherited BaseContract, so it needs no qualifier here.
   */
  interface Presenter extends BasePresenter<View2> {

    void loadChapters(String id);

    void savePages(String bookId, List<ChapterItem> pages);

    /**
     * Takes the chapter id, its price and how many chapters to buy.
     */
    void loadChapterPage(String bookId, String chapterId, int price, int count);

    void loadChapterContent(String bookId, String chapter);

  }

  interface View2 extends BaseContract.View2 {

    void showLoading();

    void showChapters(List<BookChapterBean> chapterList);

    /**
     * Same as showChapters, with the number of chapters bought.
     */
    void showChaptersAt(List<BookChapterBean> chapterList,int count);

    void showBuyInfo(List<BuyChapterInfoBean> list);

    void showChapterError();

    void hideLoading();

    void onLoadComplete();
  }

}
