/*
 * Wraps GuidePageActivity.onMaleClick as a listener. Each create call returns a new object that
 * holds the given activity in a final field for the listener's whole life.
 */
package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to GuidePageActivity.onMaleClick for the bound activity.
 */
final class GuidePageMaleClickListener implements View.OnClickListener {
  private final GuidePageActivity activity;

  private GuidePageMaleClickListener(GuidePageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    GuidePageActivity.onMaleClick(activity, view);
  }

  public static View.OnClickListener create(GuidePageActivity activity) {
    return new GuidePageMaleClickListener(activity);
  }
}
