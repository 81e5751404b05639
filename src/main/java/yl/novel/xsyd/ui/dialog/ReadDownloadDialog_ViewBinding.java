/*
 * Fills the four TextView fields of a ReadDownloadDialog from its layout and clears them again.
 * The constructor looks up each view by id and casts it. unbind works only once: it drops its own
 * reference first, so a second call throws.
 */
package yl.novel.xsyd.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yl.novel.xsyd.R;

public class ReadDownloadDialog_ViewBinding implements Unbinder {
  private ReadDownloadDialog target;

  @UiThread
  public ReadDownloadDialog_ViewBinding(ReadDownloadDialog target) {
    // With no root given, the lookups search the dialog window's whole decor view, so the dialog's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadDownloadDialog_ViewBinding(ReadDownloadDialog target, View source) {
    this.target = target;

    // The quoted field name goes into the error that is raised when an id is missing or the view
    // is not a TextView.
    target.mTvNext50 = Utils.findRequiredViewAsType(source, R.id.read_download_next_50, "field 'mTvNext50'", TextView.class);
    target.mTvRest = Utils.findRequiredViewAsType(source, R.id.read_download_rest, "field 'mTvRest'", TextView.class);
    target.mTvAll = Utils.findRequiredViewAsType(source, R.id.read_download_all, "field 'mTvAll'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.read_download_cancel, "field 'mTvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadDownloadDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the dialog outlive its views without keeping them.
    target.mTvNext50 = null;
    target.mTvRest = null;
    target.mTvAll = null;
    target.mTvCancel = null;
  }
}
