/*
 * Sends every click, with its view, to the static ReadActivity.onNextChapterClick, using the
 * activity bound at creation as the first argument.
 */
package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to ReadActivity.onNextChapterClick for the bound activity.
 */
final class ReadNextChapterClickListener implements View.OnClickListener {
  private final ReadActivity activity;

  private ReadNextChapterClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    ReadActivity.onNextChapterClick(activity, view);
  }

  public static View.OnClickListener create(ReadActivity activity) {
    return new ReadNextChapterClickListener(activity);
  }
}
