package com.belvono.hz.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.belvono.hz.R;

import java.util.List;

/**
 * Suggestion rows of a place search: the place name over its city and street. getItem gives the
 * PoiItem of the row.
 */
public class AddressAdapter extends BaseAdapter {
    private List<PoiItem> list;
    private Context context;

    public AddressAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows {@code list}; null shows nothing.
     */
    public void refresh(List<PoiItem> list) {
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
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
            holder = new Holder();
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
            holder.addressTv = (TextView) convertView.findViewById(R.id.tv_address);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        PoiItem poiItem = list.get(position);
        holder.titleTv.setText(poiItem.getTitle());
        holder.addressTv.setText(poiItem.getCityName() + poiItem.getSnippet());
        return convertView;
    }

    class Holder {
        TextView titleTv;
        TextView addressTv;
    }
}
