package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to MoreSettingActivity.onSettingClickC for the bound activity.
 */
final class MoreSettingClickListenerC implements View.OnClickListener {
  private final MoreSettingActivity activity;

  private MoreSettingClickListenerC(MoreSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    MoreSettingActivity.onSettingClickC(activity, view);
  }

  public static View.OnClickListener create(MoreSettingActivity activity) {
    return new MoreSettingClickListenerC(activity);
  }
}
