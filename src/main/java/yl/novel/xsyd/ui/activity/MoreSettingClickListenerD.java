package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to MoreSettingActivity.onSettingClickD for the bound activity.
 */
final class MoreSettingClickListenerD implements View.OnClickListener {
  private final MoreSettingActivity activity;

  private MoreSettingClickListenerD(MoreSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    MoreSettingActivity.onSettingClickD(activity, view);
  }

  public static View.OnClickListener create(MoreSettingActivity activity) {
    return new MoreSettingClickListenerD(activity);
  }
}
