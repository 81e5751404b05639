package yl.novel.xsyd.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import yl.novel.xsyd.R;
import yl.novel.xsyd.ui.base.BaseActivity;

/**
 * 用户协议
 */
public class UserProtocolActivity extends BaseActivity {
	@BindView(R.id.protocol_ll_back)
	LinearLayout backBtn;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_user_protocol;
	}

	@Override
	protected void initListener() {
		super.initListener();
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}
