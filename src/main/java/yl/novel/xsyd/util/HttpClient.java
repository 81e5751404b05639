/*
 * Wraps one OkHttpClient with 5-second connect, write and read timeouts, normally shared through a
 * lazily created instance. get, post, uploadImage and downloadFile each build a request, store the
 * call in the call field and enqueue it, so their callbacks run on OkHttp's dispatcher threads,
 * not the caller's; newCall instead hands back an unstarted GET. The call field is overwritten by
 * every request and holds only the latest one, while cancelAll stops everything queued or running
 * on the client's dispatcher.
 */
package yl.novel.xsyd.util;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpClient {
    private static HttpClient instance = null;
    private OkHttpClient client;
    /**
     * Most recently enqueued call; each new request replaces it.
     */
    private okhttp3.Call call;
    public static final int connectTimeout = 5;
    public static final int writeTimeout = 5;
    public static final int readTimeout = 5;

    public HttpClient() {
        // The network interceptor passes each request through unchanged, so it adds no behaviour
        // beyond being a place in the chain.
        this.client = (new OkHttpClient.Builder()).readTimeout(readTimeout, TimeUnit.SECONDS).writeTimeout(writeTimeout, TimeUnit.SECONDS).connectTimeout(connectTimeout, TimeUnit.SECONDS).addNetworkInterceptor(new okhttp3.Interceptor() {
            @Override
            public Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
                return chain.proceed(chain.request());
            }
        }).build();
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner one stops two
     * threads that both passed the first check from building two clients.
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }

        return instance;
    }

    /**
     * The returned call has not started; the caller must execute or enqueue it.
     */
    public okhttp3.Call newCall(String url) {
        Request request = (new Request.Builder()).url(url).get().build();
        return this.client.newCall(request);
    }

    public void cancelAll() {
        this.client.dispatcher().cancelAll();
    }

    public void get(String url, okhttp3.Callback callback) {
        // Request.Builder defaults to GET, so this matches newCall except that the call is
        // enqueued here.
        Request request = (new Request.Builder()).url(url).build();
        this.call = this.client.newCall(request);
        this.call.enqueue(callback);
    }

    public void post(String url, Map<String, String> map, okhttp3.Callback callback) {
        okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();

        // Each map entry becomes one URL-encoded form field; an empty map posts an empty form
        // body.
        for (String key : map.keySet()) {
            formBuilder.add(key, map.get(key));
        }

        Request request = (new Request.Builder()).url(url).post(formBuilder.build()).build();
        this.call = this.client.newCall(request);
        this.call.enqueue(callback);
    }

    public void uploadImage(String url, String imgPath, String fileKey, okhttp3.Callback callback) {
        // The MIME type is guessed from the file extension, and its primary type becomes the form
        // part name while fileKey becomes the filename: a .png path gives part "image", an unknown
        // extension gives "application/octet-stream" and part "application".
        okhttp3.MediaType MEDIA_TYPE = okhttp3.MediaType.parse(getMimeType(imgPath));
        okhttp3.MultipartBody.Builder multipartBuilder = (new okhttp3.MultipartBody.Builder()).setType(okhttp3.MultipartBody.FORM).addFormDataPart(MEDIA_TYPE.type(), fileKey, RequestBody.create(MEDIA_TYPE, new File(imgPath)));
        // Every upload carries the same fixed Authorization header.
        Request request = (new Request.Builder()).header("Authorization", "Client-ID YOUR_CLIENT_ID").url(url).post(multipartBuilder.build()).build();
        this.call = this.client.newCall(request);
        this.call.enqueue(callback);
    }

    private static String getMimeType(String filename) {
        // The JDK's file name map resolves types by extension only; unknown extensions yield null,
        // which becomes the generic binary type below.
        FileNameMap filenameMap = URLConnection.getFileNameMap();
        String contentType = filenameMap.getContentTypeFor(filename);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }

        return contentType;
    }

    /**
     * The caller gets no result: failures are ignored and success is only the file appearing on
     * disk.
     */
    public void downloadFile(String url, final String desFileDir, final String desFileName) {
        Request request = (new Request.Builder()).url(url).build();
        this.call = this.client.newCall(request);
        this.call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                InputStream inputStream = null;
                byte[] buf = new byte[2048];
                FileOutputStream fos = null;

                try {
                    inputStream = response.body().byteStream();
                    // FileOutputStream truncates an existing file of the same name, so a repeated
                    // download replaces it.
                    File file = new File(desFileDir, desFileName);
                    fos = new FileOutputStream(file);

                    // Copies in 2048-byte chunks until read returns -1, then flushes and returns;
                    // the finally block still closes both streams on that return.
                    while (true) {
                        int len = inputStream.read(buf);
                        if (len == -1) {
                            fos.flush();
                            return;
                        }

                        fos.write(buf, 0, len);
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }

                    if (fos != null) {
                        fos.close();
                    }

                }

            }
        });
    }
}
