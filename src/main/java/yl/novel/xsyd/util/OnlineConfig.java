/*
 * Fetches a remote parameter set, decrypts it and spreads it over persisted preferences and
 * in-memory fields, then answers whether ads and popups are switched on. Each ad check needs a
 * stored flag equal to 1 and a channel list holding "XiaoMiMarket", and the channel list lives
 * only in memory, so after a restart every ad check returns false until a fetch in this process
 * succeeds. popupConfig and popupParts start null and only a successful fetch sets them, which
 * getPopupConfig, hasValidPopupConfig and getPopupFirstPart need beforehand.
 */
package yl.novel.xsyd.util;

import android.util.Log;

import okhttp3.Response;

import java.io.IOException;

import org.json.JSONObject;

/**
 *
 *  网络请求参数
 */
public class OnlineConfig {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile OnlineConfig instance;
    private final String tag = "OnlineParameterRequest";
    private HttpClient httpClient;
    private Preferences preferences;
    private String popupConfig;
    private String[] popupParts;
    private String noticeText;
    // Written after channels, so a reader that sees a new channelConfig sees its channels too.
    private volatile String channelConfig;
    private String[] channels;

    private OnlineConfig() {
        httpClient = HttpClient.getInstance();
        preferences = Preferences.getInstance();
    }

    public static OnlineConfig getInstance() {
        if (instance == null) {
            synchronized (OnlineConfig.class) {
                if (instance == null) {
                    instance = new OnlineConfig();
                }
            }
        }

        return instance;
    }

    /**
     * The callback runs on an OkHttp thread; on failure nothing changes and earlier values stay.
     */
    public void fetchConfig() {
        httpClient.get("http://api.config.example/params/yl.novel.xsyd", new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                String encryptedData = response.body().string();

                try {
                    // Any parse error stops the remaining steps: if the ad settings are not valid
                    // JSON, the notice is already saved but ad flags, popup and channels keep
                    // their old values.
                    JSONObject jsonObject = new JSONObject(CryptoUtil.decrypt(encryptedData));
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    // optString yields an empty string for a missing key, so a missing notice is
                    // stored as empty.
                    noticeText = dataObject.optString("书架顶部通知栏").trim();
                    preferences.putString("BookshelfNotice", noticeText);
                    // The ad settings arrive as a JSON string inside data, hence the second parse;
                    // optInt gives 0 for a missing key, which every check reads as off.
                    JSONObject advertisementObject = new JSONObject(dataObject.optString("广告设置"));
                    preferences.putInt("SplashAD", advertisementObject.optInt("splashAd"));
                    preferences.putInt("bookstoreAD", advertisementObject.optInt("kbookstore"));
                    preferences.putInt("bookdetailAD", advertisementObject.optInt("kbookdetail"));
                    preferences.putInt("bookRecommendAD", advertisementObject.optInt("kbookRecommend"));
                    preferences.putInt("bookselfAD", advertisementObject.optInt("kbookself"));
                    preferences.putInt("ShareBtn", dataObject.optInt("ShareBtn"));
                    popupConfig = dataObject.optString("弹窗开").trim();
                    // The pipe is escaped because split takes a regex; "a|b|c" gives three parts,
                    // and split drops trailing empty fields, so "a|b|" gives two.
                    popupParts = popupConfig.split("\\|");
                    channels = dataObject.optString("渠道设置").trim().split("\\|");
                    channelConfig = dataObject.optString("渠道设置").trim();
                    Log.e("111", "参数：" + dataObject);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
    }

    public boolean hasXiaoMiChannel() {
        // An empty config splits to one empty element, so the emptiness test, not the length test,
        // is what rules that case out.
        if (channelConfig != null && !channelConfig.equals("") && channels.length > 0) {
            Log.e("111", "channel111");
            for(int i = 0; i < channels.length; ++i) {
                // Exact, case-sensitive match against each channel name.
                if (channels[i].equals("XiaoMiMarket")) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    public Boolean isSplashAdEnabled() {
        // Both conditions must hold: the stored flag is 1 and the channel list contains the market
        // entry.
        return preferences.getInt("SplashAD", 0) == 1 && hasXiaoMiChannel() ? true : false;
    }

    public Boolean isBookshelfAdEnabled() {
        return preferences.getInt("bookselfAD", 0) == 1 && hasXiaoMiChannel() ? true : false;
    }

    public Boolean isBookstoreAdEnabled() {
        return preferences.getInt("bookstoreAD", 0) == 1 && hasXiaoMiChannel() ? true : false;
    }

    public Boolean isBookDetailAdEnabled() {
        return preferences.getInt("bookdetailAD", 0) == 1 && hasXiaoMiChannel() ? true : false;
    }

    public Boolean isRecommendAdEnabled() {
        // Always false; the bookRecommendAD value stored by fetchConfig is not read here.
        return false;
    }

    public Boolean isPopupEnabled() {
        if (this.popupConfig != null && !this.popupConfig.equals("")) {
            return !this.popupConfig.equals("") && this.hasXiaoMiChannel() ? true : false;
        } else {
            return false;
        }
    }

    public String getPopupConfig() {
        return !this.popupConfig.equals("") ? this.popupConfig : null;
    }

    public boolean hasValidPopupConfig() {
        // True only for exactly three parts, such as "x|y|z"; trailing empty fields are dropped by
        // split, so "x|y|" does not qualify.
        return !this.popupConfig.equals("") && this.popupParts.length != 0 && this.popupParts.length == 3;
    }

    public String getPopupFirstPart() {
        // After a fetch, split always yields at least one element, so index 0 exists.
        return this.popupParts[0];
    }
}
