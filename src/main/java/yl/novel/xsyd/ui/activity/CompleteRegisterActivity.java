/*
 * Takes a new password twice and sends it either to register the account entered earlier or to
 * reset the stored user's password. actionType "1" means registration and any other value means
 * reset. start passes accountName and actionType as intent extras and also as static fields, and
 * initData reloads both from the intent. The click handler encrypts each form value with
 * CryptoUtil and posts it with OkHttp. The callback runs off the main thread, stores resultCode
 * and resultMessage, and signals the handler, which shows toasts and finishes the screen on the
 * main thread.
 */
package yl.novel.xsyd.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import yl.novel.xsyd.R;
import yl.novel.xsyd.ui.base.BaseActivity;
import yl.novel.xsyd.util.CryptoUtil;
import yl.novel.xsyd.util.Preferences;

/**
 * 完成注册Activity
 * 
 */
public class CompleteRegisterActivity extends BaseActivity {
	/**
	 * Theme attribute values filled in by initData. The touch listeners use their resourceId to
	 * swap the field icons.
	 */
	TypedValue pwdLogoFocus;
	TypedValue pwdLogoUnfocus;
	TypedValue completeBgFocus;
	TypedValue completeBgUnfocus;
	/**
	 * "1" selects registration and every other value selects password reset. Many methods call
	 * equals on it, so it must be non-null once initData has run.
	 */
	static String actionType;
	private OkHttpClient httpClient;
	/**
	 * Written on the OkHttp callback thread and read by the handler when message 2 arrives.
	 */
	private String resultMessage;
	private int resultCode;
	@BindView(R.id.cr_ll_back)
	LinearLayout backBtn;
	@BindView(R.id.iv_pwd_one)
	ImageView pwdOneIV;
	@BindView(R.id.et_pwd1)
	EditText pwdOneET;
	@BindView(R.id.iv_pwd_two)
	ImageView pwdTwoIV;
	@BindView(R.id.et_pwd2)
	EditText pwdTwoET;
	@BindView(R.id.ll_complete_register)
	LinearLayout completeRegister;
	@BindView(R.id.tv_complete_btn)
	TextView completeBtnText;

	private static String accountName;

	public static void start(Context context,String accountName, String actionType) {
		Intent intent = new Intent(context,CompleteRegisterActivity.class);
		intent.putExtra("accountName", accountName).putExtra("actionType", actionType);
		context.startActivity(intent);
		CompleteRegisterActivity.accountName = accountName;
		CompleteRegisterActivity.actionType = actionType;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_complete_register;
	}

	@Override
	protected void initData() {
		super.initData();
		httpClient = new OkHttpClient();
		// a screen restored after the process died has only its intent
		accountName = getIntent().getStringExtra("accountName");
		actionType = getIntent().getStringExtra("actionType");
		// If the extra is missing, actionType is null and this call throws.
		if(actionType.equals("1")){
			completeBtnText.setText("完成注册");
		}else{
			completeBtnText.setText("完成修改");
		}
		pwdLogoFocus = new TypedValue();
		pwdLogoUnfocus = new TypedValue();
		completeBgFocus = new TypedValue();
		completeBgUnfocus = new TypedValue();
		getTheme().resolveAttribute(R.attr.login_password_logo_focus,
				pwdLogoFocus, true);
		getTheme().resolveAttribute(R.attr.login_password_logo_unfocus,
				pwdLogoUnfocus, true);
		getTheme().resolveAttribute(R.attr.register_complete_bg_focus,
				completeBgFocus, true);
		getTheme().resolveAttribute(R.attr.register_complete_bg_unfocus,
				completeBgUnfocus, true);
		// The first field starts with the focused icon. The second keeps its layout image until it
		// is touched.
		pwdOneIV.setBackgroundResource(pwdLogoFocus.resourceId);
	}

	@Override
	protected void initListener() {
		super.initListener();
		backBtn.setOnClickListener(new BackClickListener(this));
		completeRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pwdOne = pwdOneET.getText().toString();
				String pwdTwo = pwdTwoET.getText().toString();
				// Equal entries, including two empty ones, are sent. Otherwise a toast asks the
				// user to enter them again.
				if (pwdOne.equals(pwdTwo)) {
					String pwd = null;
					// Seconds since the epoch. Its encrypted form is sent as sign.
					long timeStamp = System.currentTimeMillis() / 1000;
					String sign = null;
					String packageId = null;
					String userId = null;
					String appver = null;
					// If any encryption throws, the stack trace is printed and every value not yet
					// set stays null.
					try {
						pwd = CryptoUtil.encrypt(pwdOne);
						sign = CryptoUtil.encrypt(timeStamp + "");
						packageId = CryptoUtil.encrypt("yl.novel.xsyd");
						// The stored userid, or 0 when absent, identifies the account for a
						// password reset.
						userId = CryptoUtil.encrypt("" + Preferences.getInstance().getInt("userid", 0));
						appver = CryptoUtil.encrypt("1.3.2");
					} catch (Exception e) {
						e.printStackTrace();
					}
					Request request = null;
					if (actionType.equals("1")) {
						FormBody formbody = new FormBody.Builder()
								.add("pn", accountName)
								.add("pwd", pwd)
								.add("packageId", packageId)
								.add("sign", sign)
								.add("appver", appver)
								.build();
						request = new Request.Builder().url(
								"https://api.service.example/Novel/RegisterUser")
								.post(formbody).build();
					} else {
						FormBody formbody = new FormBody.Builder()
								.add("uid", userId)
								.add("pwd", pwd)
								.add("sign", sign)
								.build();
						request = new Request.Builder().url(
								"https://api.service.example/Novel/findpassword")
								.post(formbody).build();
					}
					// enqueue returns at once. The callback runs on an OkHttp worker thread, so it
					// touches no views and goes through handler instead.
					httpClient.newCall(request).enqueue(new Callback() {
						@Override
						public void onFailure(Call call, IOException e) {
							// Both network failures and errors while handling a response end here.
							// They set code 678 with a fixed message, which message 2 shows.
							resultCode = 678;
							resultMessage = "请求失败，请检查网络是否畅通";
							handler.sendEmptyMessage(2);
						}

						@Override
						public void onResponse(Call call, Response response) throws IOException {
							String result = response.body().string();
							try {
								// The body is encrypted JSON and is decrypted before parsing. A
								// failure here, or while reading data, goes to the catch.
								JSONObject jsonObject = new JSONObject(CryptoUtil.decrypt(result));
								resultCode = jsonObject.optInt("code");
								resultMessage = jsonObject.optString("message");
								// On code 200, registration also stores the returned account in
								// Preferences. A reset stores nothing.
								if (resultCode == 200) {
									if (actionType.equals("1")) {
										Preferences prefrenceUtil = Preferences
												.getInstance();
										JSONObject data = jsonObject
												.getJSONObject("data");
										prefrenceUtil.putInt("LoginType", 1);
										prefrenceUtil.putInt("ID", data
												.getInt("ID"));
										prefrenceUtil.putString("NickName",
												data.getString("NickName"));
										prefrenceUtil.putInt("TotalCoin",
												data.getInt("TotalCoin"));
										// last, so that an answer without the account logs no one in
										prefrenceUtil.putBoolean("isLogin", true);
									}
									// Message 1 shows the success toast and message 3 finishes the
									// screen. The handler runs them in the order they were sent.
									handler.sendEmptyMessage(1);
									handler.sendEmptyMessage(3);
								} else {
									handler.sendEmptyMessage(2);
								}
							} catch (Exception e) {
								e.printStackTrace();
								// Sends parse errors down the same message-2 path as network
								// failures, replacing the server's code and message.
								onFailure(call, new IOException(e));
							}
						}
					});
				} else {
					Toast.makeText(CompleteRegisterActivity.this, "密码不一致，请重新输入", Toast.LENGTH_LONG)
							.show();
				}
			}
		});
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		pwdOneET.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (pwdOneET.isFocusable()) {
					// Touching the first field marks its icon as focused and resets the second
					// field's icon. The second listener does the mirror image.
					pwdOneIV.setBackgroundResource(pwdLogoFocus.resourceId);
					pwdTwoIV.setBackgroundResource(completeBgUnfocus.resourceId);
				}
				// Returning false lets the EditText still handle the touch, so it gains focus as
				// usual.
				return false;
			}
		});

		pwdTwoET.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (pwdTwoET.isFocusable()) {
					pwdTwoIV.setBackgroundResource(completeBgFocus.resourceId);
					pwdOneIV.setBackgroundResource(pwdLogoUnfocus.resourceId);
				}
				return false;
			}
		});
	}

	/**
	 * 同步UI
	 */
	private Handler handler = new Handler() {
		// Runs on the main thread, because the handler was created with the activity. Message 1
		// shows the success toast, 2 shows resultCode and resultMessage, and 3 finishes the
		// screen.
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if(actionType.equals("1")){
					Toast.makeText(CompleteRegisterActivity.this, "注册成功！", Toast.LENGTH_LONG)
							.show();
				}else{
					Toast.makeText(CompleteRegisterActivity.this, "修改成功！", Toast.LENGTH_LONG)
							.show();
				}
			}

			if (msg.what == 2) {
				Toast.makeText(getBaseContext(), resultCode + ":" + resultMessage,
						Toast.LENGTH_LONG).show();
			}

			if (msg.what == 3) {
				finish();
			}
		};
	};

	/**
	 * Back: registering with a password typed in asks before leaving; the dialog's buttons go to
	 * onConfirmClick and onCancelClick.
	 */
	static class BackClickListener implements View.OnClickListener {
		private final CompleteRegisterActivity activity;

		BackClickListener(CompleteRegisterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Reads the static actionType directly, so it sees whichever value start or initData
			// set last.
			if(CompleteRegisterActivity.actionType.equals("1")){
				// Only the first field is checked, so text typed in the second field alone does
				// not bring up the prompt.
				if(activity.pwdOneET.getText().toString().equals("")){
					activity.finish();
				}else{
					new AlertDialog.Builder(activity)
							.setMessage("是否退出注册")
							.setPositiveButton("是", CompleteRegisterDialogListener.create(this))
							.setNegativeButton("否", CompleteRegisterNoopListener.getInstance())
							.create()
							.show();
				}
			}else{
				activity.finish();
			}
		}

		static void onConfirmClick(BackClickListener owner, DialogInterface dialog, int which) {
			owner.activity.finish();
		}

		/**
		 * Does nothing. The dialog closes itself on either button.
		 */
		static void onCancelClick(DialogInterface dialog, int which) {
		}
	}
}
