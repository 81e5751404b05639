package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to GuidePageActivity.onGuidePageClickB for the bound activity.
 */
final class GuidePageClickListenerB implements View.OnClickListener {
  private final GuidePageActivity activity;

  private GuidePageClickListenerB(GuidePageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    GuidePageActivity.onGuidePageClickB(activity, view);
  }

  public static View.OnClickListener create(GuidePageActivity activity) {
    return new GuidePageClickListenerB(activity);
  }
}
