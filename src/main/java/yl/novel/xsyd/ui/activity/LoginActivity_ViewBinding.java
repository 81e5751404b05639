/*
 * Butter Knife binding for LoginActivity. The constructor looks up each of the 18 @BindView fields
 * by id under the root view and assigns it to the activity. unbind nulls the same 18 fields and
 * can run only once. The activity uses these fields from its initData, initListener and initView
 * methods, so each view must already be bound before those methods touch it.
 */
package yl.novel.xsyd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yl.novel.xsyd.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, with the quoted field name in the message, if the
    // id is missing from the layout or the view has another type. The binding therefore fails
    // fast, not later when a listener or the text watcher uses the field.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.login_ll_back, "field 'backBtn'", LinearLayout.class);
    target.errorLL = Utils.findRequiredViewAsType(source, R.id.ll_login_error, "field 'errorLL'", LinearLayout.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.login_error_text, "field 'errorText'", TextView.class);
    target.usernameImg = Utils.findRequiredViewAsType(source, R.id.iv_login_username, "field 'usernameImg'", ImageView.class);
    target.usernameET = Utils.findRequiredViewAsType(source, R.id.et_login_username, "field 'usernameET'", EditText.class);
    target.passwordImg = Utils.findRequiredViewAsType(source, R.id.iv_login_pwd, "field 'passwordImg'", ImageView.class);
    target.passwordET = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'passwordET'", EditText.class);
    target.commonLogin = Utils.findRequiredViewAsType(source, R.id.ll_login_common, "field 'commonLogin'", LinearLayout.class);
    target.loginText = Utils.findRequiredViewAsType(source, R.id.tv_login_text, "field 'loginText'", TextView.class);
    target.wechatLogin = Utils.findRequiredViewAsType(source, R.id.ll_login_wechat, "field 'wechatLogin'", LinearLayout.class);
    target.QQLogin = Utils.findRequiredViewAsType(source, R.id.ll_login_qq, "field 'QQLogin'", LinearLayout.class);
    target.registerBtn = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'registerBtn'", TextView.class);
    target.forgetBtn = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'forgetBtn'", TextView.class);
    target.userProtocol = Utils.findRequiredViewAsType(source, R.id.user_protocol_text, "field 'userProtocol'", TextView.class);
    target.toRegistRl = Utils.findRequiredViewAsType(source, R.id.login_toregist_rl, "field 'toRegistRl'", RelativeLayout.class);
    target.toRegistBg = Utils.findRequiredViewAsType(source, R.id.login_new_img, "field 'toRegistBg'", ImageView.class);
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.login_coupon_tv, "field 'couponTv'", TextView.class);
    target.recommendToRegist = Utils.findRequiredViewAsType(source, R.id.login_toregist_img, "field 'recommendToRegist'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared before the fields, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity no longer holds its views; any later use of these fields by the
    // activity finds null.
    target.backBtn = null;
    target.errorLL = null;
    target.errorText = null;
    target.usernameImg = null;
    target.usernameET = null;
    target.passwordImg = null;
    target.passwordET = null;
    target.commonLogin = null;
    target.loginText = null;
    target.wechatLogin = null;
    target.QQLogin = null;
    target.registerBtn = null;
    target.forgetBtn = null;
    target.userProtocol = null;
    target.toRegistRl = null;
    target.toRegistBg = null;
    target.couponTv = null;
    target.recommendToRegist = null;
  }
}
