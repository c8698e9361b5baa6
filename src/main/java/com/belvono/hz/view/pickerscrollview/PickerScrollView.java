/*
 * Draws a list of Pickers as a wheel whose only scroll state is mScrollY, with row i centred when
 * mScrollY is i * mItemHeight. setData and setSelected snap mScrollY to a row, and neither
 * notifies the listener. Touch moves shift mScrollY within half a row past either end. Lifting or
 * cancelling rounds to the nearest row, notifies the listener, then animates mScrollY there
 * through mSettle. onDraw reads nothing but mScrollY and the rows, so every write to mScrollY is
 * followed by invalidate, and a running settle is cancelled before any other write.
 */
package com.belvono.hz.view.pickerscrollview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: a vertical column of texts that the finger drags up and down. The row that comes
 * to rest in the middle is the chosen one; it is drawn largest and darkest, the rows above and
 * below get smaller and paler. When the finger lifts, the column settles on the nearest row and
 * the listener gets that row.
 */
public class PickerScrollView extends View {

    /**
     * Told the row that became the chosen one after the user moved the wheel.
     */
    public interface onSelectListener {
        void onSelect(Pickers pickers);
    }

    /** Rows shown at once: the chosen one and two on each side. */
    private static final int VISIBLE_ROWS = 5;

    /**
     * The wheel's own list: setData copies the caller's rows in, so adding to or removing from
     * that list later does not change the wheel.
     */
    private final List<Pickers> mDataList = new ArrayList<Pickers>();
    /**
     * Index of the chosen row. It is kept in range by clamp, and it is 0 when the list is empty.
     */
    private int mCurrentSelected;
    private onSelectListener mSelectListener;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row pitch of 40dp. Text runs from 13sp at the edges to 18sp in the middle.
     */
    private final float mItemHeight;
    private final float mMaxTextSize;
    private final float mMinTextSize;

    /** How far the column is scrolled, in px: row i is in the middle when this is i * mItemHeight. */
    private float mScrollY;
    /**
     * Finger y at the last DOWN or MOVE. Each MOVE scrolls by its difference from this value.
     */
    private float mLastY;
    /**
     * Null until the first lift. It is cancelled before touch or setSelected write mScrollY, so a
     * late frame cannot pull the offset back.
     */
    private ValueAnimator mSettle;

    public PickerScrollView(Context context) {
        this(context, null);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Replaces the rows. The first row becomes the chosen one.
     */
    public void setData(List<Pickers> datas) {
        mDataList.clear();
        if (datas != null) {
            mDataList.addAll(datas);
        }
        // Always goes back to row 0. With null or empty data, clamp gives 0 and onDraw draws no
        // rows.
        setSelected(0);
    }

    /**
     * Makes row {@code selected} the chosen one without telling the listener. Out-of-range values
     * are brought to the nearest row.
     */
    public void setSelected(int selected) {
        if (mSettle != null) {
            mSettle.cancel();
        }
        mCurrentSelected = clamp(selected);
        mScrollY = mCurrentSelected * mItemHeight;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * Caps the index at the top first, then at the bottom. With 5 rows, 7 becomes 4 and -2 becomes
     * 0. With no rows the cap is -1, and the last check turns it into 0.
     */
    private int clamp(int index) {
        if (index > mDataList.size() - 1) {
            index = mDataList.size() - 1;
        }
        return index < 0 ? 0 : index;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Asks for five rows of height, but resolveSize gives way to an exact size or a smaller
        // at-most size from the parent.
        int height = resolveSize((int) (mItemHeight * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float half = getHeight() / 2f;
        for (int i = 0; i < mDataList.size(); i++) {
            // Row i's centre is centerY when mScrollY equals i * mItemHeight. With 40px rows and
            // mScrollY 80, row 2 is in the middle and row 0 sits 80px above it.
            float y = centerY + i * mItemHeight - mScrollY;
            float distance = Math.abs(y - centerY);
            // Rows up to one row beyond either edge still draw, so partly visible rows do not pop
            // in and out.
            if (distance > half + mItemHeight) {
                continue;
            }
            // 1 in the middle, 0 at the top and bottom edges.
            float scale = half > 0 ? Math.max(0f, 1f - distance / half) : 1f;
            // Linear blend of size and alpha. At half the distance to the edge, scale 0.5 gives
            // 15.5sp and alpha 167. Past the edge, scale stays 0, giving 13sp and alpha 80.
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
            mPaint.setColor(Color.argb((int) (80 + 175 * scale), 0x33, 0x33, 0x33));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Ascent is negative, so subtracting half of ascent plus descent puts the middle of
            // the glyphs on y.
            float baseline = y - (fm.ascent + fm.descent) / 2f;
            String text = mDataList.get(i).getShowConetnt();
            canvas.drawText(text == null ? "" : text, centerX, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no rows the wheel refuses touches, so settle never indexes an empty list.
        if (mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mSettle != null) {
                    mSettle.cancel();
                }
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mScrollY -= event.getY() - mLastY;
                mLastY = event.getY();
                // Half a row of give past either end, then it stops.
                float min = -mItemHeight / 2f;
                // With 40px rows and 5 rows, the offset stays between -20 and 180.
                float max = (mDataList.size() - 1) * mItemHeight + mItemHeight / 2f;
                mScrollY = Math.max(min, Math.min(max, mScrollY));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rounding picks the nearest row: 55/40 = 1.375 gives row 1. At the overshoot
                // limits, round(-0.5) gives 0, and 4.5 rounds to 5, which clamp brings to 4.
                settle(clamp(Math.round(mScrollY / mItemHeight)));
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Chooses row {@code index}, tells the listener, and slides the column onto it.
     */
    private void settle(int index) {
        // The listener hears the row before the slide starts, so a touch that cancels the slide
        // does not undo the notification.
        mCurrentSelected = index;
        if (mSelectListener != null) {
            mSelectListener.onSelect(mDataList.get(index));
        }
        // Animates from where the finger left mScrollY to the row's exact offset over 150 ms. Each
        // frame stores the value and redraws.
        mSettle = ValueAnimator.ofFloat(mScrollY, index * mItemHeight);
        mSettle.setDuration(150);
        mSettle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mScrollY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mSettle.start();
    }
}
