package yl.novel.xsyd.ui.activity;

import android.content.DialogInterface;

/**
 * On dialog dismissal, hands the dialog to ReadActivity.onReadDismissA for the activity it was
 * created with.
 */
final class ReadDismissListenerA implements DialogInterface.OnDismissListener {
  private final ReadActivity activity;

  private ReadDismissListenerA(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    ReadActivity.onReadDismissA(activity, dialog);
  }

  public static DialogInterface.OnDismissListener create(ReadActivity activity) {
    return new ReadDismissListenerA(activity);
  }
}
