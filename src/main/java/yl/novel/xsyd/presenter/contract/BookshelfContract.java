/*
 * Contract for the bookshelf: the presenter loads the saved books, deletes one by list position or
 * clears them all, and the view shows the list or an empty state.
 */
package yl.novel.xsyd.presenter.contract;

import java.util.List;

import yl.novel.xsyd.model.bean.CollBookBean;
import yl.novel.xsyd.ui.base.BaseContract;

public interface BookshelfContract {

  interface View2 extends BaseContract.View2 {

    void showBookshelf(List<CollBookBean> collBooks);

    void showEmpty();

  }

  interface Presenter extends BaseContract.BasePresenter<View2> {

    void loadBookshelf();

    void deleteBook(int position);

    void clearBookshelf();

  }
}
