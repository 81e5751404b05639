/*
 * Callbacks for a book-cover ad: one AdInfoBean to show, or an error text.
 */
package zsjh.advertising.system.interfaces;

import zsjh.advertising.system.model.AdInfoBean;

public interface AdBookCoverListener {
    //书籍封面广告显示
    void onAdDisplay(AdInfoBean bean);

    //无法请求到广告,或者无广告
    void onAdFailed(String error);
}
