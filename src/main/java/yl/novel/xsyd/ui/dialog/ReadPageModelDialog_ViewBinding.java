/*
 * Looks up the three page-mode TextViews of a ReadPageModelDialog by id, stores them in its
 * fields, and sets them back to null on unbind. The one-argument constructor searches the dialog's
 * decor view. unbind works once and throws if called again.
 */
package yl.novel.xsyd.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yl.novel.xsyd.R;

public class ReadPageModelDialog_ViewBinding implements Unbinder {
  private ReadPageModelDialog target;

  @UiThread
  public ReadPageModelDialog_ViewBinding(ReadPageModelDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadPageModelDialog_ViewBinding(ReadPageModelDialog target, View source) {
    this.target = target;

    // The quoted name appears in the error raised when an id is absent or the view has another
    // type.
    target.mTvSimulation = Utils.findRequiredViewAsType(source, R.id.page_mode_simulation, "field 'mTvSimulation'", TextView.class);
    target.mTvCover = Utils.findRequiredViewAsType(source, R.id.page_mode_cover, "field 'mTvCover'", TextView.class);
    target.mTvNone = Utils.findRequiredViewAsType(source, R.id.page_mode_none, "field 'mTvNone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadPageModelDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSimulation = null;
    target.mTvCover = null;
    target.mTvNone = null;
  }
}
