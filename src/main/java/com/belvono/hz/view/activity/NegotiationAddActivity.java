/*
 * Lists conferable items for the current user in a pull-to-refresh RecyclerView, filtered by a
 * search box, and lets the list grow as the user scrolls. Every fetch calls
 * GetConferablePresenter.getConferables with the user id, the shared limit, offset 0 and a search
 * key, and replies come back through the IBaseView callbacks. isReload marks that the next
 * successful reply replaces the list instead of extending it.
 */
package com.belvono.hz.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.common.interfaces.IBaseView;
import com.belvono.common.model.Conferable;
import com.belvono.common.presenter.GetConferablePresenter;
import com.belvono.hz.R;
import com.belvono.hz.adapters.NegotiationAddAdapter;
import com.belvono.hz.utils.IsNetworkViewUtils;
import com.belvono.hz.utils.UserUtil;
import com.belvono.hz.view.xrview.DemoLoadMoreView;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public class NegotiationAddActivity extends BaseActivity implements IBaseView<List<Conferable>> {


    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.btn_topbar_right)
    ImageButton topbarBtn;

    @BindView(R.id.btn_clear)
    ImageButton clearBtn;

    @BindView(R.id.ptrrv)
    PullToRefreshRecyclerView mPtrrv;

    private NegotiationAddAdapter mAdapter;

    /**
     * Owned here and passed to the adapter; each reply clears and refills it in place.
     */
    private List<Conferable> conferableList = new ArrayList<>();
    /**
     * Set before a fetch whose reply must replace the rows; onRequestSuccess clears the list once
     * and then resets it to false.
     */
    private boolean isReload = true;

    @BindView(R.id.tv_network)
    TextView networkTv;
    @BindView(R.id.et_yssearch)
    EditText searchEt;

    private GetConferablePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_negotiation_add);
        ButterKnife.bind(this);


        titleTv.setText("物流协商-新增");
        topbarBtn.setImageResource(R.drawable.icon_search);

        mPtrrv.setSwipeEnable(true);

        DemoLoadMoreView loadMoreView = new DemoLoadMoreView(this, mPtrrv.getRecyclerView());
        loadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
        loadMoreView.setLoadMorePadding(100);


        mPtrrv.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new NegotiationAddAdapter(this, conferableList);
        mPtrrv.setAdapter(mAdapter);
        // Starts with load-more enabled; each later reply sets this again based on whether its
        // page was full.
        mPtrrv.onFinishLoading(true, false);
        View emptyView = View.inflate(this, R.layout.empty_view, null);

        mPtrrv.setEmptyView(emptyView);
        mPtrrv.setLoadMoreFooter(loadMoreView);
        mPtrrv.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Widens the window by 10 (10, then 20, then 30) from offset 0 with the search key;
                // the wider reply replaces the rows shown.
                limit = limit + 10;
                isReload = true;
                presenter.getConferables(UserUtil.getUserId(), limit, 0, searchEt.getText().toString());
            }
        });
        mPtrrv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Clears the rows before the request instead of setting isReload, so the reply is
                // appended to an empty list.
                conferableList.clear();
                presenter.getConferables(UserUtil.getUserId(), limit, 0, searchEt.getText().toString());
            }
        });
        presenter = new GetConferablePresenter(this);
        // First load uses an empty key and the starting limit of 10.
        presenter.getConferables(UserUtil.getUserId(), limit, 0, "");


        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchKey = searchEt.getText().toString();

                // The clear button shows only while the search box holds text.
                if (TextUtils.isEmpty(searchKey)) {
                    clearBtn.setVisibility(View.INVISIBLE);
                } else {
                    clearBtn.setVisibility(View.VISIBLE);
                }
                isReload = true;
                // Cancels OkGo requests tagged with this activity before the new search is issued.
                OkGo.getInstance().cancelTag(NegotiationAddActivity.this);
                presenter.getConferables(UserUtil.getUserId(), limit, 0, searchKey);

            }
        });
        // Tapping the empty view reloads with an empty key, even if the search box still holds
        // text.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conferableList.clear();
                presenter.getConferables(UserUtil.getUserId(), limit, 0, "");
            }
        });

    }

    /**
     * Window size for every request. It only grows, by 10 on each load-more, and a new search
     * keeps the grown value.
     */
    int limit = 10;

    @OnClick({R.id.btn_clear, R.id.btn_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_clear:
                // Setting empty text fires afterTextChanged, which hides this button and reloads
                // with an empty key.
                searchEt.setText("");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IsNetworkViewUtils.isNetwork(this, mPtrrv, networkTv);
    }

    @Override
    public void onRequestBefore() {

    }

    @Override
    public void onRequestSuccess(List<Conferable> conferables) {

        if (isReload) {
            conferableList.clear();
            isReload = false;
        }

        conferableList.addAll(conferables);
        mAdapter.refresh(conferableList);
        mPtrrv.setOnRefreshComplete();
        // A reply shorter than limit ends paging. With limit 20, a reply of 14 rows turns
        // load-more off, and a reply of exactly 20 keeps it on.
        if (conferables.size() < limit) {
            mPtrrv.onFinishLoading(false, false);
        } else {
            mPtrrv.onFinishLoading(true, false);
        }
        // An empty reply also hands null to the adapter, after the list has already been passed to
        // it.
        if (conferables.size() == 0) {
            mAdapter.refresh(null);
            mPtrrv.setOnRefreshComplete();
        }
    }

    @Override
    public void onRequestFail(String s) {
        showToast(s);
        // On failure the adapter gets null while conferableList keeps its rows.
        mAdapter.refresh(null);
        mPtrrv.setOnRefreshComplete();
    }

    @Override
    public void onRequestFinish() {
        // If no rows are held, the adapter gets null; the refresh indicator is stopped either way.
        if (conferableList.size() == 0) {
            mAdapter.refresh(null);
        }
        mPtrrv.setOnRefreshComplete();
    }
}
