/*
 * Shows a full-screen centred popup that summarises vehicle counts for one service type, and dims
 * the host activity while it is open. The activity passed to showCarInfo is kept in con so
 * backgroundAlpha can change its window alpha. The dismiss listener and the cancel button both
 * restore that alpha to 1. placeType decides which group of counts in CarInfo is read and which
 * views are shown.
 */
package com.belvono.hz.view.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvono.common.model.CarInfo;
import com.belvono.hz.R;

/**
 * 显示车的信息
 */

public class CarInfoPopupwindows {
    private PopupWindow popup;
    /**
     * Set on each showCarInfo call; backgroundAlpha does nothing while it is null.
     */
    private Activity con;
    /**
     * Public so callers can reach the cancel view, which showCarInfo also wires to close the
     * popup.
     */
    public TextView cancelTv;

    /**
     * 显示车的信息
     *
     * @param carInfo 车辆可拼车，可用车信息
     * @param placeType 服务类型
     */
    public void showCarInfo(final Activity context, int position, CarInfo carInfo, String placeType) {
        con = context;
        this.popup = new PopupWindow(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popupwindows_carinfo, null);
        popup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setContentView(view);
        popup.setAnimationStyle(R.style.animation);
        cancelTv = (TextView) view.findViewById(R.id.tv_cancel);
        TextView zxysTv = (TextView) view.findViewById(R.id.tv_zxys);
        TextView zxdcTv = (TextView) view.findViewById(R.id.tv_zxdc);
        TextView fccysTv = (TextView) view.findViewById(R.id.tv_fccys);
        TextView fccdcTv = (TextView) view.findViewById(R.id.tv_fccdc);
        View carView = view.findViewById(R.id.view_car);
        // Only types "0" to "4" fill the texts; any other value keeps the layout defaults and
        // visibilities. Only type "0" shows carView and fills the zxdc and fccdc texts, both with
        // the same kpc count.
        if (placeType.equals("0")) {
            zxysTv.setText("空闲车" + carInfo.getPc().getPc_kx() + "辆");
            fccysTv.setText("运输车" + carInfo.getPc().getPc_ysz() + "辆");
            zxdcTv.setText("可拼车" + carInfo.getPc().getPc_kpc() + "辆");
            fccdcTv.setText("可拼车" + carInfo.getPc().getPc_kpc() + "辆");
            carView.setVisibility(View.VISIBLE);
            fccysTv.setVisibility(View.VISIBLE);
        } else if (placeType.equals("1")) {
            zxysTv.setText("空闲车" + carInfo.getZc().getZc_kx() + "辆");
            fccysTv.setText("运输车" +carInfo.getZc().getZc_ysz()+ "辆");
            carView.setVisibility(View.GONE);
            fccysTv.setVisibility(View.VISIBLE);
        } else if (placeType.equals("2")) {
            zxysTv.setText("空闲车" + carInfo.getFcc().getFcc_kx() + "辆");
            fccysTv.setText("返程车" + carInfo.getFcc().getFcc_ysz()+ "辆");
            carView.setVisibility(View.GONE);
            fccysTv.setVisibility(View.VISIBLE);
        } else if (placeType.equals("3")) {
            // Type "3" puts the transport count in the first text and the idle count in the
            // second, the reverse of the other types.
            zxysTv.setText("运输车" + carInfo.getZx().getZx_ysz() + "辆");
            fccysTv.setText("空闲车" + carInfo.getZx().getZx_kx() + "辆");
            fccysTv.setVisibility(View.VISIBLE);
            carView.setVisibility(View.GONE);
        } else if (placeType.equals("4")) {
            // Type "4" reads the same group as type "0" but hides carView and leaves the kpc texts
            // untouched.
            zxysTv.setText("空闲车" + carInfo.getPc().getPc_kx() + "辆");
            fccysTv.setText("运输车" + carInfo.getPc().getPc_ysz() + "辆");
            carView.setVisibility(View.GONE);
            fccysTv.setVisibility(View.VISIBLE);
        }
        // Dims the host window to 80% alpha; the dismiss listener restores it to full.
        backgroundAlpha(0.8f);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss listener also restores alpha, so this call repeats it.
                dismissPopu();
                backgroundAlpha(1f);
            }
        });
        popup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Skips the change when showCarInfo has not yet stored an activity.
        if(con != null) {
            WindowManager.LayoutParams lp = con.getWindow().getAttributes();
            lp.alpha = bgAlpha;// 0.0-1.0
            con.getWindow().setAttributes(lp);
        }
    }
    public void dismissPopu() {
        // Does nothing if showCarInfo has never run.
        if (popup != null) {
            popup.dismiss();
        }
    }
}
