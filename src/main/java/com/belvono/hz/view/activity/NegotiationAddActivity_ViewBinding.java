/*
 * Binds NegotiationAddActivity's title, top-bar button, clear button, pull-to-refresh list,
 * network text and search field from the inflated view. It routes debounced clicks on the clear
 * and back buttons to the activity's onClick. Every id is required, so a layout without one fails
 * when the binding is constructed. unbind nulls the six fields, removes both listeners and may run
 * once only.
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
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;

/**
 * Hand-written in the form of the checked-in bindings: ButterKnife runs here without its annotation
 * processor, so this class binds the fields and clicks of NegotiationAddActivity.
 */
public class NegotiationAddActivity_ViewBinding<T extends NegotiationAddActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only to detach listeners in unbind; the clear button is also the activity's clearBtn
   * field, while the back button is held nowhere else.
   */
  private View viewBtnClear;
  private View viewBtnBack;

  @UiThread
  public NegotiationAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.topbarBtn = Utils.findRequiredViewAsType(source, R.id.btn_topbar_right, "field 'topbarBtn'", ImageButton.class);
    // The view is looked up once and used both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'clearBtn' and method 'onClick'");
    target.clearBtn = Utils.castView(view, R.id.btn_clear, "field 'clearBtn'", ImageButton.class);
    viewBtnClear = view;
    // Debounced, so a quick double tap on clear reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPtrrv = Utils.findRequiredViewAsType(source, R.id.ptrrv, "field 'mPtrrv'", PullToRefreshRecyclerView.class);
    target.networkTv = Utils.findRequiredViewAsType(source, R.id.tv_network, "field 'networkTv'", TextView.class);
    // et_yssearch must be an EditText; castView throws otherwise, naming searchEt in the message.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_yssearch, "field 'searchEt'", EditText.class);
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
    // Guards against a second unbind, which would otherwise fail on the nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.topbarBtn = null;
    target.clearBtn = null;
    target.mPtrrv = null;
    target.networkTv = null;
    target.searchEt = null;

    // Detaching listeners frees the anonymous classes that hold the activity through target.
    viewBtnClear.setOnClickListener(null);
    viewBtnClear = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;

    this.target = null;
  }
}
