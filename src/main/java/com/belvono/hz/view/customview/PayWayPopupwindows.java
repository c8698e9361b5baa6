/*
 * Shows a bottom-anchored popup that offers three payment options and a cancel view. Only cancel
 * is wired here, and it closes the popup. The three option views and the heading view are handed
 * to the caller through the getters so it can attach actions and change the heading. It takes any
 * Context, not only an Activity.
 */
package com.belvono.hz.view.customview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvono.hz.R;

/** 选择支付方式的popwindows **/
public class PayWayPopupwindows {

	private PopupWindow popup;
	private TextView cancelTv;
	/**
	 * These are plain Views found by id. They stay null until showPayWay has run.
	 */
	private View qianbaoBnt, alipayBnt, wxpayBnt;
	private TextView tepyTv;

	public void showPayWay(Context context, int id) {
		popup = new PopupWindow(context);
		LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.popupwindows_payway, null);

		popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 显示大小
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setContentView(view);

		popup.setAnimationStyle(R.style.animation);

		cancelTv = (TextView) view.findViewById(R.id.tv_cancel);
		qianbaoBnt = view.findViewById(R.id.bnt_qianbao);
		alipayBnt = view.findViewById(R.id.bnt_alipay);
		wxpayBnt = view.findViewById(R.id.bnt_wxpay);
		// Exposed so the caller can change the heading. It is not set here.
		tepyTv = (TextView) view.findViewById(R.id.tv_tepy);

		cancelTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissPopu();
			}
		});

		// The popup is anchored at the bottom with no offset. Each call creates a new PopupWindow,
		// and the field refers only to the latest one.
		popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	public View getQianbaoBnt() {
		return qianbaoBnt;
	}

	public View getAlipayBnt() {
		return alipayBnt;
	}

	public View getWxpayBnt() {
		return wxpayBnt;
	}

	public TextView getTepyTv() {
		return tepyTv;
	}

	public void dismissPopu() {
		// Requires showPayWay first, since popup starts as null.
		popup.dismiss();
	}
}
