/*
 * ListView adapter listing banks, with a radio-style marker on the row whose name matches a
 * selected name. refresh refills the internal list and sets that name. getView then shows the
 * checked or unchecked marker, or hides the marker when no name is set. Rows are recycled through
 * a ViewHolder kept in the view tag.
 */
package com.belvono.hz.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvono.hz.R;
import com.belvono.hz.model.Bank;

import java.util.ArrayList;
import java.util.List;

public class BankAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    /**
     * Owned by the adapter and filled only through refresh, so callers' lists are copied into it.
     */
    private List<Bank> banks = new ArrayList<>();
    private String name;

    public BankAdapter(Context mContext) {
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * 银行列表改变了，刷新
     */
    public void refresh(List<Bank> types, String name) {
        banks.clear();
        if (types != null && !types.isEmpty()) {
            banks.addAll(types);
            // The name is updated only when the new list is non-empty, so a null or empty refresh
            // keeps the previous selection name.
            this.name = name;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public Object getItem(int i) {
        return banks.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.item_province, null);
            viewHolder.nameTv = (TextView) view.findViewById(R.id.tv_name);
            // rb_btn is a TextView used only as a graphic; its background drawable shows the
            // checked state.
            viewHolder.rb_btn = (TextView) view.findViewById(R.id.rb_btn);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.nameTv.setText(banks.get(i).getName());
        if (name != null) {
            viewHolder.rb_btn.setVisibility(View.VISIBLE);
            // The match compares the row's displayed text with the selected name, so the checked
            // bank is the one whose name string equals it exactly.
            if (name.equals(viewHolder.nameTv.getText().toString())) {
                viewHolder.rb_btn.setBackgroundResource(R.drawable.icon_radio_h);
            } else {
                viewHolder.rb_btn.setBackgroundResource(R.drawable.icon_radio_n);
            }
        } else {
            // The background is still reset when hidden so a recycled row never carries a checked
            // drawable, and INVISIBLE keeps the marker's space in the layout.
            viewHolder.rb_btn.setBackgroundResource(R.drawable.icon_radio_n);
            viewHolder.rb_btn.setVisibility(View.INVISIBLE);
        }


        return view;
    }

    private static class ViewHolder {
        public TextView nameTv;
        public TextView rb_btn;
    }
}
