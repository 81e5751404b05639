package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to ReadActivity.onReadClickC for the bound activity.
 */
final class ReadClickListenerC implements View.OnClickListener {
  private final ReadActivity activity;

  private ReadClickListenerC(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    ReadActivity.onReadClickC(activity, view);
  }

  public static View.OnClickListener create(ReadActivity activity) {
    return new ReadClickListenerC(activity);
  }
}
