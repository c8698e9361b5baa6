/*
 * Shows a bottom-anchored popup with a password field and a next button. The caller gets both
 * through the getters and attaches its own handling. Tapping the root view closes the popup.
 * showPayPwd must run first, because the getters return null and dismissPopu throws until popup
 * and the views exist.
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

/** 修改支付密码的popwindows **/
public class ModifyPopupwindows {

	private PopupWindow popup;
	private TextView nextBtn;
	private EditText paypwtEt;

	public void showPayPwd(Activity context, int id) {
		popup = new PopupWindow(context);
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.popupwindows_modify, null);

		popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 显示大小
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setContentView(view);

		popup.setAnimationStyle(R.style.animation);

		nextBtn = (TextView) view.findViewById(R.id.btn_next);
		paypwtEt = (EditText) view.findViewById(R.id.et_paypwt);

		// Only taps that reach the root view close the popup. Child views that handle clicks
		// themselves, such as the next button once the caller wires it, consume the tap first.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissPopu();
			}
		});

		popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}
	
	public EditText getPaypwtEt(){
		return paypwtEt;
	}
	
	public TextView getNextBtn(){
		return nextBtn;
 	} 

	public void dismissPopu() {
		// popup is null before showPayPwd, so this throws NullPointerException if called earlier.
		popup.dismiss();
	}
}
