/*
 * Callbacks for feed ads: a list of AdInfoBean to show, or an error text.
 */
package zsjh.advertising.system.interfaces;

import java.util.List;

import zsjh.advertising.system.model.AdInfoBean;

public interface AdFeedListener {
    //信息流广告显示
    void onAdDisplay(List<AdInfoBean> list);

    //无法请求到广告,或者广告数量不足
    void onAdFailed(String error);
}
