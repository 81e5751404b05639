/*
 * Routes each view click to the static ReadActivity.onSettingClick, with the activity captured at
 * construction as its explicit first argument.
 */
package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to ReadActivity.onSettingClick for the bound activity.
 */
final class ReadSettingClickListener implements View.OnClickListener {
  private final ReadActivity activity;

  private ReadSettingClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    ReadActivity.onSettingClick(activity, view);
  }

  public static View.OnClickListener create(ReadActivity activity) {
    return new ReadSettingClickListener(activity);
  }
}
