package yl.novel.xsyd.ui.fragment;

import android.view.View;

import yl.novel.xsyd.ui.base.BaseListAdapter;

/**
 * Forwards an item click and its position to BookStoreFragment.handleStoreClick. The fragment is
 * fixed at creation.
 */
final class BookStoreItemClickListener implements BaseListAdapter.BaseItemClickListener{
    private final BookStoreFragment fragment;

    private BookStoreItemClickListener(BookStoreFragment bookStoreFragment) {
        this.fragment = bookStoreFragment;
    }

    public static BaseListAdapter.BaseItemClickListener create(BookStoreFragment bookStoreFragment) {
        return new BookStoreItemClickListener(bookStoreFragment);
    }

    @Override
    public void onItemClick(View view, int i) {
        BookStoreFragment.handleStoreClick(this.fragment, view, i);
    }

}
