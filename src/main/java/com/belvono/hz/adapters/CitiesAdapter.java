/*
 * Lists Citie entries in an AdapterView as item_province rows, marking the row whose displayed
 * name equals a chosen name. refresh copies the given cities into the adapter's own list and
 * records that name, and getView draws each row from that list, reusing inflated views through a
 * holder kept in the view's tag.
 */
package com.belvono.hz.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvono.hz.R;
import com.belvono.hz.model.Citie;

import java.util.ArrayList;
import java.util.List;

public class CitiesAdapter extends BaseAdapter {
    private List<Citie> cities = new ArrayList<Citie>();
    private LayoutInflater mLayoutInflater;
    private String name;

    public CitiesAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * The chosen name is replaced only when the new list has entries, so an empty or null refresh
     * clears the rows but keeps the earlier name.
     */
    public void refresh(List<Citie> cities, String name) {
        this.cities.clear();
        if ((cities != null) && (!cities.isEmpty())) {
            this.cities.addAll(cities);
            this.name = name;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_province,
                    null);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.rb_btn = (TextView) convertView.findViewById(R.id.rb_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = ((ViewHolder) convertView.getTag());
        }
        viewHolder.nameTv.setText(cities.get(position).getFAddressName());
        // Each branch sets the radio background, so a recycled view never carries another row's
        // highlight; every row whose shown name equals name, duplicates included, gets
        // icon_radio_h.
        if (name != null) {
            if (name.equals(viewHolder.nameTv.getText().toString())) {
                viewHolder.rb_btn.setBackgroundResource(R.drawable.icon_radio_h);
            } else {
                viewHolder.rb_btn.setBackgroundResource(R.drawable.icon_radio_n);
            }
        } else {
            viewHolder.rb_btn.setBackgroundResource(R.drawable.icon_radio_n);
        }
        return convertView;
    }

    private static class ViewHolder {
        public TextView nameTv;
        public TextView rb_btn;
    }
}
