/*
 * Contract for the book detail screen. The presenter loads the details for a book id and adds a
 * CollBookBean to the bookshelf. The view shows a loading state, the detail, hot comments,
 * recommended books or an error.
 */
package yl.novel.xsyd.presenter.contract;

import java.util.List;

import yl.novel.xsyd.model.bean.BookDetailBean;
import yl.novel.xsyd.model.bean.BookListBean;
import yl.novel.xsyd.model.bean.CollBookBean;
import yl.novel.xsyd.model.bean.HotCommentBean;
import yl.novel.xsyd.ui.base.BaseContract;

public interface BookDetailContract {

  interface View2 extends BaseContract.View2 {

    void showLoading();

    void hideLoading();

    void showBookDetail(BookDetailBean bookDetail);

    void showHotComments(List<HotCommentBean> hotCommentList);

    void showRecommendBooks(List<BookListBean> books);

    void showDetailError();
  }

  interface Presenter extends BaseContract.BasePresenter<View2> {

    void loadBookDetail(String bookId);

    void addToBookshelf(CollBookBean collBookBean);

  }
}
