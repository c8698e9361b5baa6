/*
 * Binds NearbyCarActivity's title text and pull-to-refresh list from R.id.tv_title and R.id.ptrrv,
 * and routes debounced clicks on the back button to the activity's onClick. The lookups throw
 * during construction if an id is missing or has the wrong type. unbind clears both fields,
 * detaches the listener, and throws if called a second time.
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
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;

/**
 * Hand-written in the form of the checked-in bindings: ButterKnife runs here without its annotation
 * processor, so this class binds the fields and clicks of NearbyCarActivity.
 */
public class NearbyCarActivity_ViewBinding<T extends NearbyCarActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove its listener; the back button has no field on the activity.
   */
  private View viewBtnBack;

  @UiThread
  public NearbyCarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    target.mPtrrv = Utils.findRequiredViewAsType(source, R.id.ptrrv, "field 'mPtrrv'", PullToRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    // Debounced, so a quick double tap on back reaches onClick once.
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

    target.titleView = null;
    target.mPtrrv = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;

    // Nulling the target last makes any later unbind fail at the check above.
    this.target = null;
  }
}
