package yl.novel.xsyd.ui.activity;

import android.app.AlertDialog;
import android.view.View;

class BackClickListener implements View.OnClickListener {
  private final CompleteRegisterActivity activity;

  BackClickListener(CompleteRegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if(CompleteRegisterActivity.actionType.equals("1")){
      if(activity.pwdOneET.getText().toString().equals("")){
        activity.finish();
      }else{
        new AlertDialog.Builder(activity)
                .setMessage("是否退出注册")
                .setPositiveButton("是", (dialog, which) -> activity.finish())
                .setNegativeButton("否", (dialog, which) -> { })
                .create()
                .show();
      }
    }else{
      activity.finish();
    }
  }
}
