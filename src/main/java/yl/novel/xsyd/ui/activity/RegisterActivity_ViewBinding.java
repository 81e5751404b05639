/*
 * Binds RegisterActivity's six view fields to their views by id and clears them again in unbind.
 * The one-argument constructor searches the window's decor view, and each lookup throws if the id
 * is absent or the view has another type. unbind may run only once: it drops the stored target
 * first, so a second call throws IllegalStateException.
 */
package yl.novel.xsyd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yl.novel.xsyd.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view only contains these ids once the activity's layout has been set, so binding
    // must come after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.register_ll_back, "field 'backBtn'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.register_title, "field 'titleText'", TextView.class);
    target.phoneET = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'phoneET'", EditText.class);
    target.codeET = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'codeET'", EditText.class);
    target.getCodeBtn = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'getCodeBtn'", TextView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.ll_register_next, "field 'nextBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.titleText = null;
    target.phoneET = null;
    target.codeET = null;
    target.getCodeBtn = null;
    target.nextBtn = null;
  }
}
