/*
 * Callbacks that follow a splash ad through being shown, clicked and closed, or failing with an
 * error text.
 */
package zsjh.advertising.system.interfaces;

public interface AdSpreadListener {
    //开屏广告显示
    void onAdDisplay();

    //点击广告
    void onAdClick();

    //广告关闭
    void onAdClose();

    //无法请求到广告,或者无广告
    void onAdFailed(String error);
}
