/*
 * Fills StockSearchActivity's navigation bar and RecyclerView fields from its layout and clears
 * them again on unbind. No clicks are bound, so there are no saved views, and target need not be
 * final for a listener to capture it.
 */
package com.belvono.hz.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.common.view.bars.NavigationBar;
import com.belvono.hz.R;

/**
 * Hand-written in the form of the checked-in bindings: ButterKnife runs here without its annotation
 * processor, so this class binds the fields and clicks of StockSearchActivity.
 */
public class StockSearchActivity_ViewBinding<T extends StockSearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StockSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups are required, so a layout lacking navi or recyclerView fails here with the
    // quoted field name.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navi, "field 'navigationBar'", NavigationBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.recyclerView = null;

    this.target = null;
  }
}
