/*
 * Shows the logged-in user's goods orders in a pull-to-refresh list, filtered by the search box,
 * and lets the user pay for an order from the wallet, through Alipay or through WeChat. Each
 * reload trigger sets the paging state (queryTheNumber, refresh, isToast) just before calling
 * getMyOrdersNew, and that request's callback reads the same state to decide whether to replace or
 * append rows and which loading indicator to finish. Paying starts from the adapter's pay
 * callback: getPayTotal_amt fetches the amount and opens a pay-way popup. The wallet path checks
 * the balance and asks for a password before payOrder, while the Alipay and WeChat paths store
 * server-signed parameters in fields and then hand them to the SDK. RxBus subscriptions on "user"
 * reload the list after login or a "pay2" event, and onDestroyView unregisters them.
 */
package com.belvono.hz.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.belvono.common.http.HttpResult;
import com.belvono.common.interfaces.OnPasswordInputFinish;
import com.belvono.common.model.GoodsOrder;
import com.belvono.common.util.GsonUtil;
import com.belvono.common.util.RxBus;
import com.belvono.common.util.myprinter.Md5Utils;
import com.belvono.common.view.popup.PasswordPop;
import com.belvono.hz.ActivityManager;
import com.belvono.hz.R;
import com.belvono.hz.adapters.GoodsAdapter;
import com.belvono.hz.model.GoodsOrderType;
import com.belvono.hz.model.PayPrice;
import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.utils.PayResult;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.utils.UserUtil;
import com.belvono.hz.view.customview.LoadingDialog;
import com.belvono.hz.view.customview.PayWayPopupwindows;
import com.belvono.hz.view.xrview.DemoLoadMoreView;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

/**
 * Call setStyle before the view is created, because onCreateView reads type once to build the
 * adapter and to decide whether to subscribe to payment events.
 */
public class GoodsUnpickPager extends BaseFragment {

    /**
     * ButterKnife.bind in onCreateView injects this and the other bound views, so they are null
     * until the view has been inflated.
     */
    @BindView(R.id.ptrrv)
    PullToRefreshRecyclerView mPtrrv;
    @BindView(R.id.tv_network)
    TextView networkTv;
    @BindView(R.id.btn_clear)
    ImageButton clearBtn;
    @BindView(R.id.et_yssearch)
    EditText searchEt;
    /**
     * The one list instance handed to GoodsAdapter and indexed by adapter position in the pay
     * flow. A page-1 reload clears it in place and load-more appends to it, so the adapter and
     * this fragment always refer to the same rows.
     */
    private List<GoodsOrder> goodsOrderstList = new ArrayList<>();
    /**
     * Order type from setStyle, defaulting to 2. It is passed to the adapter and compared with
     * GoodsOrderType.UNPick to decide whether the "pay2" subscription is made.
     */
    private int type = 2;
    /**
     * 1-based page number sent as queryTheNumber. Every reload resets it to 1 and load-more adds
     * one. A failed load-more takes it back, so the same page is asked for again next time.
     */
    private int queryTheNumber = 1;
    // 1 = 下拉刷新，2 = 加载更多
    private int refresh = 1;
    /**
     * Set to true by user-started reloads (empty-view tap, search, swipe) so that an empty first
     * page shows a "no data" toast. The login and payment reloads leave it unchanged, and nothing
     * in this class sets it back to false.
     */
    private boolean isToast = false;
    /**
     * Created lazily in getPayTotal_amt and shown while the balance or pay parameters are being
     * fetched. The callbacks of those requests cancel it.
     */
    LoadingDialog loadingDialog;
    /**
     * Returns this so it can be chained onto the constructor call.
     */
    public GoodsUnpickPager setStyle(GoodsOrderType state) {
        this.type = state.getType();
        return this;
    }

    /**
     * Built in onCreateView over goodsOrderstList. Every request callback pushes the list to it
     * with refresh.
     */
    GoodsAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not taken from
        // container.
        View view = inflater.inflate(R.layout.pager_goods, null);
        ButterKnife.bind(this, view);
        // Created with appid's initial value. wxPay registers again with whatever appid the server
        // later returns.
        msgApi = WXAPIFactory.createWXAPI(getActivity(), appid);
        // The first page is loaded only when a user is logged in. Otherwise the list stays empty
        // until the login event arrives on the bus.
        if (UserUtil.isLogin()) {
            getMyOrdersNew();
        }
        mPtrrv.setSwipeEnable(true);
        DemoLoadMoreView loadMoreView = new DemoLoadMoreView(getContext(), mPtrrv.getRecyclerView());
        loadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
        loadMoreView.setLoadMorePadding(100);
        mPtrrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPtrrv.onFinishLoading(true, false);
        // The empty view replaces the list while it has no rows. Tapping it, wired below, is how
        // the user retries.
        View emptyView = View.inflate(getActivity(), R.layout.empty_view, null);
        mPtrrv.setEmptyView(emptyView);
        mPtrrv.setLoadMoreFooter(loadMoreView);
        // The adapter holds the same list reference, so later clear and addAll calls change what
        // it shows once refresh is called.
        mAdapter = new GoodsAdapter(getActivity(), goodsOrderstList, type);
        mPtrrv.setAdapter(mAdapter);

        // Tapping the empty view reloads from page 1 with the "no data" toast enabled, but only
        // for a logged-in user.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserUtil.isLogin()){
                    isToast=true;
                    refresh = 1;
                    queryTheNumber = 1;
                    getMyOrdersNew();
                }else{
                    ToastUtils.showToast(getActivity(),"您还没登录，请先去登录再来");
                }
            }
        });
        // Every text change, including each keystroke and the clear button, starts a new page-1
        // request filtered by the current text.
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s. Both hold the same text here.
                String searchKey = searchEt.getText().toString();
                // The clear button is hidden while the box is empty, so it cannot be tapped with
                // nothing to clear.
                if(TextUtils.isEmpty(searchKey)){
                    clearBtn.setVisibility(View.INVISIBLE);
                }else{
                    clearBtn.setVisibility(View.VISIBLE);
                }
                if(UserUtil.isLogin()){
                    isToast=true;
                    refresh = 1;
                    queryTheNumber = 1;
                    getMyOrdersNew();
                }

            }
        });
        // A swipe-down reload always starts over at page 1 and enables the empty-result toast.
        mPtrrv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isToast=true;
                refresh = 1;
                queryTheNumber = 1;
                getMyOrdersNew();
            }
        });
        // Load-more sets refresh to 2 so that the callback appends rows instead of clearing them,
        // and it asks for the next page.
        mPtrrv.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                refresh = 2;
                queryTheNumber = queryTheNumber + 1;
                getMyOrdersNew();
            }
        });
        // A "login" event reloads page 1 without changing isToast. A "loginout" event passes null
        // to the adapter to clear what it shows, while goodsOrderstList itself keeps its rows.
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
        // Only the UNPick pager subscribes to "pay2", so a successful payment reloads this list
        // and shows a success toast.
        if (type == GoodsOrderType.UNPick.getType()) {
            nNotify = RxBus.get().register("user", String.class);
            nNotify.subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    if (s.equals("pay2")) {
                        ToastUtils.showToast(getActivity(), "支付成功！");
                        refresh = 1;
                        queryTheNumber = 1;
                        getMyOrdersNew();
                    }
                }
            });
        }
        // Only position is used. The order id and order number are looked up again from
        // goodsOrderstList at that position.
        mAdapter.setOnPayListener(new GoodsAdapter.onPayListener() {
            @Override
            public void onPay(int position,String orderId,String price) {
                getPayTotal_amt(position);
            }

        });
        return view;
    }
    /**
     * Unregisters both "user" subscriptions so that bus events no longer reach this fragment after
     * its view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister("user", nNotify1);
        RxBus.get().unregister("user", nNotify);
    }
    /**
     * Sends a GET request with the user id, the current search text and queryTheNumber. tag(this)
     * groups the request under this fragment. The callback reads refresh at the time the reply
     * arrives.
     */
    public void getMyOrdersNew() {

        OkGo
                .get("http://shop.example:9091/J56Api/GetMyOrdersNew")

                .tag(this)
                .params("userId", UserUtil.getUserId())
                .params("where", searchEt.getText().toString())
                .params("queryTheNumber", queryTheNumber)
                .params("where", searchEt.getText().toString())
                .params("style","2")


                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // An empty body leaves the list, the adapter and both loading indicators
                        // as they were.
                        if (!TextUtils.isEmpty(s)) {
                            // For a page-1 reload the old rows are dropped before the reply is
                            // parsed, so even a server failure shows only what remains.
                            if(refresh == 1){
                                goodsOrderstList.clear();
                            }

                            HttpResult result = new HttpResult(s);

                            if (result.isSuccess()) {

                                // The data field is parsed as a JSON array of GoodsOrder.
                                List<GoodsOrder> goodsOrder = GsonUtil.stringToArray(result.getData(), GoodsOrder[].class);

                                    // A non-empty page is appended and the matching indicator is
                                    // finished. For example, page 2 with 10 rows after page 1 with
                                    // 10 rows leaves 20 in the list.
                                    if(goodsOrder.size() != 0){
                                        goodsOrderstList.addAll(goodsOrder);
                                        mAdapter.refresh(goodsOrderstList);
                                        if(refresh == 1){
                                            mPtrrv.setOnRefreshComplete();
                                            mPtrrv.onFinishLoading(true, true);
                                        }else if(refresh == 2){
                                            mPtrrv.setOnLoadMoreComplete();
                                            mPtrrv.onFinishLoading(true, true);
                                        }
                                    }else{
                                        // An empty first page shows the now-cleared list, and the
                                        // "no data" toast appears only for user-started reloads.
                                        if(refresh == 1){
                                            mAdapter.refresh(goodsOrderstList);
                                            mPtrrv.setOnRefreshComplete();
                                            mPtrrv.onFinishLoading(true, true);
                                            if(isToast){
                                                ToastUtils.showToast(getActivity(),"没有数据");
                                            }
                                        }else if(refresh == 2){
                                            mPtrrv.setOnLoadMoreComplete();
                                            ToastUtils.showToast(getActivity(),"没有更多的数据");
                                        }
                                    }


                            } else {
                                // A server-side failure shows the server's message and redisplays
                                // the current rows. Only the load-more branch passes false as the
                                // second flag.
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
     * Emptying the box fires afterTextChanged, which hides this button and reloads page 1 with no
     * filter.
     */
    @OnClick({R.id.btn_clear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear:
                searchEt.setText("");
                break;
            default:
                break;
        }
    }
    /**
     * Pays an order from the wallet. The typed password is sent as its MD5 hash. On success the
     * list is reloaded from page 1 so the paid order's new state is shown.
     */
    public void payOrder(String orderId,String psw){
        OkGo.post("http://shop.example:9091/J56Api/HandoverToVerify")
                .tag(this)

                .params("userId", UserUtil.getUserId())
                .params("order_id",orderId )

                .params("password",Md5Utils.md5(psw))

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            HttpResult result = new HttpResult(s);
                            if (result.isSuccess()) {
                                    ToastUtils.showToast(getContext(),"支付成功！");
                                refresh = 1;
                                queryTheNumber = 1;
                                getMyOrdersNew();
                            } else {
                                ToastUtils.showToast(getContext(), result.getMessage());
                            }
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Log.d("lzb","//"+response);
                        ToastUtils.showToast(getContext(),"支付失败！");
                    }
                });
    }

    /**
     * Assigned only when type is UNPick. It stays null for other pager types.
     */
    private Observable<String> nNotify;
    private Observable<String> nNotify1;

    IWXAPI msgApi;
    /**
     * The initial value is used only to create msgApi. getAppPayParams overwrites it with the
     * server's appid.
     */
    String appid="WX_APP_ID_PLACEHOLDER";
    /**
     * These fields carry the WeChat pay parameters from getAppPayParams to wxPay. orderInfo
     * carries the Alipay order string from getAlipayPayParams to alipayPay, so each pair must run
     * in that order.
     */
    String partnerid;
    String timestamp;
    String packa;
    String prepayid;
    String outTradeNo;
    String sign;
    String orderInfo;

    /**
     * Asks the server for WeChat pay parameters for the order number and amount. The JSON "data"
     * object is copied into the fields and wxPay is called. The noncestr value is stored in
     * outTradeNo, and wxPay sends it as the nonce.
     */
    public void getAppPayParams( String orderNo, String totlMoney) throws UnsupportedEncodingException {
        OkGo.post("http://203.0.113.10:8088/JHDTradingSys/wx/getAppPayParams")
                .tag(this)
                .params("type",1)
                .params("uid",UserUtil.getUserId())
                .params("orderNo", orderNo)
                .params("style","3")
                .params("amount",totlMoney)
                .params("subject","钱包充值")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if(!TextUtils.isEmpty(s)){

                            try {
                                JSONObject sJob = new JSONObject(s);
                                // These values are discarded, but getString throws JSONException
                                // when either key is missing, which sends control to the catch
                                // block so that the dialog is cancelled.
                                sJob.getString("message");
                                sJob.getString("status");
                                JSONObject data = sJob.getJSONObject("data");
                                // optString returns an empty string for a missing key, so an empty
                                // appid is treated as a failed fetch. In that case the other
                                // fields are not read.
                                appid = data.optString("appid");
                                if(!TextUtils.isEmpty(appid)){
                                    partnerid = data.getString("partnerid");
                                    prepayid = data.getString("prepayid");
                                    outTradeNo = data.getString("noncestr");
                                    sign = data.getString("sign");
                                    timestamp = data.getString("timestamp");
                                    packa = data.getString("package");
                                    wxPay();
                                }else{
                                    ToastUtils.showToast(getActivity(),"获取数据失败！"+response);
                                }
                                loadingDialog.cancel();

                            } catch (JSONException e) {
                                Log.d("lzb","e"+e);
                                loadingDialog.cancel();
                                e.printStackTrace();
                            }
                        }


                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        loadingDialog.cancel();
                        ToastUtils.showToast(getActivity(),"获取数据失败！");
                        Log.d("lzb","//"+response);
                    }
                });
    }
    /**
     * Registers the server-given appid and sends a PayReq built from the fields stored by
     * getAppPayParams. This method does not observe the payment's outcome.
     */
    public void  wxPay(){
        msgApi.registerApp(appid);
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.packageValue = packa;
        req.nonceStr = outTradeNo;
        req.timeStamp = timestamp;
        req.sign = sign ;

        msgApi.sendReq(req);
    }
    /**
     * The what value that connects alipayPay's message to the branch in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Asks the server for a signed Alipay order string. The subject is URL-encoded as UTF-8 here,
     * and that call is the source of the declared exception.
     */
    public void getAlipayPayParams(String orderNo, String totlMoney) throws UnsupportedEncodingException {
        OkGo.post("http://203.0.113.10:8088/JHDTradingSys/alipay/getAppPayParams")
                .tag(this)
                .params("type",1)
                .params("uid",UserUtil.getUserId())
                .params("orderNo", orderNo)
                .params("style","3")
                .params("amount", totlMoney)
                .params("subject",  URLEncoder.encode("钱包充值", "UTF-8"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if(!TextUtils.isEmpty(s)){
                            ResponseResult result = ResponseResult.build(s);
                            if(result.isSuccess()){
                                // The data string is stored as orderInfo and passed to PayTask
                                // unchanged.
                                String data = result.getStringData();
                                orderInfo = data;
                                alipayPay();
                            }else{
                                ToastUtils.showToast(getActivity(),"获取数据失败！");
                            }
                            loadingDialog.cancel();
                        }


                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        loadingDialog.cancel();
                        ToastUtils.showToast(getActivity(),"获取数据失败！");
                        Log.d("lzb","//"+response);
                    }
                });
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that creates the fragment. That is how the pay thread's result reaches UI code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by payV2 in alipayPay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ActivityManager.toRechargerResultAcitivity(getActivity(),"1");
                    } else if(TextUtils.equals(resultStatus, "6001")){
                        Toast.makeText(getActivity(),
                                "你已取消了本次订单的支付！", Toast.LENGTH_SHORT).show();
                    }else {
                        ActivityManager.toRechargerResultAcitivity(getActivity(),"0");
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * PayTask.payV2 runs on a new thread and its result map is posted to mHandler with
     * SDK_PAY_FLAG. It must run only after orderInfo has been set.
     */
    public void alipayPay(){
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 支付在子线程中调用，结果经 mHandler 回到主线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Fetches the amount due for the order at position, shows it in a pay-way popup, and wires
     * each pay button to its own path. The wallet uses order_id, while Alipay and WeChat use
     * order_no.
     */
    public void getPayTotal_amt(final int position) {
        OkGo.get("http://shop.example:9091/J56Api/GetPayTotal_amt")
                .tag(this)

                .params("userId", UserUtil.getUserId())
                .params("order_id", goodsOrderstList.get(position).getOrder_id())

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            ResponseResult result = ResponseResult.build(s);
                            if (result.isSuccess()) {
                                PayPrice payPrice = GsonUtil.parseJsonWithGson(result.getStringData(), PayPrice.class);
                                PlaceOrderFragment.pay = "3";
                                    // Created once and reused by every later payment from this
                                    // fragment.
                                    if (loadingDialog == null) {
                                        loadingDialog = new LoadingDialog();
                                    }
                                final PayWayPopupwindows pwPop = new PayWayPopupwindows();
                                pwPop.showPayWay(getContext(), 0);
                                pwPop.getTepyTv().setText("需要支付：" + payPrice.getTotal_amt());
                                // Copied into a final local so the anonymous click listeners can
                                // capture it.
                                final PayPrice finalPayPrice = payPrice;
                                pwPop.getQianbaoBnt().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadingDialog.show();
                                        pwPop.dismissPopu();
                                        // Inside the listener, tag(this) refers to the anonymous
                                        // click listener, not the fragment, so this request is
                                        // grouped under a different tag than the others.
                                        OkGo.get("http://shop.example:9091/J56Api/GetMyMoney")
                                                .tag(this)
                                                .params("userId", UserUtil.getUserId())
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onSuccess(String s, Call call, Response response) {
                                                        if (!TextUtils.isEmpty(s)) {

                                                            ResponseResult result = ResponseResult.build(s);
                                                            if (result.isSuccess()) {
                                                                String data = result.getStringData();
                                                                // Both strings are parsed as floats and compared.
                                                                // With a total of "12.50" and a balance of "20",
                                                                // 12.5 <= 20 opens the password prompt. A balance of
                                                                // "10" shows the low-balance toast instead.
                                                                float totlMyMoney = Float.parseFloat(data);
                                                                float totlMoney = Float.parseFloat(finalPayPrice.getTotal_amt());

                                                                if(totlMoney <= totlMyMoney){
                                                                    final PasswordPop pwdView = new PasswordPop();
                                                                    // The popup receives the balance string shown by the
                                                                    // server.
                                                                    pwdView.showPasswordPop(getActivity(), data);
                                                                    pwdView.setOnFinishInput(new OnPasswordInputFinish() {
                                                                        @Override
                                                                        public void inputFinish() {
                                                                            // When the password has been entered, the order at
                                                                            // the captured position is paid with it through
                                                                            // payOrder, and then the popup is dismissed.
                                                                            payOrder(goodsOrderstList.get(position).getOrder_id(),pwdView.getStrPassword());
                                                                            pwdView.dismissPop();
                                                                        }
                                                                    });
                                                                }else{
                                                                    ToastUtils.showToast(getContext(),"你的钱包余额不够支付，请去充值或换其他支付方式。");
                                                                }
                                                                // The dialog is cancelled as soon as the balance has
                                                                // been checked. It does not wait for the password or
                                                                // the payment request.
                                                                loadingDialog.cancel();

                                                            } else {
                                                                loadingDialog.cancel();
                                                                ToastUtils.showToast(getContext(), result.getMessage() + "");
                                                            }
                                                        }

                                                    }

                                                    @Override
                                                    public void onError(Call call, Response response, Exception e) {
                                                        loadingDialog.cancel();
                                                        ToastUtils.showToast(getContext(),"获取数据失败！");
                                                        Log.d("lzb","//"+response);
                                                    }
                                                });
                                    }
                                });
                                pwPop.getAlipayBnt().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadingDialog.show();
                                        pwPop.dismissPopu();
                                        try {
                                            // The UTF-8 encoding is always available, so the catch
                                            // only logs the stack trace.
                                            getAlipayPayParams(goodsOrderstList.get(position).getOrder_no(),finalPayPrice.getTotal_amt());
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                pwPop.getWxpayBnt().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadingDialog.show();
                                        pwPop.dismissPopu();
                                        try {
                                            getAppPayParams(goodsOrderstList.get(position).getOrder_no(),finalPayPrice.getTotal_amt());
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            }else{
                                ToastUtils.showToast(getContext(),result.getMessage());
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The loading dialog has not been shown yet at this point, so a toast is
                        // all this failure path needs.
                        ToastUtils.showToast(getContext(),"网络出错");
                    }
                });



    }
}
