package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to BookDetailActivity.onBookDetailClickA for the bound
 * activity.
 */
final class BookDetailClickListenerA implements View.OnClickListener {
  private final BookDetailActivity activity;

  private BookDetailClickListenerA(BookDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    BookDetailActivity.onBookDetailClickA(activity, view);
  }

  public static View.OnClickListener create(BookDetailActivity activity) {
    return new BookDetailClickListenerA(activity);
  }
}
