/*
 * Contract for the rankings screen: one loadRankings call delivers three book lists at once to the
 * view, namely recommended, female and male.
 */
package yl.novel.xsyd.presenter.contract;

import java.util.List;

import yl.novel.xsyd.model.bean.BookListBean;
import yl.novel.xsyd.ui.base.BaseContract;

public interface BookGroupContract {

  interface View2 extends BaseContract.View2 {

    void showRankings(List<BookListBean> recommendList, List<BookListBean> femaleList, List<BookListBean> maleList);

  }

  interface Presenter extends BaseContract.BasePresenter<View2> {

    void loadRankings();

  }

}
