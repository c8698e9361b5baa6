/*
 * Fills a pull-to-refresh list with generated numeric strings instead of fetched data: 16 entries,
 * "0" to "15", at creation and on every pull-down. Load-more adds six entries, "0" to "5", at
 * once, but tells the adapter only one second later through a Handler. Pull-down resets the list
 * and tells the adapter at once. title is given to MynewsTwoAdapter and changed in place, and
 * notifyDataSetChanged is called after each change.
 */
package com.belvono.hz.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.hz.R;
import com.belvono.hz.adapters.MynewsTwoAdapter;
import com.belvono.hz.view.xrview.DemoLoadMoreView;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MynewsTwoFragment extends BaseFragment {
    MynewsTwoAdapter mAdapter;
    @BindView(R.id.ptrrv)
    PullToRefreshRecyclerView mPtrrv;
    private List<String> title = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_mynews_two, null);
        ButterKnife.bind(this, view);
        // The bound i <= 15 gives 16 entries, "0" to "15".
        for (int i = 0; i <= 15; i++) {
            title.add(String.valueOf(i));
        }
        mPtrrv.setSwipeEnable(true);
        DemoLoadMoreView loadMoreView = new DemoLoadMoreView(getContext(), mPtrrv.getRecyclerView());
        loadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
        loadMoreView.setLoadMorePadding(100);
        mPtrrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MynewsTwoAdapter(getActivity(), title);
        mPtrrv.setAdapter(mAdapter);
        mPtrrv.onFinishLoading(true, false);
        mPtrrv.setEmptyView(View.inflate(getActivity(), R.layout.empty_view, null));
        mPtrrv.setLoadMoreFooter(loadMoreView);
        mPtrrv.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The bound i <= 5 adds six entries at the end, so the first load-more takes the
                // count from 16 to 22.
                for (int i = 0; i <= 5; i++) {
                    title.add(String.valueOf(i));
                }
                // The Handler uses the looper of the calling thread. The adapter is notified and
                // load-more is enabled again after a delay of 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                        mPtrrv.onFinishLoading(true, false);
                    }
                }, 1000);
            }
        });

        mPtrrv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing before the refill brings the count back to 16, however many load-more
                // rounds ran before.
                title.clear();
                for (int i = 0; i <= 15; i++) {
                    title.add(String.valueOf(i));
                }
                mPtrrv.setOnRefreshComplete();
                mAdapter.notifyDataSetChanged();
                mPtrrv.onFinishLoading(true, false);
            }
        });
        return view;
    }

}
