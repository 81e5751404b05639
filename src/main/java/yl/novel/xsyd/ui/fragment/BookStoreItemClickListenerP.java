package yl.novel.xsyd.ui.fragment;

import android.view.View;

import yl.novel.xsyd.ui.base.BaseListAdapter;

/**
 * Forwards an item click and its position to BookStoreFragment.handleStoreClickP. The fragment is
 * fixed at creation.
 */
final class BookStoreItemClickListenerP implements BaseListAdapter.BaseItemClickListener{
    private final BookStoreFragment fragment;

    private BookStoreItemClickListenerP(BookStoreFragment bookStoreFragment) {
        this.fragment = bookStoreFragment;
    }

    public static BaseListAdapter.BaseItemClickListener create(BookStoreFragment bookStoreFragment) {
        return new BookStoreItemClickListenerP(bookStoreFragment);
    }

    @Override
    public void onItemClick(View view, int i) {
        BookStoreFragment.handleStoreClickP(this.fragment, view, i);
    }

}
