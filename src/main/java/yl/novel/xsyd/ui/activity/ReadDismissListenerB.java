package yl.novel.xsyd.ui.activity;

import android.content.DialogInterface;

/**
 * On dialog dismissal, hands the dialog to ReadActivity.onReadDismissB for the activity it was
 * created with.
 */
final class ReadDismissListenerB implements DialogInterface.OnDismissListener {
  private final ReadActivity activity;

  private ReadDismissListenerB(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    ReadActivity.onReadDismissB(activity, dialog);
  }

  public static DialogInterface.OnDismissListener create(ReadActivity activity) {
    return new ReadDismissListenerB(activity);
  }
}
