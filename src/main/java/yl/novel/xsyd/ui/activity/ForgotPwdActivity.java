/*
 * Runs the registration screens unchanged except for the value actionType returns and the title,
 * which replaces the parent's title after super.initView.
 */
package yl.novel.xsyd.ui.activity;

import android.content.Context;
import android.content.Intent;

import yl.novel.xsyd.R;

/**
 * 找回密码：与注册同一流程，验证手机号后设置新密码
 */
public class ForgotPwdActivity extends RegisterActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ForgotPwdActivity.class));
    }

    @Override
    protected String actionType() {
        return "2";
    }

    @Override
    protected void initView() {
        super.initView();
        titleText.setText(R.string.forgot_pwd_title);
    }
}
