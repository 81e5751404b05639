/*
 * Finds WidgetAlertActivity's five views by id and assigns them to its annotated fields, then
 * clears them on unbind. The binding keeps a reference to the activity until unbind, and a second
 * unbind throws instead of clearing fields again.
 */
package yl.novel.xsyd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import yl.novel.xsyd.R;

public class WidgetAlertActivity_ViewBinding implements Unbinder {
  private WidgetAlertActivity target;

  @UiThread
  public WidgetAlertActivity_ViewBinding(WidgetAlertActivity target) {
    // With no root view given, the window's decor view is searched, which covers the whole content
    // set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WidgetAlertActivity_ViewBinding(WidgetAlertActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed: the id must exist under source and match the given class,
    // and the quoted field name describes the field in the failure message.
    target.cancelArea = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cancel_ll, "field 'cancelArea'", LinearLayout.class);
    target.confirmArea = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.confirm_ll, "field 'confirmArea'", LinearLayout.class);
    target.alertText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.alert_tv, "field 'alertText'", TextView.class);
    target.cancelText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelText'", TextView.class);
    target.confirmText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WidgetAlertActivity target = this.target;
    // The target is nulled before the fields are cleared, so a repeat call hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelArea = null;
    target.confirmArea = null;
    target.alertText = null;
    target.cancelText = null;
    target.confirmText = null;
  }
}
