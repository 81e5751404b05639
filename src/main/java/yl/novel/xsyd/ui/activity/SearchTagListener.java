/*
 * Passes each tag picked in a TagGroup, as its text, to SearchActivity's static onTagSelected,
 * with the activity given to create. It keeps no state beyond that activity.
 */
package yl.novel.xsyd.ui.activity;

import yl.novel.xsyd.widget.TagGroup;

final class SearchTagListener implements TagGroup.OnTagClickListener {
  private final SearchActivity activity;

  private SearchTagListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTagSelected(String tag) {
    SearchActivity.onTagSelected(activity, tag);
  }

  public static TagGroup.OnTagClickListener create(SearchActivity activity) {
    return new SearchTagListener(activity);
  }
}
