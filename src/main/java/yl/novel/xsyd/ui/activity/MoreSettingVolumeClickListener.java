/*
 * Lets MoreSettingActivity attach its static volume handler to a view. The listener holds the
 * activity in a final field, which keeps it referenced while the listener is attached.
 */
package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to MoreSettingActivity.onVolumeClick for the bound activity.
 */
final class MoreSettingVolumeClickListener implements View.OnClickListener {
  private final MoreSettingActivity activity;

  private MoreSettingVolumeClickListener(MoreSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    MoreSettingActivity.onVolumeClick(activity, view);
  }

  public static View.OnClickListener create(MoreSettingActivity activity) {
    return new MoreSettingVolumeClickListener(activity);
  }
}
