/*
 * Shows a full-screen, centered popup and dims the host activity while it is up. The cancel view
 * closes it. The other action view is handed to the caller through getTakingTv, with no listener
 * attached here. con holds the activity so that backgroundAlpha can change that activity's window
 * alpha.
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
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvono.hz.R;

/** 输入的popwindows **/
public class InputPopupwindows {

	private PopupWindow popup;
	private TextView cancelTv;
	/**
	 * Null until showInputPopupw has run, so getTakingTv returns null before then.
	 */
	TextView takingTv;

	/**
	 * backgroundAlpha needs this window, and it is set before any alpha change.
	 */
	private Activity con;

	public void showInputPopupw(Activity context, int id) {
		con = context;
		popup = new PopupWindow(context);
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.popupwindows_input, null);

		popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 显示大小
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setContentView(view);

		popup.setAnimationStyle(R.style.animation);

		cancelTv = (TextView) view.findViewById(R.id.tv_cancel);
		takingTv = (TextView) view.findViewById(R.id.tv_remove);
		// Dims the host activity to 0.8 while the popup is up. Closing it in any way restores it to 1.
		backgroundAlpha(0.8f);
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});

		cancelTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Goes through dismissPopu, which resets the alpha itself and then triggers the
				// dismiss listener as well.
				dismissPopu();
			}
		});
		popup.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	public TextView getTakingTv() {
		return takingTv;
	}

	/** 设置添加屏幕的背景透明度 **/
	public void backgroundAlpha(float bgAlpha) {
		// Before the first showInputPopupw, con is null, so any call here changes nothing.
		if (con != null) {
			WindowManager.LayoutParams lp = con.getWindow().getAttributes();
			lp.alpha = bgAlpha;
			con.getWindow().setAttributes(lp);
		}
	}

	public void dismissPopu() {
		if (popup != null) {
			popup.dismiss();
		}
		// Runs even when popup is null, so the alpha is reset to 1 in every case.
		backgroundAlpha(1f);
	}
}
