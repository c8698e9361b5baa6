/*
 * Binds LoginActivity to its layout. It stores the ViewFlipper found at R.id.vf_login in the
 * activity's loginVf field, and binds no clicks. unbind clears that field once and throws on a
 * second call.
 */
package com.belvono.hz.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.hz.R;

/**
 * Hand-written in the form of the checked-in bindings: ButterKnife runs here without its annotation
 * processor, so this class binds the fields and clicks of LoginActivity.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * The bound activity. It is set to null by unbind, which is how a repeated call is caught.
   */
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws unless R.id.vf_login exists under source and is a ViewFlipper.
    target.loginVf = Utils.findRequiredViewAsType(source, R.id.vf_login, "field 'loginVf'", ViewFlipper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginVf = null;

    this.target = null;
  }
}
