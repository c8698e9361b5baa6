/*
 * Shows score types as grid cells that the user toggles on and off. The selection lives in each
 * ScoreType's isChsse field as "1" or "0", so the host reads choices from the same objects it
 * handed to refresh. A click flips that field and restyles only the clicked cell, without calling
 * notifyDataSetChanged.
 */
package com.belvono.hz.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvono.common.model.ScoreType;
import com.belvono.hz.R;
import com.belvono.hz.view.activity.BaseActivity;

import java.util.List;

/**
 * Grid Adapter
 *
 */
public class GridAdapter extends BaseAdapter {
    private BaseActivity activity;
    /**
     * Stays null until refresh receives a non-empty list, and the grid shows no cells until then.
     */
    private List<ScoreType> mlist;

    public GridAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * A null or empty list is ignored, so the previous items stay shown. Calling refresh with an
     * empty list cannot clear the grid.
     */
    public void refresh(List<ScoreType> list) {
        if (null != list && list.size() != 0) {
            mlist = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (null == mlist ? 0 : mlist.size());
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Inflated without a parent, and convertView is reused when the grid supplies one, so
            // each cell is built only once.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_layout_grid, null);

            holder = new Holder();
            // 条目布局中的控件
            holder.view = (TextView) convertView.findViewById(R.id.tv_item);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final ScoreType scoreType = mlist.get(position);

        // Only the exact value "1" counts as selected. Null or any other value draws the normal
        // style.
        if (null != scoreType.getIsChsse() && scoreType.getIsChsse().equals("1")) {
            holder.view.setBackgroundResource(R.drawable.bg_griditem_selected);
            holder.view.setTextColor(Color.parseColor("#f89950"));
        } else {
            holder.view.setBackgroundResource(R.drawable.bg_griditem_normal);
            holder.view.setTextColor(Color.parseColor("#aaaaaa"));
        }
        holder.view.setText(scoreType.getScore_type_name());

        // holder is assigned in two branches and so cannot be captured by the anonymous listener;
        // this final copy can.
        final Holder clickHolder = holder;

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and repaints the cell in place. A later getView call redraws the
                // cell from the same flag, so the two stay in agreement.
                if (null != scoreType.getIsChsse() && scoreType.getIsChsse().equals("1")) {
                    scoreType.setIsChsse("0");
                    clickHolder.view.setBackgroundResource(R.drawable.bg_griditem_normal);
                    clickHolder.view.setTextColor(Color.parseColor("#aaaaaa"));
                } else {
                    scoreType.setIsChsse("1");
                    clickHolder.view.setBackgroundResource(R.drawable.bg_griditem_selected);
                    clickHolder.view.setTextColor(Color.parseColor("#f89950"));
                }
            }
        });

        return convertView;
    }

    class Holder {
        TextView view;
    }
}
