/*
 * Shows the current user's orders for one transport type in a pull-to-refresh list, with a search
 * box that queries again as the user types. onCreateView connects each trigger to
 * GetMyGoodsPresenter.getMyGoods: pull-down, load-more, text changes, a "refreshview" RxBus event
 * and a tap on the empty view. The presenter reports back through the IBaseView callbacks. The
 * triggers and onRequestSuccess share the isReload flag and orderList, and onRequestSuccess
 * decides whether more pages can be loaded. The RxBus subscription made in onCreateView is
 * released in onDestroy.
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

import com.belvono.common.interfaces.IBaseView;
import com.belvono.common.model.Order;
import com.belvono.common.presenter.GetMyGoodsPresenter;
import com.belvono.common.util.NetworkUtils;
import com.belvono.common.util.RxBus;
import com.belvono.common.util.ToastUtils;
import com.belvono.hz.R;
import com.belvono.hz.adapters.MygoodsAdapter;
import com.belvono.hz.model.TransportType;
import com.belvono.hz.utils.UserUtil;
import com.belvono.hz.view.xrview.DemoLoadMoreView;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class MygoodsFragment extends BaseFragment implements IBaseView<List<Order>>{


    @BindView(R.id.ptrrv)
    PullToRefreshRecyclerView mPtrrv;
    /**
     * Transport type code given to the adapter and to each getMyGoods call. It stays 0 unless
     * setStyle runs, and the adapter only sees a value set before onCreateView builds it.
     */
    private int type = 0;
    private GetMyGoodsPresenter presenter;
    /**
     * List handed to MygoodsAdapter at construction and again on each refresh. It is cleared and
     * refilled in place and never replaced.
     */
    private List<Order> orderList = new ArrayList<>();
    private MygoodsAdapter mAdapter;
    /**
     * Page size sent to the presenter. A response with fewer rows than this turns load-more off in
     * onRequestSuccess.
     */
    private static final int LIMIT = 10;
    /**
     * Each trigger sets this before it sends a request. onRequestSuccess resets it to false.
     */
    private boolean isReload = true;
    /**
     * Kept in a field so onDestroy can unregister the same Observable that register returned.
     */
    private Observable<String> refreshView;

    public MygoodsFragment() {
    }

    @BindView(R.id.et_yssearch)
    EditText searchEt;
    @BindView(R.id.btn_clear)
    ImageButton clearBtn;
    @BindView(R.id.tv_network)
    TextView networkTv;
    /**
     * Returns this so it can be chained on construction, as in new MygoodsFragment().setStyle(t).
     */
    public MygoodsFragment setStyle(TransportType type) {
        this.type = type.getType();
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_my_goods, null);
        ButterKnife.bind(this, view);
        mPtrrv.setSwipeEnable(true);
        DemoLoadMoreView loadMoreView = new DemoLoadMoreView(getActivity(), mPtrrv.getRecyclerView());
        loadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
        loadMoreView.setLoadMorePadding(100);
        mPtrrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MygoodsAdapter(getActivity(), orderList,type);
        mPtrrv.setAdapter(mAdapter);
        // The first flag says whether more items can be loaded, so the list starts with load-more
        // enabled. onRequestSuccess sets it again from each page's size.
        mPtrrv.onFinishLoading(true, false);
        View emptyView = View.inflate(getActivity(), R.layout.empty_view, null);
        mPtrrv.setEmptyView(emptyView);
        mPtrrv.setLoadMoreFooter(loadMoreView);
        //刷新
        mPtrrv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down reloads the first page (offset 0, LIMIT rows) and keeps the current
                // search text.
                isReload = true;
                presenter.getMyGoods(UserUtil.getUserId(), type, LIMIT, 0,searchEt.getText().toString());

            }
        });
        //加载更多
        mPtrrv.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                isReload = true;
                int offset = orderList.size() + LIMIT;
                presenter.getMyGoods(UserUtil.getUserId(), type, offset, 0,searchEt.getText().toString());
            }
        });
        presenter=new GetMyGoodsPresenter(this);
        // The first load uses an empty search key because the search box has just been inflated.
        presenter.getMyGoods(UserUtil.getUserId(),type,LIMIT,0,"");
       //搜索
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String searchKey=searchEt.getText().toString();
                // INVISIBLE hides the clear button while the box is empty but keeps its space in
                // the layout.
                if (TextUtils.isEmpty(searchKey)) {
                    clearBtn.setVisibility(View.INVISIBLE);
                }else {
                    clearBtn.setVisibility(View.VISIBLE);
                }
                // Every edit starts again from the first page with the new key, including the
                // clearing done by btn_clear.
                isReload=true;
                presenter.getMyGoods(UserUtil.getUserId(),type,LIMIT,0,searchKey);

            }
        });


        // register returns an Observable of the events posted under the "refreshview" tag. Only a
        // payload equal to that tag triggers a reload.
        refreshView = RxBus.get().register("refreshview", String.class);
        refreshView.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (s.equals("refreshview")) {
                    isReload=true;
                    orderList.clear();
                    presenter.getMyGoods(UserUtil.getUserId(),type,LIMIT,0,"");
                }
            }
        });
        //加载异常处理
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isReload=true;
                orderList.clear();
                presenter.getMyGoods(UserUtil.getUserId(),type,LIMIT,0,"");
            }
        });
        return view;
    }

    /**
     * Only the clear button is bound here. Setting empty text fires afterTextChanged, which hides
     * the button and loads the first page without a key.
     */
    @OnClick(R.id.btn_clear)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_clear:
                searchEt.setText("");

                break;
        }
    }

    /**
     * This check runs on every resume. When there is no network, the offline notice replaces the
     * list, and the list comes back on the next resume that finds a connection.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean isNet=NetworkUtils.isNetworkConnected(getContext());
        if (!isNet) {
            mPtrrv.setVisibility(View.GONE);
            networkTv.setVisibility(View.VISIBLE);
        } else {
            mPtrrv.setVisibility(View.VISIBLE);
            networkTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestBefore() {

    }

    /**
     * orderList is cleared on every call before the new rows are added, so it holds only the
     * latest response. Example: a page of 10 orders leaves load-more on, while a reply of 4 (4 <
     * 10) turns it off.
     */
    @Override
    public void onRequestSuccess(List<Order> orders) {
        orderList.clear();
        if (isReload) {
            orderList.clear();
            isReload = false;
        }
        orderList.addAll(orders);
        mAdapter.refresh(orderList);
        mPtrrv.setOnRefreshComplete();
        if (orders.size() < LIMIT) {
            mPtrrv.onFinishLoading(false, false);
        } else {
            mPtrrv.onFinishLoading(true, false);
        }
        // An empty result passes null to the adapter instead of the empty list.
        if (orderList.size() == 0) {
            mAdapter.refresh(null);
            mPtrrv.setOnRefreshComplete();
        }
    }

    @Override
    public void onRequestFail(String error) {
        ToastUtils.showToast(getContext(), error);
        mAdapter.refresh(null);
        mPtrrv.setOnRefreshComplete();
    }

    @Override
    public void onRequestFinish() {
        if (orderList.size() == 0) {
            mAdapter.refresh(null);
        }
        mPtrrv.setOnRefreshComplete();

    }

    @Override
    public void onDestroy() {
        // Uses the same tag and Observable as onCreateView, so RxBus stops delivering events to
        // this fragment.
        super.onDestroy();
        RxBus.get().unregister("refreshview",refreshView);
    }


}
