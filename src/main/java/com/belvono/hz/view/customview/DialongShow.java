/*
 * Shows a full-screen centred popup with a single text and a cancel view, and dims the host
 * activity to 80% alpha while it is open. showDialong stores the activity in con for
 * backgroundAlpha. The dismiss listener, the cancel click and dismissPopu each restore the alpha
 * to 1, so every way of closing the popup undims the window.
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

import com.belvono.hz.R;

/**
 * 展示文字
 */

public class DialongShow {
    public PopupWindow popup;
    /**
     * Public and typed as a plain View, since only a click listener is attached to it.
     */
    public View cancelTv;
    private Activity con;
    private TextView viewTv;

    public void showDialong(final Activity context, String txt) {
        // Stored before the backgroundAlpha call below, which does nothing while con is null.
        con = context;
        this.popup = new PopupWindow(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialong_show, null);
        popup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setContentView(view);
        popup.setAnimationStyle(R.style.animation);
        cancelTv = view.findViewById(R.id.tv_cancel);
        viewTv = (TextView) view.findViewById(R.id.tv_view);
        viewTv.setText(txt);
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
        // Skips the change when showDialong has not yet stored an activity.
        if (con != null) {
            WindowManager.LayoutParams lp = con.getWindow().getAttributes();
            lp.alpha = bgAlpha;// 0.0-1.0
            con.getWindow().setAttributes(lp);
        }
    }

    public void dismissPopu() {
        if (popup != null) {
            // Restores alpha before dismissing; the dismiss listener then sets it again.
            backgroundAlpha(1f);
            popup.dismiss();
        }
    }
}
