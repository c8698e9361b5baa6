/*
 * Base class for this package's ListView adapters. Callers replace the whole row list through
 * refresh, which notifies the ListView to redraw. Subclasses read the list directly in getView.
 * The list is stored by reference, not copied.
 */
package com.belvono.hz.adapters;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over the rows {@link #refresh(List)} was last given (none before it, or after null);
 * getItem gives the row's object. Subclasses make the row views.
 */
public abstract class ListRowsAdapter<T> extends BaseAdapter {
    protected final Context context;
    /**
     * The caller's own list; changes to it show after the next notify.
     */
    protected List<T> list;

    protected ListRowsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows {@code list}; null shows nothing.
     */
    public void refresh(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay with an item when the list changes.
        return position;
    }
}
