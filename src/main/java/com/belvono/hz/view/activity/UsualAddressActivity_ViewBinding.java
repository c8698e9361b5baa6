/*
 * Connects UsualAddressActivity to its layout. The constructor assigns the navigation bar, the
 * list and the retry view from source, and unbind clears them once. No click listeners are set
 * here, because the activity sets its own listeners in onCreate.
 */
package com.belvono.hz.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.common.view.bars.NavigationBar;
import com.belvono.hz.R;

public class UsualAddressActivity_ViewBinding<T extends UsualAddressActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UsualAddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navi, "field 'navigationBar'", NavigationBar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list_address, "field 'list'", ListView.class);
    target.viewrfTv = Utils.findRequiredView(source, R.id.tv_viewrf, "field 'viewrfTv'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so this must run exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.list = null;
    target.viewrfTv = null;

    this.target = null;
  }
}
