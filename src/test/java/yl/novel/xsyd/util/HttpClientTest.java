/*
 * Tests HttpClient's get, form post and file download against the running server. Answers reach an
 * OkHttp Callback that stores the body in an AtomicReference, and the test polls that reference
 * with TestSupport.await because the answers come back asynchronously. Bodies are checked after
 * CryptoUtil.decrypt. The downloaded file is compared byte for byte with a plain URL read of the
 * same address.
 */
package yl.novel.xsyd.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import yl.novel.xsyd.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it after the test, so
     * downloads never collide across runs.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
        TestSupport.startServer();
    }

    @Test
    public void getAndPostReachTheServer() throws Exception {
        // The reference may be written from another thread while the test polls it; null means no
        // answer has arrived yet.
        AtomicReference<String> coupon = new AtomicReference<>();
        HttpClient.getInstance().get("http://api.novelapp.example/novel/getregisteuserrewardcoupon", bodyInto(coupon));
        TestSupport.await(() -> coupon.get() != null);
        assertEquals("新用户注册即送100书券", new JSONObject(CryptoUtil.decrypt(coupon.get())).getString("coupon"));

        // a form post over HTTPS: the server reads the encrypted fields
        Map<String, String> form = new HashMap<>();
        form.put("pn", CryptoUtil.encrypt("13800000001"));
        form.put("pwd", CryptoUtil.encrypt("123456"));
        AtomicReference<String> login = new AtomicReference<>();
        HttpClient.getInstance().post("https://api.novelapp.example/Novel/login", form, bodyInto(login));
        TestSupport.await(() -> login.get() != null);
        JSONObject answer = new JSONObject(CryptoUtil.decrypt(login.get()));
        assertEquals(200, answer.getInt("code"));
        assertEquals("读书人", answer.getJSONObject("data").getString("NickName"));
    }

    @Test
    public void downloadFileWritesTheBody() throws Exception {
        String url = "http://api.novelapp.example/cover/1001.png";
        byte[] served;
        // The expected bytes are read directly from the URL, outside HttpClient, so the download
        // is compared with what the server actually serves.
        try (InputStream in = new URL(url).openStream()) {
            served = readAll(in);
        }
        File dir = folder.getRoot();
        HttpClient.getInstance().downloadFile(url, dir.getPath(), "cover.png");
        File file = new File(dir, "cover.png");
        // A file that was never written has length 0, so the wait only ends once the whole served
        // length is on disk; the content is compared after that.
        TestSupport.await(() -> file.length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
    }

    private static Callback bodyInto(AtomicReference<String> body) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure is stored as text instead of staying null, so the wait ends and the
                // assertion shows the exception rather than timing out.
                body.set("failure: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                body.set(response.body().string());
            }
        };
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[2048];
        // Copies in 2048-byte chunks until read returns -1 at the end of the stream. Only the n
        // bytes actually read are written each time.
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
