/*
 * Binds CostofSubsidiesActivity to its layout. The constructor stores a title, two labels and one
 * input in the activity's fields. It sends clicks on three controls to the activity's single
 * onClick(View): the view whose id is literally "view", back, and next. unbind is allowed once
 * after construction: it nulls those fields, detaches the three listeners and releases the target,
 * and a second call throws.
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
 * processor, so this class binds the fields and clicks of CostofSubsidiesActivity.
 */
public class CostofSubsidiesActivity_ViewBinding<T extends CostofSubsidiesActivity> implements Unbinder {
  /**
   * The activity being bound. It becomes null in unbind, which marks the binding as spent.
   */
  protected T target;

  /**
   * The three clickable views, held only so unbind can remove their listeners.
   */
  private View viewView;
  private View viewBtnBack;
  private View viewBtnNext;

  @UiThread
  public CostofSubsidiesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    target.noTv = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'noTv'", TextView.class);
    // mEt is the only editable view bound here. The lookup throws unless R.id.et_m is an EditText.
    target.mEt = Utils.findRequiredViewAsType(source, R.id.et_m, "field 'mEt'", EditText.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTv'", TextView.class);
    // The layout id is named "view". Only its click is bound, so the activity gets no field for
    // it.
    view = Utils.findRequiredView(source, R.id.view, "method 'onClick'");
    viewView = view;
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
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    viewBtnNext = view;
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
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.noTv = null;
    target.mEt = null;
    target.contentTv = null;

    // Each listener is detached before its reference is dropped, so the views stop pointing back
    // at the activity.
    viewView.setOnClickListener(null);
    viewView = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;

    this.target = null;
  }
}
