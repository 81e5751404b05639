package yl.novel.xsyd.ui.fragment;

import android.view.View;

import yl.novel.xsyd.ui.base.BaseListAdapter;

/**
 * Forwards an item click and its position to BookShelfFragment.handleItemClick. The fragment is
 * fixed at creation.
 */
final class BookShelfItemClickListener implements BaseListAdapter.BaseItemClickListener{
    private final BookShelfFragment fragment;

    private BookShelfItemClickListener(BookShelfFragment mainPageFragment) {
        this.fragment = mainPageFragment;
    }

    public static BaseListAdapter.BaseItemClickListener create(BookShelfFragment mainPageFragment) {
        return new BookShelfItemClickListener(mainPageFragment);
    }

    @Override
    public void onItemClick(View view, int i) {
        BookShelfFragment.handleItemClick(this.fragment, view, i);
    }

}
