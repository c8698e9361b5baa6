package com.belvono.hz.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvono.common.model.GoodsOrder;
import com.belvono.common.model.ScoreQuery;
import com.belvono.common.util.GsonUtil;
import com.belvono.common.view.bars.NavigationBar;
import com.belvono.common.view.bars.OnNaviBarBtnClickListener;
import com.belvono.hz.R;
import com.belvono.hz.adapters.ComplainAdapter;
import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.utils.UserUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 查看评价: the ratings given on one finished order (extra "TransportNew" = the GoodsOrder).
 */
public class ComplainDetailActivity extends BaseActivity {
    private RecyclerView recycler;
    private TextView emptyTv;
    private ComplainAdapter adapter;
    private List<ScoreQuery> scores = new ArrayList<ScoreQuery>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_detail);
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navi);
        navigationBar.setTitle("查看评价");
        navigationBar.setNaviBarBtnClickListener(new OnNaviBarBtnClickListener() {
            @Override
            public void onLeftButtonClick() {
                finish();
            }

            @Override
            public void onRightButtonClick() {
            }
        });
        TextView codeTv = (TextView) findViewById(R.id.tv_code);
        TextView clientAddressTv = (TextView) findViewById(R.id.tv_client_address);
        TextView receiveAddressTv = (TextView) findViewById(R.id.tv_receive_address);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        emptyTv = (TextView) findViewById(R.id.tv_empty);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ComplainAdapter(this, scores);
        recycler.setAdapter(adapter);

        GoodsOrder transport = (GoodsOrder) getIntent().getSerializableExtra("TransportNew");
        if (transport == null) {
            ToastUtils.showToast(this, "订单信息有误");
            finish();
            return;
        }
        codeTv.setText("订单号：" + transport.getOrder_no());
        clientAddressTv.setText("发货地：" + transport.getClient_address());
        receiveAddressTv.setText("收货地：" + transport.getReceive_address());
        getOrderScore(transport.getOrder_no());
    }

    /**
     * Loads the ratings of order {@code orderNo}.
     */
    public void getOrderScore(String orderNo) {
        showProgressDialog("正在加载...");
        OkGo.get("http://api.example:9091/Api/GetOrderScore")
                .tag(this)
                .params("userId", UserUtil.getUserId())
                .params("orderNo", orderNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        hideProgressDialog();
                        ResponseResult result = ResponseResult.build(s);
                        scores.clear();
                        if (result.isSuccess()) {
                            scores.addAll(GsonUtil.stringToArray(result.getStringData(), ScoreQuery[].class));
                        } else {
                            ToastUtils.showToast(ComplainDetailActivity.this, result.getMessage());
                        }
                        showScores();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        hideProgressDialog();
                        ToastUtils.showToast(ComplainDetailActivity.this, "网络出错");
                        showScores();
                    }
                });
    }

    private void showScores() {
        adapter.refresh(scores);
        recycler.setVisibility(scores.isEmpty() ? View.GONE : View.VISIBLE);
        emptyTv.setVisibility(scores.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
