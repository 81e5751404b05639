/*
 * Turns BookDetailActivity.onBriefClick into a listener for one activity. The constructor is
 * private, so create is the only way to build one; each call returns a new instance that keeps the
 * activity referenced while it is attached.
 */
package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to BookDetailActivity.onBriefClick for the bound
 * activity.
 */
final class BookDetailBriefClickListener implements View.OnClickListener {
  private final BookDetailActivity activity;

  private BookDetailBriefClickListener(BookDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    BookDetailActivity.onBriefClick(activity, view);
  }

  public static View.OnClickListener create(BookDetailActivity activity) {
    return new BookDetailBriefClickListener(activity);
  }
}
