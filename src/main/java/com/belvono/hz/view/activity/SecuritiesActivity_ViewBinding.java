/*
 * Connects SecuritiesActivity to its layout. It binds text views, a ViewPager with a RadioGroup,
 * three plain views rz1_l to rz3_l, and three clickable views (next, the top bar's right text, and
 * back) whose clicks all end in the activity's onClick. The constructor must run after the layout
 * exists, since every lookup is required and fails on a missing id. unbind reverses the steps:
 * activity fields go to null, listeners are removed through the saved views, and then target is
 * cleared so that a second call throws.
 */
package com.belvono.hz.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.hz.R;

/**
 * Hand-written in the form of the checked-in bindings: ButterKnife runs here without its annotation
 * processor, so this class binds the fields and clicks of SecuritiesActivity.
 */
public class SecuritiesActivity_ViewBinding<T extends SecuritiesActivity> implements Unbinder {
  /**
   * Held from construction until unbind, which uses its null value to reject a repeated call.
   */
  protected T target;

  private View viewBtnBack;
  private View viewTvTopbarRight;
  private View viewBntNext;

  @UiThread
  public SecuritiesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The id and field are spelled bnt_next and nextBnt here; they must match the layout and the
    // activity's field exactly.
    view = Utils.findRequiredView(source, R.id.bnt_next, "field 'nextBnt' and method 'onClick'");
    target.nextBnt = Utils.castView(view, R.id.bnt_next, "field 'nextBnt'", TextView.class);
    viewBntNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_topbar_right, "field 'topbarRightTv' and method 'onClick'");
    target.topbarRightTv = Utils.castView(view, R.id.tv_topbar_right, "field 'topbarRightTv'", TextView.class);
    viewTvTopbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Nothing here links the pager and the radio group; both are only stored in the activity.
    target.pickVp = Utils.findRequiredViewAsType(source, R.id.vp_pick, "field 'pickVp'", ViewPager.class);
    target.pickVg = Utils.findRequiredViewAsType(source, R.id.rg_pick_view, "field 'pickVg'", RadioGroup.class);
    // rz1_L to rz3_L are bound as plain View, so the activity can use only View methods on them
    // unless it casts.
    target.rz1_L = Utils.findRequiredViewAsType(source, R.id.rz1_l, "field 'rz1_L'", View.class);
    target.rz2_L = Utils.findRequiredViewAsType(source, R.id.rz2_l, "field 'rz2_L'", View.class);
    target.rz3_L = Utils.findRequiredViewAsType(source, R.id.rz3_l, "field 'rz3_L'", View.class);
    // Back is bound for its click only; the activity has no field for it.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nextBnt = null;
    target.titleView = null;
    target.topbarRightTv = null;
    target.pickVp = null;
    target.pickVg = null;
    target.rz1_L = null;
    target.rz2_L = null;
    target.rz3_L = null;

    // Each saved view has its listener removed before the reference is dropped; after this, these
    // views can no longer reach the activity's onClick.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTvTopbarRight.setOnClickListener(null);
    viewTvTopbarRight = null;
    viewBntNext.setOnClickListener(null);
    viewBntNext = null;

    this.target = null;
  }
}
