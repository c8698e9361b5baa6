/*
 * Rotates a single-line TextView, cut off with an ellipsis at the end, through a list of strings.
 * setTipList copies the list and shows the first entry. The nextTip runnable then advances the
 * index, slides the new text in and re-posts itself every INTERVAL. The attached flag, flipped by
 * the window callbacks, gates every posting, so the loop runs only while attached and only for two
 * or more tips.
 */
package com.belvono.hz.view.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line ticker: shows the tips one after another, each sliding in from below, every few
 * seconds, round and round. It rolls only while it is on screen.
 */
public class TipView extends TextView {
    /**
     * Milliseconds between tips, as passed to postDelayed.
     */
    private static final long INTERVAL = 3000;

    private final List<String> tipList = new ArrayList<String>();
    private int current;
    private boolean attached;

    private final Runnable nextTip = new Runnable() {
        @Override
        public void run() {
            // Keeps the modulo below from dividing by a zero size.
            if (tipList.isEmpty()) {
                return;
            }
            // Wraps round: with three tips, index 2 becomes (2 + 1) % 3 = 0.
            current = (current + 1) % tipList.size();
            showCurrent(true);
            schedule();
        }
    };

    public TipView(Context context) {
        this(context, null);
    }

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Replaces the tips and starts again from the first one. An empty or null list clears the text.
     */
    public void setTipList(List<String> tips) {
        // Cancels a pending tick first, so it cannot step through the new list.
        removeCallbacks(nextTip);
        tipList.clear();
        if (tips != null) {
            tipList.addAll(tips);
        }
        current = 0;
        if (tipList.isEmpty()) {
            setText("");
            return;
        }
        showCurrent(false);
        schedule();
    }

    private void showCurrent(boolean animate) {
        setText(tipList.get(current));
        if (animate) {
            // Y starts one full view height below (1f of its own height) and ends at 0, so the
            // text slides up from beneath over 300 ms.
            Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
            in.setDuration(300);
            startAnimation(in);
        }
    }

    private void schedule() {
        // A single tip has nothing to roll to.
        if (attached && tipList.size() > 1) {
            // Removing first keeps at most one tick queued, so reattaching or reloading cannot
            // double the rate.
            removeCallbacks(nextTip);
            postDelayed(nextTip, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        // Nothing stays queued off screen; a later attach resumes from the current index.
        removeCallbacks(nextTip);
        super.onDetachedFromWindow();
    }
}
