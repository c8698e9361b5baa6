/*
 * Lists Bill records, one row per bill, showing its source number, remark, pay-type description,
 * signed amount and creation time. Tapping a row opens the detail screen for that bill. refresh
 * swaps in the caller's list reference and rebinds every row. getItemCount treats a null list as
 * empty.
 */
package com.belvono.hz.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.common.model.Bill;
import com.belvono.hz.ActivityManager;
import com.belvono.hz.R;
import com.belvono.hz.model.BillType;

import java.util.List;

public class MyBillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Bill> bills;

    public MyBillAdapter(Context context, List<Bill> bills) {
        mContext = context;
        this.bills = bills;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the reference rather than a copy, so later changes the caller makes to the list appear
     * on the next bind; null is accepted and gives zero rows.
     */
    public void refresh(List<Bill> bills) {
        this.bills = bills;
        notifyDataSetChanged();
    }


    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(mLayoutInflater.inflate(R.layout.item_bills, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NormalViewHolder viewholder = (NormalViewHolder) holder;
        final Bill item = bills.get(position);
        viewholder.codeTv.setText("运单号   " + item.getSource_no());
        viewholder.remarkTv.setText(item.getRemark());
        viewholder.typeTv.setText(BillType.getDescript(item.getPay_type()));
        // The sign follows the pay type: income and recharge get "+" and expense gets "-", so an
        // expense of 12.5 shows as -12.5. A pay type matching none of the three leaves amountTv
        // unchanged, so a recycled holder keeps the previous row's amount.
        if (item.getPay_type() == BillType.INCOME.getType()) {
            viewholder.amountTv.setText("+" + item.getAmount());
        } else if (item.getPay_type() == BillType.EXPENSE.getType()) {
            viewholder.amountTv.setText("-" + item.getAmount());
        } else if (item.getPay_type() == BillType.RECHARGE.getType()) {
            viewholder.amountTv.setText("+" + item.getAmount());
        }
        viewholder.timeTv.setText(item.getCreate_time());

        // A fresh listener is built on each bind and captures this row's Bill, so a recycled
        // holder always opens the bill it currently shows.
        viewholder.itemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager.toBillDetailActivity(mContext,item);
            }
        });

    }

    @Override
    public int getItemCount() {
        return bills == null ? 0 : bills.size();
    }

    /**
     * Looks up the row's child views once when the row is inflated, so binding does not search the
     * view tree again.
     */
    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView codeTv;
        TextView remarkTv;
        TextView amountTv;
        TextView timeTv;
        TextView typeTv;
        View itemBtn;

        public NormalViewHolder(View itemView) {
            super(itemView);
            codeTv = (TextView) itemView.findViewById(R.id.tv_code);
            remarkTv = (TextView) itemView.findViewById(R.id.tv_remark);
            amountTv = (TextView) itemView.findViewById(R.id.tv_amount);
            timeTv = (TextView) itemView.findViewById(R.id.tv_time);
            typeTv = (TextView) itemView.findViewById(R.id.tv_type);
            itemBtn = itemView.findViewById(R.id.btn_item);
        }
    }
}
