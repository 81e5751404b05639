/*
 * Turns a dialog's dismissal into a call on the static ReadActivity.onSettingDismiss with the
 * activity captured at creation; it runs whatever way the dialog was closed.
 */
package yl.novel.xsyd.ui.activity;

import android.content.DialogInterface;

/**
 * On dialog dismissal, hands the dialog to ReadActivity.onSettingDismiss for the activity it was
 * created with.
 */
final class ReadSettingDismissListener implements DialogInterface.OnDismissListener {
  private final ReadActivity activity;

  private ReadSettingDismissListener(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    ReadActivity.onSettingDismiss(activity, dialog);
  }

  public static DialogInterface.OnDismissListener create(ReadActivity activity) {
    return new ReadSettingDismissListener(activity);
  }
}
