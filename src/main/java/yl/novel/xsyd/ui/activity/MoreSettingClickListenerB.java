package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to MoreSettingActivity.onSettingClickB for the bound activity.
 */
final class MoreSettingClickListenerB implements View.OnClickListener {
  private final MoreSettingActivity activity;

  private MoreSettingClickListenerB(MoreSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    MoreSettingActivity.onSettingClickB(activity, view);
  }

  public static View.OnClickListener create(MoreSettingActivity activity) {
    return new MoreSettingClickListenerB(activity);
  }
}
