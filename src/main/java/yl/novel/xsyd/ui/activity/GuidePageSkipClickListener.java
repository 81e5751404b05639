/*
 * Builds the skip button's listener for GuidePageActivity through create alone. The activity is
 * stored once and stays referenced while the view keeps the listener.
 */
package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to GuidePageActivity.onSkipClick for the bound activity.
 */
final class GuidePageSkipClickListener implements View.OnClickListener {
  private final GuidePageActivity activity;

  private GuidePageSkipClickListener(GuidePageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    GuidePageActivity.onSkipClick(activity, view);
  }

  public static View.OnClickListener create(GuidePageActivity activity) {
    return new GuidePageSkipClickListener(activity);
  }
}
