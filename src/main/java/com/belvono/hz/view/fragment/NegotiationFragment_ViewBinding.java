/*
 * Wires NegotiationFragment to its layout: the constructor looks up the list, network label,
 * search field and clear button, stores them in the fragment's fields, and sends clicks on the
 * clear button to the fragment's onClick. unbind undoes all of this and may be called only once.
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

public class NegotiationFragment_ViewBinding<T extends NegotiationFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the clear button so unbind can detach its click listener.
     */
    private View view2131558517;

    @UiThread
    public NegotiationFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup fails when the id is missing from the source view or the view has another
        // type.
        target.mPtrrv = Utils.findRequiredViewAsType(source, R.id.ptrrv, "field 'mPtrrv'", PullToRefreshRecyclerView.class);
        target.networkTv = Utils.findRequiredViewAsType(source, R.id.tv_network, "field 'networkTv'", TextView.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_xsearch, "field 'searchEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_clear, "field 'clearBtn' and method 'onClick'");
        target.clearBtn = Utils.castView(view, R.id.btn_clear, "field 'clearBtn'", ImageButton.class);
        view2131558517 = view;
        // DebouncingOnClickListener drops a second click that arrives in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPtrrv = null;
        target.networkTv = null;
        target.searchEt = null;
        target.clearBtn = null;

        view2131558517.setOnClickListener(null);
        view2131558517 = null;

        this.target = null;
    }
}
