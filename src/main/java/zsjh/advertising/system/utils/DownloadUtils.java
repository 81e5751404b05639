/*
 * Downloads an APK through the system DownloadManager over Wi-Fi only, watches its progress, and
 * opens the package installer when it finishes. All download state is static, so every instance
 * shares a single download, and the "下载队列" entry in mTitleList marks it as running and stops
 * startDownLoad from enqueueing another. startDownLoad enqueues the request and schedules a Timer
 * that calls queryProgress each second on the timer thread. On success, failure or a vanished
 * record, queryProgress cancels the timer and clears the entry. Success or failure reaches the
 * Handler, which shows a toast and, on success, calls install.
 */
package zsjh.advertising.system.utils;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadUtils {
    private final String TAG = "DownloadUtils";
    /**
     * Static, so the context of the most recently constructed instance is used everywhere,
     * including by the running timer.
     */
    private static Context mContext;
    private static DownloadManager downloadManager;
    public static final int WIFI_CONNECTED = 1;
    public static final int WIFI_CONNECT_FAILED = 2;
    public static final int WIFI_CONNECTING = 3;
    private static int mWifiStatus;
    private static String downloadPath;
    /**
     * Id returned by enqueue; queryProgress filters its query by it.
     */
    private static long id = 0;
    private static Timer timer;
    private static TimerTask timerTask;
    private static DownloadManager.Query query;
    private static String mTitle;
    /**
     * Holds at most the one "下载队列" key, mapped to the current notification title; the key's
     * presence acts as the in-progress flag.
     */
    private static Map<String, String> mTitleList = new HashMap<>();
    private String packageName;

    public DownloadUtils(Context context) {
        mContext = context;
    }

    public void startDownLoad(String title, String url, String appPackageName) {
        packageName = appPackageName;
        // Computed on every call, even when a download is already running, because both toast
        // choices depend on it.
        mWifiStatus = isWifiContected(mContext);
        if (mTitleList.get("下载队列") == null) {
            mTitle = "下载" + title;

            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    queryProgress();
                }
            };

            //获取下载服务
            downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            //设置保存目录
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title + ".apk");
            // Must name the same file as the request destination so that install can open it; for
            // example, title "demo" gives demo.apk in the public Downloads directory.
            downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()
                    + File.separator + title + ".apk";
            //设置仅WiFi下载
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            //表示允许MediaScanner扫描到这个文件，默认不允许。
            request.allowScanningByMediaScanner();
            request.setTitle(mTitle);
            //设置下载过程中显示通知：
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            //指定下载的文件类型
            request.setMimeType("application/vnd.android.package-archive");
            id = downloadManager.enqueue(request);

            // The request only runs over Wi-Fi, so without a connection the toast says the
            // download was queued rather than started.
            if (mWifiStatus != WIFI_CONNECTED) {
                Toast.makeText(mContext, title + "成功加入下载队列", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mContext, "开始" + mTitle, Toast.LENGTH_LONG).show();
            }
            // Set only after enqueue returns, and later calls take the rejecting branch until
            // queryProgress removes the key.
            mTitleList.put("下载队列", mTitle);

            // The first check runs at once, then every 1000 ms.
            timer.schedule(timerTask, 0, 1000);
        } else {
            if (mWifiStatus != WIFI_CONNECTED) {
                Toast.makeText(mContext, "请先链接无线网络", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mContext, "队列已有下载应用，请先等待下载完成", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that creates the instance, so the
     * toasts and install run there and not on the timer thread. queryProgress sends what 1 for
     * success and 2 for failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Toast.makeText(mContext, "下载完成", Toast.LENGTH_LONG).show();
                install(downloadPath);
            }
            if (msg.what == 2) {
                Toast.makeText(mContext, "下载失败", Toast.LENGTH_LONG).show();
            }
        }
    };

    private void queryProgress() {
        if (downloadManager != null) {

            //下载是否已取消
            boolean isCancel = false;
            query = new DownloadManager.Query();
            Cursor cursor = downloadManager.query(query.setFilterById(id));

            if (cursor != null && cursor.moveToFirst()) {
                //下载状态
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));

                // Pending, running and paused statuses match neither branch, so the timer keeps
                // polling.
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    timer.cancel();
                    mTitleList.remove("下载队列");
                    handler.sendEmptyMessage(1);
                }
                if (status == DownloadManager.STATUS_FAILED) {
                    timer.cancel();
                    mTitleList.remove("下载队列");
                    handler.sendEmptyMessage(2);
                }

            } else {
                //查询不到下载记录，说明下载已取消
                isCancel = true;
            }
            //一定要关闭游标
            if (cursor != null) {
                cursor.close();
                // An empty cursor means the record is gone, for example after a cancel from the
                // notification. Clearing the map lets a new download start.
                if (isCancel) {
                    timer.cancel();
                    mTitleList.clear();
                }
            }
        }
    }

    private void install(String path) {
        File apkFile = new File(path);
        Intent install = new Intent(Intent.ACTION_VIEW);
        // Apps targeting Android 7.0 or later may not hand a file URI to another app, so a
        // FileProvider content URI with a read grant is used instead. Its authority is packageName
        // plus ".provider", where packageName is the one last passed to startDownLoad.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断Android版本是否为7.0及以上
            Uri apkUri = FileProvider.getUriForFile(mContext, packageName + ".provider", apkFile);//在AndroidManifest中的android:authorities值
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        // Added on both paths because startActivity here runs from a context that need not be an
        // Activity.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(install);
    }

    /**
     * Wifi状态
     */
    @SuppressLint("MissingPermission")
    public static int isWifiContected(Context context) {
        int wifiState;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // OBTAINING_IPADDR and CONNECTING give WIFI_CONNECTING, CONNECTED gives WIFI_CONNECTED,
        // and every other state gives WIFI_CONNECT_FAILED.
        if (wifiNetworkInfo.getDetailedState() == NetworkInfo.DetailedState.OBTAINING_IPADDR
                || wifiNetworkInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTING) {
            wifiState = WIFI_CONNECTING;
        } else if (wifiNetworkInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
            wifiState = WIFI_CONNECTED;
        } else {
            wifiState = WIFI_CONNECT_FAILED;
        }
        return wifiState;
    }
}
