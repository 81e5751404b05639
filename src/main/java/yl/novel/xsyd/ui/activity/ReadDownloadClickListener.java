/*
 * Routes each view click to the static ReadActivity.onDownloadClick and supplies the activity
 * fixed at construction as the explicit first argument.
 */
package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to ReadActivity.onDownloadClick for the bound activity.
 */
final class ReadDownloadClickListener implements View.OnClickListener {
  private final ReadActivity activity;

  private ReadDownloadClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    ReadActivity.onDownloadClick(activity, view);
  }

  public static View.OnClickListener create(ReadActivity activity) {
    return new ReadDownloadClickListener(activity);
  }
}
