/*
 * Shows Stock search results in a RecyclerView, one row per stock with product code, name, account
 * number and count. clear drops the list reference entirely, and no method here assigns a new list
 * afterwards, so getItemCount reports zero from then on. Rows are bound directly from the list by
 * position.
 */
package com.belvono.hz.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.common.model.Stock;
import com.belvono.hz.R;

import java.util.List;

public class StockSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<Stock> list;
    private LayoutInflater mLayoutInflater;

    public StockSearchAdapter(Context context, List<Stock> list) {
        mContext = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Nulls the reference instead of emptying the caller's list, so the caller's data is left as
     * it was. The null check in getItemCount then stops the RecyclerView from binding any row.
     */
    public void clear() {
        list = null;
        notifyDataSetChanged();
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(mLayoutInflater.inflate(R.layout.item_stock, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NormalViewHolder viewholder = (NormalViewHolder) holder;
        Stock stock = list.get(position);
        viewholder.goodsCodeTv.setText(stock.getProductCode());
        viewholder.goodsNameTv.setText(stock.getProductName());
        // Appending an empty string turns whatever getAccountNum and getNum return into a String
        // before it is displayed.
        viewholder.accountNumTv.setText(stock.getAccountNum()+"");
        viewholder.numTv.setText(stock.getNum()+"");
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView goodsCodeTv, goodsNameTv, accountNumTv, numTv;
        public NormalViewHolder(View itemView) {
            super(itemView);
            goodsCodeTv = (TextView) itemView.findViewById(R.id.tv_code);
            goodsNameTv= (TextView) itemView.findViewById(R.id.tv_goodname);
            accountNumTv= (TextView) itemView.findViewById(R.id.tv_account_num);
            numTv= (TextView) itemView.findViewById(R.id.tv_num);
        }
    }
}
