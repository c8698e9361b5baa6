/*
 * Shows a bottom-anchored popup that asks for a payment password and can show the balance. The
 * caller gets the password field and the next button through the getters and attaches its own
 * action, while the cancel view closes the popup. Each showPayPwd builds a new PopupWindow and
 * replaces the stored views.
 */
package com.belvono.hz.view.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvono.hz.R;

/** 输入支付密码的popwindows **/
public class PayPwdPopupwindows {

	private PopupWindow popup;
	private TextView nextBtn;
	private TextView cancelTv;
	private TextView myMoneyTv;
	private EditText paypwtEt;

	public void showPayPwd(Activity context, int id, String money) {
		popup = new PopupWindow(context);
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.popupwindows_paypwd, null);

		popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 显示大小
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setContentView(view);

		popup.setAnimationStyle(R.style.animation);

		cancelTv = (TextView) view.findViewById(R.id.tv_cancel);
		nextBtn = (TextView) view.findViewById(R.id.btn_next);
		myMoneyTv = (TextView) view.findViewById(R.id.tv_mymoney);
		paypwtEt = (EditText) view.findViewById(R.id.et_paypwt);
		// The balance line is written only for a non-null, non-empty amount. For example, "12.50"
		// shows as "余额：12.50". Otherwise the layout's own text stays.
		if (money != null && !money.isEmpty()) {
			myMoneyTv.setText("余额：" + money);
		}

		// Only the cancel view gets a handler here. The next button does nothing until the caller
		// attaches one through getNextBtn.
		cancelTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissPopu();
			}
		});

		popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	public EditText getPaypwtEt() {
		return paypwtEt;
	}

	public TextView getNextBtn() {
		return nextBtn;
	}

	/**
	 * Requires showPayPwd first: popup is null until it has run.
	 */
	public void dismissPopu() {
		popup.dismiss();
	}
}
