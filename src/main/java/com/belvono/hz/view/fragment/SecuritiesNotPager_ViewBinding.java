/*
 * ButterKnife binder that assigns the fragment's mPtrrv from the inflated view and clears it again
 * on unbind.
 */
package com.belvono.hz.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.hz.R;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;

public class SecuritiesNotPager_ViewBinding<T extends SecuritiesNotPager> implements Unbinder {
  protected T target;

  @UiThread
  public SecuritiesNotPager_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if R.id.ptrrv is missing from the layout or is not a PullToRefreshRecyclerView.
    target.mPtrrv = Utils.findRequiredViewAsType(source, R.id.ptrrv, "field 'mPtrrv'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null below after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPtrrv = null;

    this.target = null;
  }
}
