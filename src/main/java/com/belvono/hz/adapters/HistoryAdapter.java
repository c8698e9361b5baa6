/*
 * Makes one row per History entry of the list last passed to refresh. The row's single TextView is
 * itself stored as the view's tag, so a recycled row skips findViewById.
 */
package com.belvono.hz.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.common.model.History;
import com.belvono.hz.R;

/**
 * Rows of the places searched before, one address each.
 */
public class HistoryAdapter extends ListRowsAdapter<History> {

    public HistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView addressTv;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
            addressTv = (TextView) convertView.findViewById(R.id.tv_address);
            convertView.setTag(addressTv);
        } else {
            addressTv = (TextView) convertView.getTag();
        }
        // Reads the list set by refresh; ListView only asks for positions below getCount, which is
        // 0 for a null list.
        addressTv.setText(list.get(position).getAddress());
        return convertView;
    }
}
