package yl.novel.xsyd.ui.fragment;

import android.view.View;

/**
 * Forwards each click to BookShelfFragment.handleClickG with the fragment fixed at creation. Build
 * it through create.
 */
final class BookShelfClickListenerG implements View.OnClickListener {
    private final BookShelfFragment fragment;

    private BookShelfClickListenerG(BookShelfFragment mainPageFragment) {
        this.fragment = mainPageFragment;
    }

    public static View.OnClickListener create(BookShelfFragment mainPageFragment) {
        return new BookShelfClickListenerG(mainPageFragment);
    }

    @Override
    public void onClick(View view) {
        BookShelfFragment.handleClickG(this.fragment, view);
    }
}
