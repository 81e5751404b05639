/*
 * Shows the disclaimer layout, with a back control that closes the screen.
 */
package yl.novel.xsyd.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import yl.novel.xsyd.R;
import yl.novel.xsyd.ui.base.BaseActivity;

public class DisclaimerActivity extends BaseActivity {
	@BindView(R.id.disclaimer_ll_back)
	LinearLayout backBtn;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_disclaimer;
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initListener() {
		super.initListener();
		// The back row is the only listener. finish returns to whatever screen launched this one.
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}
