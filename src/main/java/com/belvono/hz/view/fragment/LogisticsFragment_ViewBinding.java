/*
 * Binds LogisticsFragment to its inflated layout. The constructor looks up the ad frame, four dot
 * views, the TipView and the news ViewPager by id and writes them into the fragment's fields. It
 * then gives seven buttons debouncing click listeners that all forward to target.onClick. It must
 * run on the main thread after the layout is inflated and before the fragment reads those fields.
 * unbind undoes every step once, nulling the fields and detaching the listeners; calling it a
 * second time throws.
 */
package com.belvono.hz.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.hz.R;
import com.belvono.hz.view.customview.TipView;

/**
 * Hand-written in the form of the checked-in bindings: ButterKnife runs here without its annotation
 * processor, so this class binds the fields and clicks of LogisticsFragment.
 */
public class LogisticsFragment_ViewBinding<T extends LogisticsFragment> implements Unbinder {
  /**
   * Cleared to null at the end of unbind, which is how a repeat unbind is detected.
   */
  protected T target;

  /**
   * The fragment has no fields for these seven buttons, so the binding keeps them itself; unbind
   * needs them to remove the listeners.
   */
  private View viewBtnLayouts;
  private View viewBtnLayoutz;
  private View viewBtnLayouth;
  private View viewBtnMygoods;
  private View viewBtnNegotiation;
  private View viewBtnNews;
  private View viewBtnDiscern;

  @UiThread
  public LogisticsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if source has no view with this id or the view is not of the given class, so a layout
    // edit fails here at bind time; the quoted text names the member in that error.
    target.adFrame = Utils.findRequiredViewAsType(source, R.id.frame_ad, "field 'adFrame'", RelativeLayout.class);
    // Passing View.class accepts any view, so the dot lookups check only that the ids exist.
    target.dot_0Tv = Utils.findRequiredViewAsType(source, R.id.dot_0, "field 'dot_0Tv'", View.class);
    target.dot_1Tv = Utils.findRequiredViewAsType(source, R.id.dot_1, "field 'dot_1Tv'", View.class);
    target.dot_2Tv = Utils.findRequiredViewAsType(source, R.id.dot_2, "field 'dot_2Tv'", View.class);
    target.dot_3Tv = Utils.findRequiredViewAsType(source, R.id.dot_3, "field 'dot_3Tv'", View.class);
    target.tipView = Utils.findRequiredViewAsType(source, R.id.tip_view, "field 'tipView'", TipView.class);
    target.newsVp = Utils.findRequiredViewAsType(source, R.id.vp_news, "field 'newsVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_layouts, "method 'onClick'");
    viewBtnLayouts = view;
    // The listener captures the constructor's target parameter, not this.target, so nulling the
    // field in unbind would not silence it; only setOnClickListener(null) does. The debouncing
    // base drops a click that arrives before the previous one's reset has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_layoutz, "method 'onClick'");
    viewBtnLayoutz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_layouth, "method 'onClick'");
    viewBtnLayouth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mygoods, "method 'onClick'");
    viewBtnMygoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_negotiation, "method 'onClick'");
    viewBtnNegotiation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_news, "method 'onClick'");
    viewBtnNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_discern, "method 'onClick'");
    viewBtnDiscern = view;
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
    // The first unbind ends by nulling this.target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adFrame = null;
    target.dot_0Tv = null;
    target.dot_1Tv = null;
    target.dot_2Tv = null;
    target.dot_3Tv = null;
    target.tipView = null;
    target.newsVp = null;

    // Detaching each listener drops the button's reference back to the fragment through the
    // captured target.
    viewBtnLayouts.setOnClickListener(null);
    viewBtnLayouts = null;
    viewBtnLayoutz.setOnClickListener(null);
    viewBtnLayoutz = null;
    viewBtnLayouth.setOnClickListener(null);
    viewBtnLayouth = null;
    viewBtnMygoods.setOnClickListener(null);
    viewBtnMygoods = null;
    viewBtnNegotiation.setOnClickListener(null);
    viewBtnNegotiation = null;
    viewBtnNews.setOnClickListener(null);
    viewBtnNews = null;
    viewBtnDiscern.setOnClickListener(null);
    viewBtnDiscern = null;

    this.target = null;
  }
}
