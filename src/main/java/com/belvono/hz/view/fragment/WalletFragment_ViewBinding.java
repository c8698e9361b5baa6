/*
 * Binds WalletFragment to its layout. Only the balance text view becomes a fragment field, and
 * eight buttons get debouncing click listeners that pass the clicked view to target.onClick.
 * Construction must happen on the main thread after inflation. unbind, allowed once, nulls the
 * field, detaches each listener through the references kept here, and finally clears target.
 */
package com.belvono.hz.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.hz.R;

/**
 * Hand-written in the form of the checked-in bindings: ButterKnife runs here without its annotation
 * processor, so this class binds the fields and clicks of WalletFragment.
 */
public class WalletFragment_ViewBinding<T extends WalletFragment> implements Unbinder {
  /**
   * Non-null from construction until the last line of unbind, which is what the repeat-unbind
   * check relies on.
   */
  protected T target;

  /**
   * The fragment holds none of these eight buttons, so these are the only references through which
   * unbind can remove the listeners.
   */
  private View viewBtnOrderSearch;
  private View viewBtnBill;
  private View viewBtnRecharge;
  private View viewBtnWithdrawCash;
  private View viewBtnKucunSearch;
  private View viewBtnPayPwdModify;
  private View viewBtnInfoManager;
  private View viewBtnServiceCall;

  @UiThread
  public WalletFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws during binding, naming myMoneyTv, if the id is absent from source or the view is not
    // a TextView.
    target.myMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_mymoney, "field 'myMoneyTv'", TextView.class);
    // Several ids here also appear in MineFragment's binding; lookup is scoped to source, so each
    // binding finds its own layout's views.
    view = Utils.findRequiredView(source, R.id.btn_order_search, "method 'onClick'");
    viewBtnOrderSearch = view;
    // The listener holds the constructor's target parameter, so it keeps calling the fragment
    // until unbind replaces it with null. The debouncing base drops a click arriving before the
    // previous one's main-thread reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bill, "method 'onClick'");
    viewBtnBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onClick'");
    viewBtnRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_withdraw_cash, "method 'onClick'");
    viewBtnWithdrawCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_kucun_search, "method 'onClick'");
    viewBtnKucunSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_pwd_modify, "method 'onClick'");
    viewBtnPayPwdModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_info_manager, "method 'onClick'");
    viewBtnInfoManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_service_call, "method 'onClick'");
    viewBtnServiceCall = view;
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
    // this.target is nulled only at the end of unbind, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myMoneyTv = null;

    // Removing the listener drops the button's path back to the fragment; the reference itself is
    // released right after.
    viewBtnOrderSearch.setOnClickListener(null);
    viewBtnOrderSearch = null;
    viewBtnBill.setOnClickListener(null);
    viewBtnBill = null;
    viewBtnRecharge.setOnClickListener(null);
    viewBtnRecharge = null;
    viewBtnWithdrawCash.setOnClickListener(null);
    viewBtnWithdrawCash = null;
    viewBtnKucunSearch.setOnClickListener(null);
    viewBtnKucunSearch = null;
    viewBtnPayPwdModify.setOnClickListener(null);
    viewBtnPayPwdModify = null;
    viewBtnInfoManager.setOnClickListener(null);
    viewBtnInfoManager = null;
    viewBtnServiceCall.setOnClickListener(null);
    viewBtnServiceCall = null;

    // Marks the binding cleared for the check at the top of unbind.
    this.target = null;
  }
}
