/*
 * Selects one book-cover ad and hands it to the listener, which draws it. The host then calls
 * onShow when the ad is shown and onClick when it is tapped; these report type 2 and type 1 to the
 * server. setBookCoverConfigure must run before onClick, because onClick reads the ad it stored.
 */
package zsjh.advertising.system.manager;

import android.content.Context;

import zsjh.advertising.system.interfaces.AdBookCoverListener;
import zsjh.advertising.system.model.AdInfoBean;

public class AdBookCoverManager extends AdManager {
    private final String TAG = "AdBookCoverManager";
    private Context context;
    private static AdBookCoverManager mInstance = null;
    private AdBookCoverListener mBookCoverListener;//书籍封面配置监听
    private int index = 0;
    private AdInfoBean mBookCoverAd;

    private AdBookCoverManager(Context context) {
        super(context);
        this.context = context.getApplicationContext();
    }

    public static AdBookCoverManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AdBookCoverManager(context);
        }
        return mInstance;
    }

    public AdBookCoverManager initAd() {
        super.init();
        return this;
    }

    public AdBookCoverManager setBookCoverConfigure(AdBookCoverListener listener) {
        mBookCoverListener = listener;
        // Several ads go through the weighted pick and a single one is used as is. An empty list
        // reports failure and keeps mBookCoverAd from any earlier call.
        if (super.mBookCoverAdList.size() > 1) {
            index = super.produceAd(mBookCoverAdList);
        } else if(super.mBookCoverAdList.size() == 1) {
            index = 0;
        } else {
            mBookCoverListener.onAdFailed("没有获取到广告相关数据");
            return this;
        }

        mBookCoverAd = super.mBookCoverAdList.get(index);
        mBookCoverListener.onAdDisplay(mBookCoverAd);
        return this;
    }

    public void onClick() {
        // Type 13 opens the URL in WebAdActivity; other types download it as an app.
        if (mBookCoverAd.getAdType() == 13) {
            enterAd(mBookCoverAd.getDownloadUrl());
        } else {
            downloadApp(mBookCoverAd.getAdAppName(), mBookCoverAd.getDownloadUrl());
        }
        report(1,mBookCoverAd.getAdId());
    }

    public void onShow(int adId) {
        report(2,adId);
    }

}
