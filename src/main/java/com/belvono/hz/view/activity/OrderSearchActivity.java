/*
 * Looks up a single order from the navigation bar's search text and shows its fields in one frame.
 * Each non-empty text change builds a new GetOrderDetailPresenter and requests the order by that
 * text, and clearing the text hides the frame. The presenter reports through IBaseView callbacks.
 * The progress dialog shown in onRequestBefore is hidden in onRequestFinish, a success fills the
 * views, and a failure shows a toast.
 */
package com.belvono.hz.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.common.interfaces.IBaseView;
import com.belvono.common.model.OrderDetail;
import com.belvono.common.presenter.GetOrderDetailPresenter;
import com.belvono.common.util.ToastUtils;
import com.belvono.common.view.bars.NavigationBar;
import com.belvono.common.view.bars.OnSearchChangeListener;
import com.belvono.hz.R;

/**
 * All order views live inside orderFrame, whose visibility tells whether a result is being shown.
 */
public class OrderSearchActivity extends BaseActivity {
    @BindView(R.id.navi)
    NavigationBar navigationBar;
    @BindView(R.id.tv_code)
    TextView codeTv;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.tv_goodname)
    TextView goodnameTv;
    @BindView(R.id.tv_num)
    TextView numTv;
    @BindView(R.id.tv_wgt)
    TextView wgtTv;
    @BindView(R.id.tv_cube)
    TextView cubeTv;
    @BindView(R.id.tv_remark)
    TextView remarkTv;
    @BindView(R.id.tv_payway)
    TextView payWayTv;
    @BindView(R.id.tv_agent)
    TextView agentTv;
    @BindView(R.id.tv_total)
    TextView totalTv;
    @BindView(R.id.tv_receive_cityname)
    TextView receiveCityNameTv;
    @BindView(R.id.tv_receive_name)
    TextView receiveNameTv;
    @BindView(R.id.tv_receive_address)
    TextView receiveAddressTv;
    @BindView(R.id.tv_receive_mobile)
    TextView receiveMobileTv;
    @BindView(R.id.tv_client_name)
    TextView clientNameTv;
    @BindView(R.id.tv_client_address)
    TextView clientAddressTv;
    @BindView(R.id.tv_client_mobile)
    TextView clientMobileTv;
    @BindView(R.id.iv_avatar_client)
    ImageView avatarClientIv;
    @BindView(R.id.iv_avatar_rec)
    ImageView avatarRecIv;
    /**
     * Made visible on a non-null result and hidden when the search text becomes empty.
     */
    @BindView(R.id.frame_order)
    ViewGroup orderFrame;

    /**
     * Views must be bound before the search bar is configured, because the listener uses
     * navigationBar and orderFrame.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        ButterKnife.bind(this);
        navigationBar.setSearchHint("订单查询");
        navigationBar.setOnSearchChangeListener(new OnSearchChangeListener() {
            @Override
            public void onSearchChange(String s) {
                // Any non-empty text triggers a new lookup, so a fresh request starts for every
                // change the bar reports.
                if (!TextUtils.isEmpty(s)) {
                    searchOrder(s);
                } else {
                    orderFrame.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds a new presenter for each search, so callbacks from an earlier search still update the
     * same views if they arrive late.
     */
    private void searchOrder(String key) {
        GetOrderDetailPresenter presenter = new GetOrderDetailPresenter(new IBaseView<OrderDetail>() {

            @Override
            public void onRequestBefore() {
                showProgressDialog("正在搜索，请稍候...");
            }

            @Override
            public void onRequestSuccess(OrderDetail orderDetail) {
                // A null result changes nothing, so the frame keeps its previous visibility and
                // contents.
                if (orderDetail != null) {
                    orderFrame.setVisibility(View.VISIBLE);
                    codeTv.setText(orderDetail.getOrderNo());
                    timeTv.setText(orderDetail.getReal_th_time());
                    goodnameTv.setText(orderDetail.getGoods_name());
                    numTv.setText(orderDetail.getQty());
                    wgtTv.setText(orderDetail.getWgt());
                    cubeTv.setText(orderDetail.getCube());
                    // An empty remark is shown as "无" rather than a blank line. Every other field
                    // is written as received.
                    remarkTv.setText(TextUtils.isEmpty(orderDetail.getRemark()) ? "无" : orderDetail.getRemark());
                    payWayTv.setText(orderDetail.getPayment_type());
                    agentTv.setText(orderDetail.getAgent_amt());
                    totalTv.setText(orderDetail.getTotal_amt());
                    receiveCityNameTv.setText(orderDetail.getReceive_CityName());
                    receiveNameTv.setText(orderDetail.getReceive_name());
                    receiveAddressTv.setText(orderDetail.getReceive_address());
                    receiveMobileTv.setText(orderDetail.getReceive_mobile());
                    clientNameTv.setText(orderDetail.getClient_name());
                    clientAddressTv.setText(orderDetail.getClient_address());
                    clientMobileTv.setText(orderDetail.getClient_mobile());
                }
            }

            @Override
            public void onRequestFail(String error) {
                // The frame is left as it was, so the last successful result can stay visible
                // beside this message.
                ToastUtils.showToast(OrderSearchActivity.this, error);
            }

            @Override
            public void onRequestFinish() {
                // Runs after either outcome and closes the dialog opened in onRequestBefore.
                hideProgressDialog();
            }
        });
        // The request is sent only after the callbacks above are attached to the presenter.
        presenter.getOrderDetail(key);
    }

}
