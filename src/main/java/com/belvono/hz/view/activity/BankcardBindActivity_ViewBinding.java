/*
 * Binds BankcardBindActivity to its layout. The constructor looks up two text inputs and two
 * labels under the given root view and stores them in the activity's fields. It also routes clicks
 * on the back, bind and choose controls to the activity's single onClick(View), which tells the
 * controls apart by the view passed in. unbind reverses all of this exactly once: it clears those
 * fields and detaches the listeners, and a second call throws IllegalStateException.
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
 * processor, so this class binds the fields and clicks of BankcardBindActivity.
 */
public class BankcardBindActivity_ViewBinding<T extends BankcardBindActivity> implements Unbinder {
  /**
   * The activity being bound. It is set to null at the end of unbind, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners; the activity
   * never receives them as fields.
   */
  private View viewBtnBack;
  private View viewTvBind;
  private View viewBtnChoose;

  @UiThread
  public BankcardBindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.bankNoEt = Utils.findRequiredViewAsType(source, R.id.et_bankno, "field 'bankNoEt'", EditText.class);
    target.bankHolderEt = Utils.findRequiredViewAsType(source, R.id.et_bankholder, "field 'bankHolderEt'", EditText.class);
    target.bankNameTv = Utils.findRequiredViewAsType(source, R.id.tv_bankname, "field 'bankNameTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    // A DebouncingOnClickListener ignores clicks that come in before the main thread has handled
    // the first one, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind, "method 'onClick'");
    viewTvBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_choose, "method 'onClick'");
    viewBtnChoose = view;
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
    // Calling unbind twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bankNoEt = null;
    target.bankHolderEt = null;
    target.bankNameTv = null;
    target.titleTv = null;

    // Each listener is cleared before its reference is dropped, so the view no longer holds a
    // listener that points back at the activity.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTvBind.setOnClickListener(null);
    viewTvBind = null;
    viewBtnChoose.setOnClickListener(null);
    viewBtnChoose = null;

    this.target = null;
  }
}
