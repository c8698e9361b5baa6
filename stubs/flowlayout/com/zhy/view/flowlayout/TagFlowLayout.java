/*
 * Replacement for the zhy flowlayout library's TagFlowLayout: a FlowLayout filled from a
 * TagAdapter whose tags can be tapped and selected. A selected tag view is marked with
 * setSelected(true) (and setChecked(true) if it is Checkable), so a state_selected /
 * state_checked selector shows it. By default one tag at a time is selected: tapping another
 * tag moves the selection, tapping the selected tag clears it.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    /** Called after a tag is tapped (and its selection toggled). */
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;
    /** 1: single choice; n > 1: up to n tags; -1: no limit; 0: tags are not selectable. */
    private int maxSelectCount = 1;
    private final Set<Integer> selected = new LinkedHashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the adapter's tags, none selected. */
    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        populate();
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setMaxSelectCount(int count) {
        this.maxSelectCount = count;
        while (count >= 0 && selected.size() > count) {
            Integer last = null;
            for (Integer i : selected) {
                last = i;
            }
            setTagSelected(last, false);
        }
    }

    /** Positions of the selected tags, in the order they were selected. */
    public Set<Integer> getSelectedList() {
        return new LinkedHashSet<>(selected);
    }

    @SuppressWarnings("unchecked")
    private void populate() {
        removeAllViews();
        selected.clear();
        if (adapter == null) {
            return;
        }
        TagAdapter<Object> a = (TagAdapter<Object>) adapter;
        for (int i = 0; i < a.getCount(); i++) {
            final int position = i;
            final View tag = a.getView(this, i, a.getItem(i));
            applySelectedState(tag, false);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }

    private void toggle(int position) {
        if (maxSelectCount == 0) {
            return;
        }
        if (selected.contains(position)) {
            setTagSelected(position, false);
        } else if (maxSelectCount == 1) {
            for (Integer other : new LinkedHashSet<>(selected)) {
                setTagSelected(other, false);
            }
            setTagSelected(position, true);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            setTagSelected(position, true);
        }
    }

    private void setTagSelected(int position, boolean isSelected) {
        if (isSelected) {
            selected.add(position);
        } else {
            selected.remove(position);
        }
        if (position < getChildCount()) {
            applySelectedState(getChildAt(position), isSelected);
        }
    }

    private static void applySelectedState(View tag, boolean isSelected) {
        tag.setSelected(isSelected);
        if (tag instanceof Checkable) {
            ((Checkable) tag).setChecked(isSelected);
        }
    }
}
