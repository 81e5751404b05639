/*
 * Holds one BookShelfFragment and passes each click on the notice line to the static handler. The
 * handler hides the line until the notice is shown again on a refresh.
 */
package yl.novel.xsyd.ui.fragment;

import android.view.View;

/**
 * Forwards each click to BookShelfFragment.handleNoticeClick with the fragment fixed at creation. Build
 * it through create.
 */
final class BookShelfNoticeClickListener implements View.OnClickListener {
    private final BookShelfFragment fragment;

    private BookShelfNoticeClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(BookShelfFragment fragment) {
        return new BookShelfNoticeClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        BookShelfFragment.handleNoticeClick(this.fragment, view);
    }
}
