/*
 * Draws the footer's load-more text in grey 14sp, centred in the area the base class passes to
 * onDrawLoadMore. The paint is built once and reused on every draw.
 */
package com.belvono.hz.view.xrview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

import com.lhh.ptrrv.library.footer.loadmore.BaseLoadMoreView;

/**
 * The lists' "loading more" footer: the load-more text centred below the last item while
 * the next page loads.
 */
public class DemoLoadMoreView extends BaseLoadMoreView {

    private final Paint textPaint;

    public DemoLoadMoreView(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.GRAY);
        // With centre alignment, drawText's x is the text's horizontal middle, so area.centerX()
        // centres it.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDrawLoadMore(Canvas canvas, Rect area) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent puts the middle of the
        // glyphs on area's centre line.
        float baseline = area.centerY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(getLoadmoreString(), area.centerX(), baseline, textPaint);
    }
}
