package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to ReadActivity.onReadClickF for the bound activity.
 */
final class ReadClickListenerF implements View.OnClickListener {
  private final ReadActivity activity;

  private ReadClickListenerF(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    ReadActivity.onReadClickF(activity, view);
  }

  public static View.OnClickListener create(ReadActivity activity) {
    return new ReadClickListenerF(activity);
  }
}
