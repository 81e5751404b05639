package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to GuidePageActivity.onGuidePageClickA for the bound activity.
 */
final class GuidePageClickListenerA implements View.OnClickListener {
  private final GuidePageActivity activity;

  private GuidePageClickListenerA(GuidePageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    GuidePageActivity.onGuidePageClickA(activity, view);
  }

  public static View.OnClickListener create(GuidePageActivity activity) {
    return new GuidePageClickListenerA(activity);
  }
}
