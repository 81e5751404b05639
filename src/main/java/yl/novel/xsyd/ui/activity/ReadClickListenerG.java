package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to ReadActivity.onReadClickG for the bound activity.
 */
final class ReadClickListenerG implements View.OnClickListener {
  private final ReadActivity activity;

  private ReadClickListenerG(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    ReadActivity.onReadClickG(activity, view);
  }

  public static View.OnClickListener create(ReadActivity activity) {
    return new ReadClickListenerG(activity);
  }
}
