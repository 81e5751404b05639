/*
 * Passes BaseListAdapter item clicks to BookDetailActivity by forwarding the clicked view and
 * position, plus the activity bound at creation, to the static onDetailItemClick. Only create
 * builds instances, because the constructor is private.
 */
package yl.novel.xsyd.ui.activity;

import android.view.View;

import yl.novel.xsyd.ui.base.BaseListAdapter.BaseItemClickListener;

final class BookDetailItemListener implements BaseItemClickListener {
  private final BookDetailActivity activity;

  private BookDetailItemListener(BookDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(View view, int position) {
    BookDetailActivity.onDetailItemClick(activity, view, position);
  }

  public static BaseItemClickListener create(BookDetailActivity activity) {
    return new BookDetailItemListener(activity);
  }
}
