/*
 * Holds the list last read from CollBookManager so that positions from the view index the same
 * books. loadBookshelf replaces the list, and deleteBook removes one entry from it before deleting
 * that book's record and data from the store.
 */
package yl.novel.xsyd.presenter;

import java.util.ArrayList;
import java.util.List;

import yl.novel.xsyd.model.bean.CollBookBean;
import yl.novel.xsyd.model.local.CollBookManager;
import yl.novel.xsyd.presenter.contract.BookshelfContract;
import yl.novel.xsyd.ui.base.BasePresenter;

/**
 * The stored books, in the order last shown: positions given to deleteBook are the view's.
 */
public class BookshelfPresenter extends BasePresenter<BookshelfContract.View2> implements BookshelfContract.Presenter {
    private List<CollBookBean> collBooks = new ArrayList<>();

    @Override
    public void loadBookshelf() {
        collBooks = CollBookManager.getInstance().findAllCollBooks();
        if (collBooks.isEmpty()) {
            view.showEmpty();
        } else {
            view.showBookshelf(collBooks);
        }
    }

    /**
     * Removes the book and its chapters from the store, not from the view: call loadBookshelf
     * after. Delete several from the highest position down.
     */
    @Override
    public void deleteBook(int position) {
        CollBookBean collBook = collBooks.remove(position);
        CollBookManager.getInstance().deleteCollBook(collBook);
        CollBookManager.getInstance().deleteBookData(collBook.get_id());
    }

    @Override
    public void clearBookshelf() {
        // Counts down so that each removal leaves the lower positions in place. Counting up over
        // A, B, C would remove A, then C at its new position 1, and leave B.
        for (int i = collBooks.size() - 1; i >= 0; i--) {
            deleteBook(i);
        }
    }
}
