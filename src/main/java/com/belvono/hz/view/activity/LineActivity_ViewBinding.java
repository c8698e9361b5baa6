/*
 * Binds LineActivity to its layout. It stores a RecyclerView, a right-hand top-bar label and the
 * title label in the activity's fields. It sends clicks on that top-bar label, the next button and
 * the back button to the activity's single onClick(View). unbind runs once after construction: it
 * nulls the fields, detaches all three listeners and releases the activity.
 */
package com.belvono.hz.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.hz.R;

/**
 * Hand-written in the form of the checked-in bindings: ButterKnife runs here without its annotation
 * processor, so this class binds the fields and clicks of LineActivity.
 */
public class LineActivity_ViewBinding<T extends LineActivity> implements Unbinder {
  /**
   * The bound activity. It is nulled by unbind, so that a second call throws.
   */
  protected T target;

  /**
   * The three views with listeners, held so that unbind can detach them.
   */
  private View viewBtnNext;
  private View viewBtnBack;
  private View viewTvTopbarRight;

  @UiThread
  public LineActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // The top-bar label is both a field (rightBtn) and a click source. It is looked up once and
    // cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_topbar_right, "field 'rightBtn' and method 'onClick'");
    target.rightBtn = Utils.castView(view, R.id.tv_topbar_right, "field 'rightBtn'", TextView.class);
    viewTvTopbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title is only displayed, so it gets a field and no listener.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    viewBtnNext = view;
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
    // A repeated unbind is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;
    target.rightBtn = null;
    target.titleView = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTvTopbarRight.setOnClickListener(null);
    viewTvTopbarRight = null;

    this.target = null;
  }
}
