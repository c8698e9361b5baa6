/*
 * Binds RegisterActivity's views: five fields are filled from the layout, and four clickable views
 * (the xy text, the code-request text, back and modify) all send their clicks to the activity's
 * one onClick, which must branch on the view's id. A view that is both a field and clickable is
 * looked up once, cast, and also kept in a view* field. Back and modify are only kept here and are
 * never assigned to the activity. unbind nulls the activity fields, detaches the four listeners
 * and clears target, and it throws if called a second time.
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
 * processor, so this class binds the fields and clicks of RegisterActivity.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  protected T target;

  private View viewBtnBack;
  private View viewBtnModify;
  private View viewTvAuthcode;
  private View viewTvXy;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the error for a missing view says
    // what needed it.
    view = Utils.findRequiredView(source, R.id.tv_xy, "field 'xyTv' and method 'onClick'");
    target.xyTv = Utils.castView(view, R.id.tv_xy, "field 'xyTv'", TextView.class);
    viewTvXy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType finds and casts in one step; it is used where the view gets no click
    // listener.
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.et_mobile_rt, "field 'mobileEt'", EditText.class);
    target.autCodeEt = Utils.findRequiredViewAsType(source, R.id.et_authcode, "field 'autCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_authcode, "field 'autCodeTv' and method 'onClick'");
    target.autCodeTv = Utils.castView(view, R.id.tv_authcode, "field 'autCodeTv'", TextView.class);
    viewTvAuthcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    // Back and modify get listeners but no field in the activity, so the local view* reference is
    // the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify, "method 'onClick'");
    viewBtnModify = view;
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

    target.xyTv = null;
    target.mobileEt = null;
    target.autCodeEt = null;
    target.autCodeTv = null;
    target.titleView = null;

    // Listeners are removed in a different order from binding; each removal is independent, so the
    // order has no effect.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnModify.setOnClickListener(null);
    viewBtnModify = null;
    viewTvAuthcode.setOnClickListener(null);
    viewTvAuthcode = null;
    viewTvXy.setOnClickListener(null);
    viewTvXy = null;

    this.target = null;
  }
}
