/*
 * Binds MineFragment to its layout. Four views (avatar, user name, login button, balance text) are
 * written into the fragment's fields. Eighteen views get debouncing click listeners that all hand
 * the clicked view to target.onClick, so that view alone tells the buttons apart. The login button
 * is the only view that is both a field and a click target. The constructor must run on the main
 * thread after inflation; unbind, callable once, nulls the fields and then detaches every listener
 * through the references kept here.
 */
package com.belvono.hz.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.hz.R;

/**
 * Hand-written in the form of the checked-in bindings: ButterKnife runs here without its annotation
 * processor, so this class binds the fields and clicks of MineFragment.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Becomes null at the end of unbind; a later unbind checks it and throws.
   */
  protected T target;

  /**
   * One reference per clicked view, kept so unbind can detach its listener; apart from the login
   * button the fragment holds none of these views.
   */
  private View viewBtnLogin;
  private View viewFrameMineTop;
  private View viewBtnRecharge;
  private View viewBtnWithdrawCash;
  private View viewBtnBill;
  private View viewBtnTransfer;
  private View viewBtnOrderSearch;
  private View viewBtnKucunSearch;
  private View viewBtnScore;
  private View viewBtnPayPwdModify;
  private View viewBtnYhq;
  private View viewBtnNews;
  private View viewBtnShare;
  private View viewBtnServiceCall;
  private View viewBtnAboutUs;
  private View viewBtnMore;
  private View viewBtnNegotiation;
  private View viewBtnPwdForget;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws at bind time, naming the quoted member, if the id is missing from source or the view
    // is not an ImageView.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatarIv'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'userNameTv'", TextView.class);
    // The description names both the field and the method, so a missing btn_login reports both
    // uses in one error.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'loginBtn' and method 'onClick'");
    // Stored as a plain View with no cast, so any view type under this id is accepted.
    target.loginBtn = view;
    // The same view is also kept here, so unbind can still reach it to detach the listener after
    // nulling target.loginBtn.
    viewBtnLogin = view;
    // The listener holds the constructor's target parameter, not this.target, so it keeps calling
    // the fragment until setOnClickListener(null) removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.myMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_mymoney, "field 'myMoneyTv'", TextView.class);
    // A container rather than a button; any view can carry a click listener, and its clicks reach
    // the same onClick.
    view = Utils.findRequiredView(source, R.id.frame_mine_top, "method 'onClick'");
    viewFrameMineTop = view;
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
    view = Utils.findRequiredView(source, R.id.btn_bill, "method 'onClick'");
    viewBtnBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_transfer, "method 'onClick'");
    viewBtnTransfer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order_search, "method 'onClick'");
    viewBtnOrderSearch = view;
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
    view = Utils.findRequiredView(source, R.id.btn_score, "method 'onClick'");
    viewBtnScore = view;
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
    view = Utils.findRequiredView(source, R.id.btn_yhq, "method 'onClick'");
    viewBtnYhq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Lookups search only inside source, so this id also being bound in LogisticsFragment's
    // binding causes no clash.
    view = Utils.findRequiredView(source, R.id.btn_news, "method 'onClick'");
    viewBtnNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    viewBtnShare = view;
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
    view = Utils.findRequiredView(source, R.id.btn_about_us, "method 'onClick'");
    viewBtnAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'onClick'");
    viewBtnMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_negotiation, "method 'onClick'");
    viewBtnNegotiation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pwd_forget, "method 'onClick'");
    viewBtnPwdForget = view;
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
    // this.target is set in the constructor and nulled only at the end of unbind, so reaching this
    // throw means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarIv = null;
    target.userNameTv = null;
    // Nulling the field does not lose the view: viewBtnLogin still holds it for the listener
    // removal below.
    target.loginBtn = null;
    target.myMoneyTv = null;

    // Each view is first stripped of its listener, dropping its path back to the fragment, then
    // released from this binding.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewFrameMineTop.setOnClickListener(null);
    viewFrameMineTop = null;
    viewBtnRecharge.setOnClickListener(null);
    viewBtnRecharge = null;
    viewBtnWithdrawCash.setOnClickListener(null);
    viewBtnWithdrawCash = null;
    viewBtnBill.setOnClickListener(null);
    viewBtnBill = null;
    viewBtnTransfer.setOnClickListener(null);
    viewBtnTransfer = null;
    viewBtnOrderSearch.setOnClickListener(null);
    viewBtnOrderSearch = null;
    viewBtnKucunSearch.setOnClickListener(null);
    viewBtnKucunSearch = null;
    viewBtnScore.setOnClickListener(null);
    viewBtnScore = null;
    viewBtnPayPwdModify.setOnClickListener(null);
    viewBtnPayPwdModify = null;
    viewBtnYhq.setOnClickListener(null);
    viewBtnYhq = null;
    viewBtnNews.setOnClickListener(null);
    viewBtnNews = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewBtnServiceCall.setOnClickListener(null);
    viewBtnServiceCall = null;
    viewBtnAboutUs.setOnClickListener(null);
    viewBtnAboutUs = null;
    viewBtnMore.setOnClickListener(null);
    viewBtnMore = null;
    viewBtnNegotiation.setOnClickListener(null);
    viewBtnNegotiation = null;
    viewBtnPwdForget.setOnClickListener(null);
    viewBtnPwdForget = null;

    // Done last, after every listener is gone, so the cleared state is set only when unbinding has
    // finished.
    this.target = null;
  }
}
