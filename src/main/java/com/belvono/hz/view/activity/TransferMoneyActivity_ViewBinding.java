/*
 * Connects TransferMoneyActivity to its layout. The constructor looks up each required view in
 * source, assigns the activity's fields, and sets a click listener on five views that forwards to
 * target.onClick. unbind reverses this: it clears the fields, detaches the listeners and forgets
 * the target, and it may run only once.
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

public class TransferMoneyActivity_ViewBinding<T extends TransferMoneyActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * view2131558805, view2131558807, view2131558810, view2131558735 and view2131558498 keep tv_hz,
   * tv_cz, tv_send, btn_back and btn_next, in that order, so unbind can remove their listeners.
   */
  private View view2131558805;

  private View view2131558807;

  private View view2131558810;

  private View view2131558735;

  private View view2131558498;

  @UiThread
  public TransferMoneyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    // A view that is both a field and a click target is looked up once. castView then checks that
    // it is a TextView before it is assigned, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_hz, "field 'hzTv' and method 'onClick'");
    target.hzTv = Utils.castView(view, R.id.tv_hz, "field 'hzTv'", TextView.class);
    view2131558805 = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives too soon after the
    // previous one, then forwards to target.onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hzL = Utils.findRequiredView(source, R.id.hz_l, "field 'hzL'");
    view = Utils.findRequiredView(source, R.id.tv_cz, "field 'czTv' and method 'onClick'");
    target.czTv = Utils.castView(view, R.id.tv_cz, "field 'czTv'", TextView.class);
    view2131558807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.czL = Utils.findRequiredView(source, R.id.cz_l, "field 'czL'");
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mobileEt'", EditText.class);
    target.moneyEt = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'moneyEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'sendTv' and method 'onClick'");
    target.sendTv = Utils.castView(view, R.id.tv_send, "field 'sendTv'", TextView.class);
    view2131558810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'moneyTv'", TextView.class);
    // btn_back and btn_next have no field in the activity, so they are only looked up to receive
    // the click listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131558735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view2131558498 = view;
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
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.hzTv = null;
    target.hzL = null;
    target.czTv = null;
    target.czL = null;
    target.mobileEt = null;
    target.moneyEt = null;
    target.codeEt = null;
    target.sendTv = null;
    target.moneyTv = null;

    // Listeners are removed so the views no longer point back to the activity through the
    // forwarding listeners.
    view2131558805.setOnClickListener(null);
    view2131558805 = null;
    view2131558807.setOnClickListener(null);
    view2131558807 = null;
    view2131558810.setOnClickListener(null);
    view2131558810 = null;
    view2131558735.setOnClickListener(null);
    view2131558735 = null;
    view2131558498.setOnClickListener(null);
    view2131558498 = null;

    this.target = null;
  }
}
