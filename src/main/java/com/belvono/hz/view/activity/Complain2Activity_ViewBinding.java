/*
 * Binds Complain2Activity to its layout. The constructor fills the activity's label, remark-input
 * and NavigationBar fields from the given root view. It routes clicks on four of those labels, and
 * on a separate "do" control, to the activity's single onClick(View). The four clickable labels
 * need both a typed field and a listener, so each is found once, cast, and then given its
 * listener. unbind must run after the constructor and only once: it nulls every field, detaches
 * all five listeners and then drops the target.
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

/**
 * Hand-written in the form of the checked-in bindings: ButterKnife runs here without its annotation
 * processor, so this class binds the fields and clicks of Complain2Activity.
 */
public class Complain2Activity_ViewBinding<T extends Complain2Activity> implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which makes a second unbind throw.
   */
  protected T target;

  /**
   * The views that have listeners. They are held here so unbind can detach them even after the
   * activity's fields are nulled.
   */
  private View viewTvInceptUser;
  private View viewTvReceive;
  private View viewTvClient;
  private View viewTvApp;
  private View viewTvDo;

  @UiThread
  public Complain2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'codeTv'", TextView.class);
    // findRequiredView fetches the view untyped, with a description that covers both uses.
    // castView then checks that it is a TextView before it is stored, so one lookup serves the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_incept_user, "field 'inceptUserTv' and method 'onClick'");
    target.inceptUserTv = Utils.castView(view, R.id.tv_incept_user, "field 'inceptUserTv'", TextView.class);
    viewTvInceptUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receive, "field 'receiveTv' and method 'onClick'");
    target.receiveTv = Utils.castView(view, R.id.tv_receive, "field 'receiveTv'", TextView.class);
    viewTvReceive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_client, "field 'clientTv' and method 'onClick'");
    target.clientTv = Utils.castView(view, R.id.tv_client, "field 'clientTv'", TextView.class);
    viewTvClient = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_app, "field 'appTv' and method 'onClick'");
    target.appTv = Utils.castView(view, R.id.tv_app, "field 'appTv'", TextView.class);
    viewTvApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only read by the activity, so they get fields but no listeners.
    target.thetitlTv = Utils.findRequiredViewAsType(source, R.id.tv_thetitl, "field 'thetitlTv'", TextView.class);
    target.theTv = Utils.findRequiredViewAsType(source, R.id.tv_the, "field 'theTv'", TextView.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'remarkEt'", EditText.class);
    // The navigation bar is a custom view type, and findRequiredViewAsType checks for that exact
    // class.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navi, "field 'navigationBar'", NavigationBar.class);
    // The "do" control is used only for its click, so no activity field is set for it.
    view = Utils.findRequiredView(source, R.id.tv_do, "method 'onClick'");
    viewTvDo = view;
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
    // A repeated unbind is reported with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.codeTv = null;
    target.inceptUserTv = null;
    target.receiveTv = null;
    target.clientTv = null;
    target.appTv = null;
    target.thetitlTv = null;
    target.theTv = null;
    target.remarkEt = null;
    target.navigationBar = null;

    // Clearing the listeners first means a late click cannot reach an activity whose fields are
    // already null.
    viewTvInceptUser.setOnClickListener(null);
    viewTvInceptUser = null;
    viewTvReceive.setOnClickListener(null);
    viewTvReceive = null;
    viewTvClient.setOnClickListener(null);
    viewTvClient = null;
    viewTvApp.setOnClickListener(null);
    viewTvApp = null;
    viewTvDo.setOnClickListener(null);
    viewTvDo = null;

    this.target = null;
  }
}
