/*
 * A click listener that keeps one BookShelfFragment and passes every click, with its view, to the
 * static handler. The handler toggles between all and no books checked and refreshes the delete
 * label.
 */
package yl.novel.xsyd.ui.fragment;

import android.view.View;

/**
 * Forwards each click to BookShelfFragment.handleCheckAllClick with the fragment fixed at creation. Build
 * it through create.
 */
final class BookShelfCheckAllClickListener  implements View.OnClickListener {
    private final BookShelfFragment fragment;

    private BookShelfCheckAllClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(BookShelfFragment fragment) {
        return new BookShelfCheckAllClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        BookShelfFragment.handleCheckAllClick(this.fragment, view);
    }
}
