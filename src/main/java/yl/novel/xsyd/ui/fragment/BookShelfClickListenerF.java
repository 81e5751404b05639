package yl.novel.xsyd.ui.fragment;

import android.view.View;

/**
 * Forwards each click to BookShelfFragment.handleClickF with the fragment fixed at creation. Build
 * it through create.
 */
final class BookShelfClickListenerF implements View.OnClickListener {
    private final BookShelfFragment fragment;

    private BookShelfClickListenerF(BookShelfFragment mainPageFragment) {
        this.fragment = mainPageFragment;
    }

    public static View.OnClickListener create(BookShelfFragment mainPageFragment) {
        return new BookShelfClickListenerF(mainPageFragment);
    }

    @Override
    public void onClick(View view) {
        BookShelfFragment.handleClickF(this.fragment, view);
    }
}
