/*
 * Lists saved common routes, each row showing the route name and a nested list of its stops drawn
 * by LineRouteAdapter. A TextView handed in by the host acts as the mode switch: its current text
 * decides whether each row's edit element is shown. Delete, update and detail clicks go to host
 * listeners with the row position and route id.
 */
package com.belvono.hz.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.common.model.Line;
import com.belvono.hz.R;

import java.util.List;

/**
 * 常用线路
 */
public class LineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Shared with the caller by reference. refresh clears and refills this same list, so the
     * caller's list changes too and must be mutable and non-null.
     */
    private List<Line> mTitle;
    private LayoutInflater mLayoutInflater;
    private onDeleteListener deleteListener;
    private onUdateListener udateListener;
    private onCheseeListener cheseeListener;
    /**
     * Host button whose text selects edit or manage mode while rows are bound.
     */
    private TextView rightBtn;

    public void setOnDeleteListener(LineAdapter.onDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setUdateListener(LineAdapter.onUdateListener udateListener) {
        this.udateListener = udateListener;
    }

    public void setCheseeListener(LineAdapter.onCheseeListener cheseeListener) {
        this.cheseeListener = cheseeListener;
    }

    public LineAdapter(Context context, List<Line> title, TextView tBtn) {
        this.mContext = context;
        this.mTitle = title;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.rightBtn = tBtn;
    }

    /**
     * Refills the list in place. A null or empty argument leaves it empty, then all rows rebind
     * against the new button.
     */
    public void refresh(List<Line> title, TextView tBtn) {
        mTitle.clear();
        if (null != title && !title.isEmpty()) {
            mTitle.addAll(title);
        }
        this.rightBtn = tBtn;
        notifyDataSetChanged();
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(mLayoutInflater.inflate(R.layout.item_line, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NormalViewHolder viewholder = (NormalViewHolder) holder;
        final Line line = mTitle.get(position);

        // Text "编辑" shows the row's edit element and "管理" hides it. Any other text leaves the
        // visibility a recycled holder already had.
        if (rightBtn.getText().equals("编辑")) {
            viewholder.view.setVisibility(View.VISIBLE);
        } else if (rightBtn.getText().equals("管理")) {
            viewholder.view.setVisibility(View.INVISIBLE);
        }

        // A blank route name is shown with the fallback text "无".
        if (TextUtils.isEmpty(line.getRoute_name())) {
            viewholder.nameTv.setText("路线名   无");
        } else {
            viewholder.nameTv.setText("路线名   " + line.getRoute_name());
        }

        // A new layout manager and a new child adapter are created on every bind. The stop list is
        // passed as is, so the child adapter reads the route's own list.
        viewholder.recycler.setLayoutManager(new LinearLayoutManager(mContext));
        LineRouteAdapter adapter = new LineRouteAdapter(mContext, line.getBas_common_route_mx());
        viewholder.recycler.setAdapter(adapter);

        viewholder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three listeners are called without null checks, so the host must set all of
                // them before rows can be clicked.
                deleteListener.onDelete(position, line.getCommon_route_id());
            }
        });

        viewholder.udateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                udateListener.onUdate(position, line.getCommon_route_id());
            }
        });

        viewholder.detailLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cheseeListener.onChesee(position, line.getCommon_route_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return (null == mTitle ? 0 : mTitle.size());
    }

    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        RecyclerView recycler;
        TextView deleteTv;
        TextView udateTv;
        View view;
        View detailLine;

        public NormalViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_name);
            recycler = itemView.findViewById(R.id.recycler);
            deleteTv = itemView.findViewById(R.id.tv_delete);
            udateTv = itemView.findViewById(R.id.tv_udate);
            view = itemView.findViewById(R.id.view);
            detailLine = itemView.findViewById(R.id.line_detail);
        }
    }


    public interface onDeleteListener {
        void onDelete(int position, String line_id);
    }

    public interface onUdateListener {
        void onUdate(int position, String line_id);
    }

    public interface onCheseeListener {
        void onChesee(int position, String line_id);
    }
}
