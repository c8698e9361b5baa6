/*
 * Shows a full-screen, centered popup that previews an order printout: eleven text views are
 * filled from a PrintDetail, each with a fixed Chinese label. The caller gets the OK and cancel
 * views through the getters or the public fields and attaches its own actions. While the popup is
 * up, the host activity is dimmed to 0.8 alpha. The dismiss listener restores 1 however the popup
 * closes, and dialogCancel also restores it before dismissing. con is kept only for those alpha
 * changes.
 */
package com.belvono.hz.view.customview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvono.common.model.PrintDetail;
import com.belvono.hz.R;

public class PreViewOderDialong {

	private Activity con;
	private PopupWindow popup;

	/**
	 * Public and also returned by the getters. Both are null until showDialong has run.
	 */
	public TextView btnOK;
	public TextView btnCancel;

	@SuppressLint("InflateParams")
	public void showDialong(Activity cont, PrintDetail printDetail) {
		con = cont;
		popup = new PopupWindow(con);
		LayoutInflater mLayoutInflater = (LayoutInflater) cont.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.dialong_previewoder, null);

		popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 显示大小
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setContentView(view);

		popup.setAnimationStyle(R.style.animation);

		TextView theTitleTv = (TextView) view.findViewById(R.id.tv_thetitle);
		TextView oderNoTv = (TextView) view.findViewById(R.id.tv_oderno);
		TextView payWayTv = (TextView) view.findViewById(R.id.tv_payway);
		TextView numTv = (TextView) view.findViewById(R.id.tv_num);
		TextView agentAmtTv = (TextView) view.findViewById(R.id.tv_agent_amt);
		TextView totalTv = (TextView) view.findViewById(R.id.tv_total);
		TextView snameTv = (TextView) view.findViewById(R.id.tv_sname);
		TextView saddressTv = (TextView) view.findViewById(R.id.tv_saddress);
		TextView fnameTv = (TextView) view.findViewById(R.id.tv_fname);
		TextView faddressTv = (TextView) view.findViewById(R.id.tv_faddress);
		TextView timeTv = (TextView) view.findViewById(R.id.tv_time);
		theTitleTv.setText(printDetail.getTitle());
		// The values are joined by string concatenation, so a null getter result shows as the text
		// "null" after the label.
		oderNoTv.setText("运单号：" + printDetail.getOrderNo());
		timeTv.setText("时间：" + printDetail.getCreate_time());
		payWayTv.setText("付款方式：" + printDetail.getPayment_type());
		numTv.setText("规格：" + printDetail.getSpecifications());
		agentAmtTv
				.setText("代收款：" + printDetail.getAgent_amt() + "（元）");
		totalTv
				.setText("运费合计：" + printDetail.getTotal_amt() + "（元）");
		// The run of spaces is fixed padding that puts the name and phone on one line. For
		// example, a name and a number give "收货人：name          电话：number".
		snameTv.setText("收货人：" + printDetail.getReceive_name() + "          "
				+ "电话：" + printDetail.getReceive_mobile());
		saddressTv.setText("收货人地址：" + printDetail.getReceive_address());
		fnameTv.setText("发货人：" + printDetail.getClient_name() + "          "
				+ "电话：" + printDetail.getClient_mobile());
		faddressTv.setText("发货人地址：" + printDetail.getClient_address());

		btnCancel = (TextView) view.findViewById(R.id.dialog_cancel);
		// No listeners are attached to either button here. The caller wires them and usually
		// closes the popup with dialogCancel.
		btnOK = (TextView) view.findViewById(R.id.dialog_ok);

		// The host is dimmed before the popup appears. Closing it in any way puts it back to 1.
		backgroundAlpha(0.8f);
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		popup.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	/** 设置添加屏幕的背景透明度 **/
	public void backgroundAlpha(float bgAlpha) {
		// con is null before showDialong, so early calls change nothing.
		if (con != null) {
			WindowManager.LayoutParams lp = con.getWindow().getAttributes();
			lp.alpha = bgAlpha;
			con.getWindow().setAttributes(lp);
		}
	}

	public TextView getBtnOK() {
		return btnOK;
	}

	public TextView getBtnCancel() {
		return btnCancel;
	}

	public void dialogCancel() {
		// The alpha is reset before dismissing, and the dismiss listener then sets 1 again.
		// Because of the null check, calling dialogCancel before showDialong does nothing.
		backgroundAlpha(1f);
		if (popup != null) {
			popup.dismiss();
		}
	}

}
