/*
 * Connects AddressInfoActivity's annotated fields to views found under source and sends clicks on
 * both buttons to target.onClick; unbind undoes all of it. The constructor has to run before the
 * activity touches any bound field. Butter Knife's required-view lookups fail if an id is missing
 * or the view has the wrong type. unbind clears the fields and listeners and may run only once.
 */
package com.belvono.hz.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.common.view.bars.NavigationBar;
import com.belvono.hz.R;

public class AddressInfoActivity_ViewBinding<T extends AddressInfoActivity> implements Unbinder {
  /**
   * Kept so unbind can null the fields; set to null afterwards, which marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * Button references kept only so their click listeners can be removed on unbind.
   */
  private View locationView;
  private View nextView;

  @UiThread
  public AddressInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navi, "field 'navigationBar'", NavigationBar.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEt'", EditText.class);
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'addressEt'", EditText.class);
    // One lookup serves both the locationBtn field and the click wiring.
    view = Utils.findRequiredView(source, R.id.btn_location, "field 'locationBtn' and method 'onClick'");
    target.locationBtn = view;
    locationView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // burst of taps runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'locationTv'", TextView.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'infoTv'", TextView.class);
    target.lotTv = Utils.findRequiredViewAsType(source, R.id.tv_lot, "field 'lotTv'", TextView.class);
    target.latTv = Utils.findRequiredViewAsType(source, R.id.tv_lat, "field 'latTv'", TextView.class);
    // btn_next has no field, only the click listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.nameEt = null;
    target.phoneEt = null;
    target.addressEt = null;
    target.locationBtn = null;
    target.locationTv = null;
    target.infoTv = null;
    target.lotTv = null;
    target.latTv = null;

    // Detaching the listeners stops the views from keeping a reference to the activity.
    locationView.setOnClickListener(null);
    locationView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
