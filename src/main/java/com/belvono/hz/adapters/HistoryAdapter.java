package com.belvono.hz.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvono.common.model.History;
import com.belvono.hz.R;

import java.util.List;

/**
 * Rows of the places searched before, one address each.
 */
public class HistoryAdapter extends BaseAdapter {
    private List<History> list;
    private Context context;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows {@code list}; null shows nothing.
     */
    public void refresh(List<History> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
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
        addressTv.setText(list.get(position).getAddress());
        return convertView;
    }
}
