/*
 * Wraps MoreSettingActivity.onLightClick as a listener. Each create call returns a new object that
 * holds the given activity in a final field for as long as it is attached.
 */
package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to MoreSettingActivity.onLightClick for the bound activity.
 */
final class MoreSettingLightClickListener implements View.OnClickListener {
  private final MoreSettingActivity activity;

  private MoreSettingLightClickListener(MoreSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    MoreSettingActivity.onLightClick(activity, view);
  }

  public static View.OnClickListener create(MoreSettingActivity activity) {
    return new MoreSettingLightClickListener(activity);
  }
}
