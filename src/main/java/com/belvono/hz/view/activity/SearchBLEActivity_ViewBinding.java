/*
 * Connects a SearchBLEActivity instance to the views of its layout. The constructor looks up each
 * required view by id, casts it to the type of the matching field and stores it on the target. It
 * also hooks four of those views to the target's single onClick handler through debounced
 * listeners. unbind reverses this by nulling the target's fields and detaching the listeners; it
 * must run once, after construction, because a second call throws.
 */
package com.belvono.hz.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.hz.R;

public class SearchBLEActivity_ViewBinding<T extends SearchBLEActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view the constructor attached it
   * to; the three View fields below play the same role for the other clickable views.
   */
  private View view2131558747;

  private View view2131558748;

  private View view2131558746;

  private View view2131558745;

  @UiThread
  public SearchBLEActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.linearlayoutdevices = Utils.findRequiredViewAsType(source, R.id.linearlayoutdevices, "field 'linearlayoutdevices'", LinearLayout.class);
    target.progressBarSearchStatus = Utils.findRequiredViewAsType(source, R.id.progressBarSearchStatus, "field 'progressBarSearchStatus'", ProgressBar.class);
    // findRequiredView throws if the id is absent from source, so a layout lacking any of these
    // views fails at bind time rather than later with a null field; the description string only
    // feeds that error message.
    View view = Utils.findRequiredView(source, R.id.tv_printtitl, "field 'printtitlTv' and method 'onClick'");
    target.printtitlTv = Utils.castView(view, R.id.tv_printtitl, "field 'printtitlTv'", Button.class);
    view2131558747 = view;
    // The debounced listener forwards to target.onClick, so the activity tells the four buttons
    // apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_printoder, "field 'printoderTv' and method 'onClick'");
    target.printoderTv = Utils.castView(view, R.id.tv_printoder, "field 'printoderTv'", Button.class);
    view2131558748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonSearch, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = Utils.castView(view, R.id.buttonSearch, "field 'btnSearch'", Button.class);
    view2131558746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.disconnect, "field 'btnDisconnect' and method 'onClick'");
    target.btnDisconnect = Utils.castView(view, R.id.disconnect, "field 'btnDisconnect'", Button.class);
    view2131558745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.numEt = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'numEt'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linearlayoutdevices = null;
    target.progressBarSearchStatus = null;
    target.printtitlTv = null;
    target.printoderTv = null;
    target.btnSearch = null;
    target.btnDisconnect = null;
    target.numEt = null;

    // Detaching the listeners releases the anonymous classes, which capture the final target, so
    // the views no longer reach the activity through them.
    view2131558747.setOnClickListener(null);
    view2131558747 = null;
    view2131558748.setOnClickListener(null);
    view2131558748 = null;
    view2131558746.setOnClickListener(null);
    view2131558746 = null;
    view2131558745.setOnClickListener(null);
    view2131558745 = null;

    this.target = null;
  }
}
