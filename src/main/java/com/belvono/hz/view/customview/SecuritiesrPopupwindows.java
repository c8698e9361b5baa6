/*
 * Shows a full-screen popup that displays a coupon amount over the host activity, dimmed to 0.8
 * alpha. Its cancel view closes the popup and then finishes the activity.
 */
package com.belvono.hz.view.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvono.hz.R;

public class SecuritiesrPopupwindows {

	private Activity con;
	private PopupWindow popup;
	private View cancelTv;
	private TextView moneyTv;
	
	public void showSecurities(Activity context ,int couponAmt) {
		con = context;
		popup = new PopupWindow(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.popupwindows_securities_r, null);

		popup.setWidth(LayoutParams.MATCH_PARENT);
		popup.setHeight(LayoutParams.MATCH_PARENT);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setContentView(view);
		
		popup.setAnimationStyle(R.style.animation);

		cancelTv = view.findViewById(R.id.tv_cancel);
		moneyTv=(TextView) view.findViewById(R.id.tv_money);
		
		// The amount is shown as an integer followed by the yuan sign, so 50 becomes "50元".
		moneyTv.setText(couponAmt+"元");
		backgroundAlpha(0.8f);
		// Cancelling ends the whole host activity after restoring full window alpha, not just the
		// popup.
		cancelTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				dismissPopu();
				backgroundAlpha(1f);
				con.finish();
			}
		});
		// 第一个参数指定PopupWindow的父view；第3,4个参数可以设置PopupWindow的坐标
				popup.showAtLocation(view, Gravity.CENTER, 0, 0);

	}
	
	
	public void backgroundAlpha(float bgAlpha) {
		// con is assigned only in showSecurities, so calling this earlier changes nothing.
		if (con!=null) {
			WindowManager.LayoutParams lp = con.getWindow().getAttributes();
			lp.alpha = bgAlpha; //0.0-1.0
			con.getWindow().setAttributes(lp);
		}
		
	}
	public void dismissPopu() {
		if (popup != null) {
			popup.dismiss();
		}
		
	}

}
