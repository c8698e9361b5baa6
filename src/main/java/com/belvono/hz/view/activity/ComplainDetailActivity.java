/*
 * Shows one finished order's number and addresses, then loads the ratings given on it. The order
 * arrives as a GoodsOrder in the "TransportNew" extra. Its order number is used to build a
 * GetOrderScore request, which is handed to the inherited loadScores.
 */
package com.belvono.hz.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belvono.common.model.GoodsOrder;
import com.belvono.hz.R;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.utils.UserUtil;
import com.lzy.okgo.OkGo;

/**
 * 查看评价: the ratings given on one finished order (extra "TransportNew" = the GoodsOrder).
 */
public class ComplainDetailActivity extends RatingsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This two-argument setContentView also sets the screen title shown in the bar.
        setContentView(R.layout.activity_complain_detail, "查看评价");
        TextView codeTv = (TextView) findViewById(R.id.tv_code);
        TextView clientAddressTv = (TextView) findViewById(R.id.tv_client_address);
        TextView receiveAddressTv = (TextView) findViewById(R.id.tv_receive_address);

        GoodsOrder transport = (GoodsOrder) getIntent().getSerializableExtra("TransportNew");
        // Without an order there is nothing to show or query, so the screen closes before any
        // labels are filled.
        if (transport == null) {
            ToastUtils.showToast(this, "订单信息有误");
            finish();
            return;
        }
        codeTv.setText("订单号：" + transport.getOrder_no());
        clientAddressTv.setText("发货地：" + transport.getClient_address());
        receiveAddressTv.setText("收货地：" + transport.getReceive_address());
        // The query uses the order number, not an id.
        getOrderScore(transport.getOrder_no());
    }

    /**
     * Loads the ratings of order {@code orderNo}.
     */
    public void getOrderScore(String orderNo) {
        // The request is built here but not sent. It goes to loadScores, which belongs to
        // RatingsActivity.
        loadScores(OkGo.get("http://api.example:9091/Api/GetOrderScore")
                .params("userId", UserUtil.getUserId())
                .params("orderNo", orderNo));
    }
}
