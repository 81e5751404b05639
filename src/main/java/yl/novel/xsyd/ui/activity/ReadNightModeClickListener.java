/*
 * Hands each view click to the static ReadActivity.onNightModeClick, passing the activity stored
 * at construction explicitly instead of calling on it.
 */
package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to ReadActivity.onNightModeClick for the bound activity.
 */
final class ReadNightModeClickListener implements View.OnClickListener {
  private final ReadActivity activity;

  private ReadNightModeClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    ReadActivity.onNightModeClick(activity, view);
  }

  public static View.OnClickListener create(ReadActivity activity) {
    return new ReadNightModeClickListener(activity);
  }
}
