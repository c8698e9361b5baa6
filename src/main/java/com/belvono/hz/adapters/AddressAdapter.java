/*
 * Builds item_address rows for the PoiItems held by ListRowsAdapter, using the view-holder
 * pattern. A newly inflated row gets a Holder with its two TextViews stored as the view's tag. A
 * recycled row reads the Holder back, so findViewById runs once per row view.
 */
package com.belvono.hz.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.belvono.hz.R;

/**
 * Suggestion rows of a place search: the place name over its city and street. getItem gives the
 * PoiItem of the row.
 */
public class AddressAdapter extends ListRowsAdapter<PoiItem> {

    public AddressAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // views are looked up once.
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
        // City name and snippet are joined with no separator between them.
        holder.addressTv.setText(poiItem.getCityName() + poiItem.getSnippet());
        return convertView;
    }

    class Holder {
        TextView titleTv;
        TextView addressTv;
    }
}
