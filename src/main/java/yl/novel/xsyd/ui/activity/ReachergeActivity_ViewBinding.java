/*
 * Butter Knife view binding for ReachergeActivity. The constructor finds the back button, WebView
 * and refresh layout by id under the source view and stores them in the activity's fields, and
 * unbind sets them to null. A second unbind throws because the target is already cleared.
 */
package yl.novel.xsyd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yl.novel.xsyd.R;
import yl.novel.xsyd.widget.RefreshLayout;

public class ReachergeActivity_ViewBinding implements Unbinder {
    private ReachergeActivity target;

    @UiThread
    public ReachergeActivity_ViewBinding(ReachergeActivity target) {
        // Defaults the source to the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReachergeActivity_ViewBinding(ReachergeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type.
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.reacherge_back,"field 'backBtn'",LinearLayout.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.reacherge_web_view,"field 'content'",WebView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        ReachergeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so the guard above stops a repeat call.
        this.target = null;
        target.backBtn = null;
        target.content = null;
        target.mRefreshLayout = null;
    }
}
