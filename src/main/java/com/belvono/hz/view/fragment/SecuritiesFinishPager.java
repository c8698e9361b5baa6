/*
 * Shows a paged coupon list that is fetched directly with OkGo GET requests. page holds the
 * 1-based page number, and refresh tells the shared response handler whether to replace datatotal
 * (1) or append to it (2). Pull-to-refresh and a tap on the empty view reset both values to the
 * first page. Load-more moves to the next page. The adapter is given datatotal and the type from
 * setStyle, so setStyle must be called before onCreateView for the adapter to receive the type.
 */
package com.belvono.hz.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.common.http.HttpResult;
import com.belvono.common.model.SecuritiesInfo;
import com.belvono.common.util.GsonUtil;
import com.belvono.hz.R;
import com.belvono.hz.adapters.SecuritiesAdapter;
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

public class SecuritiesFinishPager extends BaseFragment{
    @BindView(R.id.ptrrv)
    PullToRefreshRecyclerView mPtrrv;
    SecuritiesAdapter mAdapter;
    /**
     * Backing list handed to the adapter; the response callbacks clear it or extend it.
     */
    List<SecuritiesInfo> datatotal = new ArrayList<>();
    /**
     * Page requested next, starting at 1; it goes up on load-more and is reset on refresh or
     * network error.
     */
    private int page=1;
    /**
     * Mode of the request in flight: 1 replaces the list, 2 appends to it and uses the load-more
     * completion calls.
     */
    private int refresh=1;
    private String type;
    public SecuritiesFinishPager setStyle(String type){
        this.type = type;
        return this;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pager_securities, null);
        ButterKnife.bind(this, rootView);
        mPtrrv.setSwipeEnable(true);
        DemoLoadMoreView demoLoadMoreView = new DemoLoadMoreView(getContext(), mPtrrv.getRecyclerView());
        demoLoadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
        demoLoadMoreView.setLoadMorePadding(100);
        mPtrrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPtrrv.onFinishLoading(true, false);
        View emptyView = View.inflate(getActivity(), R.layout.empty_view, null);
        mPtrrv.setEmptyView(emptyView);
        mPtrrv.setLoadMoreFooter(demoLoadMoreView);
        mAdapter=new SecuritiesAdapter(getActivity(),datatotal,"3",type);
        mPtrrv.setAdapter(mAdapter);
        // The first fetch uses the initial values page 1 and refresh 1, so it acts as a full
        // refresh.
        getCouponQuery();
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty-list tap refetches only for a logged-in user; otherwise it only shows a
                // toast.
                if (UserUtil.isLogin()){
                    refresh=1;
                    page=1;
                    getCouponQuery();
                }else {
                    ToastUtils.showToast(getActivity(),"您还没登录，请先去登录再来");
                }
            }
        });
        mPtrrv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh=1;
                page=1;
                getCouponQuery();
            }
        });
        mPtrrv.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                refresh=2;
                // The page number is advanced before the request, so the request asks for the page
                // after the last one loaded.
                page=page+1;
                getCouponQuery();
            }
        });

        return rootView;
    }

    public void getCouponQuery(){
        // The request is tagged with this fragment so it can be cancelled by tag; style is always
        // sent as "1".
        OkGo.get("http://www.api.example:9091/CouponApi/GetCouponQuery")
                .tag(this)
                .params("userId",UserUtil.getUserId())
                .params("page",page)
                .params("style", "1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // An empty response body changes nothing: the list and the loading
                        // indicators are left as they are.
                        if (!TextUtils.isEmpty(s)){
                            if (refresh==1){
                                // On a refresh the list is cleared before the result is checked,
                                // so even a failed result leaves it empty.
                                datatotal.clear();
                            }
                            HttpResult result=new HttpResult(s);
                            if (result.isSuccess()){
                                List<SecuritiesInfo> coupons= GsonUtil.stringToArray(result.getData(),SecuritiesInfo[].class);
                                // A non-empty page is appended; when refresh is 1 the list was
                                // just cleared, so this becomes a replacement.
                                if (coupons.size()!=0){
                                    datatotal.addAll(coupons);
                                    mAdapter.refresh(datatotal);
                                    if (refresh==1){
                                        mPtrrv.setOnRefreshComplete();
                                        mPtrrv.onFinishLoading(true, true);
                                    }else if (refresh==2){
                                        mPtrrv.setOnLoadMoreComplete();
                                        mPtrrv.onFinishLoading(true, true);
                                    }
                                }else {
                                    // An empty first page redraws the now-cleared list so the
                                    // empty view appears; an empty later page only shows a toast.
                                    if (refresh==1){
                                        mAdapter.refresh(datatotal);
                                        mPtrrv.setOnRefreshComplete();
                                        mPtrrv.onFinishLoading(true, true);
                                    }else if (refresh==2){
                                        mPtrrv.setOnLoadMoreComplete();
                                        ToastUtils.showToast(getActivity(),"没有更多的数据");
                                    }
                                }
                            }else {
                                // A failed result shows the server's message and redraws the list
                                // as it now stands.
                                ToastUtils.showToast(getActivity(), result.getMessage());
                                mAdapter.refresh(datatotal);
                                if (refresh==1){
                                    mPtrrv.setOnRefreshComplete();
                                    mPtrrv.onFinishLoading(true, true);
                                }else if (refresh==2){
                                    mPtrrv.setOnLoadMoreComplete();
                                    mPtrrv.onFinishLoading(true, false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        ToastUtils.showToast(getActivity(),"网络错误："+response);
                        // Any network error empties the list and resets page to 1, whether it
                        // happened on a refresh or on a load-more.
                        datatotal.clear();
                        mAdapter.refresh(datatotal);
                        page=1;
                        if (refresh==1){
                            mPtrrv.setOnRefreshComplete();
                            mPtrrv.onFinishLoading(true, false);
                        }else if (refresh==2){
                            mPtrrv.setOnLoadMoreComplete();
                            mPtrrv.onFinishLoading(true, false);
                        }
                    }
                });
    }
}
