/*
 * Binds GuidePageActivity's three buttons as plain Views found by id in source, and unbind nulls
 * them. findRequiredView throws when an id is missing from the layout, and the string argument
 * names the field in that error.
 */
package yl.novel.xsyd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yl.novel.xsyd.R;

public class GuidePageActivity_ViewBinding implements Unbinder {
  private GuidePageActivity target;

  @UiThread
  public GuidePageActivity_ViewBinding(GuidePageActivity target) {
    // Searches the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidePageActivity_ViewBinding(GuidePageActivity target, View source) {
    this.target = target;
    target.maleBtn = Utils.findRequiredView(source, R.id.guide_male, "field 'maleBtn'");
    target.femaleBtn = Utils.findRequiredView(source, R.id.guide_female, "field 'femaleBtn'");
    target.skipBtn = Utils.findRequiredView(source, R.id.guide_skip, "field 'skipBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw.
    this.target = null;

    target.maleBtn = null;
    target.femaleBtn = null;
    target.skipBtn = null;
  }
}
