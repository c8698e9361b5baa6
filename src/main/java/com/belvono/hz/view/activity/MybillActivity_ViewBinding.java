/*
 * Binds MybillActivity's one ViewPager field from R.id.vp_mybill in the inflated view, and
 * construction throws if that id is missing or is not a ViewPager. There are no click bindings
 * here. unbind nulls the field and the target, and a second unbind throws IllegalStateException.
 */
package com.belvono.hz.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.hz.R;

/**
 * Hand-written in the form of the checked-in bindings: ButterKnife runs here without its annotation
 * processor, so this class binds the fields and clicks of MybillActivity.
 */
public class MybillActivity_ViewBinding<T extends MybillActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MybillActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mybillVp = Utils.findRequiredViewAsType(source, R.id.vp_mybill, "field 'mybillVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mybillVp = null;

    this.target = null;
  }
}
