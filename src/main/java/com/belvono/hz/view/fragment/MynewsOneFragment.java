/*
 * Lists the current user's messages in a pull-to-refresh list with a search box. Every trigger
 * calls GetMynewsPresenter.GetMynews with a page size of LIMIT and the current or an empty search
 * key, and the results come back through the IBaseView callbacks. The triggers set isReload to
 * tell onRequestSuccess whether to replace messageList or add to its end. Before each search it
 * cancels OkGo requests tagged with this fragment.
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
import com.belvono.common.model.New;
import com.belvono.common.presenter.GetMynewsPresenter;
import com.belvono.hz.R;
import com.belvono.hz.adapters.MynewsOneAdapter;
import com.belvono.hz.utils.UserUtil;
import com.belvono.hz.view.xrview.DemoLoadMoreView;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public class MynewsOneFragment extends BaseFragment implements IBaseView<List<New>> {
    @BindView(R.id.ptrrv)
    PullToRefreshRecyclerView mPtrrv;
    /**
     * List handed to MynewsOneAdapter. Rows build up across pages until a reload clears it in
     * onRequestSuccess.
     */
    private List<New> messageList = new ArrayList<>();
    private static final int LIMIT = 10;
    /**
     * True means the next successful response replaces messageList. onRequestSuccess resets it to
     * false, so later load-more pages are appended.
     */
    private boolean isReload = true;
    private MynewsOneAdapter adapter;
    private GetMynewsPresenter presenter;
    @BindView(R.id.et_xisearch)
    EditText searchEt;
    @BindView(R.id.btn_clear)
    ImageButton clearBtn;
    @BindView(R.id.tv_network)
    TextView networkTv;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_mynews_one, null);
        ButterKnife.bind(this, view);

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
                if (TextUtils.isEmpty(searchKey)) {
                    clearBtn.setVisibility(View.INVISIBLE);
                }else {
                    clearBtn.setVisibility(View.VISIBLE);
                }
                isReload=true;
                // Cancels OkGo requests tagged with this fragment before the new search is sent.
                OkGo.getInstance().cancelTag(MynewsOneFragment.this);
                // Asks for the first page (offset 0) for the new key. The isReload set above makes
                // its reply replace the list.
                presenter.GetMynews(0, UserUtil.getUserId(), LIMIT, 0,searchKey);

            }
        });
        mPtrrv.setSwipeEnable(true);
        DemoLoadMoreView loadMoreView = new DemoLoadMoreView(getContext(), mPtrrv.getRecyclerView());
        loadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
        loadMoreView.setLoadMorePadding(100);
        mPtrrv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MynewsOneAdapter(getActivity(), messageList);
        mPtrrv.setAdapter(adapter);
        // Load-more starts enabled. onRequestSuccess then sets the flag from each page's size.
        mPtrrv.onFinishLoading(true, false);
        View emptyView = View.inflate(getActivity(), R.layout.empty_view, null);
        mPtrrv.setEmptyView(emptyView);
        mPtrrv.setLoadMoreFooter(loadMoreView);
        //下拉刷新
        mPtrrv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down reloads the first page and keeps whatever is in the search box.
                isReload = true;
                String searchKey=searchEt.getText().toString();
                presenter.GetMynews(0, UserUtil.getUserId(), LIMIT, 0,searchKey);
            }
        });
        //上拉加载
        mPtrrv.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            // Load-more does not set isReload, so its reply is added to the end of messageList.
            @Override
            public void onLoadMoreItems() {
                int offset = messageList.size() + LIMIT;
                String searchKey=searchEt.getText().toString();
                presenter.GetMynews(0, UserUtil.getUserId(), LIMIT, offset,searchKey);

            }
        });
        //消息
        presenter = new GetMynewsPresenter(this);
        // Set again before the first load so that its reply replaces the list instead of adding to
        // it.
        isReload = true;
        presenter.GetMynews(0, UserUtil.getUserId(), LIMIT, 0,"");

        //加载异常处理
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry loads the first page with an empty search key.
                isReload=true;
                presenter.GetMynews(0, UserUtil.getUserId(), LIMIT, 0,"");

            }
        });
        return view;
    }

    @Override
    public void onRequestBefore() {

    }

    /**
     * Setting empty text fires afterTextChanged, which hides this button and searches again with
     * no key.
     */
    @OnClick(R.id.btn_clear)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_clear:
                searchEt.setText("");
                break;
        }
    }

    @Override
    public void onRequestSuccess(List<New> newList) {
        if (isReload) {
            messageList.clear();
            isReload = false;
        }
        messageList.addAll(newList);
        adapter.refresh(messageList);
        mPtrrv.setOnRefreshComplete();
        if (newList.size() < LIMIT) {
            mPtrrv.onFinishLoading(false, false);
        } else {
            mPtrrv.onFinishLoading(true, false);
        }
    }

    @Override
    public void onRequestFail(String error) {
        mPtrrv.setOnRefreshComplete();
        mPtrrv.onFinishLoading(true, false);
    }

    @Override
    public void onRequestFinish() {

    }


}
