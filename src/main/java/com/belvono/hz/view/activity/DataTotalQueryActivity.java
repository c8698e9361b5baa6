/*
 * Shows a paged list of Datatotal records for the current user and one operation type taken from
 * the launching intent. getPtDataQuery fetches one page from the GetPtDataQuery endpoint, sending
 * the user id, the operation type and the page number. Its callback either replaces or appends to
 * the datatotal list, which the adapter displays. Pull-to-refresh and the empty view restart at
 * page 1, and reaching the end of the list asks for the next page. The refresh field tells the
 * shared callback which of these started the request.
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

import com.belvono.common.model.Datatotal;
import com.belvono.common.util.GsonUtil;
import com.belvono.hz.R;
import com.belvono.hz.adapters.DataTotalQueryAdapter;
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

public class DataTotalQueryActivity extends BaseActivity  {
    @BindView(R.id.tv_title)
    TextView titleView;
    @BindView(R.id.ptrrv)
    PullToRefreshRecyclerView mPtrrv;

    DataTotalQueryAdapter dataTotalAdapter;
    /**
     * Raw intent extra that drives both the title and the operationType request parameter; equals
     * is called on it, so the extra must be present.
     */
    String operationType;
    /**
     * Shared with dataTotalAdapter, which is built with this same list and refreshed with it after
     * every change; only the request callbacks change its contents.
     */
    List<Datatotal> datatotal = new ArrayList<>();
    /**
     * One-based page number sent with each request. It is reset to 1 on refresh, on an empty-view
     * tap and on any network error, and grows by one per load-more.
     */
    private int page=1;
    /**
     * Mode of the pending request: 1 replaces the list and completes the pull-refresh spinner, 2
     * appends and completes the load-more footer. It is set before each getPtDataQuery call and
     * read in its callback.
     */
    private int refresh =1;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super. onCreate(savedInstanceState);
        setContentView(R.layout. activity_datatotal);
        operationType = getIntent().getStringExtra("operationType");
        getPtDataQuery();
        ButterKnife.bind(this);
        // A value other than "1" to "4" matches no branch and leaves the title as the layout
        // defines it.
        if (operationType.equals("1")){
            titleView.setText("待抢单票数");
        }
        if (operationType.equals("2")){
            titleView.setText("待提货票数");
        }
        if (operationType.equals("3")){
            titleView.setText("运输中票数");
        }
        if (operationType.equals("4")){
            titleView.setText("已完成票数");
        }


        mPtrrv.setSwipeEnable(true);
        DemoLoadMoreView loadMoreView = new DemoLoadMoreView(DataTotalQueryActivity.this,mPtrrv.getRecyclerView());
        loadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
        loadMoreView.setLoadMorePadding(100);
        mPtrrv.setLayoutManager(new LinearLayoutManager(this));
        mPtrrv.onFinishLoading(true, false);
        View emptyview = View.inflate(DataTotalQueryActivity.this, R.layout.empty_view,null);
        // Shown by the list when the adapter has no rows; tapping it reloads from page 1 through
        // the listener below.
        mPtrrv.setEmptyView(emptyview);
        mPtrrv.setLoadMoreFooter(loadMoreView);

        dataTotalAdapter = new DataTotalQueryAdapter(DataTotalQueryActivity.this, datatotal);
        mPtrrv.setAdapter(dataTotalAdapter);

        emptyview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                refresh = 1;
                getPtDataQuery();
            }
        });

        mPtrrv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cancels any in-flight request tagged with this activity, such as a pending
                // load-more, so that its response cannot append to the list after the reset.
                OkGo.getInstance().cancelTag(DataTotalQueryActivity.this);
                page = 1;
                refresh = 1;
                getPtDataQuery();
            }
        });
        mPtrrv.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The page grows before the call, e.g. from 2 to 3, so the request asks for the
                // next unseen page; refresh 2 makes the callback append instead of clear.
                refresh = 2;
                page = page +1;
                getPtDataQuery();
            }
        });
    }
    @OnClick({ R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * Sends an asynchronous GET tagged with this activity so that onRefresh can cancel it. The
     * callback reads page and refresh as they are when the response arrives, not as they were when
     * the request was sent.
     */
    public void getPtDataQuery(){
        OkGo.get("http://www.api.example:9091/Api/GetPtDataQuery")
                .tag(this)
                .params("userId", UserUtil.getUserId())
                .params("operationType", operationType)
                .params("page", page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        // Only a non-empty body is handled; an empty one changes neither the list
                        // nor the loading state.
                        if (!TextUtils.isEmpty(s)){
                            ResponseResult result = ResponseResult.build(s);
                            // The list is cleared before the success check, so a refresh whose
                            // result reports failure still ends with an empty list, which the
                            // failure branch below then shows.
                            if (refresh ==1){
                                datatotal.clear();
                            }
                            if (result.isSuccess()) {//请求成功
                                List<Datatotal> info = GsonUtil.stringToArray(result.getStringData(), Datatotal[].class);
                                // A successful but empty page ends paging on load-more. On a
                                // refresh it means there are no records, and the cleared list is
                                // shown so the empty view appears.
                                if (info.size() != 0) {//正常刷新情况
                                    datatotal.addAll(info);
                                    dataTotalAdapter.refresh(datatotal);
                                    if (refresh == 1) {
                                        mPtrrv.setOnRefreshComplete();
                                        mPtrrv.onFinishLoading(true, true);
                                    } else if (refresh ==2) {
                                        mPtrrv.setOnLoadMoreComplete();
                                        mPtrrv.onFinishLoading(true, true);
                                    }
                                } else {//请求数据完成或者中途下拉刷新 情况处理
                                    if (refresh ==1) {
                                        dataTotalAdapter.refresh(datatotal);
                                        mPtrrv.setOnRefreshComplete();
                                        mPtrrv.onFinishLoading(true, true);
                                    } else if (refresh == 2) {
                                        mPtrrv.setOnLoadMoreComplete();
                                        ToastUtils.showToast(DataTotalQueryActivity.this, "没有更多的数据");
                                    }
                                }
                            } else {
                                // The server's message is shown as it is, and the loading
                                // indicator matching the current mode is completed.
                                ToastUtils.showToast(DataTotalQueryActivity.this, result.getMessage());
                                dataTotalAdapter.refresh(datatotal);
                                if (refresh ==1) {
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
                        // Any transport failure drops all loaded rows and resets page to 1,
                        // whichever mode started the request. For example, a failure while
                        // fetching page 3 leaves an empty list, and the next refresh asks for page
                        // 1 again.
                        ToastUtils.showToast(DataTotalQueryActivity.this,"网络错误："+response);
                        datatotal.clear();
                        dataTotalAdapter.refresh(datatotal);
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
