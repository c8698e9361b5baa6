/*
 * Fills GoodsFragment's @BindView fields from an inflated view tree and clears them again on
 * unbind. Each field is looked up by its layout id. Lookups for the RadioGroup and ViewPager also
 * check the view's type, and the field name is passed so a failed lookup can report which field it
 * was.
 */
package com.belvono.hz.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.hz.R;

public class GoodsFragment_ViewBinding<T extends GoodsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required, so the layout must contain all eight ids, or binding throws.
    target.statusFrame = Utils.findRequiredView(source, R.id.frame_statusbar, "field 'statusFrame'");
    target.pickVg = Utils.findRequiredViewAsType(source, R.id.rg_pick_view, "field 'pickVg'", RadioGroup.class);
    target.pickVp = Utils.findRequiredViewAsType(source, R.id.vp_pick, "field 'pickVp'", ViewPager.class);
    target.tabIndicator1 = Utils.findRequiredView(source, R.id.rz1_l, "field 'tabIndicator1'");
    target.tabIndicator2 = Utils.findRequiredView(source, R.id.rz2_l, "field 'tabIndicator2'");
    target.tabIndicator3 = Utils.findRequiredView(source, R.id.rz3_l, "field 'tabIndicator3'");
    target.tabIndicator4 = Utils.findRequiredView(source, R.id.rz4_l, "field 'tabIndicator4'");
    target.tabIndicator5 = Utils.findRequiredView(source, R.id.rz5_l, "field 'tabIndicator5'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusFrame = null;
    target.pickVg = null;
    target.pickVp = null;
    target.tabIndicator1 = null;
    target.tabIndicator2 = null;
    target.tabIndicator3 = null;
    target.tabIndicator4 = null;
    target.tabIndicator5 = null;

    this.target = null;
  }
}
