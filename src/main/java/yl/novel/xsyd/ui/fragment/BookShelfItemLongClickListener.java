/*
 * Forwards an item long click to a static handler on the shelf fragment, which receives the
 * fragment captured at creation together with the clicked view and position.
 */
package yl.novel.xsyd.ui.fragment;

import android.view.View;

import yl.novel.xsyd.ui.adapter.AdapterCallbacks;

final class BookShelfItemLongClickListener implements AdapterCallbacks.OnItemLongClickListener{
    private final BookShelfFragment fragment;

    private BookShelfItemLongClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public static AdapterCallbacks.OnItemLongClickListener create(BookShelfFragment fragment) {
        return new BookShelfItemLongClickListener(fragment);
    }

    @Override
    public boolean onItemLongClick(View view, int i) {
        // The handler's boolean is returned unchanged, so it alone decides whether the long click
        // is reported as consumed.
        return BookShelfFragment.handleItemLongClick(this.fragment, view, i);
    }

}
