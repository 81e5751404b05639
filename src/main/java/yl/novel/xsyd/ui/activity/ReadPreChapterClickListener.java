/*
 * Hands each view click to the static ReadActivity.onPreChapterClick, with the activity fixed at
 * construction passed explicitly as the first argument.
 */
package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to ReadActivity.onPreChapterClick for the bound activity.
 */
final class ReadPreChapterClickListener implements View.OnClickListener {
  private final ReadActivity activity;

  private ReadPreChapterClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    ReadActivity.onPreChapterClick(activity, view);
  }

  public static View.OnClickListener create(ReadActivity activity) {
    return new ReadPreChapterClickListener(activity);
  }
}
