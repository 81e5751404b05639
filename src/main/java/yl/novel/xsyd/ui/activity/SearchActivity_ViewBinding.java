/*
 * Connects SearchActivity's seven view fields, both TagGroups included, to the views with the
 * matching ids, and sets them back to null in unbind. Lookups start at the given source view,
 * which is the window's decor view when only the activity is passed, and a missing id or a view of
 * another class makes construction throw. Because the stored target is cleared at the start of
 * unbind, a second call throws IllegalStateException.
 */
package yl.novel.xsyd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yl.novel.xsyd.R;
import yl.novel.xsyd.widget.TagGroup;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.search_back, "field 'backBtn'", LinearLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", TextView.class);
    target.hotTags = Utils.findRequiredViewAsType(source, R.id.search_hot_tags, "field 'hotTags'", TagGroup.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.search_history_layout, "field 'historyLayout'", LinearLayout.class);
    target.historyTags = Utils.findRequiredViewAsType(source, R.id.search_history_tags, "field 'historyTags'", TagGroup.class);
    target.historyClear = Utils.findRequiredViewAsType(source, R.id.search_history_clear, "field 'historyClear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.searchEdit = null;
    target.searchBtn = null;
    // From here on the activity's fields are null, so any code still touching them would throw a
    // NullPointerException.
    target.hotTags = null;
    target.historyLayout = null;
    target.historyTags = null;
    target.historyClear = null;
  }
}
