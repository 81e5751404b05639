/*
 * Butter Knife view binding for MoreSettingActivity. The constructor finds each annotated view by
 * id under a source view and assigns it to the matching activity field, and unbind sets those
 * fields back to null. unbind works only once: a second call throws IllegalStateException because
 * the stored target is already null.
 */
package yl.novel.xsyd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yl.novel.xsyd.R;

public class MoreSettingActivity_ViewBinding implements Unbinder {
  private MoreSettingActivity target;

  @UiThread
  public MoreSettingActivity_ViewBinding(MoreSettingActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreSettingActivity_ViewBinding(MoreSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given type; the
    // quoted field name appears in that error.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.more_setting_back, "field 'mBack'", LinearLayout.class);
    target.mRlPageMode = Utils.findRequiredViewAsType(source, R.id.more_setting_rl_page_model, "field 'mRlPageMode'", RelativeLayout.class);
    target.mTvPageMode = Utils.findRequiredViewAsType(source, R.id.more_setting_tv_page_mode, "field 'mTvPageMode'", TextView.class);
    target.mRlLight = Utils.findRequiredViewAsType(source, R.id.more_setting_rl_light, "field 'mRlLight'", RelativeLayout.class);

    target.mRlAutobuy = Utils.findRequiredViewAsType(source, R.id.more_setting_rl_auto_buy, "field 'mRlAutobuy'", RelativeLayout.class);
    target.mRlVolume = Utils.findRequiredViewAsType(source, R.id.more_setting_rl_volume, "field 'mRlVolume'", RelativeLayout.class);
    target.mScLight = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_light, "field 'mScLight'", SwitchCompat.class);
    target.mScAutobuy = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_auto_buy, "field 'mScAutobuy'", SwitchCompat.class);
    target.mScVolume = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_volume, "field 'mScVolume'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the target before nulling its fields, so a repeat call hits the guard above.
    this.target = null;

    target.mBack = null;
    target.mRlPageMode = null;
    target.mTvPageMode = null;
    target.mRlLight = null;

    target.mRlAutobuy = null;
    target.mRlVolume = null;
    target.mScLight = null;
    target.mScAutobuy = null;
    target.mScVolume = null;
  }
}
