/*
 * Shows an alert dialog whose message and button labels come from the "AlertText" intent extra,
 * which is split on "|". The cancel button closes the screen, and the confirm button opens either
 * a link carried in the extra or this app's store page. Either choice may first store the message
 * under "AlertText" in Preferences.
 */
package yl.novel.xsyd.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import yl.novel.xsyd.R;
import yl.novel.xsyd.util.AppManager;
import yl.novel.xsyd.util.Preferences;

public class WidgetAlertActivity extends Activity {
    @BindView(R.id.cancel_ll)
    LinearLayout cancelArea;
    @BindView(R.id.confirm_ll)
    LinearLayout confirmArea;
    @BindView(R.id.alert_tv)
    TextView alertText;
    @BindView(R.id.cancel_tv)
    TextView cancelText;
    @BindView(R.id.confirm_tv)
    TextView confirmText;
    private Unbinder unbinder;

    private Preferences settings;

    /**
     * Pieces 0-2 are the message, cancel label and confirm label; a fourth piece, when present, is
     * the link used by confirm.
     */
    private String[] alertParts;

    public static final String CLASS_TAG = WidgetAlertActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert);
        // Registered with AppManager here and removed in onDestroy, so the two calls stay paired.
        AppManager.getInstance().addActivity(this);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and must precede bindAlertTexts, which writes to them.
        unbinder = ButterKnife.bind(this);

        settings = Preferences.getInstance();

        bindAlertTexts();
        setClickListeners();
    }

    private void bindAlertTexts() {
        // The extra must split into at least three pieces, since indexes 0-2 are read
        // unconditionally. Java's split drops trailing empty strings, so "a|b|c|" gives 3 pieces
        // and "a|b|c|d" gives 4.
        alertParts = getIntent().getExtras().getString("AlertText").split("\\|");
        alertText.setText(alertParts[0]);
        cancelText.setText(alertParts[1]);
        confirmText.setText(alertParts[2]);
    }

    private void setClickListeners() {
        cancelArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exactly three pieces closes the screen without saving; any other count stores
                // the message first.
                if (alertParts.length == 3) {
                    //没有链接直接退出
                    finish();
                } else {
                    settings.putString("AlertText", alertParts[0]);
                    finish();
                }
            }
        });

        confirmArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only exactly four pieces takes the link path; three, or five or more, fall
                // through to the store page.
                if (alertParts.length == 4) {
                    //如果有链接，保存提示内容，直接跳转
                    settings.putString("AlertText", alertParts[0]);

                    Intent intent = new Intent();
                    intent.setData(Uri.parse(alertParts[3]));
                    intent.setAction(Intent.ACTION_VIEW);
                    // If startActivity throws, finish is skipped, so the alert stays open after
                    // the toast.
                    try {
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        Toast.makeText(WidgetAlertActivity.this, "您的手机没有可以打开此链接的应用",
                                Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Uri uri = Uri.parse("market://details?id=" +
                                getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // NEW_TASK makes the store page start as its own task rather than inside
                        // this one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        Toast.makeText(WidgetAlertActivity.this, "您的手机没有安装应用市场",
                                Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind clears the bound view fields, so nothing may touch them after this point.
        unbinder.unbind();
        AppManager.getInstance().removeActivity(this);
    }
}
