/*
 * Shows a short toast through the application context, so a caller needs no activity.
 */
package yl.novel.xsyd.util;

import android.widget.Toast;

import yl.novel.xsyd.AppApplication;

public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(AppApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
