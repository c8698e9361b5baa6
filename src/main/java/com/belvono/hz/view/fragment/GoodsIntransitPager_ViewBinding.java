/*
 * Binds GoodsIntransitPager's annotated view fields and the clear-button click handler to the
 * inflated layout, and clears them again in unbind.
 */
package com.belvono.hz.view.fragment;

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
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;

/**
 * target is held only between construction and unbind; unbind sets it to null.
 */
public class GoodsIntransitPager_ViewBinding<T extends GoodsIntransitPager> implements Unbinder {
  protected T target;

  private View clearBtnView;

  @UiThread
  public GoodsIntransitPager_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup fails, naming the field, if the id is missing from source or has the
    // wrong view type.
    target.mPtrrv = Utils.findRequiredViewAsType(source, R.id.ptrrv, "field 'mPtrrv'", PullToRefreshRecyclerView.class);
    target.networkTv = Utils.findRequiredViewAsType(source, R.id.tv_network, "field 'networkTv'", TextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_yssearch, "field 'searchEt'", EditText.class);
    // One lookup serves both the clearBtn field and the click handler, and is kept in clearBtnView
    // so unbind can detach the listener.
    View view = Utils.findRequiredView(source, R.id.btn_clear, "field 'clearBtn' and method 'onClick'");
    target.clearBtn = Utils.castView(view, R.id.btn_clear, "field 'clearBtn'", ImageButton.class);
    clearBtnView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding them to the fragment's
    // onClick.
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
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPtrrv = null;
    target.networkTv = null;
    target.searchEt = null;
    target.clearBtn = null;

    // Removing the listener stops the clear button from calling back into the fragment after
    // unbinding.
    clearBtnView.setOnClickListener(null);
    clearBtnView = null;

    this.target = null;
  }
}
