/*
 * Recharge screen that shows a web billing page in a WebView. initView builds the page URL from
 * the encoded user id, timestamp and package id plus a night-mode flag, and shows a loading state.
 * The WebViewClient set in processLogic switches that state to finished or error, and the reload
 * action reloads the page. Payment-app links go to outside apps through ACTION_VIEW intents, the
 * tenpay page is loaded once with an added Referer header, any other link loads in place, and the
 * WebView is destroyed in onStop.
 */
package yl.novel.xsyd.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import java.util.HashMap;
import java.util.Map;

import yl.novel.xsyd.R;
import yl.novel.xsyd.ui.base.BaseActivity;
import yl.novel.xsyd.util.CryptoUtil;
import yl.novel.xsyd.util.Preferences;
import yl.novel.xsyd.widget.RefreshLayout;

/**
 *充值
 */

public class ReachergeActivity extends BaseActivity {

    @BindView(R.id.reacherge_back)
    LinearLayout backBtn;
    @BindView(R.id.reacherge_web_view)
    WebView content;

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    /**
     * Set on the first tenpay page load; later requests for such pages are consumed without
     * loading.
     */
    private boolean referrerLoaded = false;
    private Preferences prefs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reacherge;
    }

    @Override
    protected void initView() {
        super.initView();
        mRefreshLayout.showLoading();
        prefs = Preferences.getInstance();
        content.getSettings().setSupportZoom(true);
        // JavaScript and DOM storage are enabled so the billing page's scripts can run.
        content.getSettings().setJavaScriptEnabled(true);
        content.getSettings().setDomStorageEnabled(true);
        // Seconds, not milliseconds: 12,345,678 ms gives 12,345.
        long currentTime = System.currentTimeMillis() / 1000;
        String uId = null;
        String sign = null;
        String pId = null;
        try {
            // The stored ID defaults to 0, which gives "0". If an encode call throws, that value
            // and the later ones stay null and appear as the text null in the query.
            uId = CryptoUtil.encode(""+prefs.getInt("ID", 0));
            sign = CryptoUtil.encode(""+currentTime);
            pId = CryptoUtil.encode("yl.novel.xsyd");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int night;
        // Same shared_night_mode flag that MainActivity writes, sent as 0 or 1.
        if (!prefs.getBoolean("shared_night_mode", false)) {
            night = 0;
        } else {
            night = 1;
        }
        String url = "https://billing.example/cash/novelpay.html?userid=" + uId + "&sign=" + sign + "&packageid=" + pId + "&apptype=1&night=" + night + "&ver=1.3.2";
        content.loadUrl(url);
    }

    @Override
    protected void initListener() {
        super.initListener();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.ReloadListener() {
            @Override
            public void onReload() {
                content.reload();
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        content.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Null-checked so a finish callback that arrives after unbind has cleared the
                // field does nothing.
                if (mRefreshLayout != null)
                    mRefreshLayout.showFinish();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin://wap/pay?")) {//微信
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {//支付宝
                    // startActivity throws when no app handles the alipay link. The dialog then
                    // offers the install page, and cancel closes this screen.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(ReachergeActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();

                    }
                } else if (url.startsWith("https://wx.tenpay.com")) {
                    if (!referrerLoaded) {
                        referrerLoaded = true;
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", "https://billing.example");
                        // The Referer header is sent only with this first load; the flag stays set
                        // for the life of the activity.
                        view.loadUrl(url, extraHeaders);
                    }
                } else {
                    // Any other link loads in this WebView with no extra headers.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // On newer Android versions this also fires for failed subresources, not only the
                // main page, and any such failure shows the error state.
                mRefreshLayout.showError();
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        content.removeAllViews();
        // Child views are removed before destroy; after this the WebView cannot be used again.
        content.destroy();
    }
}
