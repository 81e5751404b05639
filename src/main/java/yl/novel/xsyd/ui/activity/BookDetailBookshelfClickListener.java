/*
 * Lets BookDetailActivity attach its static bookshelf handler to a view. The listener keeps a
 * strong reference to the activity for as long as the view holds the listener.
 */
package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to BookDetailActivity.onBookshelfClick for the bound
 * activity.
 */
final class BookDetailBookshelfClickListener implements View.OnClickListener {
  private final BookDetailActivity activity;

  private BookDetailBookshelfClickListener(BookDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    BookDetailActivity.onBookshelfClick(activity, view);
  }

  public static View.OnClickListener create(BookDetailActivity activity) {
    return new BookDetailBookshelfClickListener(activity);
  }
}
