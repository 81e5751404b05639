/*
 * Contract for a paged book list: the presenter loads by category and page number, and the view
 * receives the resulting list.
 */
package yl.novel.xsyd.presenter.contract;

import java.util.List;

import yl.novel.xsyd.model.bean.BookListBean;
import yl.novel.xsyd.ui.base.BaseContract;

public interface BookListContract {

  interface View2 extends BaseContract.View2 {

    void showBooks(List<BookListBean> list);

  }

  interface Presenter extends BaseContract.BasePresenter<View2> {

    void loadBooks(int category, int page);

  }
}
