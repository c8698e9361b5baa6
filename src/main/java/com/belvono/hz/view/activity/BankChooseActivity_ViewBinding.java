/*
 * The constructor finds the title and bank list views, stores them in the target's fields, and
 * wires the back button to target.onClick. It must run after the target's layout is inflated,
 * because the findRequired calls throw if an id is missing from source. unbind clears those fields
 * and the listener so the views can be released. A second unbind throws.
 */
package com.belvono.hz.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.hz.R;

/**
 * Hand-written in the form of the checked-in bindings: ButterKnife runs here without its annotation
 * processor, so this class binds the fields and clicks of BankChooseActivity.
 */
public class BankChooseActivity_ViewBinding<T extends BankChooseActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove its click listener.
   */
  private View viewBtnBack;

  @UiThread
  public BankChooseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list_bank, "field 'list'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    // A DebouncingOnClickListener ignores a repeat click that arrives before the first one has
    // been handled.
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
    // target is null only after an earlier unbind, so unbinding twice fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.list = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;

    // Clearing target last is what makes the check above catch a second call.
    this.target = null;
  }
}
