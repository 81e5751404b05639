/*
 * Runs the login screen. initData resolves theme attributes for the focus icons and button styles,
 * asks the presenter for a coupon and shows any coupon cached under "getCoupon". Touch listeners
 * and a text watcher switch icons and the button's look using those resolved values. A click on
 * the login button checks the inputs and passes them to presenter.login. The presenter answers
 * through onSuccess, showError and showMessage. An "authlogin" receiver is registered for the life
 * of the screen, and onResume closes the screen once "isLogin" is true.
 */
package yl.novel.xsyd.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import yl.novel.xsyd.R;
import yl.novel.xsyd.presenter.LoginPresenter;
import yl.novel.xsyd.presenter.contract.InputContract;
import yl.novel.xsyd.ui.base.BaseMVPActivity;
import yl.novel.xsyd.util.Preferences;

public class LoginActivity extends BaseMVPActivity<InputContract.Presenter> implements InputContract.View2 {

    @BindView(R.id.login_toregist_img)
    ImageView recommendToRegist;

    @BindView(R.id.login_new_img)
    ImageView toRegistBg;

    @BindView(R.id.login_toregist_rl)
    RelativeLayout toRegistRl;

    @BindView(R.id.login_ll_back)
    LinearLayout backBtn;

    @BindView(R.id.ll_login_error)
    LinearLayout errorLL;

    @BindView(R.id.login_error_text)
    TextView errorText;

    @BindView(R.id.iv_login_username)
    ImageView usernameImg;

    @BindView(R.id.et_login_username)
    EditText usernameET;

    @BindView(R.id.iv_login_pwd)
    ImageView passwordImg;

    @BindView(R.id.et_login_pwd)
    EditText passwordET;

    @BindView(R.id.ll_login_common)
    LinearLayout commonLogin;

    @BindView(R.id.tv_login_text)
    TextView loginText;

    @BindView(R.id.ll_login_wechat)
    LinearLayout wechatLogin;

    @BindView(R.id.ll_login_qq)
    LinearLayout QQLogin;

    @BindView(R.id.tv_register)
    TextView registerBtn;

    @BindView(R.id.tv_forget_pwd)
    TextView forgetBtn;

    @BindView(R.id.user_protocol_text)
    TextView userProtocol;

    @BindView(R.id.login_coupon_tv)
    TextView couponTv;

    /**
     * Filled in initData from theme attributes; the listeners read only their resourceId.
     */
    private TypedValue usernameIconFocus;
    private TypedValue usernameIconUnfocus;
    private TypedValue passwordIconFocus;
    private TypedValue passwordIconUnfocus;
    private TypedValue loginBtnUnclickBg;
    private TypedValue loginBtnClickBg;
    private TypedValue loginBtnUnclickText;
    private TypedValue loginBtnClickText;

    public static String loginSource;
    private LoginReceiver receiver;

    private Preferences prefsHelper;

    private final String tag = "LoginActivity";
    /**
     * Holds the last non-empty coupon text passed to showMessage.
     */
    private String coupon = null;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    protected InputContract.Presenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        errorLL.setVisibility(View.GONE);
        // The presenter's answer comes back through showMessage.
        mPresenter.loadCoupon();

        usernameIconFocus = new TypedValue();
        usernameIconUnfocus = new TypedValue();
        passwordIconFocus = new TypedValue();
        passwordIconUnfocus = new TypedValue();
        loginBtnClickBg = new TypedValue();
        loginBtnUnclickBg = new TypedValue();
        loginBtnUnclickText = new TypedValue();
        loginBtnClickText =  new TypedValue();
        // With resolveRefs true, resourceId holds the final drawable or color resource, not a
        // reference to another attribute.
        getTheme().resolveAttribute(R.attr.login_username_logo_focus, usernameIconFocus, true);
        getTheme().resolveAttribute(R.attr.login_username_logo_unfocus, usernameIconUnfocus, true);
        getTheme().resolveAttribute(R.attr.login_password_logo_focus, passwordIconFocus, true);
        getTheme().resolveAttribute(R.attr.login_password_logo_unfocus, passwordIconUnfocus, true);
        getTheme().resolveAttribute(R.attr.login_btn_click_bg, loginBtnClickBg, true);
        getTheme().resolveAttribute(R.attr.login_btn_unclick_bg, loginBtnUnclickBg, true);
        getTheme().resolveAttribute(R.attr.login_btn_click_textcolor, loginBtnClickText, true);
        getTheme().resolveAttribute(R.attr.login_btn_unclick_textcolor, loginBtnUnclickText, true);

        // Shows the focused username icon at start whenever the field can take focus.
        if (usernameET.isFocusable()) {
            usernameImg.setImageResource(usernameIconFocus.resourceId);
        }

        receiver = new LoginReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("authlogin");
        // The receiver handles "authlogin" once, because it unregisters itself on the first
        // broadcast; onDestroy unregisters it if none came.
        registerReceiver(receiver, filter);

        prefsHelper = Preferences.getInstance();
        String couponString = prefsHelper.getString("getCoupon");
        // The cached coupon replaces the layout's text only when it is non-empty.
        if (couponString != null && !couponString.equals("")) {
            couponTv.setText(couponString);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        mPresenter.loadCoupon();

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        usernameET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the EditText still handles the touch and takes focus after the
                // icons swap.
                if (usernameET.isFocusable()) {
                    //点击可以获得焦点，则替换
                    usernameImg.setImageResource(usernameIconFocus.resourceId);
                    passwordImg.setImageResource(passwordIconUnfocus.resourceId);
                }
                return false;
            }
        });

        passwordET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (passwordET.isFocusable()) {
                    passwordImg.setImageResource(passwordIconFocus.resourceId);
                    usernameImg.setImageResource(usernameIconUnfocus.resourceId);
                }
                return false;
            }
        });

        commonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //账号密码检查
                if (usernameET.getText().toString().equals("") || passwordET.getText().toString().equals("")) {
                    errorText.setText("\u7528\u6237\u540d\u6216\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
                    errorLL.setVisibility(View.VISIBLE);
                } else {
                    errorLL.setVisibility(View.GONE);
                    mPresenter.login(usernameET.getText().toString(), passwordET.getText().toString());
                }
            }
        });

        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(LoginActivity.this,"login_mobfast_toregist_btn");
                RegisterActivity.start(LoginActivity.this);
            }
        });

        forgetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgotPwdActivity.start(LoginActivity.this);
            }
        });

        userProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, UserProtocolActivity.class));
            }
        });

        toRegistRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(LoginActivity.this,"login_recommend_toregist_btn");
                RegisterActivity.start(LoginActivity.this);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        // Only edits to the password field run this restyle. It checks both fields, so the button
        // turns active only when both are non-empty at the time of a password change.
        passwordET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                if (usernameET.getText().toString().equals("") || passwordET.getText().toString().equals("")) {
                    commonLogin.setBackgroundResource(loginBtnUnclickBg.resourceId);
                    // The color resource id comes from the theme attribute resolved in initData.
                    loginText.setTextColor(getResources().getColor(loginBtnUnclickText.resourceId));
                } else {
                    commonLogin.setBackgroundResource(loginBtnClickBg.resourceId);
                    loginText.setTextColor(getResources().getColor(loginBtnClickText.resourceId));
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every activity result to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess() {
        finish();
    }

    @Override
    public void showError(String msg) {
        errorText.setText(msg);
        errorLL.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String message) {
        // Non-empty text is shown and remembered. The preference is written every time, even with
        // null or "". Trace: message "" leaves couponTv as it is, but stores "" under "getCoupon",
        // so the next initData shows no cached coupon.
        if(message!=null&&!message.equals("")){
            coupon = message;
            couponTv.setText(coupon);
        }
        prefsHelper.putString("getCoupon",message);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver is null once LoginReceiver has unregistered itself, which keeps this from
        // unregistering it a second time; that would throw IllegalArgumentException.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Preferences preferences = Preferences.getInstance();
        // Closes this screen when "isLogin" is already set on resume, for example when coming back
        // from a screen that set it.
        if (preferences.getBoolean("isLogin", false)) {
            finish();
        }
    }


    class LoginReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering is all it does with the broadcast. Clearing the field is what tells
            // onDestroy to skip its own unregister.
            context.unregisterReceiver(this);
            receiver = null;
        }
    }


}
