/*
 * Lists vehicles near a given point, fetched page by page from a web service into a
 * pull-to-refresh RecyclerView. onCreate reads the place type and coordinates from the Intent,
 * starts the first request, then wires up the list, its footer and the empty view. Pull-down, a
 * tap on the empty view and reaching the end of the list all go through getVehicleMsg. The shared
 * page and refresh fields tell the callback whether to replace or append rows in vehicleMsg, the
 * list the adapter was built on.
 */
package com.belvono.hz.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.common.model.VehicleMsg;
import com.belvono.common.util.GsonUtil;
import com.belvono.hz.R;
import com.belvono.hz.adapters.NearbyCarAdapter;
import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.utils.UserUtil;
import com.belvono.hz.view.xrview.DemoLoadMoreView;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @ClassName: com.belvono.hz.view.activity.NearbyCarActivity
 * @Description: 附近车辆活动
 */

public class NearbyCarActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView titleView;
    @BindView(R.id.ptrrv)
    PullToRefreshRecyclerView mPtrrv;
    NearbyCarAdapter nearbyCarAdapter;
    /**
     * Backing list shared with nearbyCarAdapter; the callback clears it or appends to it, then
     * passes it back through refresh.
     */
    List<VehicleMsg> vehicleMsg = new ArrayList<>();
    /**
     * placeType, lat and lot are read once from Intent extras and sent as order_car_type, lat and
     * lot on every request; a missing extra stays null.
     */
    String placeType;
    String lat;
    String lot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearbycar);
        placeType = getIntent().getStringExtra("placeType");
        lat = getIntent().getStringExtra("lat");
        lot = getIntent().getStringExtra("lot");
        // Starts the page-1 request; it reads the extras set just above, so it has to run after
        // them.
        getVehicleMsg();
        ButterKnife.bind(this);
        titleView.setText("车辆详情");
        mPtrrv.setSwipeEnable(true);
        DemoLoadMoreView loadMoreView = new DemoLoadMoreView(this, mPtrrv.getRecyclerView());
        loadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
        loadMoreView.setLoadMorePadding(100);
        mPtrrv.setLayoutManager(new LinearLayoutManager(this));
        mPtrrv.onFinishLoading(true, false);
        View emptyView = View.inflate(this, R.layout.empty_view, null);
        mPtrrv.setEmptyView(emptyView);
        mPtrrv.setLoadMoreFooter(loadMoreView);
        nearbyCarAdapter = new NearbyCarAdapter(this, vehicleMsg, placeType);
        mPtrrv.setAdapter(nearbyCarAdapter);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view reloads from page 1 in replace mode, the same as a
                // pull-down.
                page = 1;
                refresh = 1;
                getVehicleMsg();
            }
        });
        mPtrrv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                refresh = 1;
                getVehicleMsg();
            }
        });
        mPtrrv.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Append mode: after page 1, for example, this sends page=2 and adds its rows
                // below the existing ones.
                refresh = 2;
                page = page + 1;
                getVehicleMsg();
            }
        });
    }

    @OnClick({R.id.btn_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * page is the 1-based page number sent to the server; refresh is 1 for replace (initial load,
     * pull-down, empty-view tap) and 2 for append (load more). Both start at 1, so the first call
     * from onCreate replaces.
     */
    private int page = 1;
    private int refresh = 1;

    /**
     * The callback reads refresh when the response arrives, not when the request was sent.
     */
    public void getVehicleMsg() {
        OkGo.get("http://www.app.example:9091/AppApi/GetVehicleMsg")
                .tag(this)
                .params("userId", UserUtil.getUserId())
                .params("lat", lat)
                .params("lot", lot)
                .params("order_car_type", placeType)
                .params("page", page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // An empty body skips every branch, so no rows change and neither
                        // completion call runs.
                        if (!TextUtils.isEmpty(s)) {
                            ResponseResult responseResult = ResponseResult.build(s);
                            // In replace mode the old rows are dropped before the success check,
                            // so a failed refresh leaves an empty list.
                            if (refresh == 1) {
                                vehicleMsg.clear();
                            }
                            if (responseResult.isSuccess()) {
                                List<VehicleMsg> glist = GsonUtil.stringToArray(responseResult.getStringData(), VehicleMsg[].class);
                                if (glist.size() != 0) {
                                    vehicleMsg.addAll(glist);
                                    nearbyCarAdapter.refresh(vehicleMsg);
                                    if (refresh == 1) {
                                        mPtrrv.setOnRefreshComplete();
                                        mPtrrv.onFinishLoading(true, true);
                                    } else if (refresh == 2) {
                                        mPtrrv.setOnLoadMoreComplete();
                                        mPtrrv.onFinishLoading(true, true);
                                    }
                                } else {
                                    if (refresh == 1) {
                                        nearbyCarAdapter.refresh(vehicleMsg);
                                        mPtrrv.setOnRefreshComplete();
                                        mPtrrv.onFinishLoading(true, true);
                                    } else if (refresh == 2) {
                                        // An empty page in append mode keeps the incremented page,
                                        // so the next load-more asks for the page after it.
                                        mPtrrv.setOnLoadMoreComplete();
                                        ToastUtils.showToast(NearbyCarActivity.this, "没有更多的数据");
                                    }
                                }
                            } else {
                                // On a server-reported failure the message is shown and the list
                                // is redrawn, empty after a refresh and unchanged after a
                                // load-more.
                                ToastUtils.showToast(NearbyCarActivity.this, responseResult.getMessage());
                                nearbyCarAdapter.refresh(vehicleMsg);
                                if (refresh == 1) {
                                    mPtrrv.setOnRefreshComplete();
                                    mPtrrv.onFinishLoading(true, true);
                                } else if (refresh == 2) {
                                    mPtrrv.setOnLoadMoreComplete();
                                    mPtrrv.onFinishLoading(true, false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Any network error drops all rows and resets page to 1 in either mode, so
                        // the next load starts again from the first page.
                        ToastUtils.showToast(NearbyCarActivity.this, "网络错误：" + response);
                        vehicleMsg.clear();
                        nearbyCarAdapter.refresh(vehicleMsg);
                        page = 1;
                        if (refresh == 1) {
                            mPtrrv.setOnRefreshComplete();
                            mPtrrv.onFinishLoading(true, false);
                        } else if (refresh == 2) {
                            mPtrrv.setOnLoadMoreComplete();
                            mPtrrv.onFinishLoading(true, false);
                        }
                    }

                });
    }

}
