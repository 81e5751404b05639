/*
 * Sets SignInActivity's backBtn and resultText from the views with their ids under the source view
 * (the decor view by default), throwing if either is missing or of another type. unbind nulls both
 * fields and the target, and a repeated call throws IllegalStateException. The null resultText it
 * leaves is what the activity's callbacks check before writing.
 */
package yl.novel.xsyd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yl.novel.xsyd.R;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.sign_in_ll_back, "field 'backBtn'", LinearLayout.class);
    target.resultText = Utils.findRequiredViewAsType(source, R.id.sign_in_result, "field 'resultText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.resultText = null;
  }
}
