/*
 * Shows a paged, searchable list of the logged-in user's goods orders and lets the user revoke an
 * order awaiting pickup. Every reload path (first view creation, search edits, pull-down, tapping
 * the empty view, a login event and a successful revoke) resets the shared refresh and
 * queryTheNumber fields and calls getMyOrdersNew. Pull-up raises the page number instead. The
 * response callback reads those same fields to decide whether to replace or extend
 * goodsOrderstList, which the adapter shares. setStyle must run before onCreateView, because the
 * adapter and the revoke listener both read type.
 */
package com.belvono.hz.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.common.http.HttpResult;
import com.belvono.common.model.GoodsOrder;
import com.belvono.common.util.GsonUtil;
import com.belvono.common.util.RxBus;
import com.belvono.hz.R;
import com.belvono.hz.adapters.GoodsAdapter;
import com.belvono.hz.model.GoodsOrderType;
import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.utils.UserUtil;
import com.belvono.hz.view.customview.DialogueDialong;
import com.belvono.hz.view.customview.LoadingDialog;
import com.belvono.hz.view.xrview.DemoLoadMoreView;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Action1;

/**
 * 待抢
 */
public class GoodsUnrodPager extends BaseFragment {

    @BindView(R.id.ptrrv)
    PullToRefreshRecyclerView mPtrrv;

    @BindView(R.id.tv_network)
    TextView networkTv;

    @BindView(R.id.et_yssearch)
    EditText searchEt;

    @BindView(R.id.btn_clear)
    ImageButton clearBtn;

    /**
     * Built in onCreateView around goodsOrderstList itself and handed that same list after every
     * response.
     */
    GoodsAdapter mAdapter;
    /**
     * Holds every page loaded so far and is cleared only when a reload's response arrives. The
     * revoke handler uses the adapter's row index to look up an order here.
     */
    private List<GoodsOrder> goodsOrderstList = new ArrayList<>();

    /**
     * 订单类型
     */
    private int type = 1;

    /**
     * Page number sent to the server, starting at 1. Pull-up raises it and a failed pull-up lowers
     * it again. For example, after page 2 is shown, a failed load of page 3 leaves it at 2 for the
     * next try.
     */
    private int queryTheNumber = 1;

    /**
     * 1 makes the next response replace the list and 2 makes it append a further page. It also
     * picks which completion call the list view receives.
     */
    private int refresh = 1;

    /**
     * Starts false, so the first automatic load stays silent on an empty result. User-triggered
     * reloads set it to true so that case is toasted.
     */
    private boolean isToast = false;

    /**
     * Kept so onDestroyView can unregister the same observable that onCreateView registered.
     */
    private Observable<String> nNotify1;

    /**
     * Created on the first confirmed revoke and reused afterwards. conferCancel's callbacks
     * dismiss it.
     */
    LoadingDialog loadingDialog;

    /**
     * Stores the numeric order type and returns the fragment for chaining. Calling it after
     * onCreateView does not reach the adapter, which already received the earlier int.
     */
    public GoodsUnrodPager setStyle(GoodsOrderType type) {
        this.type = type.getType();
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_goods, null);

        ButterKnife.bind(this, view);

        // A logged-out user gets no request here. The empty-view tap and the "login" event load
        // the list later.
        if (UserUtil.isLogin()) {
            getMyOrdersNew();
        }

        mPtrrv.setSwipeEnable(true);
        DemoLoadMoreView loadMoreView = new DemoLoadMoreView(getContext(), mPtrrv.getRecyclerView());
        loadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
        loadMoreView.setLoadMorePadding(100);

        mPtrrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPtrrv.onFinishLoading(true, false);

        View emptyView = View.inflate(getActivity(), R.layout.empty_view, null);
        mPtrrv.setEmptyView(emptyView);

        mPtrrv.setLoadMoreFooter(loadMoreView);

        mAdapter = new GoodsAdapter(getActivity(), goodsOrderstList, type);
        mPtrrv.setAdapter(mAdapter);

        // When logged in, tapping the empty view retries from page 1. Otherwise it only toasts a
        // request to log in.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserUtil.isLogin()) {
                    isToast = true;
                    refresh = 1;
                    queryTheNumber = 1;
                    getMyOrdersNew();
                } else {
                    ToastUtils.showToast(getActivity(), "您还没登录，请先去登录再来");
                }
            }
        });

        //加载文本搜索
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every edit, including the clear button emptying the box, restarts the query from
            // page 1 with the current text as the filter. The clear button stays visible only
            // while there is text.
            @Override
            public void afterTextChanged(Editable s) {
                String searchKey = searchEt.getText().toString();
                if(TextUtils.isEmpty(searchKey)){
                    clearBtn.setVisibility(View.INVISIBLE);
                } else {
                    clearBtn.setVisibility(View.VISIBLE);
                }

                if (UserUtil.isLogin()) {
                    isToast = true;
                    refresh = 1;
                    queryTheNumber = 1;
                    getMyOrdersNew();
                }
            }
        });

        //下拉刷新数据
        mPtrrv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Pull-down reloads page 1 and replaces the list.
            @Override public void onRefresh() {
                isToast = true;
                refresh = 1;
                queryTheNumber = 1;
                getMyOrdersNew();
            }
        });

        //上拉加载数据
        mPtrrv.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            // Pull-up requests the next page, for example page 2 when queryTheNumber was 1, and
            // the result is appended.
            @Override public void onLoadMoreItems() {
                refresh = 2;
                queryTheNumber++;
                getMyOrdersNew();
            }
        });
        // "login" reloads from page 1 without setting isToast, so an empty result stays silent.
        // "loginout" hands null to the adapter.
        nNotify1 = RxBus.get().register("user", String.class);
        nNotify1.subscribe(new Action1<String>() {
            @Override public void call(String s) {
                if (s.equals("login")) {
                    refresh = 1;
                    queryTheNumber = 1;
                    getMyOrdersNew();
                } else if (s.equals("loginout")) {
                    mAdapter.refresh(null);
                }
            }
        });

        //抢单注册监听
        mAdapter.setOnCancelRobListener(new GoodsAdapter.onCancelRobListener() {
            // Only lists of the UNROD type open the confirm dialog; for other types the callback
            // does nothing. Confirming takes the order number from goodsOrderstList at index and
            // shows the loading dialog before posting.
            @Override public void onCancelRob(final int index, final String id) {
                //待抢
                if(type == GoodsOrderType.UNROD.getType()){
                    final DialogueDialong dialogueDialong = new DialogueDialong();
                    dialogueDialong.showDialogueDialong(getContext(), "是否确定要撤销该单？", "取消", "确定");
                    dialogueDialong.btnOK.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            dialogueDialong.dialogCancel();
                            if(loadingDialog == null)
                                loadingDialog = new LoadingDialog();
                            loadingDialog.showLoading(getActivity());
                            conferCancel("1", goodsOrderstList.get(index).getOrder_no());
                        }
                    });
                    dialogueDialong.btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogueDialong.dialogCancel();
                        }
                    });

                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, passing the same observable.
        RxBus.get().unregister("user", nNotify1);
    }


    /**
     * 获取订单，有类型或模糊查询条件
     */
    public void getMyOrdersNew(){
        // Requests one page for the current user, using the search box text as the filter and
        // queryTheNumber as the page, and tags the request with this fragment. The callback then
        // uses refresh to decide between clearing and appending.
        OkGo.get("http://api.freight.example:9091/Api/GetMyOrdersNew")
                .tag(this)
                .params("userId", UserUtil.getUserId())
                .params("where", searchEt.getText().toString()) //查询条件
                .params("queryTheNumber", queryTheNumber)
                .params("where", searchEt.getText().toString())
                .params("style","1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // An empty body leaves both the list and the refresh indicators untouched.
                        if(!TextUtils.isEmpty(s)){

                            // The list is cleared before the result is checked. A reload whose
                            // result is not a success therefore ends up showing an empty list.
                            if(refresh == 1)
                                goodsOrderstList.clear();

                            HttpResult result = new HttpResult(s);
                            if(result.isSuccess()){

                                //解析数据列表
                                List<GoodsOrder> goodsOrder = GsonUtil.stringToArray(result.getData(), GoodsOrder[].class);
                                // A non-empty page is appended and the whole list is passed to the
                                // adapter. For example, 10 rows already shown plus a 10-row page
                                // gives 20.
                                if(goodsOrder.size() != 0){
                                    goodsOrderstList.addAll(goodsOrder);
                                    mAdapter.refresh(goodsOrderstList);
                                    if(refresh == 1){
                                        mPtrrv.setOnRefreshComplete();
                                        mPtrrv.onFinishLoading(true, true);
                                    } else if(refresh == 2){
                                        mPtrrv.setOnLoadMoreComplete();
                                        mPtrrv.onFinishLoading(true, true);
                                    }

                                }else{
                                    // An empty page on a reload shows the now-empty list. On a
                                    // load-more it keeps the existing rows and only toasts that
                                    // there is nothing more.
                                    if(refresh == 1){
                                        mAdapter.refresh(goodsOrderstList);
                                        mPtrrv.setOnRefreshComplete();
                                        mPtrrv.onFinishLoading(true, true);
                                        if(isToast)
                                            ToastUtils.showToast(getActivity(), "没有数据");
                                    }else if(refresh == 2){
                                        mPtrrv.setOnLoadMoreComplete();
                                        ToastUtils.showToast(getActivity(), "没有更多的数据");
                                    }
                                }
                            }else{
                                // On a server-reported failure the message is toasted and whatever
                                // the list holds is shown again.
                                ToastUtils.showToast(getActivity(), result.getMessage());
                                mAdapter.refresh(goodsOrderstList);
                                if(refresh == 1){
                                    mPtrrv.setOnRefreshComplete();
                                    mPtrrv.onFinishLoading(true, true);
                                }else if(refresh == 2){
                                    mPtrrv.setOnLoadMoreComplete();
                                    mPtrrv.onFinishLoading(true, false);
                                }

                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On a transport error a reload empties the list. A failed load-more keeps
                        // the rows and steps queryTheNumber back so the same page is requested
                        // next time.
                        ToastUtils.showToast(getContext(), "网络出错" + response);
                        if(refresh == 1)
                            goodsOrderstList.clear();
                        mAdapter.refresh(goodsOrderstList);
                        if(refresh == 1){
                            mPtrrv.setOnRefreshComplete();
                            mPtrrv.onFinishLoading(true, false);
                        }else if(refresh == 2){
                            queryTheNumber--;
                            mPtrrv.setOnLoadMoreComplete();
                            mPtrrv.onFinishLoading(true, false);
                        }
                    }
                });
    }

    /**
     * 确定取消订单信息
     */
    public void conferCancel(String conferId, String orderNo){
        // Posts the revoke for one order along with the current user id. The reply is parsed as
        // ResponseResult rather than the HttpResult used by getMyOrdersNew.
        PostRequest postRequest = OkGo.post("http://api.freight.example:9091/Api/ConferCancel")
                .tag(this)
                .params("conferId", conferId)
                .params("userId", UserUtil.getUserId())
                .params("orderNo", orderNo);

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if(!TextUtils.isEmpty(s)){
                    ResponseResult result = ResponseResult.build(s);
                    // After a successful revoke the list is fetched again from page 1, so it shows
                    // the server's current state.
                    if(result.isSuccess()){
                        ToastUtils.showToast(getActivity(), result.getMessage());
                        //重新查询一次数据
                        refresh = 1;
                        queryTheNumber = 1;
                        getMyOrdersNew();
                    }else{
                        ToastUtils.showToast(getActivity(), result.getMessage());
                    }
                    loadingDialog.cancel();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                loadingDialog.cancel();
                ToastUtils.showToast(getActivity(), ""+response);
            }
        });

    }

    /**
     * Emptying the search box also fires afterTextChanged, which reloads page 1 with no filter.
     */
    @OnClick({R.id.btn_clear})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_clear:
                searchEt.setText("");
                break;
        }
    }

}
