/*
 * Gives feedback for one share action: a progress dialog while the share starts, then a long toast
 * with the outcome and dismissal of that dialog on result, error or cancel. The dialog is built
 * once in the constructor, so one listener belongs to one activity and reuses its dialog across
 * shares.
 */
package yl.novel.xsyd.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

public class ShareListener implements UMShareListener {
    private Activity activity;
    private AlertDialog dialog;

    public ShareListener(Activity activity) {
        this.dialog = new ProgressDialog(activity);
        this.dialog.setMessage("请稍后，跳转中");
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        SocializeUtils.safeShowDialog(this.dialog);
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Toast.makeText(this.activity, "分享成功", Toast.LENGTH_LONG).show();
        this.dialog.dismiss();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // The throwable's message is appended straight after the text, so a null message shows as
        // "null".
        Toast.makeText(this.activity, "分享失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        this.dialog.dismiss();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Toast.makeText(this.activity, "分享取消", Toast.LENGTH_LONG).show();
        this.dialog.dismiss();
    }
}
