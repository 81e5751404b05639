/*
 * Base for the ad managers. It fetches the ad catalogue on each init, sorts it into four static
 * lists by type, and gives subclasses weighted selection, click and display reporting, page
 * opening and app download. The lists, package name, context, device id and request listener are
 * all static, so every manager shares them and the latest init replaces them for all. Network
 * callbacks arrive on OkHttp's thread and reach the listener through a Handler on the thread that
 * built the manager.
 */
package zsjh.advertising.system.manager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import zsjh.advertising.system.activity.WebAdActivity;
import zsjh.advertising.system.model.AdInfoBean;
import zsjh.advertising.system.utils.DownloadUtils;
import zsjh.advertising.system.utils.EncryptionAES;
import zsjh.advertising.system.utils.NetUtils;

public abstract class AdManager {
    private final String TAG = "AdManager";

    private static NetUtils netUtils;
    /**
     * Also read by init's callbacks. While it is null, results are parsed and no one is notified.
     */
    protected static OnSpreadListener mSpreadListener;
    protected static String packageName;
    protected static Context mContext;
    protected static String IMEI;
    protected static int appIcon;
    /**
     * Created without a Looper, so it binds to the looper of the constructing thread. Managers
     * must therefore be built on a thread that has one, normally the main thread, for the success
     * and failure callbacks to run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mSpreadListener.onRequestSuccess();
            }
            if (msg.what == 2) {
                mSpreadListener.onRequestFail();
            }
        }
    };

    protected static List<AdInfoBean> mSpreadAdList = new ArrayList<>();
    protected static List<AdInfoBean> mBannerAdList = new ArrayList<>();
    protected static List<AdInfoBean> mFeedAdList = new ArrayList<>();
    protected static List<AdInfoBean> mBookCoverAdList = new ArrayList<>();

    @SuppressLint("MissingPermission")
    protected AdManager(Context context) {
        mContext = context.getApplicationContext();
        netUtils = NetUtils.getInstance();
        if(Build.VERSION.SDK_INT >= 23) {
            // On API 23 and above without READ_PHONE_STATE, the secure Android ID is used instead.
            // This value is sent with every report.
            if (mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                IMEI = Settings.Secure.getString(mContext.getContentResolver(),Settings.Secure.ANDROID_ID);
            } else {
                TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                IMEI = tm.getDeviceId();
            }
        } else {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            IMEI = tm.getDeviceId();
        }

    }

    /**
     * 广告请求结果监听
     */
    protected void setSpreadListener(OnSpreadListener listener) {
        mSpreadListener = listener;
    }

    protected void init() {
        // Runs asynchronously, and the lists stay unchanged until a success response is parsed. A
        // failed request, a non-success message, or any parse or decryption error sends message 2.
        netUtils.doGet("http://api.adserver.example/zsjh/getAndroidAdSystemAppAd?packageName=" + packageName, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(mSpreadListener != null) {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                try {
                    // The body is decrypted with EncryptionAES before parsing. Every item must
                    // carry each key read below; a missing key throws, leaves the lists holding
                    // only the items read so far, and reports failure.
                    JSONObject jsonObject = new JSONObject(EncryptionAES.Decrypt(json));
                    if(jsonObject.getString("message").equals("success")) {
                        mSpreadAdList.clear();
                        mBannerAdList.clear();
                        mFeedAdList.clear();
                        mBookCoverAdList.clear();
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        for(int i = 0; i < jsonArray.length();i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            int adType = object.getInt("AdType");
                            AdInfoBean adInfoBean = new AdInfoBean();
                            adInfoBean.setMasterAppPackageName(packageName);
                            adInfoBean.setAdId(object.getInt("AdId"));
                            adInfoBean.setWeight(object.getInt("Weight"));
                            adInfoBean.setAdAppPackageName(object.getString("AdAppPackageName"));
                            adInfoBean.setDownloadUrl(object.getString("DownloadUrl"));
                            adInfoBean.setAdType(adType);
                            adInfoBean.setAdPicName(object.getString("AdPicName"));
                            adInfoBean.setAdImgPath(object.getString("AdImgPath"));
                            adInfoBean.setAdAppName(object.getString("AdAppName"));
                            adInfoBean.setAdAppLogo(object.getString("AdAppLogo"));
                            adInfoBean.setAdBrief(object.getString("AppBrief"));
                            adInfoBean.setAdSummary(object.getString("AppSummary"));
                            adInfoBean.setAdImgWidth(object.getInt("Width"));
                            adInfoBean.setAdImgHeight(object.getInt("Height"));
                            // Types 0 and 10 go to the spread list, 1 and 11 to banner, 2 and 12
                            // to feed, and 3 and 13 to book cover. Any other type is dropped. The
                            // banner, feed and cover managers open a page for the two-digit type
                            // and download for the other.
                            switch (adType) {
                                case 0:
                                case 10:
                                    mSpreadAdList.add(adInfoBean);
                                    break;
                                case 1:
                                case 11:
                                    mBannerAdList.add(adInfoBean);
                                    break;
                                case 2:
                                case 12:
                                    mFeedAdList.add(adInfoBean);
                                    break;
                                case 3:
                                case 13:
                                    mBookCoverAdList.add(adInfoBean);
                                    break;
                            }
                        }
                        if(mSpreadListener != null) {
                            handler.sendEmptyMessage(1);
                        }
                    }else {
                        if(mSpreadListener != null) {
                            handler.sendEmptyMessage(2);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(mSpreadListener != null) {
                        handler.sendEmptyMessage(2);
                    }
                }
            }
        });
    }

    /**
     * The managers pass 1 for a click and 2 for a display. Each field is encrypted separately; if
     * one encryption throws, the post still goes out with the fields added before it.
     */
    protected void report(int type,int AdId) {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("type", EncryptionAES.Encrypt( type+""));
            map.put("masterapp", EncryptionAES.Encrypt(packageName));
            map.put("adid", EncryptionAES.Encrypt(AdId+""));
            map.put("imei", EncryptionAES.Encrypt(IMEI));
        }catch (Exception e) {
            e.printStackTrace();
        }
        netUtils.doPost("http://api.adserver.example/zsjh/PushAndroidAdDownloadAndView",map,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e(TAG,response.body().string());
            }
        });
    }

    protected void enterAd(String url) {
        WebAdActivity.startActivity(mContext,url);
    }

    protected void downloadApp(String app_name,String url) {
        new DownloadUtils(mContext).startDownLoad(app_name,url,packageName);
    }

    /**
     * 广告权重算法
     */
    protected int produceAd(List<AdInfoBean> list) {
        int index = 0;

        double r = Math.random();

        int random = (int)(r * 100);

        int firstWeight = 0;

        // Draws an integer from 0 to 99 and walks cumulative weight ranges. Weights 30, 50 and 20
        // give [0,30), [30,80) and [80,100), so a draw of 45 picks index 1. When the weights sum
        // to less than 100 and the draw lands past them, index 0 is returned.
        for(int i = 0; i < list.size(); i++) {
            int weight = list.get(i).getWeight();
            if(random >= firstWeight && random < firstWeight + weight) {
                index = i;
                break;
            }
            firstWeight += weight;
        }

        return index;
    }

    /**
     * 广告请求结果回调
     */
    protected interface OnSpreadListener {
        /**
         * Called through the handler once the lists are refilled; onRequestFail is called for any
         * failed fetch.
         */
        void onRequestSuccess();

        void onRequestFail();
    }


}
