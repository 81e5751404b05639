package yl.novel.xsyd.ui.fragment;

import android.view.View;

import yl.novel.xsyd.ui.adapter.AdapterCallbacks;

/**
 * Forwards a long click and its position to BookShelfFragment.handleItemLongClick, with the
 * fragment fixed at creation.
 */
final class BookShelfItemLongClickListener implements AdapterCallbacks.OnItemLongClickListener{
    private final BookShelfFragment fragment;

    private BookShelfItemLongClickListener(BookShelfFragment mainPageFragment) {
        this.fragment = mainPageFragment;
    }

    public static AdapterCallbacks.OnItemLongClickListener create(BookShelfFragment mainPageFragment) {
        return new BookShelfItemLongClickListener(mainPageFragment);
    }

    @Override
    public boolean onItemLongClick(View view, int i) {
        // Returns that handler's result unchanged.
        return BookShelfFragment.handleItemLongClick(this.fragment, view, i);
    }

}
