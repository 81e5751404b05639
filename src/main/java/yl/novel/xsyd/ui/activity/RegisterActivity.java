/*
 * Registers a phone number in two steps, a code request and then a code check, both sent through
 * the presenter with the encrypted fields that params builds. getCodeBtn sends pn and sign, and
 * nextBtn adds the typed code. The presenter answers through the View2 callbacks: onCodeSent and
 * showMessage only show a toast, while onRegisterSuccess opens CompleteRegisterActivity with the
 * plain phone and actionType and then closes this screen.
 */
package yl.novel.xsyd.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.HashMap;
import java.util.Map;

import yl.novel.xsyd.R;
import yl.novel.xsyd.presenter.SmsPresenter;
import yl.novel.xsyd.presenter.contract.LoginContract;
import yl.novel.xsyd.ui.base.BaseMVPActivity;
import yl.novel.xsyd.util.CryptoUtil;
import yl.novel.xsyd.util.ToastUtils;

/**
 * 手机号注册：获取短信验证码，校验通过后设置密码
 */
public class RegisterActivity extends BaseMVPActivity<LoginContract.Presenter> implements LoginContract.View2 {
    @BindView(R.id.register_ll_back)
    LinearLayout backBtn;
    @BindView(R.id.register_title)
    TextView titleText;
    @BindView(R.id.et_register_phone)
    EditText phoneET;
    @BindView(R.id.et_register_code)
    EditText codeET;
    @BindView(R.id.tv_get_code)
    TextView getCodeBtn;
    @BindView(R.id.ll_register_next)
    LinearLayout nextBtn;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected LoginContract.Presenter createPresenter() {
        return new SmsPresenter();
    }

    /**
     * CompleteRegisterActivity's action type: "1" registers the phone.
     */
    protected String actionType() {
        return "1";
    }

    @Override
    protected void initListener() {
        super.initListener();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty field is rejected; a field holding only spaces passes and
                // is sent as typed.
                if (phoneET.getText().toString().equals("")) {
                    ToastUtils.show("请输入手机号");
                } else {
                    // A null code keeps the map to pn and sign only.
                    mPresenter.sendCode(params(null));
                }
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same exact-empty test covers both fields, so whitespace-only input still
                // goes to the server for checking.
                if (phoneET.getText().toString().equals("") || codeET.getText().toString().equals("")) {
                    ToastUtils.show("请输入手机号和验证码");
                } else {
                    mPresenter.checkCode(params(codeET.getText().toString()));
                }
            }
        });
    }

    // pn and sign, and the code when it is checked, encrypted like every request field
    private Map<String, String> params(String code) {
        // If encrypt throws, the exception is printed and the map is returned with only the
        // entries put before the failure, for example an empty map when pn fails.
        Map<String, String> map = new HashMap<>();
        try {
            map.put("pn", CryptoUtil.encrypt(phoneET.getText().toString()));
            // The current time in whole seconds: integer division drops the milliseconds, so 5999
            // ms gives "5".
            map.put("sign", CryptoUtil.encrypt("" + System.currentTimeMillis() / 1000));
            if (code != null) {
                map.put("code", CryptoUtil.encrypt(code));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public void onCodeSent() {
        ToastUtils.show("验证码已发送");
    }

    @Override
    public void showMessage(String mess) {
        ToastUtils.show(mess);
    }

    @Override
    public void onRegisterSuccess() {
        // The phone is read from the field again, unencrypted, at the moment of success, so it is
        // whatever the field holds then.
        CompleteRegisterActivity.start(this, phoneET.getText().toString(), actionType());
        // Closing this screen means going back from the next one does not return here.
        finish();
    }
}
