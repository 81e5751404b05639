/*
 * Holds one BookShelfFragment and passes each click to the static handler. The handler deletes the
 * checked books, or clears the shelf when all are checked, then ends edit mode and reloads.
 */
package yl.novel.xsyd.ui.fragment;

import android.view.View;

/**
 * Forwards each click to BookShelfFragment.handleDeleteClick with the fragment fixed at creation. Build
 * it through create.
 */
final class BookShelfDeleteClickListener implements View.OnClickListener {
    private final BookShelfFragment fragment;

    private BookShelfDeleteClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(BookShelfFragment fragment) {
        return new BookShelfDeleteClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        BookShelfFragment.handleDeleteClick(this.fragment, view);
    }
}
