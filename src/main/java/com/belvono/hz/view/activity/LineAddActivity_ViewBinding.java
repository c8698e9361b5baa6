/*
 * Binds LineAddActivity to its layout. It stores several labels, a name input, a RecyclerView, the
 * right-hand top-bar label and the next button in the activity's fields. It sends clicks on five
 * controls to the activity's single onClick(View): next, location, arrow, top-bar right and back.
 * Two of the clickable views are also fields, so each is looked up once and reused for both
 * purposes. unbind releases the fields and listeners exactly once.
 */
package com.belvono.hz.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.hz.R;

/**
 * Hand-written in the form of the checked-in bindings: ButterKnife runs here without its annotation
 * processor, so this class binds the fields and clicks of LineAddActivity.
 */
public class LineAddActivity_ViewBinding<T extends LineAddActivity> implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which makes a second unbind throw.
   */
  protected T target;

  /**
   * The five views with listeners, held only so unbind can detach them.
   */
  private View viewBtnNext;
  private View viewBtnLocation;
  private View viewTvArrow;
  private View viewTvTopbarRight;
  private View viewBtnBack;

  @UiThread
  public LineAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.txtTv = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'txtTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'locationTv'", TextView.class);
    target.fphoneTv = Utils.findRequiredViewAsType(source, R.id.tv_fphone, "field 'fphoneTv'", TextView.class);
    // placeNextTv is assigned the view as found, with no castView, so the activity field is used
    // as a plain View and any view type passes.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'placeNextTv' and method 'onClick'");
    target.placeNextTv = view;
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    // The top-bar label is checked as a TextView before it is stored as rightBtn, and the same
    // view then gets its listener.
    view = Utils.findRequiredView(source, R.id.tv_topbar_right, "field 'rightBtn' and method 'onClick'");
    target.rightBtn = Utils.castView(view, R.id.tv_topbar_right, "field 'rightBtn'", TextView.class);
    viewTvTopbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The location and arrow controls are used only for their clicks, so the activity gets no
    // fields for them.
    view = Utils.findRequiredView(source, R.id.btn_location, "method 'onClick'");
    viewBtnLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_arrow, "method 'onClick'");
    viewTvArrow = view;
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
    // Calling unbind on a spent binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTv = null;
    target.locationTv = null;
    target.fphoneTv = null;
    target.placeNextTv = null;
    target.titleView = null;
    target.recycler = null;
    target.nameEt = null;
    target.rightBtn = null;

    // Every listener is detached, including those on views that were also fields, because nulling
    // the fields alone would leave the listeners attached.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnLocation.setOnClickListener(null);
    viewBtnLocation = null;
    viewTvArrow.setOnClickListener(null);
    viewTvArrow = null;
    viewTvTopbarRight.setOnClickListener(null);
    viewTvTopbarRight = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;

    this.target = null;
  }
}
