/*
 * Turns a dialog's dismissal into a call on the static ReadActivity.onDownloadDismiss with the
 * activity captured at creation; a dismiss listener fires however the dialog is closed, not only
 * from a button.
 */
package yl.novel.xsyd.ui.activity;

import android.content.DialogInterface;

/**
 * On dialog dismissal, hands the dialog to ReadActivity.onDownloadDismiss for the activity it was
 * created with.
 */
final class ReadDownloadDismissListener implements DialogInterface.OnDismissListener {
  private final ReadActivity activity;

  private ReadDownloadDismissListener(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    ReadActivity.onDownloadDismiss(activity, dialog);
  }

  public static DialogInterface.OnDismissListener create(ReadActivity activity) {
    return new ReadDownloadDismissListener(activity);
  }
}
