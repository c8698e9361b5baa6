/*
 * Builds a bottom popup with three picture options in intPopup, but does not show it. showPopup
 * then shows it with a caller-chosen vertical offset. intPopup must run before showPopup or
 * dismissPopu, because both use popup directly.
 */
package com.belvono.hz.view.customview;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.belvono.hz.R;

/** 选择图片的popwindows **/
public class PicturePopupwindows {

	PopupWindow popup;

	public void intPopup(Activity con) {

		// The activity's own inflater is used here rather than the system service.
		popup = new PopupWindow(con);

		View view = con.getLayoutInflater().inflate(
				R.layout.popupwindows_picture, null);

		popup.setWidth(LayoutParams.MATCH_PARENT);
		popup.setHeight(LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setContentView(view);
		popup.setAnimationStyle(R.style.animation);

		View bt1 = view.findViewById(R.id.tv_taking_pictures);
		View bt2 = view.findViewById(R.id.tv_photograph);
		View bt3 = view.findViewById(R.id.tv_cancel);

		// Each of the three options only closes the popup. No other action is bound to them here.
		bt1.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				dismissPopu();
			}
		});

		bt2.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				dismissPopu();
			}
		});

		bt3.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				dismissPopu();
			}
		});
	}

	/**
	 * 显示popupWindow
	 */
	public void showPopup(View parent, int offsetY) {
		// With Gravity.BOTTOM, offsetY is the y offset in pixels, e.g. 100 lifts the popup 100 px above
		// the bottom edge.
		popup.showAtLocation(parent, Gravity.BOTTOM, 0, offsetY);
	}

	public void dismissPopu() {
		// Throws NullPointerException if intPopup has not run.
		popup.dismiss();
	}
}
