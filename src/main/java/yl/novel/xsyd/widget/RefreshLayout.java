/*
 * A FrameLayout that adds a progress bar and an error text to its inflated content and shows one
 * of three states: loading (progress bar only), error (text only) or finished (content only). The
 * error tap does something only once a listener is set, and it switches to loading before calling
 * the listener.
 */
package yl.novel.xsyd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import yl.novel.xsyd.R;

/**
 * Wraps a screen's content with a loading view and an error view; a tap on the error view
 * reloads.
 */
public class RefreshLayout extends FrameLayout {
    private View loadingView;
    private TextView errorView;
    private ReloadListener reloadListener;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        errorView = new TextView(context);
        errorView.setText(R.string.load_error_reload);
        errorView.setGravity(Gravity.CENTER);
        // With no listener set, the tap does nothing and the error stays on screen.
        errorView.setOnClickListener(v -> {
            if (reloadListener != null) {
                showLoading();
                reloadListener.onReload();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after inflation, so the XML children come first and the two state views are the
        // last children.
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts with the content showing and both state views gone.
        showFinish();
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showError() {
        show(errorView);
    }

    public void showFinish() {
        show(null);
    }

    /**
     * A null state shows the content: every child that is not a state view becomes visible, and
     * both state views go. A state view shows only itself and hides all content.
     */
    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isState = child == loadingView || child == errorView;
            child.setVisibility(isState ? (child == state ? VISIBLE : GONE) : (state == null ? VISIBLE : GONE));
        }
    }

    public void setOnReloadingListener(ReloadListener listener) {
        this.reloadListener = listener;
    }

    public interface ReloadListener {
        void onReload();
    }
}
