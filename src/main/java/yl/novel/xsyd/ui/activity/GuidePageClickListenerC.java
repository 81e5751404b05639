package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to GuidePageActivity.onGuidePageClickC for the bound activity.
 */
final class GuidePageClickListenerC implements View.OnClickListener {
  private final GuidePageActivity activity;

  private GuidePageClickListenerC(GuidePageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    GuidePageActivity.onGuidePageClickC(activity, view);
  }

  public static View.OnClickListener create(GuidePageActivity activity) {
    return new GuidePageClickListenerC(activity);
  }
}
