/*
 * Routes a view click to the static ReadActivity.onCategoryClick and passes the activity held
 * since creation as its first argument, so the handler needs no receiver.
 */
package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to ReadActivity.onCategoryClick for the bound activity.
 */
final class ReadCategoryClickListener implements View.OnClickListener {
  private final ReadActivity activity;

  private ReadCategoryClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    ReadActivity.onCategoryClick(activity, view);
  }

  public static View.OnClickListener create(ReadActivity activity) {
    return new ReadCategoryClickListener(activity);
  }
}
