/*
 * Binds MynewsActivity's one ViewPager field from R.id.vp_mynews in the inflated view, and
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
 * processor, so this class binds the fields and clicks of MynewsActivity.
 */
public class MynewsActivity_ViewBinding<T extends MynewsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MynewsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mynewsVp = Utils.findRequiredViewAsType(source, R.id.vp_mynews, "field 'mynewsVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mynewsVp = null;

    this.target = null;
  }
}
