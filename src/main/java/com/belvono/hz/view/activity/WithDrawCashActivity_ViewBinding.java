/*
 * Binds WithDrawCashActivity's navigation bar, the money and remark fields and five text views. It
 * sends clicks on the next button and the bank-card binding button to the activity's onClick. Both
 * buttons exist in the activity only as click sources, so this class keeps them in order to remove
 * their listeners in unbind. unbind clears fields and listeners once and throws if called again.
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
 * processor, so this class binds the fields and clicks of WithDrawCashActivity.
 */
public class WithDrawCashActivity_ViewBinding<T extends WithDrawCashActivity> implements Unbinder {
  /**
   * Non-null until unbind, whose null check relies on this.
   */
  protected T target;

  private View viewBtnNext;
  private View viewBtnBankcardBind;

  @UiThread
  public WithDrawCashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navi, "field 'navigationBar'", NavigationBar.class);
    target.moneyEt = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'moneyEt'", EditText.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tipTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    // remarkEt is cast to TextView, so that is the type the activity's field must accept.
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'remarkEt'", TextView.class);
    target.cardDesTv = Utils.findRequiredViewAsType(source, R.id.tv_card_des, "field 'cardDesTv'", TextView.class);
    target.bankNameTv = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'bankNameTv'", TextView.class);
    target.bankmsgTv = Utils.findRequiredViewAsType(source, R.id.tv_bankmsg, "field 'bankmsgTv'", TextView.class);
    // next and bankcard_bind are only clickable, so their views are kept in fields here because
    // the activity has none for them.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    viewBtnNext = view;
    // Debouncing means a fast double tap on next calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bankcard_bind, "method 'onClick'");
    viewBtnBankcardBind = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.moneyEt = null;
    target.tipTv = null;
    target.titleTv = null;
    target.remarkEt = null;
    target.cardDesTv = null;
    target.bankNameTv = null;
    target.bankmsgTv = null;

    // Listeners are removed in the order the buttons were bound.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnBankcardBind.setOnClickListener(null);
    viewBtnBankcardBind = null;

    this.target = null;
  }
}
