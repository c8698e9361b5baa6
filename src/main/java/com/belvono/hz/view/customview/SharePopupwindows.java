/*
 * Shows a bottom-anchored share sheet that fills the screen width, with four share-target views
 * and a cancel button that dismisses it. The views are looked up only in showShare, so callers
 * must show the sheet before reading them through the getters and attaching their own click
 * handlers.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvono.hz.R;

public class SharePopupwindows {

	private PopupWindow popup;

	private TextView wechatTv;
	private TextView wechatMomentsTv;
	private TextView qqTv;
	private TextView sinaWeiboTv;

	public void showShare(Activity context, int offsetY) {
		// Each call builds a new PopupWindow and replaces the stored one, so dismissPopu closes
		// only the latest sheet.
		popup = new PopupWindow(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.popupwindows_share, null);

		popup.setWidth(LayoutParams.MATCH_PARENT);
		popup.setHeight(LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setContentView(view);

		popup.setAnimationStyle(R.style.animation);

		wechatTv = (TextView) view.findViewById(R.id.tv_wechat);
		wechatMomentsTv = (TextView) view.findViewById(R.id.tv_wechatmoments);
		qqTv = (TextView) view.findViewById(R.id.tv_qq);
		sinaWeiboTv = (TextView) view.findViewById(R.id.tv_sinaweibo);

		View viewBtn = view.findViewById(R.id.btn_view);
		// 为取消按钮设置监听器
		viewBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissPopu();
			}
		});

		// 第一个参数指定PopupWindow的父view；第3,4个参数可以设置PopupWindow的坐标
		popup.showAtLocation(view, Gravity.BOTTOM, 0, offsetY);
	}

	
	/**
	 * Returns null until showShare has run; the same holds for the other three getters.
	 */
	public TextView getWechatTv() {
		return wechatTv;
	}

	public TextView getWechatMomentsTv() {
		return wechatMomentsTv;
	}

	public TextView getQqTv() {
		return qqTv;
	}

	public TextView getSinaWeiboTv() {
		return sinaWeiboTv;
	}

	public void dismissPopu() {
		popup.dismiss();
	}

}
