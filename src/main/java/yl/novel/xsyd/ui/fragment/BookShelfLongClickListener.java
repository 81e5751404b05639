package yl.novel.xsyd.ui.fragment;

import android.view.View;

import yl.novel.xsyd.ui.adapter.AdapterCallbacks;

/**
 * Forwards long clicks and their position to BookShelfFragment.handleLongClickB.
 */
final class BookShelfLongClickListener implements AdapterCallbacks.OnItemLongClickListener{
    private final BookShelfFragment fragment;

    private BookShelfLongClickListener(BookShelfFragment mainPageFragment) {
        this.fragment = mainPageFragment;
    }

    public static AdapterCallbacks.OnItemLongClickListener create(BookShelfFragment mainPageFragment) {
        return new BookShelfLongClickListener(mainPageFragment);
    }

    @Override
    public boolean onItemLongClick(View view, int i) {
        // Returns the handler's result unchanged.
        return BookShelfFragment.handleLongClickB(this.fragment, view, i);
    }

}
