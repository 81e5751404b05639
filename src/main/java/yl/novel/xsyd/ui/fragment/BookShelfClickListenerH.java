package yl.novel.xsyd.ui.fragment;

import android.view.View;

/**
 * Forwards each click to BookShelfFragment.handleClickH with the fragment fixed at creation. Build
 * it through create.
 */
final class BookShelfClickListenerH implements View.OnClickListener {
    private final BookShelfFragment fragment;

    private BookShelfClickListenerH(BookShelfFragment mainPageFragment) {
        this.fragment = mainPageFragment;
    }

    public static View.OnClickListener create(BookShelfFragment mainPageFragment) {
        return new BookShelfClickListenerH(mainPageFragment);
    }

    @Override
    public void onClick(View view) {
        BookShelfFragment.handleClickH(this.fragment, view);
    }
}
