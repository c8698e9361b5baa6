/*
 * Connects an ItemsRecordedActivity to its layout: the constructor finds eight views under the
 * given root and stores them in the activity's fields, then sends clicks on three buttons to the
 * activity's one onClick method. The three button views are kept in fields so that unbind can
 * later remove their listeners. The constructor runs once before unbind, and unbind may run only
 * once; after it, the activity's view fields are null.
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

import com.belvono.common.view.bars.NavigationBar;
import com.belvono.hz.R;

public class ItemsRecordedActivity_ViewBinding<T extends ItemsRecordedActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can clear this button's click listener.
   */
  private View view2131558604;

  private View view2131558608;

  private View view2131558615;

  @UiThread
  public ItemsRecordedActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view has another type, and the
    // quoted field name goes into the message, so a layout mismatch fails here rather than later.
    target.goodsnameEt = Utils.findRequiredViewAsType(source, R.id.et_goodsname, "field 'goodsnameEt'", TextView.class);
    target.goodsidTv = Utils.findRequiredViewAsType(source, R.id.tv_goodsid, "field 'goodsidTv'", TextView.class);
    target.numSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_numsize, "field 'numSizeTv'", TextView.class);
    target.umSizeIdTv = Utils.findRequiredViewAsType(source, R.id.tv_numsizeid, "field 'umSizeIdTv'", TextView.class);
    target.qtyEt = Utils.findRequiredViewAsType(source, R.id.et_qty, "field 'qtyEt'", EditText.class);
    target.wgtEt = Utils.findRequiredViewAsType(source, R.id.et_wgt, "field 'wgtEt'", EditText.class);
    target.cubeEt = Utils.findRequiredViewAsType(source, R.id.et_cube, "field 'cubeEt'", EditText.class);
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navi, "field 'navigationBar'", NavigationBar.class);
    view = Utils.findRequiredView(source, R.id.btn_goodsname, "method 'onClick'");
    view2131558604 = view;
    // All three buttons call the same onClick, which must tell them apart by view id, and the
    // debouncing listener drops a click that comes right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_numtepy, "method 'onClick'");
    view2131558608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_itemsnext, "method 'onClick'");
    view2131558615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsnameEt = null;
    target.goodsidTv = null;
    target.numSizeTv = null;
    target.umSizeIdTv = null;
    target.qtyEt = null;
    target.wgtEt = null;
    target.cubeEt = null;
    target.navigationBar = null;

    // Listeners are removed before the fields are cleared, so the buttons no longer hold a
    // reference back to the activity.
    view2131558604.setOnClickListener(null);
    view2131558604 = null;
    view2131558608.setOnClickListener(null);
    view2131558608 = null;
    view2131558615.setOnClickListener(null);
    view2131558615 = null;

    this.target = null;
  }
}
