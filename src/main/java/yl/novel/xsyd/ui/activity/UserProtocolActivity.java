/*
 * Shows the user protocol by giving DisclaimerActivity its own layout; everything else is
 * inherited.
 */
package yl.novel.xsyd.ui.activity;

import yl.novel.xsyd.R;

/**
 * 用户协议: the disclaimer screen's frame with the protocol text.
 */
public class UserProtocolActivity extends DisclaimerActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_user_protocol;
	}
}
