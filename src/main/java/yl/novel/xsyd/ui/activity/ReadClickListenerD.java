package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to ReadActivity.onReadClickD for the bound activity.
 */
final class ReadClickListenerD implements View.OnClickListener {
  private final ReadActivity activity;

  private ReadClickListenerD(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    ReadActivity.onReadClickD(activity, view);
  }

  public static View.OnClickListener create(ReadActivity activity) {
    return new ReadClickListenerD(activity);
  }
}
