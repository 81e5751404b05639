/*
 * Contract for search results: search takes the raw query, and the view shows either the found
 * books or an empty-result state.
 */
package yl.novel.xsyd.presenter.contract;

import java.util.List;

import yl.novel.xsyd.model.bean.BookListBean;
import yl.novel.xsyd.ui.base.BaseContract;

public interface SearchResultContract {

  interface View2 extends BaseContract.View2 {

    void showResults(List<BookListBean> list);

    void showEmptyResult();

  }

  interface Presenter extends BaseContract.BasePresenter<View2> {

    void search(String query);

  }

}
