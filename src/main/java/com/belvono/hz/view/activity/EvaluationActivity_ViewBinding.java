/*
 * Connects EvaluationActivity's fields to the views found under source, and routes clicks on five
 * views to its onClick. Each lookup is required and throws, naming the quoted field or method,
 * when a view is missing or has the wrong type. The clickable views are also kept in fields of
 * their own so that unbind can detach their listeners. unbind clears every reference and can
 * succeed only once.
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

import com.belvono.hz.R;

/**
 * Keeps target until unbind; the type parameter lets the same binding serve subclasses of
 * EvaluationActivity.
 */
public class EvaluationActivity_ViewBinding<T extends EvaluationActivity> implements Unbinder {
  protected T target;

  /**
   * These five fields keep the clickable views only so that unbind can remove their listeners. In
   * field order they hold tv_app, tv_incept_user, tv_client, tv_receive and tv_do.
   */
  private View view2131558569;

  private View view2131558567;

  private View view2131558566;

  private View view2131558568;

  private View view2131558572;

  @UiThread
  public EvaluationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each click-bound lookup: the view is found once, cast to the field's type when
    // there is a field, stored, then given a listener.
    View view;
    target.viewBtn = Utils.findRequiredView(source, R.id.btn_view, "field 'viewBtn'");
    target.starTv = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'starTv'", TextView.class);

    target.starTv2 = Utils.findRequiredViewAsType(source, R.id.tv_star2, "field 'starTv2'", TextView.class);

    target.starTv3 = Utils.findRequiredViewAsType(source, R.id.tv_star3, "field 'starTv3'", TextView.class);

    target.starTv4 = Utils.findRequiredViewAsType(source, R.id.tv_star4, "field 'starTv4'", TextView.class);

    target.starTv5 = Utils.findRequiredViewAsType(source, R.id.tv_star5, "field 'starTv5'", TextView.class);

    view = Utils.findRequiredView(source, R.id.tv_app, "field 'appTv' and method 'onClick'");
    target.appTv = Utils.castView(view, R.id.tv_app, "field 'appTv'", TextView.class);

    view2131558569 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick. All five
    // clickable views end in the same target.onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.viewTv = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'viewTv'", TextView.class);

    target.codeTv = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'codeTv'", TextView.class);

    view = Utils.findRequiredView(source, R.id.tv_incept_user, "field 'inceptUserTv' and method 'onClick'");
    target.inceptUserTv = Utils.castView(view, R.id.tv_incept_user, "field 'inceptUserTv'", TextView.class);

    view2131558567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'remarkEt'", EditText.class);

    view = Utils.findRequiredView(source, R.id.tv_client, "field 'clientTv' and method 'onClick'");
    target.clientTv = Utils.castView(view, R.id.tv_client, "field 'clientTv'", TextView.class);

    view2131558566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_receive, "field 'receiveTv' and method 'onClick'");
    target.receiveTv = Utils.castView(view, R.id.tv_receive, "field 'receiveTv'", TextView.class);

    view2131558568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // tv_do has no field in the activity, so it is looked up only to attach its listener.
    view = Utils.findRequiredView(source, R.id.tv_do, "method 'onClick'");

    view2131558572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws because target is already null. Every bound field on the activity is set
   * back to null.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewBtn = null;
    target.starTv = null;
    target.starTv2 = null;
    target.starTv3 = null;
    target.starTv4 = null;
    target.starTv5 = null;
    target.appTv = null;
    target.viewTv = null;
    target.codeTv = null;
    target.inceptUserTv = null;
    target.remarkEt = null;
    target.clientTv = null;
    target.receiveTv = null;

    // Listeners are removed before the view fields are dropped, so the views no longer call into
    // the activity.
    view2131558569.setOnClickListener(null);
    view2131558569 = null;
    view2131558567.setOnClickListener(null);
    view2131558567 = null;
    view2131558566.setOnClickListener(null);
    view2131558566 = null;
    view2131558568.setOnClickListener(null);
    view2131558568 = null;
    view2131558572.setOnClickListener(null);
    view2131558572 = null;

    this.target = null;
  }
}
