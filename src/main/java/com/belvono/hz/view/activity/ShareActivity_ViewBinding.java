/*
 * Binds three views of a ShareActivity layout by id onto the target's fields and clears them again
 * in unbind; no click listeners are set, and unbind throws if called twice.
 */
package com.belvono.hz.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.common.view.bars.NavigationBar;
import com.belvono.hz.R;

public class ShareActivity_ViewBinding<T extends ShareActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShareActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested class, naming
    // the field in the message.
    target.qrcodeIv = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'qrcodeIv'", ImageView.class);
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navi, "field 'navigationBar'", NavigationBar.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'codeTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qrcodeIv = null;
    target.navigationBar = null;
    target.codeTv = null;

    this.target = null;
  }
}
