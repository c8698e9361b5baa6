/*
 * Shows a list of New messages in a RecyclerView, one item_news_one row per entry. The constructor
 * stores the caller's list, and refresh swaps in another one. getItemCount and onBindViewHolder
 * both read that same field, so the row count and the bound data always come from the current
 * list. Each row shows the creation time and the message, plus the order number and the source,
 * each with a fixed label prefix.
 */
package com.belvono.hz.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.common.model.New;
import com.belvono.hz.R;

import java.util.List;

public class MynewsOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<New> mTitle;

    public MynewsOneAdapter(Context context, List<New> title) {
        mContext = context;
        mTitle = title;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference without copying it and redraws every row. Passing null shows an
     * empty list because getItemCount then returns 0.
     */
    public void refresh(List<New> list) {
        this.mTitle = list;
        this.notifyDataSetChanged();
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(mLayoutInflater.inflate(R.layout.item_news_one, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NormalViewHolder viewholder = (NormalViewHolder) holder;
        // position is always below getItemCount, so the list is non-null whenever this runs.
        final New item = mTitle.get(position);
        String[] da = item.getCreate_time().split("-",item.getCreate_time().length());
        viewholder.timeTv.setText(item.getCreate_time());
        viewholder.codeTv.setText("运单号：" + item.getOrderNo());
        viewholder.messageTv.setText(item.getMessage());
        viewholder.fromTv.setText("消息类型：" + item.getMsg_from());
    }

    @Override
    public int getItemCount() {
        return mTitle == null ? 0 : mTitle.size();
    }


    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView timeTv, messageTv, codeTv, fromTv;


        public NormalViewHolder(View itemView) {
            super(itemView);
            timeTv = (TextView) itemView.findViewById(R.id.tv_time);
            codeTv = (TextView) itemView.findViewById(R.id.tv_code);
            messageTv = (TextView) itemView.findViewById(R.id.tv_message);
            fromTv = (TextView) itemView.findViewById(R.id.tv_from);
        }
    }
}
