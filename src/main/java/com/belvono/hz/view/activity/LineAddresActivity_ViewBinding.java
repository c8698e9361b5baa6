/*
 * Connects a LineAddresActivity to the views under a given root. The constructor looks up each
 * required view by resource id and stores it in the activity's fields. It also puts debounced
 * click listeners on three views, and all three forward to the activity's single onClick. Those
 * three views are kept in this object so that unbind can later remove their listeners. The
 * constructor must run after the layout exists, and unbind may only be called once, since a second
 * call throws.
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

import com.belvono.common.view.bars.NavigationBar;
import com.belvono.hz.R;

public class LineAddresActivity_ViewBinding<T extends LineAddresActivity> implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks that the bindings are gone.
   */
  protected T target;

  private View view2131558511;

  private View view2131558498;

  private View view2131558517;

  @UiThread
  public LineAddresActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the id is missing from source,
    // so a layout without any of these ids fails here instead of leaving a null field.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navi, "field 'navigationBar'", NavigationBar.class);
    target.mKeywordText = Utils.findRequiredViewAsType(source, R.id.input_edittext, "field 'mKeywordText'", EditText.class);
    target.minputlist = Utils.findRequiredViewAsType(source, R.id.inputlist, "field 'minputlist'", ListView.class);
    // The view is looked up untyped first because it serves both as the clearBtn field and as a
    // click source; castView then checks that it is an ImageButton.
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'clearBtn' and method 'onClick'");
    target.clearBtn = Utils.castView(view, R.id.btn_clear, "field 'clearBtn'", ImageButton.class);
    view2131558517 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not enter target.onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'locationTv'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEt'", EditText.class);
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'addressEt'", EditText.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'infoTv'", TextView.class);
    target.lotTv = Utils.findRequiredViewAsType(source, R.id.tv_lot, "field 'lotTv'", TextView.class);
    target.latTv = Utils.findRequiredViewAsType(source, R.id.tv_lat, "field 'latTv'", TextView.class);
    // No field receives this view; it is bound only for its click. All three clicks go to the same
    // target.onClick, which has to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_arrow, "method 'onClick'");
    view2131558511 = view;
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
    // Guards against a second unbind, because target and the stored views are nulled below and the
    // calls on them would otherwise fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.mKeywordText = null;
    target.minputlist = null;
    target.clearBtn = null;
    target.locationTv = null;
    target.nameEt = null;
    target.phoneEt = null;
    target.addressEt = null;
    target.infoTv = null;
    target.lotTv = null;
    target.latTv = null;

    // The listeners are removed so the views stop holding the anonymous listeners, which reference
    // target.
    view2131558511.setOnClickListener(null);
    view2131558511 = null;
    view2131558498.setOnClickListener(null);
    view2131558498 = null;
    view2131558517.setOnClickListener(null);
    view2131558517 = null;

    this.target = null;
  }
}
