/*
 * Attaches CompleteRegisterActivity's seven views, found by id under a root view, to its fields.
 * unbind detaches them so that this binding no longer links the activity to them.
 */
package yl.novel.xsyd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yl.novel.xsyd.R;

public class CompleteRegisterActivity_ViewBinding implements Unbinder {
  private CompleteRegisterActivity target;

  @UiThread
  public CompleteRegisterActivity_ViewBinding(CompleteRegisterActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteRegisterActivity_ViewBinding(CompleteRegisterActivity target, View source) {
    this.target = target;

    // Each call throws if the id is absent from the layout or the view is not of the given class.
    // The quoted field name appears in that error.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.cr_ll_back, "field 'backBtn'", LinearLayout.class);
    target.pwdOneIV = Utils.findRequiredViewAsType(source, R.id.iv_pwd_one, "field 'pwdOneIV'", ImageView.class);
    target.pwdOneET = Utils.findRequiredViewAsType(source, R.id.et_pwd1, "field 'pwdOneET'", EditText.class);
    target.pwdTwoIV = Utils.findRequiredViewAsType(source, R.id.iv_pwd_two, "field 'pwdTwoIV'", ImageView.class);
    target.pwdTwoET = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'pwdTwoET'", EditText.class);
    target.completeRegister = Utils.findRequiredViewAsType(source, R.id.ll_complete_register, "field 'completeRegister'", LinearLayout.class);
    target.completeBtnText = Utils.findRequiredViewAsType(source, R.id.tv_complete_btn, "field 'completeBtnText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteRegisterActivity target = this.target;
    // Guards against unbinding twice. The first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field so the activity no longer points at the detached views.
    target.backBtn = null;
    target.pwdOneIV = null;
    target.pwdOneET = null;
    target.pwdTwoIV = null;
    target.pwdTwoET = null;
    target.completeRegister = null;
    target.completeBtnText = null;
  }
}
