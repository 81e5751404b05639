/*
 * Picks one banner ad from the shared list, draws its image as the background of a caller's
 * RelativeLayout, and makes a click open or download the ad. initAd fetches the lists, and
 * setBannerConfigure must run after they arrive; otherwise the list is empty and the listener gets
 * onAdFailed. Display and click are each reported to the server, then passed to the listener.
 */
package zsjh.advertising.system.manager;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

import zsjh.advertising.system.interfaces.AdBannerListener;
import zsjh.advertising.system.model.AdInfoBean;

public class AdBannerManager extends AdManager {
    private final String TAG = "AdBannerManager";
    private Context context;
    private static AdBannerManager instance = null;
    private AdBannerListener mBannerListener;//Banner广告监听
    private RelativeLayout mBannerLayout;//承载广告视图的容器
    private int index = 0;
    private AdInfoBean mBannerAd;

    private AdBannerManager(Context context) {
        super(context);
        this.context = context.getApplicationContext();
    }

    public static AdBannerManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdBannerManager(context);
        }
        return instance;
    }

    public AdBannerManager initAd() {
        super.init();
        return this;
    }

    public AdBannerManager setBannerConfigure(AdBannerListener listener,RelativeLayout banner) {
        mBannerListener = listener;
        mBannerLayout = banner;
        // With several ads the weighted pick decides, and a single ad is used directly. With none,
        // the method returns here before the layout is touched.
        if (super.mBannerAdList.size() > 1) {
            index = super.produceAd(mBannerAdList);
        } else if(super.mBannerAdList.size() == 1) {
            index = 0;
        } else {
            mBannerListener.onAdFailed("没有获取到Banner数据！");
            return this;
        }

        mBannerAd = super.mBannerAdList.get(index);
        Glide.with(context.getApplicationContext())
                .load(mBannerAd.getAdImgPath())
                .fitCenter()
                .into(new ViewTarget<View, GlideDrawable>(mBannerLayout) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        view.setBackground(resource.getCurrent());
                        report(2,mBannerAd.getAdId());
                        mBannerListener.onAdDisplay();//返回给用户
                    }
                });

        mBannerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 11 opens the download URL in WebAdActivity. Any other banner type downloads
                // it as an app under the ad's app name.
                if(mBannerAd.getAdType() == 11) {
                    enterAd(mBannerAd.getDownloadUrl());
                }else {
                    downloadApp(mBannerAd.getAdAppName(),mBannerAd.getDownloadUrl());
                }
                report(1,mBannerAd.getAdId());
                mBannerListener.onAdClick();//返回给用户
            }
        });

        return this;
    }

}
