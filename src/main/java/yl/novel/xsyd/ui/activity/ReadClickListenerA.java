package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to ReadActivity.onReadClickA for the bound activity.
 */
final class ReadClickListenerA implements View.OnClickListener {
  private final ReadActivity activity;

  private ReadClickListenerA(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    ReadActivity.onReadClickA(activity, view);
  }

  public static View.OnClickListener create(ReadActivity activity) {
    return new ReadClickListenerA(activity);
  }
}
