package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to MoreSettingActivity.onSettingClickA for the bound activity.
 */
final class MoreSettingClickListenerA implements View.OnClickListener {
  private final MoreSettingActivity activity;

  private MoreSettingClickListenerA(MoreSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    MoreSettingActivity.onSettingClickA(activity, view);
  }

  public static View.OnClickListener create(MoreSettingActivity activity) {
    return new MoreSettingClickListenerA(activity);
  }
}
