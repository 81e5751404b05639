package yl.novel.xsyd.ui.fragment;

import android.view.View;

/**
 * Forwards each click to BookShelfFragment.handleClickI with the fragment fixed at creation. Build
 * it through create.
 */
final class BookShelfClickListenerI implements View.OnClickListener {
    private final BookShelfFragment fragment;

    private BookShelfClickListenerI(BookShelfFragment mainPageFragment) {
        this.fragment = mainPageFragment;
    }

    public static View.OnClickListener create(BookShelfFragment mainPageFragment) {
        return new BookShelfClickListenerI(mainPageFragment);
    }

    @Override
    public void onClick(View view) {
        BookShelfFragment.handleClickI(this.fragment, view);
    }
}
