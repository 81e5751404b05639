/*
 * A long-click listener that handleEditMode installs while editing, so a long press toggles a
 * book's check just like a tap and never opens the book menu.
 */
package yl.novel.xsyd.ui.fragment;

import android.view.View;

import yl.novel.xsyd.ui.adapter.AdapterCallbacks;

/**
 * Forwards long clicks and their position to BookShelfFragment.handleEditItemLongClick.
 */
final class BookShelfEditItemLongClickListener implements AdapterCallbacks.OnItemLongClickListener{
    private final BookShelfFragment fragment;

    private BookShelfEditItemLongClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public static AdapterCallbacks.OnItemLongClickListener create(BookShelfFragment fragment) {
        return new BookShelfEditItemLongClickListener(fragment);
    }

    /**
     * The handler always returns true, so the long press is reported as consumed.
     */
    @Override
    public boolean onItemLongClick(View view, int i) {
        // Returns the handler's result unchanged.
        return BookShelfFragment.handleEditItemLongClick(this.fragment, view, i);
    }

}
