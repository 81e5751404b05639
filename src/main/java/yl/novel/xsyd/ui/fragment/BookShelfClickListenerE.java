package yl.novel.xsyd.ui.fragment;

import android.view.View;

/**
 * Forwards each click to BookShelfFragment.handleClickE with the fragment fixed at creation. Build
 * it through create.
 */
final class BookShelfClickListenerE  implements View.OnClickListener {
    private final BookShelfFragment fragment;

    private BookShelfClickListenerE(BookShelfFragment mainPageFragment) {
        this.fragment = mainPageFragment;
    }

    public static View.OnClickListener create(BookShelfFragment mainPageFragment) {
        return new BookShelfClickListenerE(mainPageFragment);
    }

    @Override
    public void onClick(View view) {
        BookShelfFragment.handleClickE(this.fragment, view);
    }
}
