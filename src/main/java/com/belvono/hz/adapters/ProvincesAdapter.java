/*
 * Backs a ListView-style list of Province entries, drawing each one as a name with a radio-style
 * marker. refresh copies the given provinces into the adapter's own list and records the selected
 * name. getView then compares each row's displayed name with that name to choose the checked or
 * unchecked drawable.
 */
package com.belvono.hz.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvono.hz.R;
import com.belvono.hz.model.Province;

import java.util.ArrayList;
import java.util.List;

public class ProvincesAdapter extends BaseAdapter {

    /**
     * Owned copy that refresh clears and refills, so later changes to the caller's list do not
     * affect the rows.
     */
    private List<Province> provinces = new ArrayList<Province>();
    private LayoutInflater mLayoutInflater;
    private String name;

    public ProvincesAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty list leaves the adapter empty and keeps the previously stored name, because
     * name is updated only when provinces are present.
     */
    public void refresh(List<Province> provinces,String name) {
        this.provinces.clear();
        if (provinces != null && !provinces.isEmpty()) {
            this.provinces.addAll(provinces);
            this.name=name;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return provinces.size();
    }

    @Override
    public Object getItem(int i) {
        return provinces.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow positions rather than provinces across
        // refreshes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses convertView and its tagged holder when the list supplies one, and inflates only
        // on first use.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_province, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            holder.rb_btn = (TextView) convertView.findViewById(R.id.rb_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameTv.setText(provinces.get(position).getFAddressName());
        // Matching is by exact text, so a row is checked only when its FAddressName equals name;
        // two provinces with the same name would both show as checked. Every branch sets a
        // drawable, so a reused view never keeps its old marker.
        if(name!=null){
            if(name.equals(holder.nameTv.getText().toString())){
                holder.rb_btn.setBackgroundResource(R.drawable.icon_radio_h);
            }else{
                holder.rb_btn.setBackgroundResource(R.drawable.icon_radio_n);
            }
        }else{
            holder.rb_btn.setBackgroundResource(R.drawable.icon_radio_n);
        }

        return convertView;
    }

    private static class ViewHolder {
        public TextView nameTv, rb_btn;
    }

}
