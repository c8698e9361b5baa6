/*
 * Binds TheFormulaActivity's title, heading and lirunmath text views, routes the back button to
 * the activity's onClick, and undoes all of it in unbind. Back is the only click and has no
 * activity field, so this class keeps it in viewBtnBack to remove its listener later.
 */
package com.belvono.hz.view.activity;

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
 * processor, so this class binds the fields and clicks of TheFormulaActivity.
 */
public class TheFormulaActivity_ViewBinding<T extends TheFormulaActivity> implements Unbinder {
  /**
   * Cleared by unbind, which refuses to run again once it is null.
   */
  protected T target;

  private View viewBtnBack;

  @UiThread
  public TheFormulaActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.theTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_thetitle, "field 'theTitleTv'", TextView.class);
    target.lirunMathTv = Utils.findRequiredViewAsType(source, R.id.tv_lirunmath, "field 'lirunMathTv'", TextView.class);
    // The description mentions only the method, because back is bound for its click and not stored
    // in the activity.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.theTitleTv = null;
    target.lirunMathTv = null;

    // Dropping the listener ends the view's hold on the listener and, through it, on target.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;

    this.target = null;
  }
}
