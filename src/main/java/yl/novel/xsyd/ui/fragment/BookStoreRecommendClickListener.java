/*
 * An item click listener that keeps one BookStoreFragment and forwards each click, with the view
 * and the clicked position, to BookStoreFragment.handleRecommendClick.
 */
package yl.novel.xsyd.ui.fragment;

import android.view.View;

import yl.novel.xsyd.ui.base.BaseListAdapter;

/**
 * Forwards an item click and its position to BookStoreFragment.handleRecommendClick. The fragment is
 * fixed at creation.
 */
final class BookStoreRecommendClickListener implements BaseListAdapter.BaseItemClickListener{
    private final BookStoreFragment fragment;

    private BookStoreRecommendClickListener(BookStoreFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns the adapter's interface type, so callers never depend on this class.
     */
    public static BaseListAdapter.BaseItemClickListener create(BookStoreFragment fragment) {
        return new BookStoreRecommendClickListener(fragment);
    }

    @Override
    public void onItemClick(View view, int i) {
        BookStoreFragment.handleRecommendClick(this.fragment, view, i);
    }

}
