/*
 * Assigns SearchResultActivity's five bound fields, the refresh layout and the result list among
 * them, from views found by id under the source view, which defaults to the window's decor view. A
 * view that is missing or of the wrong type makes the constructor throw. unbind nulls the target
 * reference and every field; since the target is gone after the first call, a second one throws
 * IllegalStateException.
 */
package yl.novel.xsyd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yl.novel.xsyd.R;
import yl.novel.xsyd.widget.RefreshLayout;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.search_result_back, "field 'backBtn'", LinearLayout.class);
    target.resultTitle = Utils.findRequiredViewAsType(source, R.id.search_result_title, "field 'resultTitle'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.resultList = Utils.findRequiredViewAsType(source, R.id.search_result_list, "field 'resultList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.search_result_empty, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the fields can still be cleared after the stored reference is
    // dropped.
    SearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.resultTitle = null;
    target.mRefreshLayout = null;
    target.resultList = null;
    target.emptyView = null;
  }
}
