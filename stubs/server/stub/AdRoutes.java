/*
 * Registers the handlers for the ad host. The ad list, built from StubData.ads() and returned
 * through Response.adEncrypted, needs a packageName and otherwise answers an empty result. Each
 * view or click report is decrypted field by field and appended to StubData.adReports.
 */
package stub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.StubData.Ad;
import stub.StubServer.Request;
import stub.StubServer.Response;

/**
 * Part of the server stand-in: the ad SDK's server (api.adserver.example): the ad list in
 * EncryptionAES's encryption, the view/click reports (kept for tests: StubServer.adReports()),
 * the ad pictures, the web ads' pages and the advertised apps' downloads.
 */
final class AdRoutes {
    private static final String AD = "api.adserver.example";

    private AdRoutes() {
    }

    static void register(StubServer s) {
        s.route(AD, "/zsjh/getAndroidAdSystemAppAd", AdRoutes::adList);
        s.route(AD, "/zsjh/PushAndroidAdDownloadAndView", AdRoutes::report);
        s.route(AD, "/img/*", r -> Response.png(CoreRoutes.image(r.path, 320, 180)));
        s.route(AD, "/page/*", r -> Response.html("推广", "<h3>推广活动</h3><p>" + r.path + "</p>"));
        s.route(AD, "/apk/*", r -> new Response(200, "application/vnd.android.package-archive",
                ("stub apk " + r.path).getBytes(StandardCharsets.UTF_8)));
    }

    private static Response adList(Request r) throws Exception {
        String packageName = r.param("packageName");
        if (packageName == null || packageName.isEmpty()) {
            return Response.adEncrypted(Json.obj("message", "packageName missing", "result", new ArrayList<>()));
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (Ad a : StubData.ads()) {
            result.add(Json.obj("AdId", a.id, "AdType", a.type, "Weight", a.weight,
                    "AdAppPackageName", a.appPackage, "DownloadUrl", a.downloadUrl, "AdPicName", a.picName,
                    "AdImgPath", a.imgPath, "AdAppName", a.appName, "AdAppLogo", a.appLogo,
                    "AppBrief", a.brief, "AppSummary", a.summary, "Width", a.width, "Height", a.height));
        }
        return Response.adEncrypted(Json.obj("message", "success", "result", result));
    }

    /** type (1 click, 2 view), masterapp, adid, imei: each EncryptionAES-encrypted. */
    private static Response report(Request r) throws Exception {
        StubData.adReports.add(new StubData.AdReport(dec(r.param("type")), dec(r.param("masterapp")),
                dec(r.param("adid")), dec(r.param("imei"))));
        return Response.adEncrypted(Json.obj("message", "success"));
    }

    private static String dec(String value) throws Exception {
        return value == null ? null : StubCrypto.adDecrypt(value);
    }
}
