/*
 * Binds BookDetailActivity's view fields to views in its layout and clears them on unbind. The
 * one-argument constructor searches the window's decor view, while the two-argument one searches
 * any root passed in. Each field is filled with Utils.findRequiredViewAsType, given the view id, a
 * field description used in error text and the expected view class. unbind nulls the target
 * reference before clearing each field, so it works only once and the activity holds no bound
 * views afterward.
 */
package yl.novel.xsyd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yl.novel.xsyd.R;
import yl.novel.xsyd.widget.BookStoreSwipeRefresh;
import yl.novel.xsyd.widget.RefreshLayout;
import yl.novel.xsyd.widget.refresh.ScrollRefreshRecyclerView;

public class BookDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private BookDetailActivity target;

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    // The decor view is the root of the whole window, so the content view has to be set before
    // this runs for the ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to be of the stated class, assigning straight
    // into the activity's package-visible fields.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.book_detail_back, "field 'backBtn'", LinearLayout.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.book_share_btn, "field 'shareBtn'", LinearLayout.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.book_detail_iv_cover, "field 'mIvCover'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_author, "field 'mTvAuthor'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_state, "field 'mTvState'", TextView.class);
    target.mTvLatestChapters = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_latest_chapters, "field 'mTvLatestChapters'", TextView.class);
    target.mTvBrief = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_brief, "field 'mTvBrief'", TextView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.book_detail_iv_more, "field 'mIvMore'", ImageView.class);
    target.addBookshelf = Utils.findRequiredViewAsType(source, R.id.book_detail_add_bookshelf, "field 'addBookshelf'", LinearLayout.class);
    target.addBookshelfText = Utils.findRequiredViewAsType(source, R.id.add_bookshelf_text, "field 'addBookshelfText'", TextView.class);
    target.startRead = Utils.findRequiredViewAsType(source, R.id.book_detail_start_read, "field 'startRead'", LinearLayout.class);
    target.startReadText = Utils.findRequiredViewAsType(source, R.id.start_read_text, "field 'startReadText'", TextView.class);
    target.AdLaout = Utils.findRequiredViewAsType(source, R.id.bookdetail_ad_layout, "field 'AdLaout'", RelativeLayout.class);
    target.adBannerLayout = Utils.findRequiredViewAsType(source, R.id.bookdetil_ad_rl, "field 'adBannerLayout'", RelativeLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.bookdetail_swipe_refresh, "field 'mSwipeRefresh'", BookStoreSwipeRefresh.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.recommend_content, "field 'mRvContent'", ScrollRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailActivity target = this.target;
    // A second unbind call finds target null and throws IllegalStateException instead of silently
    // passing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Every field bound in the constructor is cleared here, so the activity keeps no view
    // references after unbind.
    target.backBtn = null;
    target.shareBtn = null;
    target.mIvCover = null;
    target.mTvTitle = null;
    target.mTvAuthor = null;
    target.mTvPrice = null;
    target.mTvState = null;
    target.mTvLatestChapters = null;
    target.mTvBrief = null;
    target.mIvMore = null;
    target.addBookshelf = null;
    target.addBookshelfText = null;
    target.startRead = null;
    target.startReadText = null;
    target.AdLaout = null;
    target.adBannerLayout = null;
    target.mRefreshLayout = null;
    target.mSwipeRefresh = null;
    target.mRvContent = null;
  }
}
