/*
 * Turns a dialog button click into a call on the static DialogHandler.onCancelAddShelfClick,
 * giving it the handler stored at creation plus the dialog and the which index, both unchanged.
 */
package yl.novel.xsyd.ui.activity;

import android.content.DialogInterface;

/**
 * Dialog button listener that passes the dialog and pressed button to DialogHandler.onCancelAddShelfClick
 * with the handler it was built for.
 */
final class ReadCancelAddShelfClickListener implements DialogInterface.OnClickListener {
  private final ReadActivity.DialogHandler owner;

  private ReadCancelAddShelfClickListener(ReadActivity.DialogHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ReadActivity.DialogHandler.onCancelAddShelfClick(owner, dialog, which);
  }

  /**
   * With the constructor private, this factory is the only way to get an instance.
   */
  public static DialogInterface.OnClickListener create(ReadActivity.DialogHandler owner) {
    return new ReadCancelAddShelfClickListener(owner);
  }
}
