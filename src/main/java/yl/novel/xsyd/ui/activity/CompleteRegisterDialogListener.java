/*
 * A dialog button listener that forwards the dialog and button id to the static
 * BackClickListener.onConfirmClick, along with the BackClickListener it was created for. The
 * constructor is private, so each instance comes from create and keeps one fixed owner.
 */
package yl.novel.xsyd.ui.activity;

import android.content.DialogInterface;

final class CompleteRegisterDialogListener implements DialogInterface.OnClickListener {
  private final CompleteRegisterActivity.BackClickListener owner;

  private CompleteRegisterDialogListener(CompleteRegisterActivity.BackClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    CompleteRegisterActivity.BackClickListener.onConfirmClick(owner, dialog, which);
  }

  public static DialogInterface.OnClickListener create(CompleteRegisterActivity.BackClickListener owner) {
    return new CompleteRegisterDialogListener(owner);
  }
}
