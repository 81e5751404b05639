/*
 * Forwards BaseListAdapter item clicks to SearchResultActivity's static onResultItemClick, with
 * the activity captured at creation. The constructor is private, so each listener comes from
 * create and serves exactly one activity.
 */
package yl.novel.xsyd.ui.activity;

import android.view.View;

import yl.novel.xsyd.ui.base.BaseListAdapter.BaseItemClickListener;

final class SearchResultItemListener implements BaseItemClickListener {
  private final SearchResultActivity activity;

  private SearchResultItemListener(SearchResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(View view, int position) {
    SearchResultActivity.onResultItemClick(activity, view, position);
  }

  public static BaseItemClickListener create(SearchResultActivity activity) {
    return new SearchResultItemListener(activity);
  }
}
