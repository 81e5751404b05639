/*
 * Hands the listener a batch of feed ads from the shared list, then turns the host's clicks and
 * impressions into navigation and reports. onClick looks the ad up in the batch from the last
 * setFeedConfigure, so that call must come first.
 */
package zsjh.advertising.system.manager;

import android.content.Context;

import java.util.List;

import zsjh.advertising.system.interfaces.AdFeedListener;
import zsjh.advertising.system.model.AdInfoBean;

public class AdFeedManager extends AdManager {
    private final String TAG = "AdFeedManager";
    private Context context;
    private static AdFeedManager mInstance = null;
    private AdFeedListener mFeedListener;//信息流广告监听
    private int index = 0;
    private List<AdInfoBean> mFeedList;

    private AdFeedManager(Context context) {
        super(context);
        this.context = context.getApplicationContext();
    }

    public static AdFeedManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AdFeedManager(context);
        }
        return mInstance;
    }

    public AdFeedManager initAd() {
        super.init();
        return this;
    }

    public AdFeedManager setFeedConfigure(AdFeedListener listener,int num) {
        mFeedListener = listener;

        // A request for one ad uses the weighted pick; a larger num takes the first num ads in
        // list order, so num 3 of 5 gives entries 0 to 2. subList returns a view of the shared
        // static list, not a copy.
        if (num <= super.mFeedAdList.size()) {
            if(num == 1) {
                index = super.produceAd(mFeedAdList);
                mFeedList = super.mFeedAdList.subList(index,index+1);
            } else {
                mFeedList = super.mFeedAdList.subList(0,num);
            }
            mFeedListener.onAdDisplay(mFeedList);
        } else {
            mFeedListener.onAdFailed("没有足够数量的广告");
            return this;
        }

        return this;
    }

    public void onClick(int adId) {
        // An id that is not in the batch opens nothing but is still reported as a click.
        for(int i = 0;i < mFeedList.size(); i++) {
            AdInfoBean adInfoBean = mFeedList.get(i);
            if(adInfoBean.getAdId() == adId) {
                // Type 12 opens the URL in WebAdActivity; other types download it as an app.
                if (adInfoBean.getAdType() == 12) {
                    enterAd(adInfoBean.getDownloadUrl());
                }else {
                    downloadApp(adInfoBean.getAdAppName(),adInfoBean.getDownloadUrl());
                }
                break;
            }
        }
        report(1,adId);
    }

    public void onShow(int adId) {
        report(2,adId);
    }
}
