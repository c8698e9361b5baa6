/*
 * Binds NegotiationActivity's pager and navigation bar fields from source by id and type, failing
 * with an error if either is missing, and nulls both fields in unbind.
 */
package com.belvono.hz.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.common.view.bars.NavigationBar;
import com.belvono.hz.R;

public class NegotiationActivity_ViewBinding<T extends NegotiationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NegotiationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.negotiationVp = Utils.findRequiredViewAsType(source, R.id.vp_negotiation, "field 'negotiationVp'", ViewPager.class);
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navi, "field 'navigationBar'", NavigationBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once: it nulls target at its end, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.negotiationVp = null;
    target.navigationBar = null;

    this.target = null;
  }
}
