/*
 * Shows the current user's bills in a pull-to-refresh list, paged LIMIT rows at a time, with a
 * search box. The fragment is its own IBaseView, so GetMyBillPresenter delivers results to
 * onRequestSuccess, onRequestFail and onRequestFinish. Pull-down, typing in the search box and the
 * start-up request all ask for offset 0 with isReload set, which makes the next success replace
 * the list. Load-more requests append instead. onResume swaps the list for a no-network notice
 * when there is no connection.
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
import com.belvono.common.model.Bill;
import com.belvono.common.presenter.GetMyBillPresenter;
import com.belvono.common.util.NetworkUtils;
import com.belvono.common.util.ToastUtils;
import com.belvono.hz.R;
import com.belvono.hz.adapters.MyBillAdapter;
import com.belvono.hz.utils.UserUtil;
import com.belvono.hz.view.xrview.DemoLoadMoreView;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyBillFragment extends BaseFragment implements IBaseView<List<Bill>> {

	public static final int STYLE_IN_TRANSIT = 1;// 在途订单
	public static final int STYLE_FINISHED = 2;// 历史订单
	private static final int LIMIT = 10;

	@BindView(R.id.ptrrv)
	PullToRefreshRecyclerView mPtrrv;
	private MyBillAdapter mAdapter;
	private List<Bill> billList = new ArrayList<Bill>();
	@BindView(R.id.tv_network)
	TextView networkTv;
	/**
	 * Starts true so that the first result replaces the empty list; it is reset to false once a
	 * reload has been applied.
	 */
	private boolean isReload = true;
	/**
	 * Defaults to STYLE_IN_TRANSIT; setStyle must run before onCreateView, because the first
	 * request reads it.
	 */
	private int style = 1;

	@BindView(R.id.et_xisearch)
	EditText searchEt;
	@BindView(R.id.btn_clear)
	ImageButton clearBtn;

	private GetMyBillPresenter presenter;

	/**
	 * Returns this so the call can be chained onto construction.
	 */
	public MyBillFragment setStyle(int style) {
		this.style = style;
		return this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pager_mybill, null);
		ButterKnife.bind(this, view);

		mPtrrv.setSwipeEnable(true);
		DemoLoadMoreView loadMoreView = new DemoLoadMoreView(getContext(),
				mPtrrv.getRecyclerView());
		loadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
		loadMoreView.setLoadMorePadding(100);
		mPtrrv.setLayoutManager(new LinearLayoutManager(getActivity()));
		mAdapter = new MyBillAdapter(getActivity(), billList);

		mPtrrv.setAdapter(mAdapter);
		mPtrrv.onFinishLoading(true, false);
		View emptyView = android.view.View.inflate(getActivity(), R.layout.empty_view, null);
		mPtrrv.setEmptyView(emptyView);
		mPtrrv.setLoadMoreFooter(loadMoreView);
		mPtrrv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				isReload = true;
				// A refresh always asks for unfiltered bills, with an empty key, even if the
				// search box holds text.
				presenter.getMyBill(UserUtil.getUserId(), style, LIMIT, 0, "");
			}
		});
		mPtrrv.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
			@Override
			public void onLoadMoreItems() {
				int offset = billList.size() + LIMIT;
				presenter.getMyBill(UserUtil.getUserId(), style, LIMIT, offset, "");
			}
		});

		// The listeners above only fire after user action, and by then the presenter exists; it is
		// created before the first request.
		presenter = new GetMyBillPresenter(this);
		presenter.getMyBill(UserUtil.getUserId(), style, LIMIT, 0, "");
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
				if (TextUtils.isEmpty(searchKey)) {
					clearBtn.setVisibility(View.INVISIBLE);
				} else {
					clearBtn.setVisibility(View.VISIBLE);
				}
				isReload = true;
				// Each edit sends a new request at offset 0, so deleting the text back to empty
				// reloads the unfiltered list.
				presenter.getMyBill(UserUtil.getUserId(), style, LIMIT, 0, searchKey);
			}
		});

		emptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the list directly, without setting isReload; the result that follows is
				// appended to the now empty list.
				billList.clear();
				presenter.getMyBill(UserUtil.getUserId(), style, LIMIT, 0, "");
			}
		});
		return view;
	}

	@OnClick(R.id.btn_clear)
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_clear:
				searchEt.setText("");
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only toggles visibility and does not request data again when the network comes back.
		boolean isNet = NetworkUtils.isNetworkConnected(getContext());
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

	@Override
	public void onRequestSuccess(List<Bill> result) {
		if (isReload) {
			billList.clear();
			isReload = false;
		}
		billList.addAll(result);
		mAdapter.refresh(billList);
		mPtrrv.setOnRefreshComplete();
		// A page shorter than LIMIT is taken as the last one; for example, 7 rows is fewer than
		// 10, so false is passed to stop further paging.
		if (result.size() < LIMIT) {
			mPtrrv.onFinishLoading(false, false);
		} else {
			mPtrrv.onFinishLoading(true, false);
		}
	}

	@Override
	public void onRequestFail(String error) {
		ToastUtils.showToast(getContext(), error);
		mPtrrv.setOnRefreshComplete();
		mPtrrv.onFinishLoading(true, false);
	}

	/**
	 * Repeats the completion calls so that the refresh spinner stops on every path.
	 */
	@Override
	public void onRequestFinish() {
		mPtrrv.setOnRefreshComplete();
		mPtrrv.onFinishLoading(true, false);
	}
}
