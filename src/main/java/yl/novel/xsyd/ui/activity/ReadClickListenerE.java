package yl.novel.xsyd.ui.activity;

import android.view.View;

/**
 * Forwards each click and its view to ReadActivity.onReadClickE for the bound activity.
 */
final class ReadClickListenerE implements View.OnClickListener {
  private final ReadActivity activity;

  private ReadClickListenerE(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    ReadActivity.onReadClickE(activity, view);
  }

  public static View.OnClickListener create(ReadActivity activity) {
    return new ReadClickListenerE(activity);
  }
}
