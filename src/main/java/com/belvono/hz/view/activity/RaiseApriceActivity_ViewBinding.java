/*
 * Binds RaiseApriceActivity's title, the two plain views btn_to and btn_transfer, and four amount
 * fields. It sends debounced clicks on the next and back buttons to the activity's onClick.
 * Required lookups fail at construction on a missing or mistyped id. unbind nulls the seven
 * fields, detaches both listeners and rejects a second call.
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
 * processor, so this class binds the fields and clicks of RaiseApriceActivity.
 */
public class RaiseApriceActivity_ViewBinding<T extends RaiseApriceActivity> implements Unbinder {
  protected T target;

  /**
   * Next and back have no activity fields; these are the only references, kept so unbind can
   * remove their listeners.
   */
  private View viewBtnNext;
  private View viewBtnBack;

  @UiThread
  public RaiseApriceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    // toBtn and transferBtn are typed as View, so any view type passes, and no click listener is
    // attached to them here.
    target.toBtn = Utils.findRequiredViewAsType(source, R.id.btn_to, "field 'toBtn'", View.class);
    target.transferBtn = Utils.findRequiredViewAsType(source, R.id.btn_transfer, "field 'transferBtn'", View.class);
    // The four amount fields must be EditTexts, or castView throws naming the field.
    target.transferinAmtEt = Utils.findRequiredViewAsType(source, R.id.et_transfer_in, "field 'transferinAmtEt'", EditText.class);
    target.shareEt = Utils.findRequiredViewAsType(source, R.id.et_share, "field 'shareEt'", EditText.class);
    target.sendsEt = Utils.findRequiredViewAsType(source, R.id.et_sends, "field 'sendsEt'", EditText.class);
    target.totlEt = Utils.findRequiredViewAsType(source, R.id.et_totl, "field 'totlEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    viewBtnNext = view;
    // Debounced, so a quick double tap on next reaches onClick once.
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
    // A repeated unbind throws here instead of failing on the nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.toBtn = null;
    target.transferBtn = null;
    target.transferinAmtEt = null;
    target.shareEt = null;
    target.sendsEt = null;
    target.totlEt = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;

    this.target = null;
  }
}
