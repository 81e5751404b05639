/*
 * Callbacks a banner host gets for one banner ad: delivery or failure, display, close and click.
 */
package zsjh.advertising.system.interfaces;

import java.util.ArrayList;

public interface AdBannerListener {
    //Banner广告请求成功
    void onAdRecieved(ArrayList list);

    //无法请求到广告,或者无广告
    void onAdFailed(String error);

    //广告显示
    void onAdDisplay();

    //广告关闭
    void onAdClose();

    //点击广告
    void onAdClick();
}
