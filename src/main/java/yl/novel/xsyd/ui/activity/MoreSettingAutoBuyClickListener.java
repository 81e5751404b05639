/*
 * Gives MoreSettingActivity a listener for its auto-buy setting. create is the only way to build
 * one, and the listener keeps the activity referenced while a view holds it.
 */
package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to MoreSettingActivity.onAutoBuyClick for the bound activity.
 */
final class MoreSettingAutoBuyClickListener implements View.OnClickListener {
  private final MoreSettingActivity activity;

  private MoreSettingAutoBuyClickListener(MoreSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    MoreSettingActivity.onAutoBuyClick(activity, view);
  }

  public static View.OnClickListener create(MoreSettingActivity activity) {
    return new MoreSettingAutoBuyClickListener(activity);
  }
}
