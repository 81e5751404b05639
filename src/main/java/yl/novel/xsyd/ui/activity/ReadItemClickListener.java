/*
 * Turns AdapterView item clicks into calls to ReadActivity's static onReadItemClick, passing along
 * the parent, view, position and row id unchanged. It also passes the activity bound when create
 * built the listener.
 */
package yl.novel.xsyd.ui.activity;

import android.view.View;
import android.widget.AdapterView;

final class ReadItemClickListener implements AdapterView.OnItemClickListener {
  private final ReadActivity activity;

  private ReadItemClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    ReadActivity.onReadItemClick(activity, parent, view, position, id);
  }

  public static AdapterView.OnItemClickListener create(ReadActivity activity) {
    return new ReadItemClickListener(activity);
  }
}
