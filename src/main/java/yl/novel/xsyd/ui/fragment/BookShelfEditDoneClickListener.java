/*
 * Holds one BookShelfFragment and passes each click to the static handler. The handler posts an
 * EditModeBean with edit mode off on RxBus, and the fragment's subscription then restores the
 * normal shelf controls.
 */
package yl.novel.xsyd.ui.fragment;

import android.view.View;

/**
 * Forwards each click to BookShelfFragment.handleEditDoneClick with the fragment fixed at creation. Build
 * it through create.
 */
final class BookShelfEditDoneClickListener implements View.OnClickListener {
    private final BookShelfFragment fragment;

    private BookShelfEditDoneClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(BookShelfFragment fragment) {
        return new BookShelfEditDoneClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        BookShelfFragment.handleEditDoneClick(this.fragment, view);
    }
}
