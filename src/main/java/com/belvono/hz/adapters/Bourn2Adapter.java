/*
 * RecyclerView adapter that draws a route of stops as a vertical list. The first row is the pickup
 * point, the last row is the destination, and rows in between are intermediate destinations. Each
 * row shows an address, contact name and phone, and tapping a phone opens the dialer through
 * ActivityManager.call. Address taps go to a listener supplied by the owner, which finds the row
 * through the position stored as the view's tag. refresh refills the list passed to the
 * constructor in place.
 */
package com.belvono.hz.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.common.model.Body;
import com.belvono.hz.ActivityManager;
import com.belvono.hz.R;

import java.util.List;

public class Bourn2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<Body> mTitle;
    private LayoutInflater mLayoutInflater;
    /**
     * Shared click handler for every address view; it reads the tag set in onBindViewHolder to
     * learn which row was tapped.
     */
    View.OnClickListener choss;
    public Bourn2Adapter(Context context, List<Body> title, View.OnClickListener ch) {
        mContext = context;
        this.mTitle = title;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.choss = ch;
    }

    /**
     * 刷新界面
     */
    public void refresh(List<Body> title) {
        // Clears and refills the constructor's list in place, so passing that same list object
        // here would leave it empty.
        mTitle.clear();
        if (title != null && !title.isEmpty()) {
            mTitle.addAll(title);
        }
        notifyDataSetChanged();
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(mLayoutInflater.inflate(R.layout.item_bourn2, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NormalViewHolder viewholder = (NormalViewHolder) holder;
        // 收货地址
        if (mTitle.get(position).getReceive_address() != null) {
            viewholder.bournTv.setText(mTitle.get(position).getReceive_address());
        } else {
            // A null address is cleared explicitly so a recycled row does not show the previous
            // stop's address.
            viewholder.bournTv.setText("");
        }

        viewholder.mobileTv.setText(mTitle.get(position).getReceive_mobile());
        viewholder.mobileTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dials only when the phone string has exactly 11 characters; any other length
                // makes the tap do nothing. The list is read at click time with the captured
                // position.
                if (mTitle.get(position).getReceive_mobile().length() == 11) {
                    ActivityManager.call(mContext, mTitle.get(position).getReceive_mobile());
                }

            }
        });

        // The last-row check comes first, so a single-stop route (position 0 is also size − 1) is
        // shown as a destination with a blue dot, not as a pickup.
        if (position == (mTitle.size() - 1)) {
            viewholder.theTv.setText("目的地");
            viewholder.view.setBackgroundResource(R.drawable.bg_point_blue);
            viewholder.nameTv.setText("收货人  " + mTitle.get(position).getReceive_name());
        } else if (position == 0) {
            viewholder.theTv.setText("提货地");
            viewholder.view.setBackgroundResource(R.drawable.bg_point_red);
            // Every branch reads getReceive_name; only the label prefix and the dot drawable
            // change with the row's position.
            viewholder.nameTv.setText("发货人  " + mTitle.get(position).getReceive_name());
        } else {
            viewholder.theTv.setText("目的地");
            viewholder.view.setBackgroundResource(R.drawable.bg_point_gray);
            viewholder.nameTv.setText("收货人  " + mTitle.get(position).getReceive_name());
        }
        // The tag is reset on every bind, so a recycled view always reports its current position
        // to the shared listener.
        viewholder.bournTv.setTag(position);
        viewholder.bournTv.setOnClickListener(choss);

    }

    @Override
    public int getItemCount() {
        return mTitle == null ? 0 : mTitle.size();
    }

    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView theTv;
        TextView bournTv;
        TextView mobileTv;
        TextView nameTv;
        View view;

        public NormalViewHolder(View itemView) {
            super(itemView);
            theTv = (TextView) itemView.findViewById(R.id.tv_the);
            bournTv = (TextView) itemView.findViewById(R.id.tv_bourn);
            mobileTv = (TextView) itemView.findViewById(R.id.tv_mobile);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            view = itemView.findViewById(R.id.view);
        }
    }
}
