/*
 * Shows a bottom popup picker of vehicle type names and, on confirm, writes the chosen name and
 * the matching vehicle's type id into two caller TextViews. initContent must first run with a
 * non-empty list so that carContent[0] exists. showCar must receive the list in the same order,
 * because the picker's index id is used to index it. The host window is dimmed to half alpha while
 * the popup is open.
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

import com.belvono.common.model.VehicleTypeNew;
import com.belvono.hz.R;
import com.belvono.hz.view.pickerscrollview.PickerScrollView;
import com.belvono.hz.view.pickerscrollview.Pickers;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型
 */

public class CarTypePopupwindows {
    public PopupWindow popup;
    /**
     * Static, so all instances share it, and each initContent call with a non-empty list replaces
     * it.
     */
    public static String[] carContent = null;
    private List<Pickers> list = new ArrayList<Pickers>();
    private Activity context;
    private TextView timeOkTv;
    private PickerScrollView pickerscrlllview;
    /**
     * The current picker label and its index as text; the listener updates both, and showCar
     * resets them to the first entry.
     */
    private String showConetnt,showId;
    public CarTypePopupwindows(Activity context) {
        this.context = context;
    }

    public void initContent(List<VehicleTypeNew> cars) {
        if(!cars.isEmpty()) {
            carContent = new String[cars.size()];
            for (int i = 0; i < cars.size(); i++) {
                carContent[i] = cars.get(i).getFCarTypeName();
                list.add(new Pickers(carContent[i], "" + i));
            }
        }
    }
    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Uses the activity from the constructor, not the one passed to showCar.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;// 0.0-1.0
        context.getWindow().setAttributes(lp);
    }
    public void showCar(Activity context, final TextView nameTv, int position,final TextView carIdTv,final List<VehicleTypeNew> cars) {
        popup = new PopupWindow(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popupwindows_car, null);
        popup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setContentView(view);
        popup.setAnimationStyle(R.style.animation);
        timeOkTv = (TextView) view.findViewById(R.id.tv_timeok);
        pickerscrlllview = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
        pickerscrlllview.setData(list);
        pickerscrlllview.setSelected(0);
        showConetnt = carContent[0];
        // Matches the id "0" that initContent gives the first entry, so confirming without
        // scrolling picks index 0.
        showId="0";
        pickerscrlllview.setOnSelectListener(pickerListener);
        timeOkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameTv.setText(showConetnt);
                // Index lookup: a picker id of "2" selects cars.get(2), so cars must be in the
                // same order as the list given to initContent.
                carIdTv.setText(cars.get(Integer.parseInt(showId)).getFCarTypeID());
                popup.dismiss();
            }
        });
        // Dims the window to 50%; only the dismiss listener restores it, and that listener runs
        // both on confirm and on an outside touch.
        backgroundAlpha(0.5f);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 滑动监听器
     */
    PickerScrollView.onSelectListener pickerListener = new PickerScrollView.onSelectListener() {
        @Override
        public void onSelect(Pickers pickers) {
            showConetnt = pickers.getShowConetnt();
            showId = pickers.getShowId();
        }
    };
}
