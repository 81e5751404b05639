/*
 * Shows a feedback web page in a WebView and reflects its loading state in mRefreshLayout.
 * initData turns on zoom, JavaScript and DOM storage and loads the page, with night set to 1 or 0
 * from the stored night-mode flag. The client set in initEvent then switches the overlay to
 * finished or error, and the reload control reloads the current page.
 */
package yl.novel.xsyd.ui.activity;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import yl.novel.xsyd.R;
import yl.novel.xsyd.ui.base.BaseActivity;
import yl.novel.xsyd.util.Preferences;
import yl.novel.xsyd.widget.RefreshLayout;

public class FeedbackActivity extends BaseActivity {
	@BindView(R.id.feedback_back)
	LinearLayout backBtn;
	@BindView(R.id.reedback_webview)
	WebView content;
	@BindView(R.id.refresh_layout)
	RefreshLayout mRefreshLayout;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_feedback;
	}

	@Override
	protected void initData() {
		super.initData();
		// The loading overlay stays up until the WebView client reports that the page finished or
		// failed.
		mRefreshLayout.showLoading();
		content.getSettings().setSupportZoom(true);
		content.getSettings().setBuiltInZoomControls(true);
		content.getSettings().setJavaScriptEnabled(true);
		content.getSettings().setDomStorageEnabled(true);
		Boolean is_night = Preferences.getInstance()
				.getBoolean("shared_night_mode", false);
		// Becomes the night query value: 1 when shared_night_mode is true, otherwise 0.
		int night = 0;
		if(is_night)
			night = 1;
		content.loadUrl("http://h5.feedback.example/feedback/index/?packagename=yl.novel.xsyd&v=1.3.2&chnl=XiaoMiMarket&appname=小说阅读吧&tid=8&night=" + night);
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		content.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if(mRefreshLayout != null)
					mRefreshLayout.showFinish();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link is loaded in this same WebView. Returning true tells WebView the link
				// has been handled, so nothing outside opens it.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				// This overload also fires for failed subresources, not only the main page, and
				// any of them switches the overlay to the error view.
				mRefreshLayout.showError();
			}
		});
	}

	@Override
	protected void initListener() {
		super.initListener();
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		mRefreshLayout.setOnReloadingListener(new RefreshLayout.ReloadListener() {
			@Override
			public void onReload() {
				// Reloads whatever URL the WebView is showing, which may be a followed link rather
				// than the first page.
				content.reload();
			}
		});
	}

}
