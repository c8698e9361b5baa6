/*
 * Lists District entries in an AdapterView as item_province rows, each with a radio marker that is
 * highlighted when the row's displayed name equals the selected name. refresh copies the districts
 * into an adapter-owned list and updates that name, and getView builds or reuses a row, caching
 * its two TextViews in a holder stored in the view's tag.
 */
package com.belvono.hz.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvono.hz.R;
import com.belvono.hz.model.District;

import java.util.ArrayList;
import java.util.List;

public class DistrictsAdapter extends BaseAdapter {
    private List<District> districts = new ArrayList<District>();
    private LayoutInflater mLayoutInflater;
    private String name;

    public DistrictsAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * An empty or null list clears all rows, but the previous selected name stays, since name is
     * assigned only inside the non-empty branch.
     */
    public void refresh(List<District> districts, String name) {
        this.districts.clear();
        if ((districts != null) && (!districts.isEmpty())) {
            this.districts.addAll(districts);
            this.name = name;
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.districts.size();
    }

    /**
     * Every position yields null here and 0 from getItemId, so a row is identified only by its
     * position.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = this.mLayoutInflater.inflate(R.layout.item_province, null);
            viewHolder.nameTv = ((TextView) convertView.findViewById(R.id.tv_name));
            viewHolder.rb_btn = ((TextView) convertView.findViewById(R.id.rb_btn));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.nameTv.setText(this.districts.get(position).getFAddressName());

        // The comparison uses the text just set on nameTv, i.e. getFAddressName as displayed; if
        // name equals one district's name, only rows with that exact text show icon_radio_h, and
        // every branch sets the background so recycled rows lose old highlights.
        if (name != null) {
            if (this.name.equals(viewHolder.nameTv.getText().toString())) {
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
