/*
 * Butter Knife binding for OrderDetail2Activity. The constructor looks up each view by id, casts
 * it, and stores it in the target's fields. It also routes clicks on the back and print views to
 * target.onClick through debouncing listeners. The binding keeps those two clickable views so that
 * unbind can detach their listeners, then clears every target field. unbind may run only once per
 * binding.
 */
package com.belvono.hz.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.hz.R;

/**
 * T lets the binding also serve subclasses of OrderDetail2Activity, since it only writes fields
 * and calls onClick on the target.
 */
public class OrderDetail2Activity_ViewBinding<T extends OrderDetail2Activity> implements Unbinder {
  /**
   * Non-null from the constructor until unbind. Null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Holds the back button so unbind can remove its click listener.
   */
  private View view2131558735;

  /**
   * Holds the print view so unbind can remove its click listener.
   */
  private View view2131558678;

  /**
   * Must run on the UI thread. Each required lookup throws if its id is missing from source, and
   * the quoted field or method name goes into that error message.
   */
  @UiThread
  public OrderDetail2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for the two clickable views. Each one is also stored in its own field before the next
    // lookup overwrites this variable.
    View view;
    target.titlTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titlTv'", TextView.class);
    target.noTv = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'noTv'", TextView.class);
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'totalTv'", TextView.class);
    target.toTv = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'toTv'", TextView.class);
    target.agentTv = Utils.findRequiredViewAsType(source, R.id.tv_agent, "field 'agentTv'", TextView.class);
    target.payWayTv = Utils.findRequiredViewAsType(source, R.id.tv_payway, "field 'payWayTv'", TextView.class);
    target.goodNameTv = Utils.findRequiredViewAsType(source, R.id.tv_goodname, "field 'goodNameTv'", TextView.class);
    target.serviceTotalTv = Utils.findRequiredViewAsType(source, R.id.tv_service_total, "field 'serviceTotalTv'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'remarkTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'stateTv'", TextView.class);
    target.orderTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_order_car_type, "field 'orderTypeTv'", TextView.class);
    target.kilometreTv = Utils.findRequiredViewAsType(source, R.id.tv_kilometre, "field 'kilometreTv'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatarIv'", ImageView.class);
    target.carView = Utils.findRequiredViewAsType(source, R.id.view_car, "field 'carView'", TextView.class);
    // Looked up as a plain View with no cast, because the activity only toggles its visibility.
    target.driver_view = Utils.findRequiredView(source, R.id.view_driver, "field 'driver_view'");
    target.driverTv = Utils.findRequiredViewAsType(source, R.id.tv_driver, "field 'driverTv'", TextView.class);
    target.driverMobileTv = Utils.findRequiredViewAsType(source, R.id.tv_driver_mobile, "field 'driverMobileTv'", TextView.class);
    target.carnoTv = Utils.findRequiredViewAsType(source, R.id.tv_carno, "field 'carnoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131558735 = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the view to the
    // activity's onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_print, "method 'onClick'");
    view2131558678 = view;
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
    // A second call throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlTv = null;
    target.noTv = null;
    target.totalTv = null;
    target.toTv = null;
    target.agentTv = null;
    target.payWayTv = null;
    target.goodNameTv = null;
    target.serviceTotalTv = null;
    target.remarkTv = null;
    target.timeTv = null;
    target.stateTv = null;
    target.orderTypeTv = null;
    target.kilometreTv = null;
    target.recycler = null;
    target.avatarIv = null;
    target.carView = null;
    target.driver_view = null;
    target.driverTv = null;
    target.driverMobileTv = null;
    target.carnoTv = null;

    // Removing the listeners drops the anonymous classes that reference target, so the views no
    // longer keep the activity reachable.
    view2131558735.setOnClickListener(null);
    view2131558735 = null;
    view2131558678.setOnClickListener(null);
    view2131558678 = null;

    this.target = null;
  }
}
