package yl.novel.xsyd.util;

import c.ab;
import c.ac;
import c.ad;
import c.y;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Lazily created shared client. Every request uses 5-second connect, write and read timeouts.
 */
public class HttpClient {
    private static HttpClient instance = null;
    private y client;
    private c.e call;
    public static final int connectTimeout = 5;
    public static final int writeTimeout = 5;
    public static final int readTimeout = 5;

    public HttpClient() {
        this.client = (new y.a_2()).b(5L, TimeUnit.SECONDS).c(5L, TimeUnit.SECONDS).a(5L, TimeUnit.SECONDS).b(new c.v() {
            @Override
            public ad intercept(c.v.a_2 chain) throws IOException {
                return chain.a(chain.a());
            }
        }).c();
    }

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

    public c.e newCall(String url) {
        ab request = (new ab.a_2()).a(url).a().d();
        return this.client.a(request);
    }

    public void cancelAll() {
        this.client.u().d();
    }

    public void get(String url, c.f callback) {
        ab request = (new ab.a_2()).a(url).d();
        // call holds only the latest request. Each get, post, upload or download overwrites it.
        this.call = this.client.a(request);
        this.call.a(callback);
    }

    public void post(String url, Map<String, String> map, c.f callback) {
        c.r.a_2 formBuilder = new c.r.a_2();

        // map must not be null. Fields are added in the map's iteration order.
        for (String key : map.keySet()) {
            formBuilder.a(key, map.get(key));
        }

        ab request = (new ab.a_2()).a(url).a(formBuilder.a()).d();
        this.call = this.client.a(request);
        this.call.a(callback);
    }

    public void uploadImage(String url, String imgPath, String fileKey, c.f callback) {
        c.w MEDIA_TYPE = c.w.a(getMimeType(imgPath));
        c.x.a_2 multipartBuilder = (new c.x.a_2()).a(c.x.e).a(MEDIA_TYPE.a(), fileKey, ac.create(MEDIA_TYPE, new File(imgPath)));
        ab request = (new ab.a_2()).a("Authorization", "Client-ID YOUR_CLIENT_ID").a(url).a(multipartBuilder.a()).d();
        this.call = this.client.a(request);
        this.call.a(callback);
    }

    /**
     * The type is looked up from the file name's extension. Names with an unknown extension fall
     * back to application/octet-stream.
     */
    private static String getMimeType(String filename) {
        FileNameMap filenameMap = URLConnection.getFileNameMap();
        String contentType = filenameMap.getContentTypeFor(filename);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }

        return contentType;
    }

    /**
     * Writes the body to desFileDir/desFileName and overwrites any existing file. The directory
     * must already exist. Failures are printed or ignored, and the caller is never told.
     */
    public void downloadFile(String url, final String desFileDir, final String desFileName) {
        ab request = (new ab.a_2()).a(url).d();
        this.call = this.client.a(request);
        this.call.a(new c.f() {
            @Override
            public void onFailure(c.e call, IOException e) {
            }

            @Override
            public void onResponse(c.e call, ad response) throws IOException {
                InputStream inputStream = null;
                byte[] buf = new byte[2048];
                FileOutputStream fos = null;

                try {
                    inputStream = response.h().byteStream();
                    File file = new File(desFileDir, desFileName);
                    fos = new FileOutputStream(file);

                    while (true) {
                        int len = inputStream.read(buf);
                        if (len == -1) {
                            fos.flush();
                            // Returning here still runs the finally block, which closes both
                            // streams.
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
