/*
 * Sets the dialog's annotated fields to the views found in a source view, and sets them back to
 * null on unbind. findRequiredViewAsType fails at bind time if an id is missing or the view has
 * the wrong type. Unbind works only once; a second call throws.
 */
package yl.novel.xsyd.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yl.novel.xsyd.R;

public class ChaptersPurchaseDialog_ViewBinding implements Unbinder {
  private ChaptersPurchaseDialog target;

  @UiThread
  public ChaptersPurchaseDialog_ViewBinding(ChaptersPurchaseDialog target) {
    // With no source view given, the search runs in the dialog window's decor view, so the
    // dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChaptersPurchaseDialog_ViewBinding(ChaptersPurchaseDialog target, View source) {
    this.target = target;

    // The string names the field in the exception message when the view is missing or of another
    // type.
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.purchase_dialog_price, "field 'mTvPrice'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.purchase_dialog_balance, "field 'mTvBalance'", TextView.class);
    target.mTvBuy10 = Utils.findRequiredViewAsType(source, R.id.purchase_dialog_buy_10, "field 'mTvBuy10'", TextView.class);
    target.mTvBuy50 = Utils.findRequiredViewAsType(source, R.id.purchase_dialog_buy_50, "field 'mTvBuy50'", TextView.class);
    target.mTvBuy100 = Utils.findRequiredViewAsType(source, R.id.purchase_dialog_buy_100, "field 'mTvBuy100'", TextView.class);
    target.mCbAutoBuy = Utils.findRequiredViewAsType(source, R.id.purchase_dialog_cb_auto_buy, "field 'mCbAutoBuy'", CheckBox.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.purchase_dialog_cancel, "field 'mTvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChaptersPurchaseDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so this binding no longer refers to the
    // dialog.
    this.target = null;

    // Every bound field is set back to null, so the dialog's views must not be used after unbind.
    target.mTvPrice = null;
    target.mTvBalance = null;
    target.mTvBuy10 = null;
    target.mTvBuy50 = null;
    target.mTvBuy100 = null;
    target.mCbAutoBuy = null;
    target.mTvCancel = null;
  }
}
