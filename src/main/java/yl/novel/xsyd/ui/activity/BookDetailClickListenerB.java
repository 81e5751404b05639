package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to BookDetailActivity.onBookDetailClickB for the bound
 * activity.
 */
final class BookDetailClickListenerB implements View.OnClickListener {
  private final BookDetailActivity activity;

  private BookDetailClickListenerB(BookDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    BookDetailActivity.onBookDetailClickB(activity, view);
  }

  public static View.OnClickListener create(BookDetailActivity activity) {
    return new BookDetailClickListenerB(activity);
  }
}
