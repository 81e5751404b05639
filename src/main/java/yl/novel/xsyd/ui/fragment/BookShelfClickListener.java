package yl.novel.xsyd.ui.fragment;

import android.view.View;

/**
 * Forwards every click to BookShelfFragment.handleClickA with the fragment captured at creation.
 */
final class BookShelfClickListener implements View.OnClickListener{
    private final BookShelfFragment fragment;

    private BookShelfClickListener(BookShelfFragment mainPageFragment) {
        this.fragment = mainPageFragment;
    }

    /**
     * The only way to build one, since the constructor is private.
     */
    public static View.OnClickListener create(BookShelfFragment mainPageFragment) {
        return new BookShelfClickListener(mainPageFragment);
    }

    @Override
    public void onClick(View view) {
        BookShelfFragment.handleClickA(this.fragment, view);
    }

}
