/*
 * Binds PayPwdModifyActivity's title, code field, mobile field, current password field and two
 * new-password fields, plus the send-code text. It routes debounced clicks on send-code, modify
 * and back to the activity's single onClick, which tells them apart by id. Lookups are required
 * and throw at construction if an id is missing or of the wrong type. unbind clears the fields and
 * listeners and throws if repeated.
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
 * Hand-written in the form of the checked-in bindings: ButterKnife runs here without its annotation
 * processor, so this class binds the fields and clicks of PayPwdModifyActivity.
 */
public class PayPwdModifyActivity_ViewBinding<T extends PayPwdModifyActivity> implements Unbinder {
  protected T target;

  /**
   * Listener views held for unbind; only send-code also has an activity field.
   */
  private View viewTvSendcode;
  private View viewBtnModify;
  private View viewBtnBack;

  @UiThread
  public PayPwdModifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    target.authcodeEt = Utils.findRequiredViewAsType(source, R.id.et_authcode, "field 'authcodeEt'", EditText.class);
    // et_mobile is typed as TextView here, so any TextView subclass in the layout, an EditText
    // included, passes the cast.
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mobileEt'", TextView.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'pwdEt'", EditText.class);
    target.pwdNewEt = Utils.findRequiredViewAsType(source, R.id.et_pwd_new, "field 'pwdNewEt'", EditText.class);
    target.pwdNewEt2 = Utils.findRequiredViewAsType(source, R.id.et_pwd_new2, "field 'pwdNewEt2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sendcode, "field 'sendCodeTv' and method 'onClick'");
    target.sendCodeTv = Utils.castView(view, R.id.tv_sendcode, "field 'sendCodeTv'", TextView.class);
    viewTvSendcode = view;
    // Debouncing drops a second tap until the main thread posts its reset, so a quick double tap
    // on send-code reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Modify and back are bound for clicks only and get no activity field.
    view = Utils.findRequiredView(source, R.id.btn_modify, "method 'onClick'");
    viewBtnModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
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
    // A second call throws rather than touching the already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.authcodeEt = null;
    target.mobileEt = null;
    target.pwdEt = null;
    target.pwdNewEt = null;
    target.pwdNewEt2 = null;
    target.sendCodeTv = null;

    // Listeners are removed so the views no longer reach the activity through the captured target.
    viewTvSendcode.setOnClickListener(null);
    viewTvSendcode = null;
    viewBtnModify.setOnClickListener(null);
    viewBtnModify = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;

    this.target = null;
  }
}
