/*
 * Keeps one shared OkHttpClient behind a lazily created singleton and sends GET or form-encoded
 * POST requests asynchronously. Both methods return at once, and the response or failure arrives
 * later through the Callback they were given.
 */
package zsjh.advertising.system.utils;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 广告平台的网络请求，回调在OkHttp的线程上
 */
public class NetUtils {
    private static NetUtils mInstance = null;
    private final OkHttpClient client;

    private NetUtils() {
        client = new OkHttpClient();
    }

    public static NetUtils getInstance() {
        // The inner check makes a thread that waited for the lock reuse the instance the thread
        // ahead of it made.
        if (mInstance == null) {
            synchronized (NetUtils.class) {
                if (mInstance == null) {
                    mInstance = new NetUtils();
                }
            }
        }
        return mInstance;
    }

    public void doGet(String url, Callback callback) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * 以表单提交map中的参数
     */
    public void doPost(String url, Map<String, String> map, Callback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        // Each map entry becomes one form field, and an empty map sends an empty form body.
        for (String key : map.keySet()) {
            builder.add(key, map.get(key));
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        client.newCall(request).enqueue(callback);
    }
}
