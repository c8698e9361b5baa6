/*
 * Lists SecuritiesInfo coupons in a RecyclerView, one row per coupon showing validity dates,
 * amount and a type label. The tep value from the constructor sets the style of every row: "1"
 * gives a row with an action, "2" a greyed row, and "3" a row with a fixed status text. The type
 * value decides what tapping the action does. Choosing a coupon writes its amount, id and label
 * into static fields of PlaceOrderFragment and then posts an RxBus event, so whatever handles that
 * event can read those fields.
 */
package com.belvono.hz.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.common.model.SecuritiesInfo;
import com.belvono.common.util.RxBus;
import com.belvono.common.util.ToastUtils;
import com.belvono.hz.R;
import com.belvono.hz.view.fragment.PlaceOrderFragment;

import java.util.List;

public class SecuritiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<SecuritiesInfo> mTitle;
    private LayoutInflater mLayoutInflater;
    /**
     * Both are compared with string codes in onBindViewHolder and must be non-null, since equals
     * is called on them. They keep their constructor values for the adapter's whole lifetime.
     */
    private String mTep, mType;

    public SecuritiesAdapter(Context context, List<SecuritiesInfo> title, String tep, String type) {
        mContext = context;
        mTitle = title;
        mLayoutInflater = LayoutInflater.from(context);
        mTep = tep;
        mType = type;
    }

    /**
     * Swaps only the list reference; tep and type stay as set in the constructor.
     */
    public void refresh(List<SecuritiesInfo> list) {
        mTitle = list;
        notifyDataSetChanged();
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(mLayoutInflater.inflate(R.layout.item_securities, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NormalViewHolder viewholder = (NormalViewHolder) holder;
        final SecuritiesInfo item = mTitle.get(position);
        final String txt;
        // The dates are concatenated as returned, so a null date is printed as the text "null".
        viewholder.timeTv.setText("有效时间：" + item.getStart_date() + "--" + item.getEnd_date());
        viewholder.mTv.setText(item.getCoupon_amt() + "元优惠券");
        if (mTep.equals("1")) {
            viewholder.sateTv.setText("立即使用");

            // Coupon types "1" to "4" each get a label and a matching background. Any other value
            // leaves the label and background as the view last had them.
            if (item.getCoupon_type().equals("1")) {
                viewholder.tepyTv.setText("新用户注册");
                viewholder.view.setBackgroundResource(R.drawable.ic_securities_r);
            } else if (item.getCoupon_type().equals("2")) {
                viewholder.tepyTv.setText("分享二维码");
                viewholder.view.setBackgroundResource(R.drawable.ic_securities_fx);
            } else if (item.getCoupon_type().equals("3")) {
                viewholder.tepyTv.setText("下单奖励");
                viewholder.view.setBackgroundResource(R.drawable.ic_securities_xd);
            } else if (item.getCoupon_type().equals("4")) {
                viewholder.tepyTv.setText("参加活动");
                viewholder.view.setBackgroundResource(R.drawable.ic_securities_hd);
            }
            // Read back after the type switch and captured for the listener, so the text handed to
            // PlaceOrderFragment is exactly what the row shows.
            txt=viewholder.tepyTv.getText().toString();
            viewholder.sateTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only type "1" applies the coupon. The three static fields are set before the
                    // post, so a subscriber to the event sees this coupon's values. Any other type
                    // only shows a toast.
                    if (mType.equals("1")) {
                        PlaceOrderFragment.securitiesAmt = item.getCoupon_amt();
                        PlaceOrderFragment.securitiesId = item.getCoupon_mx_id();
                        PlaceOrderFragment.securitiesTxt = txt;
                        RxBus.get().post("yhj", "yhjxz");
                    } else {
                        ToastUtils.showToast(mContext, "下单和签收时才可以用");
                    }
                }
            });

        } else if (mTep.equals("2")) {
            // Rows in this branch recolor all four texts and use one shared background whatever
            // the coupon type, so only the label varies.
            viewholder.sateTv.setText("已过期  ");

            viewholder.sateTv.setTextColor(Color.parseColor("#D0D0D0"));
            viewholder.tepyTv.setTextColor(Color.parseColor("#D0D0D0"));
            viewholder.mTv.setTextColor(Color.parseColor("#D0D0D0"));
            viewholder.timeTv.setTextColor(Color.parseColor("#D0D0D0"));
            viewholder.view.setBackgroundResource(R.drawable.bg_expired);
            if (item.getCoupon_type().equals("1")) {
                viewholder.tepyTv.setText("新用户注册");
            } else if (item.getCoupon_type().equals("2")) {
                viewholder.tepyTv.setText("分享二维码");
            } else if (item.getCoupon_type().equals("3")) {
                viewholder.tepyTv.setText("下单奖励");
            } else if (item.getCoupon_type().equals("4")) {
                viewholder.tepyTv.setText("参加活动");
            }
        } else if (mTep.equals("3")) {
            // Uses the same label and background mapping as tep "1", but no click listener is
            // attached in this branch.
            viewholder.sateTv.setText("已使用  ");

            if (item.getCoupon_type().equals("1")) {
                viewholder.tepyTv.setText("新用户注册");
                viewholder.view.setBackgroundResource(R.drawable.ic_securities_r);
            } else if (item.getCoupon_type().equals("2")) {
                viewholder.tepyTv.setText("分享二维码");
                viewholder.view.setBackgroundResource(R.drawable.ic_securities_fx);
            } else if (item.getCoupon_type().equals("3")) {
                viewholder.tepyTv.setText("下单奖励");
                viewholder.view.setBackgroundResource(R.drawable.ic_securities_xd);
            } else if (item.getCoupon_type().equals("4")) {
                viewholder.tepyTv.setText("参加活动");
                viewholder.view.setBackgroundResource(R.drawable.ic_securities_hd);
            }
        }

        // Only the final position shows theTv. For example, with 5 coupons position 4 shows it and
        // positions 0 to 3 hide it; GONE also collapses the space the view takes.
        if (position == mTitle.size() - 1) {
            viewholder.theTv.setVisibility(View.VISIBLE);
        } else {
            viewholder.theTv.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mTitle == null ? 0 : mTitle.size();
    }

    /**
     * Caches the row's views once per holder; view is a plain View used only for its background.
     */
    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView tepyTv, sateTv, timeTv, mTv, theTv;
        View view;

        public NormalViewHolder(View itemView) {
            super(itemView);
            tepyTv = (TextView) itemView.findViewById(R.id.tv_tepy);
            sateTv = (TextView) itemView.findViewById(R.id.tv_sate);
            timeTv = (TextView) itemView.findViewById(R.id.tv_time);
            mTv = (TextView) itemView.findViewById(R.id.tv_m);
            view = itemView.findViewById(R.id.view);
            theTv = (TextView) itemView.findViewById(R.id.tv_the);
        }
    }
}
