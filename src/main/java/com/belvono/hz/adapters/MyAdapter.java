/*
 * Shows address entries as RecyclerView rows, each with an address (or a fixed prompt when it is
 * empty) and a phone number. Taps go to three listeners the caller supplies. The constructor loads
 * four icons once. onBindViewHolder then uses the row position to choose each row's icons and
 * arrow listener. The listeners tell rows apart only through the Integer position stored as each
 * view's tag. refresh rewrites the adapter's list in place rather than replacing it.
 */
package com.belvono.hz.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.common.model.AddressInfo;
import com.belvono.hz.R;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<AddressInfo> mTitle;
    private LayoutInflater mLayoutInflater;
    /**
     * ad handles only the first row's arrow, rm handles the arrow of every other row, and choss
     * handles the address text of every row.
     */
    View.OnClickListener ad;
    View.OnClickListener rm;
    View.OnClickListener choss;
    Drawable drawable1;
    Drawable drawable;
    Drawable drawable2;
    Drawable drawable3;

    public MyAdapter(Context context, List<AddressInfo> title, View.OnClickListener add, View.OnClickListener remo, View.OnClickListener ch) {
        mContext = context;
        mTitle = title;
        mLayoutInflater = LayoutInflater.from(context);
        ad = add;
        rm = remo;
        choss = ch;
        // The bounds are set once here because setCompoundDrawables draws a drawable at its
        // current bounds, and all rows share these four instances.
        Resources res = mContext.getResources();
        drawable1 = res.getDrawable(R.drawable.ic_a_004);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        drawable = res.getDrawable(R.drawable.ic_a_003);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        drawable2 = res.getDrawable(R.drawable.ic_a_0010);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        drawable3 = res.getDrawable(R.drawable.ic_a_0011);
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
    }

    /**
     * Clears the list passed to the constructor and copies the new entries into it, so the
     * caller's original list object changes too; a null or empty argument leaves zero rows.
     */
    public void refresh(List<AddressInfo> title) {
        mTitle.clear();
        if (title != null && !title.isEmpty()) {
            mTitle.addAll(title);
        }
        notifyDataSetChanged();
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(mLayoutInflater.inflate(R.layout.item_addressinfo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final NormalViewHolder viewholder = ((NormalViewHolder) holder);

        // Resetting the tag on every bind keeps recycled holders from reporting the position of
        // the row they showed earlier.
        viewholder.location1Tv.setTag(position);
        viewholder.location1Tv.setOnClickListener(choss);

        viewholder.arrowTv.setTag(position);
        // Only row 0 gets the add listener and drawable2; with three entries, rows 1 and 2 both
        // get the remove listener and drawable3.
        if (position == 0) {
            viewholder.arrowTv.setOnClickListener(ad);
            viewholder.arrowTv.setCompoundDrawables(null, null, drawable2, null);
        } else {
            viewholder.arrowTv.setOnClickListener(rm);
            viewholder.arrowTv.setCompoundDrawables(null, null, drawable3, null);
        }
        if (!TextUtils.isEmpty(mTitle.get(position).getAddress())) {
            viewholder.location1Tv.setText(mTitle.get(position).getAddress());
        } else {
            viewholder.location1Tv.setText("请选择目的地");
        }

        if (mTitle.get(position).getClient_mobile() != null) {
            viewholder.sphoneTv.setText(mTitle.get(position).getClient_mobile());
        } else {
            viewholder.sphoneTv.setText("");
        }
        // The last row's address gets drawable1 and all others get drawable; with a single entry,
        // row 0 is both first and last, so it gets drawable2 on the arrow and drawable1 on the
        // address.
        if (position == mTitle.size() - 1) {
            viewholder.location1Tv.setCompoundDrawables(drawable1, null, null, null);
        } else {
            viewholder.location1Tv.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public int getItemCount() {
        return mTitle == null ? 0 : mTitle.size();
    }

    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView arrowTv;
        TextView location1Tv;
        TextView sphoneTv;

        public NormalViewHolder(View itemView) {
            super(itemView);
            arrowTv = (TextView) itemView.findViewById(R.id.tv_arrow1);
            location1Tv = (TextView) itemView.findViewById(R.id.tv_location1);
            sphoneTv = (TextView) itemView.findViewById(R.id.tv_sphone1);
        }
    }


}
