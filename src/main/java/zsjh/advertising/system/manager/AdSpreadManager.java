/*
 * Shows a splash ad and reports what happens to it through an AdSpreadListener. A caller gets the
 * single instance from getInstance, calls initAd so that AdManager's init runs, may set a display
 * time, and then calls setSpreadConfigure. The request callback registered there picks one ad from
 * mSpreadAdList, loads its image into the ad layout with Glide, and wires up the skip and ad
 * clicks. When the image is ready, NetworkBackground reports the display and starts a timer thread
 * that closes the ad after the display time.
 */
package zsjh.advertising.system.manager;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

import zsjh.advertising.system.activity.WebAdActivity;
import zsjh.advertising.system.interfaces.AdSpreadListener;
import zsjh.advertising.system.model.AdInfoBean;

/**
 * 开屏广告使用类
 */

public class AdSpreadManager extends AdManager {
    private final String TAG = "AdSpreadManager";
    private static AdSpreadManager mInstance;
    private RelativeLayout mAdLayout;
    private RelativeLayout mSkipLayout;
    private AdSpreadListener mSpreadListener;
    private AdInfoBean mSpreadAd;
    /**
     * Position in mSpreadAdList of the ad being shown; it is set in onRequestSuccess before
     * mSpreadAd is read.
     */
    private int index = 0;
    /**
     * Display time in milliseconds, passed to Thread.sleep; 0 means unset and becomes 4000 once an
     * ad is chosen.
     */
    private int mSpreadTime = 0;
    private Context context;
    /**
     * Timer thread, null until the image has been shown, which is why both click handlers check it
     * before interrupting.
     */
    private Thread mTime;

    private AdSpreadManager(Context context){
        super(context);
        // the application's, so that the lasting instance keeps no activity
        this.context = context.getApplicationContext();
    }

    /**
     * The instance is built on the first call, and the contexts passed to later calls are ignored.
     */
    public static AdSpreadManager getInstance(Context context){
        if (mInstance == null){
            mInstance = new AdSpreadManager(context);
        }
        return mInstance;
    }

    /**
     * 初始化广告
     * @return AdSpreadManager
     */
    public AdSpreadManager initAd(){
        //初始化广告数据
        super.init();
        return this;
    }

    /**
     * 设置广告的展示时长
     * @param time 时长
     * @return
     */
    public AdSpreadManager setSpreadTime(int time){
        mSpreadTime = time;
        return this;
    }

    /**
     * 初始化广告配置参数
     * @param spreadListener 广告状态监听
     * @param adLayout 广告展示ViewGroup(RelativeLayout)
     * @param skipLayout 广告跳过的按钮
     * @return
     */
    public AdSpreadManager setSpreadConfigure(AdSpreadListener spreadListener, RelativeLayout adLayout, RelativeLayout skipLayout){
        // These are kept in fields because the request callback and NetworkBackground run later
        // and read them from there.
        mSpreadListener = spreadListener;
        mAdLayout = adLayout;
        mSkipLayout = skipLayout;

        setSpreadListener(new OnSpreadListener() {
            @Override
            public void onRequestFail() {
                mSpreadListener.onAdFailed("没有获取到开屏数据");
            }

            @Override
            public void onRequestSuccess() {
                // With several ads produceAd picks the index, and a single ad always gets index 0.
                // An empty list reports onAdFailed and returns before any image load or click
                // handler is set up.
                if (mSpreadAdList.size() > 1){
                    index = produceAd(mSpreadAdList);
                    Log.e(TAG,index + "");
                } else if (mSpreadAdList.size() == 1){
                    index = 0;
                } else {
                    mSpreadListener.onAdFailed("没有获取到开屏数据");
                    return;
                }
                // Only 0 is replaced, so a value given to setSpreadTime stays.
                if (mSpreadTime == 0){
                    mSpreadTime = 4000;
                }
                mSpreadAd = mSpreadAdList.get(index);
                // The image becomes the layout's background through NetworkBackground, whose
                // onResourceReady then drives the display report and the timer.
                Glide.with(context.getApplicationContext()).load(mSpreadAd.getAdImgPath()).fitCenter().into(new NetworkBackground(mAdLayout));
                if (mSkipLayout != null) {
                    mSkipLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Interrupting the sleeping timer thread throws InterruptedException
                            // inside it, so the delayed onAdClose is never posted and the listener
                            // hears only this close.
                            if (mTime != null) {
                                mTime.interrupt();
                            }
                            mSpreadListener.onAdClose();
                        }
                    });
                }
                mAdLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 10 opens the download URL in WebAdActivity and stops the timer. Any
                        // other type goes to downloadApp and leaves the timer running, so the ad
                        // still closes on time.
                        if (mSpreadAd.getAdType() == 10){
                            WebAdActivity.startActivity(context,mSpreadListener,mSpreadAd.getDownloadUrl());
                            if (mTime != null) {
                                mTime.interrupt();
                            }
                        } else {
                            downloadApp(mSpreadAd.getAdAppName(), mSpreadAd.getDownloadUrl());
                        }

                        // Report code 1 is sent on every ad click, and code 2 once the image is
                        // shown.
                        report(1,mSpreadAd.getAdId());
                        mSpreadListener.onAdClick();
                    }
                });
            }
        });

        return this;
    }

    class NetworkBackground extends ViewTarget<View, GlideDrawable> {
        public NetworkBackground(View view) {
            super(view);
        }

        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
            view.setBackground(resource);

            //开屏图片加载完成后回调
            AdSpreadManager.super.setSpreadListener(null);
            report(2,mSpreadAd.getAdId());
            mSpreadListener.onAdDisplay();

            //开始开屏计时
            mTime = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // With the default time this waits 4000 ms before posting onAdClose.
                        Thread.sleep(mSpreadTime);
                        // the listener's work is the caller's UI work: on the main thread
                        mAdLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                mSpreadListener.onAdClose();
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            mTime.start();
        }

    }

}
