package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to ReadActivity.onReadClickB for the bound activity.
 */
final class ReadClickListenerB implements View.OnClickListener {
  private final ReadActivity activity;

  private ReadClickListenerB(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    ReadActivity.onReadClickB(activity, view);
  }

  public static View.OnClickListener create(ReadActivity activity) {
    return new ReadClickListenerB(activity);
  }
}
