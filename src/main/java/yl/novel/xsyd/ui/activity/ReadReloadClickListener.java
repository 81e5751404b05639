/*
 * Sends each view click to the static ReadActivity.onReloadClick, passing along the activity held
 * since creation and the clicked view.
 */
package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to ReadActivity.onReloadClick for the bound activity.
 */
final class ReadReloadClickListener implements View.OnClickListener {
  private final ReadActivity activity;

  private ReadReloadClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    ReadActivity.onReloadClick(activity, view);
  }

  public static View.OnClickListener create(ReadActivity activity) {
    return new ReadReloadClickListener(activity);
  }
}
