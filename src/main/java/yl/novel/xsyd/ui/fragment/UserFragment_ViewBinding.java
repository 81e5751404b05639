/*
 * Binds each view field of UserFragment from the inflated layout by id and clears the fields again
 * on unbind. The constructor runs on the UI thread and looks up every id with
 * findRequiredViewAsType, which throws if a view is missing or of another type and names the field
 * in its message. unbind nulls the same fields so the fragment holds no views after teardown, and
 * it can succeed only once.
 */
package yl.novel.xsyd.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yl.novel.xsyd.R;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind checks it to reject a second call.
   */
  private UserFragment target;

  @UiThread
  public UserFragment_ViewBinding(UserFragment target, View source) {
    this.target = target;

    // The description string names the field so that a failed lookup points to it; each id here
    // must match the @BindView id on the same field in UserFragment.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.user_swipe_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.loginArea = Utils.findRequiredViewAsType(source, R.id.user_login_area, "field 'loginArea'", RelativeLayout.class);
    target.headPic = Utils.findRequiredViewAsType(source, R.id.user_head_pic, "field 'headPic'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'username'", TextView.class);
    target.runTime = Utils.findRequiredViewAsType(source, R.id.user_run_time, "field 'runTime'", TextView.class);
    target.totalCoin = Utils.findRequiredViewAsType(source, R.id.user_total_coin, "field 'totalCoin'", TextView.class);
    target.readcoupons = Utils.findRequiredViewAsType(source, R.id.user_read_coupons, "field 'readcoupons'", TextView.class);
    target.signIn = Utils.findRequiredViewAsType(source, R.id.rv_sign_in, "field 'signIn'", RelativeLayout.class);
    target.instantReacherge = Utils.findRequiredViewAsType(source, R.id.rv_instant_reacherge, "field 'instantReacherge'", RelativeLayout.class);
    target.givePraise = Utils.findRequiredViewAsType(source, R.id.rv_give_praise, "field 'givePraise'", RelativeLayout.class);
    target.recommended = Utils.findRequiredViewAsType(source, R.id.rv_recommended, "field 'recommended'", RelativeLayout.class);
    target.dayNight = Utils.findRequiredViewAsType(source, R.id.switch_day_night, "field 'dayNight'", Switch.class);
    target.disclaimer = Utils.findRequiredViewAsType(source, R.id.rv_disclaimer, "field 'disclaimer'", RelativeLayout.class);
    target.cleanCache = Utils.findRequiredViewAsType(source, R.id.rv_clean_cache, "field 'cleanCache'", RelativeLayout.class);
    target.changeAccount = Utils.findRequiredViewAsType(source, R.id.rv_change_account, "field 'changeAccount'", RelativeLayout.class);
    target.cacheSizeTV = Utils.findRequiredViewAsType(source, R.id.user_cache_size, "field 'cacheSizeTV'", TextView.class);
    target.feedbackBtn = Utils.findRequiredViewAsType(source, R.id.rv_feedback, "field 'feedbackBtn'", RelativeLayout.class);
    target.loginPage = Utils.findRequiredViewAsType(source, R.id.ll_enter_login_page, "field 'loginPage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field cleared before the views are nulled, so a repeat call
    // throws IllegalStateException instead of clearing again.
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here, so code in UserFragment must not
    // use these views after unbind.
    target.mRefresh = null;
    target.loginArea = null;
    target.headPic = null;
    target.username = null;
    target.runTime = null;
    target.totalCoin = null;
    target.readcoupons = null;
    target.signIn = null;
    target.instantReacherge = null;
    target.givePraise = null;
    target.recommended = null;
    target.dayNight = null;
    target.disclaimer = null;
    target.cleanCache = null;
    target.changeAccount = null;
    target.cacheSizeTV = null;
    target.feedbackBtn = null;
    target.loginPage = null;
  }
}
