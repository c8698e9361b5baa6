/*
 * Wires RechargerResultAcitivity's views once its layout is in place. The constructor looks up
 * four views in the given root and stores them in the activity's fields. It routes the next and
 * back buttons to the activity's single onClick, which has to tell them apart by view id. The two
 * clickable views are also kept here so that unbind can remove their listeners. unbind undoes all
 * of this once, and a second call throws.
 */
package com.belvono.hz.view.activity;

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
 * processor, so this class binds the fields and clicks of RechargerResultAcitivity.
 */
public class RechargerResultAcitivity_ViewBinding<T extends RechargerResultAcitivity> implements Unbinder {
  /**
   * Set once by the constructor and cleared by unbind; a null value is how unbind knows the
   * bindings are already gone.
   */
  protected T target;

  private View viewBtnBack;
  private View viewBtnNext;

  @UiThread
  public RechargerResultAcitivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so a layout without btn_next breaks binding here rather than at first use.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.btn_next, "field 'nextBtn'", TextView.class);
    viewBtnNext = view;
    // A DebouncingOnClickListener ignores clicks that arrive before the current one is handled and
    // the main loop has run again, so a fast double tap yields one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.btn_back, "field 'backBtn'", ImageView.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'resultTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nextBtn = null;
    target.backBtn = null;
    target.resultTv = null;
    target.titleTv = null;

    // Removing the listeners drops the views' hold on the anonymous listeners, which in turn hold
    // target.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;

    this.target = null;
  }
}
