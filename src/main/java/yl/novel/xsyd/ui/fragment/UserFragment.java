/*
 * Drives the user profile screen: it shows the cache size and the days since a stored start time,
 * routes clicks on each menu row to an activity or action, and mirrors the login state kept in
 * Preferences. onResume reads the login flag and cached coin counts, then starts a silent
 * presenter reload, while pull-to-refresh starts a reload marked as user-started. The presenter
 * answers through showUserInfo or showUserInfoError, both of which stop the spinner, and
 * refreshByUser decides whether success is announced. The night-mode switch posts a DayNightBean
 * on RxBus, and logging out revokes WeChat or QQ authorization, clears the login keys, resets the
 * views and opens the login screen.
 */
package yl.novel.xsyd.ui.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.Map;

import yl.novel.xsyd.R;
import yl.novel.xsyd.RxBus;
import yl.novel.xsyd.model.bean.DayNightBean;
import yl.novel.xsyd.presenter.UserPresenter;
import yl.novel.xsyd.presenter.contract.UserInfoContract;
import yl.novel.xsyd.ui.activity.DisclaimerActivity;
import yl.novel.xsyd.ui.activity.FeedbackActivity;
import yl.novel.xsyd.ui.activity.LoginActivity;
import yl.novel.xsyd.ui.activity.ReachergeActivity;
import yl.novel.xsyd.ui.activity.SignInActivity;
import yl.novel.xsyd.ui.base.BaseMvpFragment;
import yl.novel.xsyd.util.CacheUtils;
import yl.novel.xsyd.util.Preferences;
import yl.novel.xsyd.util.ToastUtils;

/**
 * 用户界面
 */

public class UserFragment extends BaseMvpFragment<UserInfoContract.Presenter> implements View.OnClickListener,UserInfoContract.View2 {
    // 刷新布局
    @BindView(R.id.user_swipe_refresh)
    SwipeRefreshLayout mRefresh;
    // 登陆部分区域
    @BindView(R.id.user_login_area)
    RelativeLayout loginArea;
    // 用户头像
    @BindView(R.id.user_head_pic)
    ImageView headPic;
    // 用户昵称
    @BindView(R.id.user_name)
    TextView username;
    // 即时时长
    @BindView(R.id.user_run_time)
    TextView runTime;
    // 可用币总数
    @BindView(R.id.user_total_coin)
    TextView totalCoin;
    // 可用阅读券
    @BindView(R.id.user_read_coupons)
    TextView readcoupons;
    // 签到按钮
    @BindView(R.id.rv_sign_in)
    RelativeLayout signIn;
    // 即时充值按钮
    @BindView(R.id.rv_instant_reacherge)
    RelativeLayout instantReacherge;
    // 好评按钮
    @BindView(R.id.rv_give_praise)
    RelativeLayout givePraise;
    // 推荐给朋友按钮
    @BindView(R.id.rv_recommended)
    RelativeLayout recommended;
    // 夜间模式按钮
    @BindView(R.id.switch_day_night)
    Switch dayNight;
    // 免责申明按钮
    @BindView(R.id.rv_disclaimer)
    RelativeLayout disclaimer;
    //  清除缓存
    @BindView(R.id.rv_clean_cache)
    RelativeLayout cleanCache;
    //切换账号
    @BindView(R.id.rv_change_account)
    RelativeLayout changeAccount;
    // 缓存大小
    @BindView(R.id.user_cache_size)
    TextView cacheSizeTV;

    // 意见反馈按钮
    @BindView(R.id.rv_feedback)
    RelativeLayout feedbackBtn;
    //进入登录页面
    @BindView(R.id.ll_enter_login_page)
    LinearLayout loginPage;

    /**
     * Assigned in initData; every other use in this class reads it without a null check, so
     * initData must run before listeners, onResume or presenter callbacks use it.
     */
    Preferences prefs;

    // 标记用户是否手动刷新
    private boolean refreshByUser = false;
    /**
     * Typed as AlertDialog but filled with a ProgressDialog by each ShareListener constructor;
     * null until a ShareListener is built, which is why onResume checks it before dismissing.
     */
    private AlertDialog progressDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected UserInfoContract.Presenter createPresenter() {
        // Delegates to the overridable newPresenter, so a subclass can swap the presenter without
        // touching the base setup.
        return newPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        prefs = Preferences.getInstance();
        //  缓存大小字符串
        String cacheSize = "获取失败";
        // 获取应用缓存大小
        try {
            // If measuring throws, the label keeps the failure text, so it never stays empty.
            cacheSize = CacheUtils.getCacheSize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        cacheSizeTV.setText(cacheSize);

        // 用户运行时长转换
        long startTime = prefs.getLong("instantTime", System.currentTimeMillis());
        // Whole days since the stored instantTime, truncated by integer division; with no stored
        // value the default is the current time, giving 0. For example, 36 hours is 129600000 ms,
        // and 129600000 / 86400000 = 1 day.
        long days = (System.currentTimeMillis() - startTime) / (1000 * 60 * 60 * 24);

        runTime.setText(days + "天");
    }

    /**
     * 初始化事件
     */
    @Override
    protected void initListener() {
        // After the base setup, every menu row shares this fragment as its click listener, and
        // onClick tells them apart by view id.
        super.initListener();
        // 监听普通按钮
        signIn.setOnClickListener(this);
        instantReacherge.setOnClickListener(this);
        givePraise.setOnClickListener(this);
        recommended.setOnClickListener(this);
        disclaimer.setOnClickListener(this);
        cleanCache.setOnClickListener(this);
        feedbackBtn.setOnClickListener(this);
        changeAccount.setOnClickListener(this);
        loginArea.setOnClickListener(this);
        loginPage.setOnClickListener(this);


        // 初始化夜间模式按钮状态
        boolean isNightMode = prefs.getBoolean("shared_night_mode", false);

        // The saved state is applied before the change listener is attached, so restoring it does
        // not post a night-mode event.
        if (isNightMode) {
            dayNight.setChecked(true);
        } else {
            dayNight.setChecked(false);
        }

        // 监听夜间模式按钮
        dayNight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // AppEnterType is written before the bean is posted, so it is already set when any
                // RxBus subscriber reacts to the toggle.
                prefs.putInt("AppEnterType", 1);
                DayNightBean bean = new DayNightBean();
                bean.setOpen(isChecked);
                RxBus.getInstance().post(bean);
            }
        });
    }

    @Override
    protected void setupRefresh() {
        super.setupRefresh();
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //  这里先判断是否是登录在进行加载数据
                if (prefs.getBoolean("isLogin", false)) {
                    // Marks the load as user-started so that showUserInfo announces success.
                    refreshByUser = true;
                    mPresenter.loadUserInfo();
                } else {
                    Toast.makeText(getActivity(), "请先登录！", Toast.LENGTH_LONG).show();
                    // No load is started here, so neither showUserInfo nor showUserInfoError will
                    // stop the spinner.
                    mRefresh.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void showEmptyState() {

    }

    /**
     * 点击事件分发
     */
    @Override
    public void onClick(View view) {
        // Although default is listed first, Java still matches every explicit case, so only ids
        // without their own case fall through to it and do nothing.
        switch (view.getId()) {
            default:
                break;

            // 登陆部分区域点击事件
            case R.id.user_login_area:
                // This area is made unclickable in onResume while logged in, so this case only
                // fires for logged-out users.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;

            // 签到按钮监听事件
            case R.id.rv_sign_in:
                // 友盟统计
                MobclickAgent.onEvent(getActivity(), "user_signIn_btn");
                SignInActivity.start(getActivity(), 0);
                break;

            // 即时充值按钮监听事件
            case R.id.rv_instant_reacherge:
                MobclickAgent.onEvent(getActivity(), "user_instant_reacherge");
                // 判断用户是否登陆
                if (prefs.getBoolean("isLogin", false)) {
                    // Recharge needs a session: logged-out users are sent to login instead.
                    startActivity(new Intent(getActivity(), ReachergeActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;

            // 好评按钮监听事件
            case R.id.rv_give_praise:
                MobclickAgent.onEvent(getActivity(), "user_give_praise");
                // 设置手机市场链接：【market://details?id=包名】
                try {
                    // Any exception, including ActivityNotFoundException when no app handles
                    // market: URIs, is caught and reported as no app market being installed.
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // The store opens in its own task rather than on top of this app's back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "您的手机没有安装应用市场", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

                break;

            // 推荐给朋友按钮监听事件
            case R.id.rv_recommended:
                MobclickAgent.onEvent(getActivity(), "user_recommended");
                break;

            // 免责申明按钮监听事件
            case R.id.rv_disclaimer:
                MobclickAgent.onEvent(getActivity(), "user_disclaimer");
                startActivity(new Intent(getActivity(), DisclaimerActivity.class));
                break;

            // 清除缓存按钮监听事件
            case R.id.rv_clean_cache:
                // The cache is cleared before it is measured again, so the label shows what
                // remains after clearing, or the failure text if measuring throws.
                MobclickAgent.onEvent(getActivity(), "user_clean_cache");

                // 清除缓存
                CacheUtils.clearCache(getActivity());
                // 缓存大小字符串
                String cacheSize = "获取失败";
                // 获取应用缓存大小
                try {
                    cacheSize = CacheUtils.getCacheSize(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cacheSizeTV.setText(cacheSize);
                break;

            // 意见反馈按钮监听事件
            case R.id.rv_feedback:
                MobclickAgent.onEvent(getActivity(), "user_feedback");
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;

            //切换账号
            case R.id.rv_change_account:
                // Nothing is cleared until the user confirms; the negative button only closes the
                // dialog.
                AlertDialog mAlertDialog = new AlertDialog.Builder(getActivity())
                        .setTitle("是否退出当前账号")
                        .setPositiveButton("确定", (dialog, which) -> {
                            //退出登录，取消第三方授权
                            switch (prefs.getInt("LoginType", 1)) {
                                // LoginType 2 revokes WeChat authorization and 3 revokes QQ; any
                                // other value, including the default 1 when the key is absent,
                                // skips revocation.
                                case 2:
                                    UMShareAPI.get(getActivity()).deleteOauth(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
                                    break;
                                case 3:
                                    UMShareAPI.get(getActivity()).deleteOauth(getActivity(), SHARE_MEDIA.QQ, authListener);
                                    break;
                                default:
                                    break;
                            }
                            //SP
                            prefs.remove("isLogin");
                            // With isLogin removed, onResume takes the logged-out branch; NickName
                            // stays stored but is only shown while isLogin is set.
                            prefs.remove("LoginType");
                            prefs.remove("TotalCoin");
                            prefs.remove("ID");
                            prefs.remove("BookCoin");
                            //改变用户信息
                            headPic.setImageResource(R.drawable.ic_user_head);
                            username.setText("点击登录");
                            totalCoin.setText("0币");
                            readcoupons.setText("0券");
                            //操作按钮
                            changeAccount.setVisibility(View.GONE);
                            loginPage.setVisibility(View.VISIBLE);
                            // Re-enables the login area that onResume disabled for logged-in
                            // users, matching the logged-out layout.
                            loginArea.setClickable(true);

                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }).setNegativeButton("取消", (dialog, which) -> {})
                        .create();
                // The dialog buttons exist only once show() has created the dialog, so their
                // colors are set afterwards; getButton before that returns null.
                mAlertDialog.show();
                mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_common_main_text));
                mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_common_main_text));
                break;

            case R.id.ll_enter_login_page:
                // 友盟统计
                MobclickAgent.onEvent(getActivity(), "user_login_btn");

                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes a share progress dialog that may still be open when the screen comes back.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // 当用户登录成功后，界面刷新
        if (prefs.getBoolean("isLogin", false)) {

            //  从SP中读取用户的资料
            username.setText(prefs.getString("NickName"));
            // Coin counts default to 0 when absent; showUserInfo re-reads the same keys once the
            // presenter reload finishes.
            totalCoin.setText(prefs.getInt("TotalCoin", 0)+"币");
            readcoupons.setText(prefs.getInt("BookCoin", 0)+"券");
            // Every LoginType falls to the default branch, so all login types get the same
            // logged-in layout and reload.
            switch (prefs.getInt("LoginType", 1)) {
                default:
                    loginArea.setClickable(false);
                    changeAccount.setVisibility(View.VISIBLE);
                    loginPage.setVisibility(View.GONE);

                    // This is an automatic load, so showUserInfo stays silent on success, while
                    // showUserInfoError still toasts on failure.
                    refreshByUser = false;
                    mPresenter.loadUserInfo();
                    break;
            }
        } else {
            // In the logged-out branch only the name and buttons are reset; the coin labels keep
            // whatever they last showed.
            username.setText("点击登录");
            loginArea.setClickable(true);
            changeAccount.setVisibility(View.GONE);
            loginPage.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Shows a progress dialog while a share runs and dismisses it with a toast on result, error or
     * cancel. Each construction builds a new dialog from getActivity() and stores it in the
     * fragment's progressDialog, replacing any earlier one.
     */
    class ShareListener implements UMShareListener {

        public ShareListener() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("请稍后，跳转中");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            //分享开始的回调
            SocializeUtils.safeShowDialog(progressDialog);

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_LONG).show();
            progressDialog.dismiss();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            // If the throwable has no message, string concatenation appends the text null.
            Toast.makeText(getActivity(), "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            Toast.makeText(getActivity(), "分享取消", Toast.LENGTH_LONG).show();
            progressDialog.dismiss();

        }
    }

    /**
     * Used by createPresenter.
     */
    protected UserInfoContract.Presenter newPresenter() {
        return new UserPresenter();
    }

    @Override
    public void showUserInfo() {
        // The totals come from Preferences, not from an argument, so this shows whatever TotalCoin
        // and BookCoin hold at the moment of the call.
        totalCoin.setText(prefs.getInt("TotalCoin", 0)+"币");
        readcoupons.setText(prefs.getInt("BookCoin", 0)+"券");
        mRefresh.setRefreshing(false);
        // Automatic loads from onResume leave refreshByUser false, so only pull-to-refresh gets
        // the success toast.
        if (refreshByUser) {
            ToastUtils.show("刷新成功");
        }
    }

    @Override
    public void showUserInfoError() {
        // Toasts on every failure, whether the load was automatic or user-started, then stops the
        // spinner.
        ToastUtils.show("刷新失败，请稍后再试");
        mRefresh.setRefreshing(false);
    }

    // Umeng授权回调的监听器
    UMAuthListener authListener = new UMAuthListener() {

        // All four callbacks are empty, so the result of revoking authorization has no effect here
        // and logout goes on regardless.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };
}
