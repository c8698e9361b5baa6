/*
 * ListView adapter for a list of map POI search results. refresh swaps in a new list and asks the
 * view to redraw. Until the first refresh, getCount reports zero, so the list stays empty. Rows
 * are recycled through a Holder stored in each row's tag, and only the last row shows the extra
 * tv_view element.
 */
package com.belvono.hz.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.belvono.hz.R;
import com.belvono.hz.view.activity.BaseActivity;

import java.util.List;

public class AddressTwoAdapter extends BaseAdapter {
    private List<PoiItem> list;
    private BaseActivity activity;

    public AddressTwoAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 数据改变了，刷新
     */
    public void refresh(List<PoiItem> list) {
        // Keeps the caller's list reference without copying it, so the caller's later changes
        // appear after the next notify.
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView can ask for rows before refresh has been
        // called.
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Relies on the ListView asking only for positions below getCount, and so only after
        // refresh has supplied a list.
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_layout, null);
            holder = new Holder();
            holder.textView = (TextView) convertView.findViewById(R.id.poi_field_id);
            holder.cityView = (TextView) convertView.findViewById(R.id.poi_city);
            holder.view = (TextView) convertView.findViewById(R.id.tv_view);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }


        PoiItem poiItem = list.get(position);
        // The address line joins the city name and snippet with no separator, while the POI title
        // goes in the second view.
        holder.textView.setText(poiItem.getCityName() + poiItem.getSnippet());
        holder.cityView.setText(poiItem.getTitle());

        // Both branches must set visibility, because a recycled row that was once last would
        // otherwise keep showing tv_view.
        if (position == list.size() - 1) {
            holder.view.setVisibility(View.VISIBLE);
        } else {
            holder.view.setVisibility(View.GONE);
        }
        return convertView;
    }

    class Holder {
        TextView textView;
        TextView cityView;
        TextView view;
    }

}
