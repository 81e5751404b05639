/*
 * Forwards an item click from the shelf list adapter to a static handler on the shelf fragment,
 * passing along the fragment captured at creation with the clicked view and position.
 */
package yl.novel.xsyd.ui.fragment;

import android.view.View;

import yl.novel.xsyd.ui.base.BaseListAdapter;

final class BookShelfItemClickListener implements BaseListAdapter.BaseItemClickListener{
    private final BookShelfFragment fragment;

    private BookShelfItemClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Factory returning the interface type, so callers never name this class.
     */
    public static BaseListAdapter.BaseItemClickListener create(BookShelfFragment fragment) {
        return new BookShelfItemClickListener(fragment);
    }

    @Override
    public void onItemClick(View view, int i) {
        BookShelfFragment.handleItemClick(this.fragment, view, i);
    }

}
