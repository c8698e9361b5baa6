/*
 * Shows a list of Conferable records in a RecyclerView, one inflated row per record, with order
 * number, state, goods name, incept user and receiver details. refresh swaps the backing list and
 * redraws every row, and getItemCount treats a null list as empty. Binding a row fills its text
 * views and attaches three click listeners. The two mobile fields call ActivityManager.call when
 * the number is exactly 11 characters, and the add field opens
 * ActivityManager.toNegotiateContentActivity with the row's order number.
 */
package com.belvono.hz.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.common.model.Conferable;
import com.belvono.hz.ActivityManager;
import com.belvono.hz.R;

import java.util.List;

public class NegotiationAddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Backing list as supplied by the caller; it may be null, which getItemCount reports as zero
     * rows. Only the reference is stored, so changes the caller makes to the list appear only
     * after a notify call.
     */
    private List<Conferable> mTitle;
    private LayoutInflater mLayoutInflater;

    public NegotiationAddAdapter(Context context, List<Conferable> title) {
        mContext = context;
        mTitle = title;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference without copying it and asks the RecyclerView to rebind all rows.
     */
    public void refresh(List<Conferable> list) {
        mTitle = list;
        notifyDataSetChanged();
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(mLayoutInflater.inflate(R.layout.item_negotiationadd_one, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NormalViewHolder viewholder = (NormalViewHolder) holder;
        // Declared final so the click listeners below read this row's record at the moment of the
        // tap.
        final Conferable item = mTitle.get(position);

        viewholder.codeTv.setText(item.getOrderNo());
        viewholder.stateTv.setText(item.getState());
        viewholder.goodNameTv.setText(item.getGoods_name());

        // A null or empty incept mobile or user shows a placeholder text, so a recycled row never
        // keeps the previous record's value.
        if (!TextUtils.isEmpty(item.getIncept_UserMobile())) {
            viewholder.inceptUserMobileTv.setText(item.getIncept_UserMobile());
        }else {
            viewholder.inceptUserMobileTv.setText("无");
        }

        if (!TextUtils.isEmpty(item.getIncept_User())) {
            viewholder.inceptUserTv.setText(item.getIncept_User());
        }else {
            viewholder.inceptUserTv.setText("无");
        }

        viewholder.receiveMobileTv.setText(item.getReceive_mobile());
        viewholder.receiveNameTv.setText(item.getReceive_name());

        // Listeners are reattached on each bind so a recycled row dials the number of the record
        // it now shows. A null number, or one whose length is not 11, is ignored; for example, a
        // 10-digit value does nothing.
        viewholder.inceptUserMobileTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobile = item.getIncept_UserMobile();
                if(mobile != null && mobile.length()==11){
                    ActivityManager.call(mContext,mobile);
                }
            }
        });

        viewholder.receiveMobileTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(item.getReceive_mobile() != null && item.getReceive_mobile().length()==11){
                    ActivityManager.call(mContext,item.getReceive_mobile());
                }
            }
        });

        // Opens the negotiation content screen keyed by this row's order number.
        viewholder.addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager.toNegotiateContentActivity(mContext,item.getOrderNo());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTitle == null ? 0 : mTitle.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so binding does no findViewById
     * calls.
     */
    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView codeTv, stateTv, goodNameTv,inceptUserTv,inceptUserMobileTv,receiveNameTv,receiveMobileTv,timeTv,addTv;
        public NormalViewHolder(View itemView) {
            super(itemView);
            codeTv = (TextView) itemView.findViewById(R.id.tv_code);
            stateTv = (TextView) itemView.findViewById(R.id.tv_state);
            goodNameTv = (TextView) itemView.findViewById(R.id.tv_goodname);
            inceptUserTv = (TextView) itemView.findViewById(R.id.tv_incept_user);
            inceptUserMobileTv = (TextView) itemView.findViewById(R.id.tv_incept_usermobile);
            receiveNameTv = (TextView) itemView.findViewById(R.id.tv_receive_name);
            receiveMobileTv = (TextView) itemView.findViewById(R.id.tv_receive_mobile);
            timeTv= (TextView) itemView.findViewById(R.id.tv_time);
            addTv= (TextView) itemView.findViewById(R.id.tv_add);
        }
    }
}
