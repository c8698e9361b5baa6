/*
 * Replacement for the ptrrv library's PullToRefreshRecyclerView, on the support library's
 * SwipeRefreshLayout and RecyclerView: pull down to refresh (SwipeRefreshLayout's
 * OnRefreshListener), load more when the list is scrolled or swiped up to its last item while
 * more items are expected (PagingableListener), a "loading more" footer (BaseLoadMoreView)
 * while that load runs, and an empty view shown while the adapter has no items.
 */
package com.lhh.ptrrv.library;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lhh.ptrrv.library.footer.loadmore.BaseLoadMoreView;

public class PullToRefreshRecyclerView extends SwipeRefreshLayout {

    /** Called when the user reaches the last item and more items are expected. */
    public interface PagingableListener {
        void onLoadMoreItems();
    }

    private final FrameLayout container;
    private final RecyclerView recyclerView;
    private final int touchSlop;
    private View emptyView;
    private RecyclerView.Adapter adapter;
    private BaseLoadMoreView loadMoreFooter;
    private PagingableListener pagingableListener;
    private boolean hasMoreItems = true;
    private boolean loadingMore;
    /** Item count when the last load-more started, for onFinishLoading(.., true); -1 if none. */
    private int loadStartCount = -1;
    private float downY;

    private final RecyclerView.AdapterDataObserver emptyObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        container = new FrameLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setVerticalScrollBarEnabled(true);
        container.addView(recyclerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The refresh target is the container, so ask the list whether it can still scroll up.
        setOnChildScrollUpCallback(new OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                return !isEmptyViewShown() && recyclerView.canScrollVertically(-1);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** Turns pull-to-refresh on or off. */
    public void setSwipeEnable(boolean enable) {
        setEnabled(enable);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(emptyObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        recyclerView.setAdapter(adapter);
        updateEmptyView();
    }

    /** The view shown in place of the list while the adapter has no items. */
    public void setEmptyView(View view) {
        if (emptyView != null) {
            container.removeView(emptyView);
        }
        emptyView = view;
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            container.addView(view, lp);
        }
        updateEmptyView();
    }

    /** The footer shown below the last item while a load-more runs. */
    public void setLoadMoreFooter(BaseLoadMoreView footer) {
        if (loadMoreFooter != null) {
            loadMoreFooter.setShowing(false);
            recyclerView.removeItemDecoration(loadMoreFooter);
        }
        loadMoreFooter = footer;
        if (footer != null) {
            recyclerView.addItemDecoration(footer);
            footer.setShowing(loadingMore);
        }
    }

    public void setPagingableListener(PagingableListener listener) {
        this.pagingableListener = listener;
    }

    /**
     * Ends a load (refresh or load-more): hides the footer and records whether more items can
     * be loaded. With needSetSelection after a load-more, the first newly added item is
     * scrolled into view.
     */
    public void onFinishLoading(boolean hasMoreItems, boolean needSetSelection) {
        this.hasMoreItems = hasMoreItems;
        finishLoadMore();
        if (needSetSelection && loadStartCount >= 0 && adapter != null
                && adapter.getItemCount() > loadStartCount) {
            recyclerView.scrollToPosition(loadStartCount);
        }
        loadStartCount = -1;
    }

    /** Ends a pull-to-refresh: hides the spinner. */
    public void setOnRefreshComplete() {
        setRefreshing(false);
    }

    /** Ends a load-more: hides the footer, so the next scroll to the end can load again. */
    public void setOnLoadMoreComplete() {
        finishLoadMore();
    }

    /** Whether a load-more is running (its footer is shown). */
    public boolean isLoadingMore() {
        return loadingMore;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A swipe up on a list too short to scroll also asks for more items.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (downY - ev.getY() > touchSlop) {
                    checkLoadMore();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void finishLoadMore() {
        loadingMore = false;
        if (loadMoreFooter != null) {
            loadMoreFooter.setShowing(false);
        }
    }

    private void checkLoadMore() {
        if (pagingableListener == null || !hasMoreItems || loadingMore || isRefreshing()
                || adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (count == 0 || lm == null || lm.getChildCount() == 0) {
            return;
        }
        int lastVisible = RecyclerView.NO_POSITION;
        for (int i = 0; i < lm.getChildCount(); i++) {
            View child = lm.getChildAt(i);
            if (child != null) {
                lastVisible = Math.max(lastVisible, lm.getPosition(child));
            }
        }
        if (lastVisible < count - 1) {
            return;
        }
        loadingMore = true;
        loadStartCount = count;
        if (loadMoreFooter != null) {
            loadMoreFooter.setShowing(true);
        }
        pagingableListener.onLoadMoreItems();
    }

    private boolean isEmptyViewShown() {
        return emptyView != null && emptyView.getVisibility() == View.VISIBLE;
    }

    private void updateEmptyView() {
        if (emptyView == null) {
            return;
        }
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
