/*
 * Shows an ad page in a full-screen WebView under a 48dp bar whose back label closes the screen.
 * Callers start it through startActivity, which passes the URL as the AdURL extra and stores the
 * listener in a static field. The back click later notifies that listener with onAdClose. Pages
 * the ad navigates to load inside the same WebView.
 */
package zsjh.advertising.system.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import zsjh.advertising.system.interfaces.AdSpreadListener;

public class WebAdActivity extends Activity{
  private String mAdUrl;
  private WebView mAdWeb;
  /**
   * Static, so every instance shares it, and the latest startActivity call decides which listener
   * the back label notifies.
   */
  private static AdSpreadListener mSpreadListener;
  private final String TAG = "WebAdActivity";

  public static void startActivity(Context context, AdSpreadListener spreadListener, String adUrl) {
      mSpreadListener = spreadListener;

      Intent intent = new Intent(context,WebAdActivity.class);
      // NEW_TASK is needed because callers such as AdManager pass the application context, which
      // cannot start an activity without it.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("AdURL", adUrl);
      context.startActivity(intent);
  }

  public static void startActivity(Context context, String adUrl) {
      // an ad opened without a listener tells no earlier ad's listener of its close
      mSpreadListener = null;
      Intent intent = new Intent(context,WebAdActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("AdURL",adUrl);
      context.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      //获取广告URL
      Intent intent=getIntent();
      mAdUrl=intent.getStringExtra("AdURL");

      LinearLayout rootLayout=new LinearLayout(this);
      rootLayout.setOrientation(LinearLayout.VERTICAL);
      rootLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

      LinearLayout toolLayout=new LinearLayout(this);
      toolLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
      LinearLayout.LayoutParams linearLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dip2px(this,48));
      rootLayout.addView(toolLayout,linearLayoutParams);

      TextView backTextView=new TextView(this);
      toolLayout.addView(backTextView,new LinearLayout.LayoutParams(dip2px(this,60), LinearLayout.LayoutParams.MATCH_PARENT));
      backTextView.setGravity(Gravity.CENTER);
      backTextView.setText("返回");
      backTextView.setTextSize(14);
      backTextView.setTextColor(Color.parseColor("#323232"));
      backTextView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Only the back label reports onAdClose. Leaving with the system back key finishes the
            // screen without notifying the listener.
            finish();
            if(mSpreadListener!=null){
                mSpreadListener.onAdClose();
            }
          }
      });

      //配置WebView控件
      mAdWeb=new WebView(this);
      WebSettings webSettings = mAdWeb.getSettings();
      webSettings.setSupportZoom(true);
      webSettings.setBuiltInZoomControls(true);
      webSettings.setJavaScriptEnabled(true);
      webSettings.setDomStorageEnabled(true);

      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      rootLayout.addView(mAdWeb, layoutParams);
      //加载广告
      mAdWeb.loadUrl(mAdUrl);
      mAdWeb.setWebViewClient(new WebViewClient() {
          @Override
          public boolean shouldOverrideUrlLoading(WebView view, String url) {
              // Loading the URL here and returning true keeps link clicks inside this WebView
              // instead of handing them to another app.
              view.loadUrl(url);
              return true;
          }
      });

      setContentView(rootLayout);

  }

  public static int dip2px(Context context, float dpValue) {
      final float scale = context.getResources().getDisplayMetrics().density;
      // Adding 0.5 before truncating rounds to the nearest pixel; 60dp at density 1.33 gives 79.8
      // + 0.5 = 80.3, which becomes 80.
      return (int) (dpValue * scale + 0.5f);
  }

}
