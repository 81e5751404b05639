/*
 * Gives GuidePageActivity a listener for its female button. create is the only way to build one,
 * and each listener keeps its activity referenced while a view holds it.
 */
package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to GuidePageActivity.onFemaleClick for the bound activity.
 */
final class GuidePageFemaleClickListener implements View.OnClickListener {
  private final GuidePageActivity activity;

  private GuidePageFemaleClickListener(GuidePageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    GuidePageActivity.onFemaleClick(activity, view);
  }

  public static View.OnClickListener create(GuidePageActivity activity) {
    return new GuidePageFemaleClickListener(activity);
  }
}
