/*
 * Wires NegotiateContentActivity's views into its fields and routes taps on nine views to its one
 * onClick method, then undoes all of that in unbind. The constructor finds each view in source by
 * id and casts it to the field's type. It keeps every clickable view in a private field so unbind
 * can detach its listener later. unbind nulls the target's 29 view fields, clears the nine stored
 * listeners and drops the target, so a second call throws.
 */
package com.belvono.hz.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.hz.R;

public class NegotiateContentActivity_ViewBinding<T extends NegotiateContentActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; the null check in unbind uses it to
   * reject a repeat call.
   */
  protected T target;

  /**
   * Each view field below holds one view that got a click listener; it is kept only so unbind can
   * remove that listener, and all nine are set in the constructor and cleared in unbind.
   */
  private View view2131558662;

  private View view2131558658;

  private View view2131558660;

  private View view2131558661;

  private View view2131558656;

  private View view2131558657;

  private View view2131558659;

  private View view2131558735;

  private View view2131558498;

  /**
   * Binding fails fast: a required lookup throws if its id is absent from source and puts the
   * quoted description in the message, so the layout must contain every id listed here.
   */
  @UiThread
  public NegotiateContentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view: it is looked up once, cast into the target
    // field, stored in its own field, then given a listener.
    View view;
    // findRequiredViewAsType finds and casts in one step, so a view of the wrong class under this
    // id fails here rather than at first use.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.topbarBtn = Utils.findRequiredViewAsType(source, R.id.btn_topbar_right, "field 'topbarBtn'", ImageButton.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'codeTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'numTv'", TextView.class);
    target.wgtTv = Utils.findRequiredViewAsType(source, R.id.tv_wgt, "field 'wgtTv'", TextView.class);
    target.cubeTv = Utils.findRequiredViewAsType(source, R.id.tv_cube, "field 'cubeTv'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'remarkTv'", TextView.class);
    target.numEt = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'numEt'", EditText.class);
    target.wgtEt = Utils.findRequiredViewAsType(source, R.id.et_wgt, "field 'wgtEt'", EditText.class);
    target.cubeEt = Utils.findRequiredViewAsType(source, R.id.et_cube, "field 'cubeEt'", EditText.class);
    target.delayAmtEt = Utils.findRequiredViewAsType(source, R.id.et_delayAmt, "field 'delayAmtEt'", EditText.class);
    // The description names both the field and the method, so a failed lookup reports both
    // bindings that depend on this id.
    view = Utils.findRequiredView(source, R.id.tv_rtnorigin, "field 'rtnOriginTv' and method 'onClick'");
    target.rtnOriginTv = Utils.castView(view, R.id.tv_rtnorigin, "field 'rtnOriginTv'", TextView.class);
    view2131558662 = view;
    // DebouncingOnClickListener drops taps that arrive before its reset runs, so a quick double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same target.onClick, which has to tell them apart
        // by the view passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rtn, "field 'rtnTv' and method 'onClick'");
    target.rtnTv = Utils.castView(view, R.id.tv_rtn, "field 'rtnTv'", TextView.class);
    view2131558658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upfloor, "field 'upFloorTv' and method 'onClick'");
    target.upFloorTv = Utils.castView(view, R.id.tv_upfloor, "field 'upFloorTv'", TextView.class);
    view2131558660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_strange, "field 'strangeTv' and method 'onClick'");
    target.strangeTv = Utils.castView(view, R.id.tv_strange, "field 'strangeTv'", TextView.class);
    view2131558661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loadamtnew, "field 'loadAmtNewTv' and method 'onClick'");
    target.loadAmtNewTv = Utils.castView(view, R.id.tv_loadamtnew, "field 'loadAmtNewTv'", TextView.class);
    view2131558656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unload, "field 'unLoadTv' and method 'onClick'");
    target.unLoadTv = Utils.castView(view, R.id.tv_unload, "field 'unLoadTv'", TextView.class);
    view2131558657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fnameEt = Utils.findRequiredViewAsType(source, R.id.et_fname, "field 'fnameEt'", EditText.class);
    target.fphoneEt = Utils.findRequiredViewAsType(source, R.id.et_fphone, "field 'fphoneEt'", EditText.class);
    target.snameEt = Utils.findRequiredViewAsType(source, R.id.et_sname, "field 'snameEt'", EditText.class);
    target.sphoneEt = Utils.findRequiredViewAsType(source, R.id.et_sphone, "field 'sphoneEt'", EditText.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'amountTv'", TextView.class);
    target.transferinAmtEt = Utils.findRequiredViewAsType(source, R.id.et_transfer_in_amt, "field 'transferinAmtEt'", EditText.class);
    // These three are bound as plain View with no cast, so a view of any class under these ids is
    // accepted.
    target.foorBtn = Utils.findRequiredView(source, R.id.btn_foor, "field 'foorBtn'");
    target.anBtn = Utils.findRequiredView(source, R.id.btn_an, "field 'anBtn'");
    target.transferBtn = Utils.findRequiredView(source, R.id.btn_transfer, "field 'transferBtn'");
    target.foorAmtEt = Utils.findRequiredViewAsType(source, R.id.et_foor_amt, "field 'foorAmtEt'", EditText.class);
    target.anAmtEt = Utils.findRequiredViewAsType(source, R.id.et_an_amt, "field 'anAmtEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_an, "field 'anTv' and method 'onClick'");
    target.anTv = Utils.castView(view, R.id.tv_an, "field 'anTv'", TextView.class);
    view2131558659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_back and btn_next get listeners but no target field, so the stored reference is the only
    // handle unbind has on them.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131558735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view2131558498 = view;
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
    // Calling unbind twice throws here, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.topbarBtn = null;
    target.codeTv = null;
    target.numTv = null;
    target.wgtTv = null;
    target.cubeTv = null;
    target.remarkTv = null;
    target.numEt = null;
    target.wgtEt = null;
    target.cubeEt = null;
    target.delayAmtEt = null;
    target.rtnOriginTv = null;
    target.rtnTv = null;
    target.upFloorTv = null;
    target.strangeTv = null;
    target.loadAmtNewTv = null;
    target.unLoadTv = null;
    target.fnameEt = null;
    target.fphoneEt = null;
    target.snameEt = null;
    target.sphoneEt = null;
    target.amountTv = null;
    target.transferinAmtEt = null;
    target.foorBtn = null;
    target.anBtn = null;
    target.transferBtn = null;
    target.foorAmtEt = null;
    target.anAmtEt = null;
    target.anTv = null;

    // Each anonymous listener holds target, so removing the listeners stops the views from keeping
    // the activity reachable.
    view2131558662.setOnClickListener(null);
    view2131558662 = null;
    view2131558658.setOnClickListener(null);
    view2131558658 = null;
    view2131558660.setOnClickListener(null);
    view2131558660 = null;
    view2131558661.setOnClickListener(null);
    view2131558661 = null;
    view2131558656.setOnClickListener(null);
    view2131558656 = null;
    view2131558657.setOnClickListener(null);
    view2131558657 = null;
    view2131558659.setOnClickListener(null);
    view2131558659 = null;
    view2131558735.setOnClickListener(null);
    view2131558735 = null;
    view2131558498.setOnClickListener(null);
    view2131558498 = null;

    // Cleared last so that the guard above trips on any later call.
    this.target = null;
  }
}
