/*
 * Binds the views of an OrderSearchActivity layout to fields of that activity and later releases
 * them. The constructor looks up each view by its resource id inside source and stores it on the
 * target, cast to the declared type. unbind then nulls the same fields and drops its own target
 * reference. The stored target also records whether unbinding has already happened, so an instance
 * can be unbound only once. Every lookup is a required one, so each id must be present in source.
 */
package com.belvono.hz.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.common.view.bars.NavigationBar;
import com.belvono.hz.R;

public class OrderSearchActivity_ViewBinding<T extends OrderSearchActivity> implements Unbinder {
    /**
     * The activity whose fields get filled; it is kept so unbind can clear them, and it is set to
     * null once unbind has run.
     */
    protected T target;

    /**
     * Must run on the UI thread after the layout exists; source is the root view to search. A
     * missing id, or a view that is not of the named class, makes Utils throw, and the description
     * string names the field in that error.
     */
    @UiThread
    public OrderSearchActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navi, "field 'navigationBar'", NavigationBar.class);
        target.avatarRecIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar_rec, "field 'avatarRecIv'", ImageView.class);
        target.avatarClientIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar_client, "field 'avatarClientIv'", ImageView.class);
        target.codeTv = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'codeTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
        target.goodnameTv = Utils.findRequiredViewAsType(source, R.id.tv_goodname, "field 'goodnameTv'", TextView.class);
        target.numTv = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'numTv'", TextView.class);
        target.wgtTv = Utils.findRequiredViewAsType(source, R.id.tv_wgt, "field 'wgtTv'", TextView.class);
        target.cubeTv = Utils.findRequiredViewAsType(source, R.id.tv_cube, "field 'cubeTv'", TextView.class);
        target.remarkTv = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'remarkTv'", TextView.class);
        target.payWayTv = Utils.findRequiredViewAsType(source, R.id.tv_payway, "field 'payWayTv'", TextView.class);
        target.agentTv = Utils.findRequiredViewAsType(source, R.id.tv_agent, "field 'agentTv'", TextView.class);
        target.totalTv = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'totalTv'", TextView.class);
        target.receiveCityNameTv = Utils.findRequiredViewAsType(source, R.id.tv_receive_cityname, "field 'receiveCityNameTv'", TextView.class);
        target.receiveNameTv = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'receiveNameTv'", TextView.class);
        target.receiveAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'receiveAddressTv'", TextView.class);
        target.receiveMobileTv = Utils.findRequiredViewAsType(source, R.id.tv_receive_mobile, "field 'receiveMobileTv'", TextView.class);
        target.clientNameTv = Utils.findRequiredViewAsType(source, R.id.tv_client_name, "field 'clientNameTv'", TextView.class);
        target.clientAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_client_address, "field 'clientAddressTv'", TextView.class);
        target.clientMobileTv = Utils.findRequiredViewAsType(source, R.id.tv_client_mobile, "field 'clientMobileTv'", TextView.class);
        // orderFrame is taken as a ViewGroup, so any container type is accepted for this id.
        target.orderFrame = Utils.findRequiredViewAsType(source, R.id.frame_order, "field 'orderFrame'", ViewGroup.class);
    }

    /**
     * Clears every field the constructor set so the activity no longer holds its views; a second
     * call throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.navigationBar = null;
        target.avatarRecIv = null;
        target.avatarClientIv = null;
        target.codeTv = null;
        target.timeTv = null;
        target.goodnameTv = null;
        target.numTv = null;
        target.wgtTv = null;
        target.cubeTv = null;
        target.remarkTv = null;
        target.payWayTv = null;
        target.agentTv = null;
        target.totalTv = null;
        target.receiveCityNameTv = null;
        target.receiveNameTv = null;
        target.receiveAddressTv = null;
        target.receiveMobileTv = null;
        target.clientNameTv = null;
        target.clientAddressTv = null;
        target.clientMobileTv = null;
        target.orderFrame = null;

        // Clearing target last makes any later unbind hit the check above instead of nulling the
        // fields again.
        this.target = null;
    }
}
