/*
 * Connects a PlaceOrderActivity to its layout. The constructor finds each required view by id and
 * stores it on the target; for five views it also installs a click listener that forwards to
 * target.onClick. Those five views are kept in this object's own fields, because unbind needs them
 * to remove the listeners after the target's fields are cleared. Two of them, the back and time
 * buttons, have no target field at all. unbind clears every target field, detaches the listeners
 * and forgets the target, and may be called only once.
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

public class PlaceOrderActivity_ViewBinding<T extends PlaceOrderActivity> implements Unbinder {
    protected T target;

    /**
     * One field per view that received a click listener; unbind uses them to reset the listeners
     * to null, so each must stay non-null until then.
     */
    private View view2131558695;
    private View view2131558498;
    private View view2131558735;
    private View view2131558690;
    private View view2131558716;

    /**
     * target is final because the anonymous listeners capture it; every listener holds the
     * activity until unbind detaches it.
     */
    @UiThread
    public PlaceOrderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
        target.imaeBnt1 = Utils.findRequiredViewAsType(source, R.id.imae_bnt1, "field 'imaeBnt1'", ImageButton.class);
        target.imaeBnt2 = Utils.findRequiredViewAsType(source, R.id.imae_bnt2, "field 'imaeBnt2'", ImageButton.class);
        target.imaeBnt3 = Utils.findRequiredViewAsType(source, R.id.imae_bnt3, "field 'imaeBnt3'", ImageButton.class);
        // These three use plain findRequiredView, so the fields get the view as a View with no
        // type check; the same holds for xianBnt through daofBnt.
        target.alipayBnt = Utils.findRequiredView(source, R.id.bnt_alipay, "field 'alipayBnt'");
        target.wxpayBnt = Utils.findRequiredView(source, R.id.bnt_wxpay, "field 'wxpayBnt'");
        target.qianbaoBnt = Utils.findRequiredView(source, R.id.bnt_qianbao, "field 'qianbaoBnt'");
        target.imaeXian = Utils.findRequiredViewAsType(source, R.id.imae_xian, "field 'imaeXian'", ImageButton.class);
        target.imaeDao = Utils.findRequiredViewAsType(source, R.id.imae_dao, "field 'imaeDao'", ImageButton.class);
        target.imaefDao = Utils.findRequiredViewAsType(source, R.id.imae_daof, "field 'imaefDao'", ImageButton.class);
        target.imaeYue = Utils.findRequiredViewAsType(source, R.id.imae_yue, "field 'imaeYue'", ImageButton.class);
        target.imaeJiao = Utils.findRequiredViewAsType(source, R.id.imae_jiao, "field 'imaeJiao'", ImageButton.class);
        target.xianBnt = Utils.findRequiredView(source, R.id.btn_xian, "field 'xianBnt'");
        target.daoBnt = Utils.findRequiredView(source, R.id.btn_dao, "field 'daoBnt'");
        target.yueBnt = Utils.findRequiredView(source, R.id.btn_yue, "field 'yueBnt'");
        target.jiaoBtn = Utils.findRequiredView(source, R.id.btn_jiao, "field 'jiaoBtn'");
        target.daofBnt = Utils.findRequiredView(source, R.id.btn_daof, "field 'daofBnt'");
        target.totalTv = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'totalTv'", TextView.class);
        // One local is reused for each view that needs a listener, with or without a field.
        View view;
        // The description names both the field and the method, so an error for a missing id
        // reports both bindings.
        view = Utils.findRequiredView(source, R.id.tv_raisea, "field 'raiseaTv' and method 'onClick'");
        // castView checks that the found view is a TextView before the field is set, so a mismatch
        // throws here rather than at first use.
        target.raiseaTv = Utils.castView(view, R.id.tv_raisea, "field 'raiseaTv'", TextView.class);
        view2131558695 = view;
        // DebouncingOnClickListener calls doClick for the first click and ignores further clicks
        // until the main thread has handled it, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.payView = Utils.findRequiredView(source, R.id.view_pay, "field 'payView'");
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'nextTv' and method 'onClick'");
        target.nextTv = Utils.castView(view, R.id.btn_next, "field 'nextTv'", TextView.class);
        view2131558498 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.teltTv = Utils.findRequiredViewAsType(source, R.id.telt, "field 'teltTv'", TextView.class);
        target.cheseTv = Utils.findRequiredViewAsType(source, R.id.tv_chese, "field 'cheseTv'", TextView.class);
        target.txtTv = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'txtTv'", TextView.class);
        target.payAmtTv = Utils.findRequiredViewAsType(source, R.id.tv_payamt, "field 'payAmtTv'", TextView.class);
        target.agentTv = Utils.findRequiredViewAsType(source, R.id.tv_agent, "field 'agentTv'", TextView.class);
        // cheseBtn is stored uncast, as a plain View, but it is still wired to onClick.
        view = Utils.findRequiredView(source, R.id.btn_chese, "field 'cheseBtn' and method 'onClick'");
        target.cheseBtn = view;
        view2131558716 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.issureRateTv = Utils.findRequiredViewAsType(source, R.id.tv_issure_rate, "field 'issureRateTv'", TextView.class);
        target.insureAmtEt = Utils.findRequiredViewAsType(source, R.id.et_goods_insure_amt, "field 'insureAmtEt'", EditText.class);
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_th_time, "field 'timeTv'", TextView.class);
        // The back and time buttons have no field on the target; the only reference to them is
        // kept here so unbind can detach their listeners.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        view2131558735 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_time, "method 'onClick'");
        view2131558690 = view;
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
        // A second call throws here instead of dereferencing the listener views, which are already
        // null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.titleView = null;
        target.imaeBnt1 = null;
        target.imaeBnt2 = null;
        target.imaeBnt3 = null;
        target.alipayBnt = null;
        target.wxpayBnt = null;
        target.qianbaoBnt = null;
        target.imaeXian = null;
        target.imaeDao = null;
        target.imaefDao = null;
        target.imaeYue = null;
        target.imaeJiao = null;
        target.xianBnt = null;
        target.daoBnt = null;
        target.yueBnt = null;
        target.jiaoBtn = null;
        target.daofBnt = null;
        target.totalTv = null;
        target.raiseaTv = null;
        target.payView = null;
        target.nextTv = null;
        target.teltTv = null;
        target.cheseTv = null;
        target.txtTv = null;
        target.payAmtTv = null;
        target.agentTv = null;
        target.cheseBtn = null;
        target.issureRateTv = null;
        target.insureAmtEt = null;
        target.view = null;
        target.timeTv = null;

        // Detaching the listeners drops the references they hold to target; the order among the
        // five does not matter.
        view2131558695.setOnClickListener(null);
        view2131558695 = null;
        view2131558498.setOnClickListener(null);
        view2131558498 = null;
        view2131558716.setOnClickListener(null);
        view2131558716 = null;
        view2131558735.setOnClickListener(null);
        view2131558735 = null;
        view2131558690.setOnClickListener(null);
        view2131558690 = null;

        // Cleared last so the check at the top catches any later call.
        this.target = null;
    }
}
