/*
 * Binds BookSortActivity's four view fields to views found by id under a root view, and clears
 * them again on unbind.
 */
package yl.novel.xsyd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yl.novel.xsyd.R;
import yl.novel.xsyd.widget.RefreshLayout;
import yl.novel.xsyd.widget.refresh.ScrollRefreshRecyclerView;

public class BookSortActivity_ViewBinding implements Unbinder {
  private BookSortActivity target;

  @UiThread
  public BookSortActivity_ViewBinding(BookSortActivity target) {
    // With no root given, the activity window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookSortActivity_ViewBinding(BookSortActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted field name
    // appears in that error.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.booksort_back, "field 'backBtn'", LinearLayout.class);
    target.sortTitle = Utils.findRequiredViewAsType(source, R.id.booksort_title, "field 'sortTitle'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mSortContent = Utils.findRequiredViewAsType(source, R.id.booksort_content, "field 'mSortContent'", ScrollRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSortActivity target = this.target;
    // A second unbind throws. The first one already dropped the target, so the binding no longer
    // holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.sortTitle = null;
    target.mRefreshLayout = null;
    target.mSortContent = null;
  }
}
