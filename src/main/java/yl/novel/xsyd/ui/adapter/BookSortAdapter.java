package yl.novel.xsyd.ui.adapter;

/**
 * A channel's list: the same rows as the book store's lists.
 */
public class BookSortAdapter extends BookListAdapter {
}
