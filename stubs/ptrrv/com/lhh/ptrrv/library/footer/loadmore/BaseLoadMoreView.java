/*
 * Replacement for the ptrrv library's BaseLoadMoreView: the "loading more" footer of
 * PullToRefreshRecyclerView. It is an ItemDecoration of the list: while a load-more runs it
 * adds loadMorePadding pixels below the last item and lets the subclass draw the footer there
 * (onDrawLoadMore). Subclasses pick how it looks.
 */
package com.lhh.ptrrv.library.footer.loadmore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseLoadMoreView extends RecyclerView.ItemDecoration {

    private final Context context;
    private final RecyclerView recyclerView;
    private String loadmoreString = "";
    private int loadMorePadding;
    private boolean showing;
    /** Set when the footer is shown, so the first draw scrolls it into view if it is below the edge. */
    private boolean revealPending;

    public BaseLoadMoreView(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.loadMorePadding = Math.round(48 * context.getResources().getDisplayMetrics().density);
    }

    public Context getContext() {
        return context;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** The text shown while more items load. */
    public void setLoadmoreString(String loadmoreString) {
        this.loadmoreString = loadmoreString == null ? "" : loadmoreString;
        recyclerView.invalidate();
    }

    public String getLoadmoreString() {
        return loadmoreString;
    }

    /** Height in pixels of the footer area below the last item. */
    public void setLoadMorePadding(int padding) {
        this.loadMorePadding = padding;
        if (showing) {
            recyclerView.invalidateItemDecorations();
        }
    }

    public int getLoadMorePadding() {
        return loadMorePadding;
    }

    /** Whether the footer is shown now (a load-more is running). */
    public boolean isShowing() {
        return showing;
    }

    /** Shows or hides the footer; PullToRefreshRecyclerView calls this around each load-more. */
    public void setShowing(boolean show) {
        if (showing == show) {
            return;
        }
        showing = show;
        revealPending = show;
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.invalidateItemDecorations();
                }
            });
        } else {
            recyclerView.invalidateItemDecorations();
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        if (showing && isLastItem(parent, view, state)) {
            outRect.bottom = loadMorePadding;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!showing) {
            return;
        }
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (isLastItem(parent, child, state)) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                Rect area = new Rect(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + loadMorePadding);
                onDrawLoadMore(c, area);
                if (revealPending) {
                    revealPending = false;
                    final int overflow = area.bottom - (parent.getHeight() - parent.getPaddingBottom());
                    if (overflow > 0 && parent.getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
                        parent.post(new Runnable() {
                            @Override
                            public void run() {
                                if (showing) {
                                    recyclerView.smoothScrollBy(0, overflow);
                                }
                            }
                        });
                    }
                }
                return;
            }
        }
    }

    private static boolean isLastItem(RecyclerView parent, View view, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        return position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1;
    }

    /** Draws the footer into area (the space below the last item) while a load-more runs. */
    protected abstract void onDrawLoadMore(Canvas canvas, Rect area);
}
