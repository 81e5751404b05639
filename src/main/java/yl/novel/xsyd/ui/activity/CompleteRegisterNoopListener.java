package yl.novel.xsyd.ui.activity;

import android.content.DialogInterface;

/**
 * One stateless shared instance, returned by getInstance, that sends every dialog click to the
 * static BackClickListener.onCancelClick. Unlike the confirm listener it carries no owner, so only
 * the dialog and button id reach it.
 */
final class CompleteRegisterNoopListener implements DialogInterface.OnClickListener {
  private static final CompleteRegisterNoopListener INSTANCE = new CompleteRegisterNoopListener();

  private CompleteRegisterNoopListener() {
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    CompleteRegisterActivity.BackClickListener.onCancelClick(dialog, which);
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }
}
