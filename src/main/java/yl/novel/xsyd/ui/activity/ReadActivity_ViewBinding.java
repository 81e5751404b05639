/*
 * Each constructor call looks up thirty views in source and casts them to the declared field
 * types. findRequiredViewAsType throws when an id is missing or the view has another type, so a
 * layout lacking any of these ids fails here, not later. unbind then nulls the same thirty fields
 * in the same order.
 */
package yl.novel.xsyd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import yl.novel.xsyd.R;
import yl.novel.xsyd.widget.page.PageView;

/**
 * Binds the annotated view fields of ReadActivity by id, and clears them again in unbind.
 */
public class ReadActivity_ViewBinding implements Unbinder {
  private ReadActivity target;

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target) {
    // The one-argument form searches the window's decor view, which holds the activity's layout
    // only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target, View source) {
    this.target = target;

    // The purchase views, autoBuy through chapterTitle and userTotalCoin further down, are bound
    // by id. The third argument is the field name used in the exception message, so keep that
    // label matching the field when renaming it.
    target.autoBuy = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.read_chapter_autobuy, "field 'autoBuy'", CheckBox.class);
    target.buyChapterLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.chapter_purchase_layout, "field 'buyChapterLayout'", LinearLayout.class);
    target.buyChapterMore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.buy_chapter_more, "field 'buyChapterMore'", RelativeLayout.class);
    target.buyCurrentBtnText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.buy_chapter_btn_text, "field 'buyCurrentBtnText'", TextView.class);
    target.buyCurrentChapter = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.buy_current_chapter, "field 'buyCurrentChapter'", RelativeLayout.class);
    target.chapterPrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.purchase_chapter_price, "field 'chapterPrice'", TextView.class);
    target.chapterTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.purchase_chapter_title, "field 'chapterTitle'", TextView.class);
    // loadFail, loadFailImg, loadFailText, reloadBtn and reloadText are looked up one by one. An
    // id renamed in the layout must be renamed here too, since each lookup is by R.id alone.
    target.loadFail = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.read_loading_fail, "field 'loadFail'", LinearLayout.class);
    target.loadFailImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.read_fail_logo, "field 'loadFailImg'", ImageView.class);
    target.loadFailText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.read_fail_text, "field 'loadFailText'", TextView.class);
    target.mAblTopMenu = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.read_abl_top_menu, "field 'mAblTopMenu'", AppBarLayout.class);
    target.mBackBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.read_back, "field 'mBackBtn'", LinearLayout.class);
    // mDlSlide is checked as a DrawerLayout and silidingMenu as a LinearLayout, each against its
    // own declared type.
    target.mDlSlide = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.read_dl_slide, "field 'mDlSlide'", DrawerLayout.class);
    target.mLlBottomMenu = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.read_ll_bottom_menu, "field 'mLlBottomMenu'", LinearLayout.class);
    // Field and id names differ here: mLvCategory is a ListView bound to read_iv_category. The
    // cast decides the type that is checked, not the name.
    target.mLvCategory = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.read_iv_category, "field 'mLvCategory'", ListView.class);
    // PageView is the app's own widget, and the type check fails if the layout declares
    // read_pv_page as a class that is not a PageView.
    target.mPvPage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.read_pv_page, "field 'mPvPage'", PageView.class);
    target.mSbChapterProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.read_sb_chapter_progress, "field 'mSbChapterProgress'", SeekBar.class);
    target.mTvCategory = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.read_tv_category, "field 'mTvCategory'", TextView.class);
    target.mTvDownload = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.read_tv_download, "field 'mTvDownload'", TextView.class);
    target.mTvNextChapter = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.read_tv_next_chapter, "field 'mTvNextChapter'", TextView.class);
    target.mTvNightMode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.read_tv_night_mode, "field 'mTvNightMode'", TextView.class);
    target.mTvPageTip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.read_tv_page_tip, "field 'mTvPageTip'", TextView.class);
    target.mTvPreChapter = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.read_tv_pre_chapter, "field 'mTvPreChapter'", TextView.class);
    target.mTvSetting = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.read_tv_setting, "field 'mTvSetting'", TextView.class);
    // mTvTitel keeps its spelling and binds read_title_text. The field name in ReadActivity must
    // match exactly, since this code assigns it directly.
    target.mTvTitel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.read_title_text, "field 'mTvTitel'", TextView.class);
    target.reloadBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.read_fail_btn, "field 'reloadBtn'", LinearLayout.class);
    target.reloadText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.read_fail_btn_text, "field 'reloadText'", TextView.class);
    target.rewardTipLl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.read_reward_tip_ll, "field 'rewardTipLl'", RelativeLayout.class);
    // silidingMenu and read_siliding_menu use the same spelling on both sides. Renaming either one
    // without this line breaks the build, since both are referenced as symbols.
    target.silidingMenu = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.read_siliding_menu, "field 'silidingMenu'", LinearLayout.class);
    // userTotalCoin, a TextView, is bound from purchase_user_coin along with the other purchase
    // views at the start.
    target.userTotalCoin = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.purchase_user_coin, "field 'userTotalCoin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity no longer references any view of its old layout, and any later use
    // of these fields sees null.
    target.autoBuy = null;
    target.buyChapterLayout = null;
    target.buyChapterMore = null;
    target.buyCurrentBtnText = null;
    target.buyCurrentChapter = null;
    target.chapterPrice = null;
    target.chapterTitle = null;
    target.loadFail = null;
    target.loadFailImg = null;
    target.loadFailText = null;
    target.mAblTopMenu = null;
    target.mBackBtn = null;
    target.mDlSlide = null;
    target.mLlBottomMenu = null;
    target.mLvCategory = null;
    target.mPvPage = null;
    target.mSbChapterProgress = null;
    target.mTvCategory = null;
    target.mTvDownload = null;
    target.mTvNextChapter = null;
    target.mTvNightMode = null;
    target.mTvPageTip = null;
    target.mTvPreChapter = null;
    target.mTvSetting = null;
    target.mTvTitel = null;
    target.reloadBtn = null;
    target.reloadText = null;
    target.rewardTipLl = null;
    target.silidingMenu = null;
    target.userTotalCoin = null;
  }
}
