/*
 * An item click listener used only while the shelf is in edit mode; handleEditMode puts it in
 * place of the normal one. Each click toggles the check on the book at that position and updates
 * the delete count and the select-all label.
 */
package yl.novel.xsyd.ui.fragment;

import android.view.View;

import yl.novel.xsyd.ui.base.BaseListAdapter;

/**
 * Forwards an item click and its position to BookShelfFragment.handleEditItemClick. The fragment is
 * fixed at creation.
 */
final class BookShelfEditItemClickListener implements BaseListAdapter.BaseItemClickListener {
    private final BookShelfFragment fragment;

    private BookShelfEditItemClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public static BaseListAdapter.BaseItemClickListener create(BookShelfFragment fragment) {
        return new BookShelfEditItemClickListener(fragment);
    }

    @Override
    public void onItemClick(View view, int i) {
        BookShelfFragment.handleEditItemClick(this.fragment, view, i);
    }
}
