package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to BookDetailActivity.onBookDetailClickC for the bound
 * activity.
 */
final class BookDetailClickListenerC implements View.OnClickListener {
  private final BookDetailActivity activity;

  private BookDetailClickListenerC(BookDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    BookDetailActivity.onBookDetailClickC(activity, view);
  }

  public static View.OnClickListener create(BookDetailActivity activity) {
    return new BookDetailClickListenerC(activity);
  }
}
