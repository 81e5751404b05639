/*
 * Builds the page-mode listener for MoreSettingActivity through create alone. The activity is
 * stored once and stays reachable while any view keeps the listener.
 */
package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to MoreSettingActivity.onPageModeClick for the bound activity.
 */
final class MoreSettingPageModeClickListener implements View.OnClickListener {
  private final MoreSettingActivity activity;

  private MoreSettingPageModeClickListener(MoreSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    MoreSettingActivity.onPageModeClick(activity, view);
  }

  public static View.OnClickListener create(MoreSettingActivity activity) {
    return new MoreSettingPageModeClickListener(activity);
  }
}
