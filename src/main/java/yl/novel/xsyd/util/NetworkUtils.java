/*
 * Reports connectivity from the single active network at call time, reading it through the
 * application context for the general checks and through the given context for the Wi-Fi check.
 */
package yl.novel.xsyd.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import yl.novel.xsyd.AppApplication;

public class NetworkUtils {
    public static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) AppApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network; both checks below treat that as offline.
        return cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        // Available only means a connection is possible; isNetworkConnected is the stricter check
        // that one is actually established.
        return info != null && info.isAvailable();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Unlike the other checks, this one uses the context it is given.
        return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
    }
}
