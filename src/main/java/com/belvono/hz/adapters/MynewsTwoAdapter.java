/*
 * Inflates one item_news_two row per string in the given list. The list is used only for its size,
 * so each row shows its layout exactly as inflated.
 */
package com.belvono.hz.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.hz.R;

import java.util.List;

public class MynewsTwoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<String> mTitle;

    public MynewsTwoAdapter(Context context, List<String> title) {
        mContext = context;
        mTitle = title;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(mLayoutInflater.inflate(R.layout.item_news_two, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NormalViewHolder viewholder = (NormalViewHolder) holder;

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return mTitle == null ? 0 : mTitle.size();
    }


    public static class NormalViewHolder extends RecyclerView.ViewHolder {


        /**
         * The holder keeps no view references; it only wraps the inflated row for RecyclerView.
         */
        public NormalViewHolder(View itemView) {
            super(itemView);
        }
    }
}
