package yl.novel.xsyd.ui.fragment;

import android.view.View;

import yl.novel.xsyd.ui.base.BaseListAdapter;

/**
 * Forwards an item click and its position to BookShelfFragment.handleItemClickL. The fragment is
 * fixed at creation.
 */
final class BookShelfItemClickListenerL implements BaseListAdapter.BaseItemClickListener {
    private final BookShelfFragment fragment;

    private BookShelfItemClickListenerL(BookShelfFragment mainPageFragment) {
        this.fragment = mainPageFragment;
    }

    public static BaseListAdapter.BaseItemClickListener create(BookShelfFragment mainPageFragment) {
        return new BookShelfItemClickListenerL(mainPageFragment);
    }

    @Override
    public void onItemClick(View view, int i) {
        BookShelfFragment.handleItemClickL(this.fragment, view, i);
    }
}
