/*
 * Stand-in for Umeng's social SDK. No WeChat or QQ app is installed on this machine, so revoking an
 * authorization fails as it would on such a device.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    static final int ACTION_DELETE = 1;

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, ACTION_DELETE, new IllegalStateException(platform + " is not installed"));
    }

    /**
     * Ignores results here, unlike Umeng's, which passes them on to finish a login or share.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
