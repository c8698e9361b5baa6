/*
 * Shows a paged, searchable list of the user's goods orders loaded over HTTP, and runs order
 * signing with a follow-up coupon and complaint step. Every reload path sets refresh to 1 and
 * queryTheNumber to 1 before calling getMyOrdersNew: an empty-view tap, a search edit, a swipe, a
 * login event, a sign-finished event, or a return from the complaint screen. Load-more instead
 * sets refresh to 2 and moves to the next page. The request callbacks read refresh to decide
 * whether to clear goodsOrderstList and which completion call to make on the list view. Signing
 * goes through a confirm dialog, then checkSign, then SignActivity. A later "qianshou_finish"
 * event reloads the list and, when the static order is not "0", calls getSignCouponMsg, which
 * opens ComplainActivity and resets order to "0".
 */
package com.belvono.hz.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.common.http.HttpResult;
import com.belvono.common.http.ResponseResult;
import com.belvono.common.model.DHandingOverNewHz;
import com.belvono.common.model.GoodsOrder;
import com.belvono.common.util.GsonUtil;
import com.belvono.common.util.RxBus;
import com.belvono.hz.R;
import com.belvono.hz.adapters.GoodsAdapter;
import com.belvono.hz.model.GoodsOrderType;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.utils.UserUtil;
import com.belvono.hz.view.activity.ComplainActivity;
import com.belvono.hz.view.activity.SignActivity;
import com.belvono.hz.view.customview.DialogueDialong;
import com.belvono.hz.view.customview.DialongShow;
import com.belvono.hz.view.customview.LoadingDialog;
import com.belvono.hz.view.xrview.DemoLoadMoreView;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

import rx.Observable;
import rx.functions.Action1;

public class GoodsIntransitPager extends BaseFragment {
    @BindView(R.id.ptrrv)
    PullToRefreshRecyclerView mPtrrv;
    @BindView(R.id.tv_network)
    TextView networkTv;
    @BindView(R.id.et_yssearch)
    EditText searchEt;
    @BindView(R.id.btn_clear)
    ImageButton clearBtn;

    /**
     * Backing list shared with mAdapter; getMyOrdersNew appends each page to it and clears it only
     * for first-page loads.
     */
    private List<GoodsOrder> goodsOrderstList = new ArrayList<>();
    GoodsAdapter mAdapter;
    /**
     * Order type; defaults to 3 and is replaced by setStyle. onCreateView reads it for
     * GoodsAdapter and for the INTRANSIT check, so it must be set before the view is created.
     */
    private int type = 3;
    /**
     * One-based page number sent as queryTheNumber; load-more increments it and a failed load-more
     * decrements it again.
     */
    private int queryTheNumber = 1;
    /**
     * 1 means replace the list from page one, 2 means append the next page; only getMyOrdersNew's
     * callbacks read it.
     */
    private int refresh = 1;
    /**
     * When true, an empty first page shows a toast; user-triggered reloads set it, and nothing
     * here sets it back to false.
     */
    private boolean isToast = false;
    /**
     * Request code for SignActivity; onActivityResult has no case for it, so returning from
     * signing does not itself reload.
     */
    public static final int DHANDING = 2;
    /**
     * Bus subscriptions registered in onCreateView and unregistered in onDestroyView; nNotify is
     * only registered for the in-transit type.
     */
    private Observable<String> nNotify;
    private Observable<String> nNotify1;
    /**
     * Static order id shared by all instances; "0" means no coupon or complaint step is pending.
     */
    public static String order = "0";
    /**
     * Request code for ComplainActivity; its result triggers a first-page reload in
     * onActivityResult.
     */
    public static final int LINE = 102;
    /**
     * Created on the first sign confirmation and reused; checkSign's callbacks cancel it.
     */
    LoadingDialog loadingDialog;

    /**
     * Returns this so it can be chained right after construction, before onCreateView reads type.
     */
    public GoodsIntransitPager setStyle(GoodsOrderType type) {
        this.type = type.getType();
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The first load is sent before mAdapter is assigned below, so it relies on the callback
        // arriving after this method returns.
        View view = inflater.inflate(R.layout.pager_goods, null);
        ButterKnife.bind(this, view);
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
        // A tap on the empty view retries page one with the toast enabled, or asks the user to log
        // in.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the field, hides or shows the clear button and
                // starts a fresh page-one request filtered by the current text.
                String text = searchEt.getText().toString();
                if (TextUtils.isEmpty(text)) {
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

        mPtrrv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isToast = true;
                refresh = 1;
                queryTheNumber = 1;
                getMyOrdersNew();
            }
        });


        // Scrolling to the end requests the next page and marks the result to be appended rather
        // than replacing the list.
        mPtrrv.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                refresh = 2;
                queryTheNumber++;
                getMyOrdersNew();
            }
        });
        // "login" reloads page one without touching isToast; "loginout" passes null to the adapter
        // to drop what it shows.
        nNotify1 = RxBus.get().register("user", String.class);
        nNotify1.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (s.equals("login")) {
                    refresh = 1;
                    queryTheNumber = 1;
                    getMyOrdersNew();

                } else if (s.equals("loginout")) {
                    mAdapter.refresh(null);
                }
            }
        });
        // Only the in-transit pager listens for sign completion.
        if (type == GoodsOrderType.INTRANSIT.getType()) {
            nNotify = RxBus.get().register("qianshou", String.class);
            nNotify.subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    if (s.equals("qianshou_finish")) {
                        ToastUtils.showToast(getActivity(), "签收成功！");
                        refresh = 1;
                        queryTheNumber = 1;
                        getMyOrdersNew();
                        // The coupon step runs only when order was set to a real id after
                        // checkSign cleared it.
                        if (!order.equals("0")) {
                            getSignCouponMsg(order);
                        }
                    }
                }
            });
        }
        // After confirmation, the order id is read from goodsOrderstList at index, so index must
        // still be valid when OK is tapped.
        mAdapter.setOnShsingListener(new GoodsAdapter.onShsingListener() {
            @Override
            public void onShsing(final int index, final String order_id) {
                final DialogueDialong dialogueDialong = new DialogueDialong();
                dialogueDialong.showDialogueDialong(getContext(), "是否确定要签收该单？", "取消", "确定");
                dialogueDialong.btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogueDialong.dialogCancel();
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog();
                        }
                        // The loading dialog stays up until checkSign's success or error callback
                        // cancels it.
                        loadingDialog.showLoading(getActivity());
                        checkSign(goodsOrderstList.get(index).getOrder_id());
                    }
                });
                dialogueDialong.btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogueDialong.dialogCancel();

                    }
                });
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both bus subjects must be released here so that events after the view is gone do not
        // reach these listeners.
        RxBus.get().unregister("user", nNotify1);
        RxBus.get().unregister("qianshou", nNotify);
    }

    /**
     * Sends userId, the search text, the page number and style "3", then merges the response into
     * goodsOrderstList according to refresh.
     */
    public void getMyOrdersNew() {
        OkGo.get("http://www.freight-app.example:9091/FreightApi/GetMyOrdersNew")
                .tag(this)
                .params("userId", UserUtil.getUserId())   // 请求参数
                .params("where", searchEt.getText().toString())
                .params("queryTheNumber", queryTheNumber)
                .params("where", searchEt.getText().toString())
                .params("style", "3")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // An empty body is ignored entirely, so the list and both loading
                        // indicators stay as they were.
                        if (!TextUtils.isEmpty(s)) {
                            if (refresh == 1) {
                                // Clearing happens before the success check, so a failed
                                // first-page response still leaves the list empty after the redraw
                                // below.
                                goodsOrderstList.clear();
                            }
                            HttpResult httpResult = new HttpResult(s);
                            if (httpResult.isSuccess()) {
                                // The data field holds a JSON array of GoodsOrder that is turned
                                // into a list.
                                List<GoodsOrder> mList = GsonUtil.stringToArray(httpResult.getData(), GoodsOrder[].class);
                                if (mList.size() != 0) {
                                    goodsOrderstList.addAll(mList);
                                    mAdapter.refresh(goodsOrderstList);
                                    if (refresh == 1) {
                                        mPtrrv.setOnRefreshComplete();
                                        mPtrrv.onFinishLoading(true, true);
                                    } else if (refresh == 2) {
                                        mPtrrv.setOnLoadMoreComplete();
                                        mPtrrv.onFinishLoading(true, true);
                                    }
                                } else {
                                    if (refresh == 1) {
                                        mAdapter.refresh(goodsOrderstList);
                                        mPtrrv.setOnRefreshComplete();
                                        mPtrrv.onFinishLoading(true, true);
                                        if (isToast) {
                                            ToastUtils.showToast(getActivity(), "没有数据");
                                        }
                                    } else if (refresh == 2) {
                                        mPtrrv.setOnLoadMoreComplete();
                                        ToastUtils.showToast(getActivity(), "没有更多的数据");
                                    }
                                }
                            } else {
                                // A server-reported failure shows its message and redraws whatever
                                // the list holds now.
                                ToastUtils.showToast(getActivity(), httpResult.getMessage());
                                mAdapter.refresh(goodsOrderstList);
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
                        ToastUtils.showToast(getContext(), "网络出错" + response);
                        // A network error on a first-page load empties the list; on a load-more it
                        // keeps the loaded pages.
                        if (refresh == 1) {
                            goodsOrderstList.clear();
                        }
                        mAdapter.refresh(goodsOrderstList);
                        if (refresh == 1) {
                            mPtrrv.setOnRefreshComplete();
                            mPtrrv.onFinishLoading(true, false);
                        } else if (refresh == 2) {
                            // Undoes the increment from load-more, so after page 3 fails the
                            // counter returns to 2 and the next scroll asks for page 3 again.
                            queryTheNumber--;
                            mPtrrv.setOnLoadMoreComplete();
                            mPtrrv.onFinishLoading(true, false);
                        }
                    }
                });
    }

    /**
     * Asks the server whether order_id can be signed; on success it opens SignActivity carrying
     * the returned DHandingOverNewHz.
     */
    public void checkSign(final String order_id) {
        OkGo.get("http://www.freight-app.example:9091/FreightApi/GetCheckSign")
                .tag(this)
                .params("userId", UserUtil.getUserId())   // 请求参数
                .params("order_id", order_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            HttpResult httpResult = new HttpResult(s);
                            if (httpResult.isSuccess()) {
                                // Clears any pending id, so a later "qianshou_finish" calls
                                // getSignCouponMsg only if order has been set again.
                                order = "0";
                                DHandingOverNewHz dHandingOverNewHz = GsonUtil.parseJsonWithGson(httpResult.getData(), DHandingOverNewHz.class);
                                // The order id is set on the parsed object so SignActivity
                                // receives it together with the handover data.
                                dHandingOverNewHz.setOrder_id(order_id);
                                Intent intent = new Intent(getActivity(), SignActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("DHandingOverNewHz", dHandingOverNewHz);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, DHANDING);
                            } else {
                                ToastUtils.showToast(getContext(), httpResult.getMessage());
                            }
                            loadingDialog.cancel();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Log.d("lzb", "//" + response);
                        loadingDialog.cancel();
                        ToastUtils.showToast(getContext(), response + "");

                    }
                });
    }

    /**
     * Every outcome except an empty body ends by opening ComplainActivity with the static order
     * and resetting order to "0". When a coupon message exists, that happens only after its popup
     * is dismissed.
     */
    public void getSignCouponMsg(final String order_id) {
        OkGo.get("http://www.freight-app.example:9091/FreightApi/GetSignCouponMsg")
                .tag(this)
                .params("userId", UserUtil.getUserId())   // 请求参数
                .params("order_id", order_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            ResponseResult result = ResponseResult.build(s);
                            if (result.isSuccess()) {
                                // Starts as "", so a missing couponMsg key or a JSON error takes
                                // the branch that opens the complaint screen directly.
                                String couponMsg = "";
                                try {
                                    couponMsg = result.getJSONData().getString("couponMsg");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (!TextUtils.isEmpty(couponMsg)) {
                                    final DialongShow dialongShow = new DialongShow();
                                    dialongShow.showDialong(getActivity(), couponMsg);
                                    dialongShow.popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                                        @Override
                                        public void onDismiss() {
                                            // order is read when the popup is dismissed, not when
                                            // the request was made.
                                            dialongShow.backgroundAlpha(1f);
                                            Intent intent = new Intent(getActivity(), ComplainActivity.class);
                                            intent.putExtra("orderId", order);
                                            startActivityForResult(intent, LINE);
                                            order = "0";
                                        }
                                    });
                                } else {
                                    Intent intent = new Intent(getActivity(), ComplainActivity.class);
                                    intent.putExtra("orderId", order);
                                    startActivityForResult(intent, LINE);
                                    order = "0";

                                }
                            } else {
                                Intent intent = new Intent(getActivity(), ComplainActivity.class);
                                intent.putExtra("orderId", order);
                                startActivityForResult(intent, LINE);
                                order = "0";
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Intent intent = new Intent(getActivity(), ComplainActivity.class);
                        intent.putExtra("orderId", order);
                        startActivityForResult(intent, LINE);
                        order = "0";
                        Log.d("lzb", "//" + response);
                    }
                });
    }

    /**
     * Only a return from ComplainActivity reloads page one, with the toast enabled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case LINE:
                isToast = true;
                refresh = 1;
                queryTheNumber = 1;
                getMyOrdersNew();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btn_clear)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear:
                // Setting empty text fires afterTextChanged, which hides the button and reloads
                // the unfiltered first page.
                searchEt.setText("");
                break;
            default:
                break;
        }
    }

}
