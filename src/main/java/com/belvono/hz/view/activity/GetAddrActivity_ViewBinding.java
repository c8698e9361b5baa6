/*
 * Connects GetAddrActivity's fields and click handler to the views under a given layout root, and
 * later disconnects them. The constructor looks up each view by resource id, casts it to the
 * field's type and stores it on the target. Six of these views also get a click listener that
 * forwards to target.onClick, and they are kept in the view2131558517-style fields so unbind can
 * remove those listeners. unbind runs at most once, after the constructor.
 */
package com.belvono.hz.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.belvono.hz.R;

public class GetAddrActivity_ViewBinding<T extends GetAddrActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Each of these fields keeps a view that received a click listener, so unbind can detach it
   * later.
   */
  private View view2131558517;

  private View view2131558590;

  private View view2131558503;

  private View view2131558582;

  private View view2131558735;

  private View view2131558498;

  @UiThread
  public GetAddrActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent under source, and the quoted description names
    // the field in the message, so a layout missing any of these views fails at binding time
    // rather than later.
    View view = Utils.findRequiredView(source, R.id.tv_title, "field 'titleView'");
    target.titleView = Utils.castView(view, R.id.tv_title, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_topbar_right, "field 'rightBtn'");
    target.rightBtn = Utils.castView(view, R.id.tv_topbar_right, "field 'rightBtn'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.mKeywordText = Utils.findRequiredViewAsType(source, R.id.input_edittext, "field 'mKeywordText'", EditText.class);
    target.minputlist = Utils.findRequiredViewAsType(source, R.id.inputlist, "field 'minputlist'", ListView.class);
    target.minlist = Utils.findRequiredViewAsType(source, R.id.inlist, "field 'minlist'", ListView.class);
    target.historylist = Utils.findRequiredViewAsType(source, R.id.historylist, "field 'historylist'", ListView.class);
    // historyview and adrreView are stored as plain View with no cast, so any view type is
    // accepted for them.
    target.historyview = Utils.findRequiredView(source, R.id.historyview, "field 'historyview'");
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'clearBtn' and method 'onClick'");
    target.clearBtn = Utils.castView(view, R.id.btn_clear, "field 'clearBtn'", ImageButton.class);
    view2131558517 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so rapid taps reach onClick once; the clicked view is passed on so the handler can
    // tell the six sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_adrreview, "field 'adrreView' and method 'onClick'");
    target.adrreView = view;
    view2131558590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.poiAdTv = Utils.findRequiredViewAsType(source, R.id.poi_ad, "field 'poiAdTv'", TextView.class);
    target.poiFieldTv = Utils.findRequiredViewAsType(source, R.id.poi_field, "field 'poiFieldTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'typeTv'", TextView.class);
    target.type1Tv = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'type1Tv'", TextView.class);
    target.type2Tv = Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'type2Tv'", TextView.class);
    target.type3Tv = Utils.findRequiredViewAsType(source, R.id.tv_type3, "field 'type3Tv'", TextView.class);
    target.type4Tv = Utils.findRequiredViewAsType(source, R.id.tv_type4, "field 'type4Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'locationTv' and method 'onClick'");
    target.locationTv = Utils.castView(view, R.id.tv_location, "field 'locationTv'", TextView.class);
    view2131558503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.snippetTv = Utils.findRequiredViewAsType(source, R.id.tv_snippet, "field 'snippetTv'", TextView.class);
    target.titlelotTv = Utils.findRequiredViewAsType(source, R.id.tv_titlelot, "field 'titlelotTv'", TextView.class);
    // tv_locat, btn_back and btn_next are bound only for clicks; no target field receives them, so
    // the view fields here hold the only references this class keeps.
    view = Utils.findRequiredView(source, R.id.tv_locat, "method 'onClick'");
    view2131558582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // A second call finds target already null and throws instead of dereferencing the cleared view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields drops the activity's references to these views.
    target.titleView = null;
    target.rightBtn = null;
    target.mapView = null;
    target.mKeywordText = null;
    target.minputlist = null;
    target.minlist = null;
    target.historylist = null;
    target.historyview = null;
    target.clearBtn = null;
    target.adrreView = null;
    target.poiAdTv = null;
    target.poiFieldTv = null;
    target.typeTv = null;
    target.type1Tv = null;
    target.type2Tv = null;
    target.type3Tv = null;
    target.type4Tv = null;
    target.locationTv = null;
    target.snippetTv = null;
    target.titlelotTv = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the target through the anonymous listeners that capture it.
    view2131558517.setOnClickListener(null);
    view2131558517 = null;
    view2131558590.setOnClickListener(null);
    view2131558590 = null;
    view2131558503.setOnClickListener(null);
    view2131558503 = null;
    view2131558582.setOnClickListener(null);
    view2131558582 = null;
    view2131558735.setOnClickListener(null);
    view2131558735 = null;
    view2131558498.setOnClickListener(null);
    view2131558498 = null;

    // Cleared last, after every use of target, which also marks this binding as spent.
    this.target = null;
  }
}
