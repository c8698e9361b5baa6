/*
 * Shows one route's stops as a vertical list, each row holding the address and a colored point
 * marker. The first stop gets a red point, the last a blue one, and those in between gray. Because
 * the last-stop check runs first, a route with a single stop shows blue.
 */
package com.belvono.hz.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.common.model.LineRoute;
import com.belvono.hz.R;

import java.util.List;

public class LineRouteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference with no refresh method, so the parent adapter builds a new instance
     * whenever a route row is bound.
     */
    private List<LineRoute> mTitle;
    private LayoutInflater mLayoutInflater;


    public LineRouteAdapter(Context context, List<LineRoute> title) {
        this.mContext = context;
        this.mTitle = title;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(mLayoutInflater.inflate(R.layout.item_line_address, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NormalViewHolder viewholder = (NormalViewHolder) holder;
        LineRoute lineRoute = mTitle.get(position);
        // A blank address sets empty text so that a recycled row does not keep its previous
        // address.
        if (!TextUtils.isEmpty(lineRoute.getAddress())) {
            viewholder.nameTv.setText(lineRoute.getAddress());
        } else {
            viewholder.nameTv.setText("");
        }

        // For three stops: position 0 gets red, 1 gets gray, and 2 equals size - 1 and gets blue.
        // For one stop, position 0 equals size - 1 and gets blue, not red.
        if (position == mTitle.size() - 1) {
            viewholder.dTv.setBackgroundResource(R.drawable.bg_point_blue);
        } else if (position == 0) {
            viewholder.dTv.setBackgroundResource(R.drawable.bg_point_red);
        } else {
            viewholder.dTv.setBackgroundResource(R.drawable.bg_point_gray);
        }

    }


    @Override
    public int getItemCount() {
        // A route whose stop list is null shows no rows.
        return (null == mTitle ? 0 : mTitle.size());
    }

    /**
     * Caches the address text and the marker view for each inflated row.
     */
    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView dTv;

        public NormalViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_client_address);
            dTv = itemView.findViewById(R.id.tv_d);
        }
    }


}
