/*
 * Connects a ServiceChargeActivity to its layout. The constructor finds each required view by id,
 * casts it to its field's type and assigns it on the target. It also wires two clickable views to
 * the target's onClick through debounced listeners. unbind clears every field it set, removes both
 * listeners and drops the target, so it may run only once after construction.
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

public class ServiceChargeActivity_ViewBinding<T extends ServiceChargeActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here makes a second unbind throw.
   */
  protected T target;

  /**
   * The two View fields hold the views that received click listeners, so unbind can detach those
   * exact views later.
   */
  private View view2131558768;

  private View view2131558498;

  @UiThread
  public ServiceChargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.wgtEt = Utils.findRequiredViewAsType(source, R.id.et_wgt, "field 'wgtEt'", EditText.class);
    target.cubeEt = Utils.findRequiredViewAsType(source, R.id.et_cube, "field 'cubeEt'", EditText.class);
    target.agentAmtEt = Utils.findRequiredViewAsType(source, R.id.et_agent_amt, "field 'agentAmtEt'", EditText.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'remarkEt'", EditText.class);
    target.expressTv = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'expressTv'", TextView.class);
    target.charterTv = Utils.findRequiredViewAsType(source, R.id.tv_charter, "field 'charterTv'", TextView.class);
    target.receiptTv = Utils.findRequiredViewAsType(source, R.id.tv_receipt, "field 'receiptTv'", TextView.class);
    target.upstairsTv = Utils.findRequiredViewAsType(source, R.id.tv_upstairs, "field 'upstairsTv'", TextView.class);
    target.alienTv = Utils.findRequiredViewAsType(source, R.id.tv_alien, "field 'alienTv'", TextView.class);
    target.origin_formTv = Utils.findRequiredViewAsType(source, R.id.tv_is_rtn_origin_form, "field 'origin_formTv'", TextView.class);
    // These views are bound as plain View without a cast, so any widget type in the layout is
    // accepted for them.
    target.viewBnt = Utils.findRequiredView(source, R.id.btn_view, "field 'viewBnt'");
    target.viewBnt2 = Utils.findRequiredView(source, R.id.btn_view2, "field 'viewBnt2'");
    target.goodsInsureAmtEt = Utils.findRequiredViewAsType(source, R.id.et_goods_insure_amt, "field 'goodsInsureAmtEt'", EditText.class);
    target.issureRateTv = Utils.findRequiredViewAsType(source, R.id.tv_issure_rate, "field 'issureRateTv'", TextView.class);
    target.anzTv = Utils.findRequiredViewAsType(source, R.id.tv_anz, "field 'anzTv'", TextView.class);
    // The size view is both a field and a click target: findRequiredView fetches it once, and
    // castView checks that it is a TextView before assignment. A missing id or a wrong type throws
    // with the quoted description.
    View view = Utils.findRequiredView(source, R.id.tv_size, "field 'sizeTv' and method 'onClick'");
    target.sizeTv = Utils.castView(view, R.id.tv_size, "field 'sizeTv'", TextView.class);
    view2131558768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sizeIdTv = Utils.findRequiredViewAsType(source, R.id.tv_sizeid, "field 'sizeIdTv'", TextView.class);
    target.liftTv = Utils.findRequiredViewAsType(source, R.id.tv_stairs, "field 'liftTv'", TextView.class);
    target.viewBnt3 = Utils.findRequiredView(source, R.id.btn_view3, "field 'viewBnt3'");
    target.viewBnt4 = Utils.findRequiredView(source, R.id.btn_view4, "field 'viewBnt4'");
    target.floorEt = Utils.findRequiredViewAsType(source, R.id.et_floor, "field 'floorEt'", EditText.class);
    target.annumEt = Utils.findRequiredViewAsType(source, R.id.et_annum, "field 'annumEt'", EditText.class);
    target.returnView = Utils.findRequiredView(source, R.id.view_return, "field 'returnView'");
    target.pickupReturnTv = Utils.findRequiredViewAsType(source, R.id.tv_pickup_return, "field 'pickupReturnTv'", TextView.class);
    // The next button is not stored on the target; only its listener is bound, and it is kept in
    // view2131558498 for unbind.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view2131558498 = view;
    // Both listeners call the same target.onClick, which must tell the size view and the next
    // button apart by the view passed in.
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
    // The target reference is cleared at the end of this method, so a repeat call finds null here
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wgtEt = null;
    target.cubeEt = null;
    target.agentAmtEt = null;
    target.remarkEt = null;
    target.expressTv = null;
    target.charterTv = null;
    target.receiptTv = null;
    target.upstairsTv = null;
    target.alienTv = null;
    target.origin_formTv = null;
    target.viewBnt = null;
    target.viewBnt2 = null;
    target.goodsInsureAmtEt = null;
    target.issureRateTv = null;
    target.anzTv = null;
    target.sizeTv = null;
    target.sizeIdTv = null;
    target.liftTv = null;
    target.viewBnt3 = null;
    target.viewBnt4 = null;
    target.floorEt = null;
    target.annumEt = null;
    target.returnView = null;
    target.pickupReturnTv = null;

    // Removing the listeners lets go of the anonymous classes that capture target, so the views no
    // longer reference the activity.
    view2131558768.setOnClickListener(null);
    view2131558768 = null;
    view2131558498.setOnClickListener(null);
    view2131558498 = null;

    this.target = null;
  }
}
