/*
 * Lets a view call BookDetailActivity.onStartReadClick. Each create call builds a fresh listener
 * that holds the activity in a final field, so the activity stays reachable while any view keeps
 * the listener.
 */
package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to BookDetailActivity.onStartReadClick for the bound
 * activity.
 */
final class BookDetailStartReadClickListener implements View.OnClickListener {
  private final BookDetailActivity activity;

  private BookDetailStartReadClickListener(BookDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    BookDetailActivity.onStartReadClick(activity, view);
  }

  public static View.OnClickListener create(BookDetailActivity activity) {
    return new BookDetailStartReadClickListener(activity);
  }
}
