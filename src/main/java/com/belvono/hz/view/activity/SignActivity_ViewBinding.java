/*
 * Connects a SignActivity to its layout. The constructor looks up every required view by id and
 * assigns typed or plain View references to the target's fields. It also routes four clickable
 * views to the target's single onClick through debounced listeners. unbind undoes this by nulling
 * each assigned field, detaching the four listeners and dropping the target, and it throws if run
 * a second time.
 */
package com.belvono.hz.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.hz.R;

public class SignActivity_ViewBinding<T extends SignActivity> implements Unbinder {
  protected T target;

  /**
   * The four View fields keep the views that received click listeners so unbind can remove them.
   */
  private View view2131558783;

  private View view2131558498;

  private View view2131558716;

  private View view2131558735;

  @UiThread
  public SignActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noTv = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'noTv'", TextView.class);
    target.agentAmtTv = Utils.findRequiredViewAsType(source, R.id.tv_agent_amt, "field 'agentAmtTv'", TextView.class);
    target.totalAmtTv = Utils.findRequiredViewAsType(source, R.id.tv_total_amt, "field 'totalAmtTv'", TextView.class);
    target.imaeBnt1 = Utils.findRequiredViewAsType(source, R.id.imae_bnt1, "field 'imaeBnt1'", ImageButton.class);
    target.imaeBnt2 = Utils.findRequiredViewAsType(source, R.id.imae_bnt2, "field 'imaeBnt2'", ImageButton.class);
    target.imaeBnt3 = Utils.findRequiredViewAsType(source, R.id.imae_bnt3, "field 'imaeBnt3'", ImageButton.class);
    // alipayBnt through payView, plus order_detail below, are bound as plain View, so the layout
    // may use any widget type for them.
    target.alipayBnt = Utils.findRequiredView(source, R.id.bnt_alipay, "field 'alipayBnt'");
    target.wxpayBnt = Utils.findRequiredView(source, R.id.bnt_wxpay, "field 'wxpayBnt'");
    target.qianbaoBnt = Utils.findRequiredView(source, R.id.bnt_qianbao, "field 'qianbaoBnt'");
    target.imageView = Utils.findRequiredView(source, R.id.view_image, "field 'imageView'");
    target.payView = Utils.findRequiredView(source, R.id.view_pay, "field 'payView'");
    target.title1Tv = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'title1Tv'", TextView.class);
    target.title2Tv = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'title2Tv'", TextView.class);
    target.order_detail = Utils.findRequiredView(source, R.id.order_detail, "field 'order_detail'");
    // udateTv is fetched once, checked to be a TextView by castView and then given a listener, so
    // one view serves both as a field and as a click target.
    View view = Utils.findRequiredView(source, R.id.tv_udate, "field 'udateTv' and method 'onClick'");
    target.udateTv = Utils.castView(view, R.id.tv_udate, "field 'udateTv'", TextView.class);
    view2131558783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The btn_next view is stored as nextTv and also made clickable; its listener view is kept in
    // view2131558498 for unbind.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'nextTv' and method 'onClick'");
    target.nextTv = Utils.castView(view, R.id.btn_next, "field 'nextTv'", TextView.class);
    view2131558498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.teltTv = Utils.findRequiredViewAsType(source, R.id.telt, "field 'teltTv'", TextView.class);
    target.cheseTv = Utils.findRequiredViewAsType(source, R.id.tv_chese, "field 'cheseTv'", TextView.class);
    target.txtTv = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'txtTv'", TextView.class);
    target.payAmtTv = Utils.findRequiredViewAsType(source, R.id.tv_payamt, "field 'payAmtTv'", TextView.class);
    // cheseBtn is assigned straight from findRequiredView with no cast, unlike the other clickable
    // fields.
    view = Utils.findRequiredView(source, R.id.btn_chese, "field 'cheseBtn' and method 'onClick'");
    target.cheseBtn = view;
    view2131558716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_back gets only a listener and no field on the target, so unbind clears just that
    // listener for it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131558735 = view;
    // All four listeners forward to the same target.onClick, which must tell them apart by the
    // view passed in.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.recyclerView = null;
    target.noTv = null;
    target.agentAmtTv = null;
    target.totalAmtTv = null;
    target.imaeBnt1 = null;
    target.imaeBnt2 = null;
    target.imaeBnt3 = null;
    target.alipayBnt = null;
    target.wxpayBnt = null;
    target.qianbaoBnt = null;
    target.imageView = null;
    target.payView = null;
    target.title1Tv = null;
    target.title2Tv = null;
    target.order_detail = null;
    target.udateTv = null;
    target.nextTv = null;
    target.teltTv = null;
    target.cheseTv = null;
    target.txtTv = null;
    target.payAmtTv = null;
    target.cheseBtn = null;

    // Detaching each listener releases the anonymous class holding the captured target.
    view2131558783.setOnClickListener(null);
    view2131558783 = null;
    view2131558498.setOnClickListener(null);
    view2131558498 = null;
    view2131558716.setOnClickListener(null);
    view2131558716 = null;
    view2131558735.setOnClickListener(null);
    view2131558735 = null;

    // Clearing target last is what makes the guard above reject a repeated unbind.
    this.target = null;
  }
}
