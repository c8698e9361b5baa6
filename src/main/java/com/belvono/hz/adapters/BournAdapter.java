/*
 * Shows an ordered list of AddressInfo stops in a RecyclerView, one item_bourn row per entry, with
 * the address text and a role label. refresh swaps new contents into the same list object the
 * constructor received and asks the view to rebind everything, and onBindViewHolder picks each
 * label by comparing the row position with the end of that list.
 */
package com.belvono.hz.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.common.model.AddressInfo;
import com.belvono.hz.R;

import java.util.List;

public class BournAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<AddressInfo> mTitle;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public BournAdapter(Context mContext, List<AddressInfo> mTitle) {
        this.mContext= mContext;
        this.mTitle = mTitle;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Empties and refills the list object given to the constructor instead of replacing the
     * reference, so the caller's list sees the change; a null or empty argument leaves zero rows.
     */
    public void refresh(List<AddressInfo> mTitle) {
        this.mTitle.clear();
        if ((mTitle != null)&&(!mTitle.isEmpty())) {
            this.mTitle.addAll(mTitle);
        }
        notifyDataSetChanged();
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NormalViewHolder(mLayoutInflater.inflate(R.layout.item_bourn, parent, false));
     }

    @Override
    public  void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NormalViewHolder viewholder = (NormalViewHolder) holder;
        // A null address is bound as empty text so a recycled row never keeps an earlier address.
        if (mTitle.get(position).getAddress()!=null){
            viewholder.bournTv.setText(mTitle.get(position).getAddress());
        }else {
            viewholder.bournTv.setText("");
        }
        // Only the final entry gets the first label; with three stops, position 2 gets it and
        // positions 0 and 1 get the other.
        if (position==mTitle.size()-1) {
            viewholder.theTv.setText("目的地");
        }else {
            viewholder.theTv.setText("经过地");
        }
    }
    @Override
    public int getItemCount() {
        return  mTitle == null ? 0 : mTitle.size();

    }

    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView theTv;
        TextView bournTv;
        public NormalViewHolder(View itemView) {
            super(itemView);
            theTv = (TextView)itemView.findViewById(R.id.tv_the);
            bournTv = (TextView) itemView.findViewById(R.id.tv_bourn);
        }
    }



}
