/*
 * Shows a searchable, paged list of Confer records in a pull-to-refresh list, requesting pages
 * through GetConferPersenter and receiving the results through the IBaseView callbacks.
 * Pull-to-refresh, a tap on the empty view, any search text change and a "refreshview" bus event
 * each request the first page and set isReload, so the next successful response replaces
 * conferList instead of appending to it. Load-more requests a later page and appends to it.
 * conferList is the list handed to the adapter and is filled by onRequestSuccess. The type is read
 * when the adapter is built in onCreateView, so setStyle reaches the adapter only if it is called
 * before the view is created.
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
import com.belvono.common.model.Confer;
import com.belvono.common.presenter.GetConferPersenter;
import com.belvono.common.util.RxBus;
import com.belvono.common.util.ToastUtils;
import com.belvono.hz.R;
import com.belvono.hz.adapters.NegotiationAdapter;
import com.belvono.hz.utils.IsNetworkViewUtils;
import com.belvono.hz.utils.UserUtil;
import com.belvono.hz.view.xrview.DemoLoadMoreView;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class NegotiationFragment extends BaseFragment implements IBaseView<List<Confer>> {
    public static final int CONFER_TYPE_APPLY = 1;
    public static final int CONFER_TYPE_RECEIVE = 2;
    private static final int LIMIT = 10;

    /**
     * Returns this so the call can be chained onto construction; every later request also reads
     * the type.
     */
    public NegotiationFragment setStyle(int type){
        this.type = type;
        return this;
    }

    @BindView(R.id.ptrrv)
    PullToRefreshRecyclerView mPtrrv;

    /**
     * Backing list shared with the adapter; it is cleared on reload and extended on each
     * successful page.
     */
    private List<Confer> conferList = new ArrayList<>();
    private NegotiationAdapter mAdapter;
    private GetConferPersenter presenter;
    private boolean isReload = true;//刷新后或过滤后数据是否未加载数据
    private int type = CONFER_TYPE_APPLY;//1为商洽请求，2为商洽收到
    @BindView(R.id.tv_network)
    TextView networkTv;
    @BindView(R.id.et_xsearch)
    EditText searchEt;
    @BindView(R.id.btn_clear)
    ImageButton clearBtn;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pager_negotiation_one, null);
        ButterKnife.bind(this, rootView);
        mPtrrv.setSwipeEnable(true);
        DemoLoadMoreView demoLoadMoreView = new DemoLoadMoreView(getContext(), mPtrrv.getRecyclerView());
        demoLoadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
        demoLoadMoreView.setLoadMorePadding(100);
        mPtrrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter captures type here, so a later setStyle call does not change how rows are
        // built.
        mAdapter = new NegotiationAdapter(getActivity(), conferList, type);
        mPtrrv.setAdapter(mAdapter);
        // Load-more starts enabled until the first response reports how many items arrived.
        mPtrrv.onFinishLoading(true, false);
        View emptyView = View.inflate(getActivity(), R.layout.empty_view, null);
        mPtrrv.setEmptyView(emptyView);
        mPtrrv.setLoadMoreFooter(demoLoadMoreView);
        mPtrrv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing right away, as well as setting isReload, empties the list at once,
                // before the new first page arrives.
                conferList.clear();
                isReload = true;
                // The refresh keeps the current search text, unlike the bus event and empty-view
                // handlers, which request with an empty key.
                presenter.getConfers(UserUtil.getUserId(), type, LIMIT, 0, searchEt.getText().toString());
            }
        });
        mPtrrv.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                int offset = conferList.size();
                offset += LIMIT;
                presenter.getConfers(UserUtil.getUserId(), type, LIMIT, offset, searchEt.getText().toString());
            }
        });
        // The presenter is created only after the listeners are set, but none of the listeners use
        // it until the user acts; the first request follows immediately.
        presenter = new GetConferPersenter(this);
        presenter.getConfers(UserUtil.getUserId(), type, LIMIT, 0, "");
        // The subscription is kept in a field so onDestroy can unregister the same Observable
        // under the same tag.
        refreshView = RxBus.get().register("refreshview", String.class);
        refreshView.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // Only the exact string "refreshview" triggers a reload; any other value on the
                // tag is ignored.
                if (s.equals("refreshview")){
                    conferList.clear();
                    isReload = true;
                    presenter.getConfers(UserUtil.getUserId(), type, LIMIT, 0, "");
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
                // Runs after every edit, including the clear button setting the text to "", which
                // therefore reloads the unfiltered first page.
                String key = searchEt.getText().toString();
                if (TextUtils.isEmpty(key)){
                    clearBtn.setVisibility(View.INVISIBLE);
                }else {
                    clearBtn.setVisibility(View.VISIBLE);
                }
                // The list is not cleared here, so old rows stay visible until the new result
                // arrives and replaces them.
                isReload = true;
                // Cancels any OkGo requests tagged with this fragment before the new search
                // starts.
                OkGo.getInstance().cancelTag(NegotiationFragment.this);
                presenter.getConfers(UserUtil.getUserId(), type, LIMIT, 0, key);
            }
        });
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conferList.clear();
                isReload = true;
                presenter.getConfers(UserUtil.getUserId(), type, LIMIT, 0, "");
            }
        });
        return rootView;
    }

    @OnClick({R.id.btn_clear})
    public void onClick(View view){
        switch (view.getId()){
            // The clear button only empties the search field; the reload comes from the text
            // watcher.
            case R.id.btn_clear:
                searchEt.setText("");
                break;
        }
    }
    private Observable<String> refreshView;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView so the bus no longer delivers events to a
        // destroyed fragment.
        RxBus.get().unregister("refreshview", refreshView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume so the network indicator matches the current connection.
        IsNetworkViewUtils.isNetwork(getContext(), mPtrrv, networkTv);
    }

    @Override
    public void onRequestBefore() {

    }

    @Override
    public void onRequestSuccess(List<Confer> data) {
        // The first success after any reload trigger replaces the list; later successes, from
        // load-more, append.
        if (isReload) {
            conferList.clear();
            isReload = false;
        }
        conferList.addAll(data);
        mAdapter.refresh(conferList);
        mPtrrv.setOnRefreshComplete();
        // A page shorter than LIMIT means no more data: with LIMIT 10, 7 items disables load-more
        // and 10 keeps it on.
        boolean enableLoadMore = data.size() < LIMIT ? false : true;
        mPtrrv.onFinishLoading(enableLoadMore, false);
    }

    @Override
    public void onRequestFail(String error) {
        ToastUtils.showToast(getContext(), error);
        mPtrrv.setOnRefreshComplete();
        // After a failure, load-more stays enabled so the user can retry by scrolling.
        mPtrrv.onFinishLoading(true, false);
    }

    @Override
    public void onRequestFinish() {

    }
}
