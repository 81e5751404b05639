/*
 * An item click listener that keeps one BookStoreFragment and forwards each click, with the view
 * and the clicked position, to BookStoreFragment.handleChannelClick.
 */
package yl.novel.xsyd.ui.fragment;

import android.view.View;

import yl.novel.xsyd.ui.base.BaseListAdapter;

/**
 * Forwards an item click and its position to BookStoreFragment.handleChannelClick. The fragment is
 * fixed at creation.
 */
final class BookStoreChannelClickListener implements BaseListAdapter.BaseItemClickListener{
    private final BookStoreFragment fragment;

    private BookStoreChannelClickListener(BookStoreFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns the adapter's interface type, so callers never depend on this class.
     */
    public static BaseListAdapter.BaseItemClickListener create(BookStoreFragment fragment) {
        return new BookStoreChannelClickListener(fragment);
    }

    @Override
    public void onItemClick(View view, int i) {
        BookStoreFragment.handleChannelClick(this.fragment, view, i);
    }

}
