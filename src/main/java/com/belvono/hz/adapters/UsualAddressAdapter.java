/*
 * Makes item_usual_address rows for the ReceiveAddressInfo entries held by ListRowsAdapter. Each
 * row's Holder keeps the name, mobile and address TextViews as the view's tag, so a recycled row
 * skips findViewById. The two-argument refresh just hands the list on to the base refresh.
 */
package com.belvono.hz.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.common.model.ReceiveAddressInfo;
import com.belvono.hz.R;

import java.util.List;

/**
 * Rows of the addresses used before: name and mobile over the address.
 */
public class UsualAddressAdapter extends ListRowsAdapter<ReceiveAddressInfo> {

    public UsualAddressAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Shows {@code list}; null shows nothing. The only caller passes null for {@code key} and the
     * rows are not filtered by it.
     */
    public void refresh(List<ReceiveAddressInfo> list, String key) {
        refresh(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the row gets the ListView's layout
            // params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_usual_address, parent, false);
            holder = new Holder();
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mobileTv = (TextView) convertView.findViewById(R.id.tv_mobile);
            holder.addressTv = (TextView) convertView.findViewById(R.id.tv_address);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Each of the three fields is shown as it is stored, with no formatting.
        ReceiveAddressInfo info = list.get(position);
        holder.nameTv.setText(info.getReceive_name());
        holder.mobileTv.setText(info.getReceive_mobile());
        holder.addressTv.setText(info.getReceive_address());
        return convertView;
    }

    class Holder {
        TextView nameTv;
        TextView mobileTv;
        TextView addressTv;
    }
}
