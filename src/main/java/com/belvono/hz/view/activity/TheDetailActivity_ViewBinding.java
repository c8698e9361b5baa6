/*
 * Connects a TheDetailActivity to its layout. The constructor looks up each required TextView by
 * id in the source view and stores it in the activity's fields, then attaches a debouncing click
 * listener to the back button that forwards to the activity's onClick. unbind reverses this by
 * nulling the fields and removing the listener, and it may be called only once.
 */
package com.belvono.hz.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.hz.R;

public class TheDetailActivity_ViewBinding<T extends TheDetailActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept so unbind can detach the listener it installed.
   */
  private View btnBackView;

  @UiThread
  public TheDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'totalTv'", TextView.class);
    target.totalbTv = Utils.findRequiredViewAsType(source, R.id.tv_totalb, "field 'totalbTv'", TextView.class);
    target.goodNameTv = Utils.findRequiredViewAsType(source, R.id.tv_goodname, "field 'goodNameTv'", TextView.class);
    target.kilometreTv = Utils.findRequiredViewAsType(source, R.id.tv_kilometre, "field 'kilometreTv'", TextView.class);
    target.insuranceTv = Utils.findRequiredViewAsType(source, R.id.tv_insurance, "field 'insuranceTv'", TextView.class);
    target.priceTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_pricetype, "field 'priceTypeTv'", TextView.class);
    target.transamtTv = Utils.findRequiredViewAsType(source, R.id.tv_transamt, "field 'transamtTv'", TextView.class);
    target.serviceTv = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'serviceTv'", TextView.class);
    target.servicefreeTv = Utils.findRequiredViewAsType(source, R.id.tv_servicefree, "field 'servicefreeTv'", TextView.class);
    target.cartepyTv = Utils.findRequiredViewAsType(source, R.id.tv_cartepy, "field 'cartepyTv'", TextView.class);
    target.thTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_th_time, "field 'thTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently passing, because target is nulled at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.totalTv = null;
    target.totalbTv = null;
    target.goodNameTv = null;
    target.kilometreTv = null;
    target.insuranceTv = null;
    target.priceTypeTv = null;
    target.transamtTv = null;
    target.serviceTv = null;
    target.servicefreeTv = null;
    target.cartepyTv = null;
    target.thTimeTv = null;

    // Removing the listener drops the anonymous listener's reference to target, so the button no
    // longer holds the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
