/*
 * Gives StatisticsActivity its six text views, a title plus five counters, and sends clicks on
 * back and the four bnt_* buttons to the activity's onClick. Counters and buttons share names
 * (all, wait, waitfor, for), but only the text views are stored in the activity. The activity
 * knows the buttons only through the id of the clicked view. unbind clears the text fields,
 * detaches the five listeners and clears target, and a second unbind throws.
 */
package com.belvono.hz.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.hz.R;

/**
 * Hand-written in the form of the checked-in bindings: ButterKnife runs here without its annotation
 * processor, so this class binds the fields and clicks of StatisticsActivity.
 */
public class StatisticsActivity_ViewBinding<T extends StatisticsActivity> implements Unbinder {
  /**
   * Held until unbind; a null value is how unbind detects a repeated call.
   */
  protected T target;

  private View viewBtnBack;
  private View viewBntAll;
  private View viewBntWait;
  private View viewBntWaitfor;
  private View viewBntFor;

  @UiThread
  public StatisticsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // All six text views are only looked up and cast; none of them gets a listener.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.allTv = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'allTv'", TextView.class);
    target.waitTv = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'waitTv'", TextView.class);
    target.waitforTv = Utils.findRequiredViewAsType(source, R.id.tv_waitfor, "field 'waitforTv'", TextView.class);
    target.forTv = Utils.findRequiredViewAsType(source, R.id.tv_for, "field 'forTv'", TextView.class);
    // complete has a text view but no matching button, unlike the other four counters.
    target.completeTv = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'completeTv'", TextView.class);
    // From here on, each button is saved in a field of its own, because the activity keeps no
    // reference to it and unbind must reach it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All four bnt_* buttons share the activity's onClick, which is left to tell them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.bnt_all, "method 'onClick'");
    viewBntAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bnt_wait, "method 'onClick'");
    viewBntWait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bnt_waitfor, "method 'onClick'");
    viewBntWaitfor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bnt_for, "method 'onClick'");
    viewBntFor = view;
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
    // The check makes unbind one-shot: a second call finds target null and throws, rather than
    // failing on the already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.allTv = null;
    target.waitTv = null;
    target.waitforTv = null;
    target.forTv = null;
    target.completeTv = null;

    // One listener is removed for each of the five click views bound in the constructor, so adding
    // a clickable view needs a line both there and here.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBntAll.setOnClickListener(null);
    viewBntAll = null;
    viewBntWait.setOnClickListener(null);
    viewBntWait = null;
    viewBntWaitfor.setOnClickListener(null);
    viewBntWaitfor = null;
    viewBntFor.setOnClickListener(null);
    viewBntFor = null;

    this.target = null;
  }
}
