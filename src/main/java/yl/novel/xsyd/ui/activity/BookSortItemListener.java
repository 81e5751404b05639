/*
 * Forwards BaseListAdapter item clicks to BookSortActivity's static onSortItemClick, along with
 * the activity captured when create was called. Holds no other state, and only create builds
 * instances, because the constructor is private.
 */
package yl.novel.xsyd.ui.activity;

import android.view.View;

import yl.novel.xsyd.ui.base.BaseListAdapter.BaseItemClickListener;

final class BookSortItemListener implements BaseItemClickListener {
  private final BookSortActivity activity;

  private BookSortItemListener(BookSortActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(View view, int position) {
    BookSortActivity.onSortItemClick(activity, view, position);
  }

  public static BaseItemClickListener create(BookSortActivity activity) {
    return new BookSortItemListener(activity);
  }
}
