/*
 * Shows a bottom popup with a scrolling picker of goods type names and, on confirm, writes the
 * chosen name and its id into two caller TextViews. initContent must first run with a non-empty
 * list, because showGoodTepy reads goodsNames[0] and gives the picker the list that initContent
 * built. The picker listener keeps showConetnt current, and the confirm button finds the id by
 * matching that name against the goods list.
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
import com.belvono.hz.model.BasGoods;
import com.belvono.hz.view.pickerscrollview.PickerScrollView;
import com.belvono.hz.view.pickerscrollview.Pickers;

import java.util.ArrayList;
import java.util.List;

/**
 * 货物类型
 */

public class BasgoodsPopupwindows {
    /**
     * Static, so all instances share it, and each initContent call with a non-empty list replaces
     * it.
     */
    public static String[] goodsNames = null;
    /**
     * Entries are only appended and never cleared, so each initContent call on one instance adds
     * to the picker items.
     */
    private List<Pickers> list = new ArrayList<Pickers>();
    PopupWindow popup;
    private Activity context;
    private TextView timeOkTv;
    private PickerScrollView pickerscrlllview;
    private String showConetnt;

    public BasgoodsPopupwindows(Activity context) {
        this.context = context;
    }

    public void initContent(List<BasGoods> goodtype) {
        // An empty list leaves goodsNames and the picker list unchanged.
        if (!goodtype.isEmpty()) {
            goodsNames = new String[goodtype.size()];
            for (int i = 0; i < goodtype.size(); i++) {
                goodsNames[i] = goodtype.get(i).getGoods_name();
                // Each picker item carries its index as id text; for example, the third entry gets
                // "2".
                list.add(new Pickers(goodsNames[i], "" + i));
            }
        }
    }

    public void showGoodTepy(Activity context, final TextView nameTv, int position, final TextView goodsidTv, final List<BasGoods> goods) {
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
        TextView tepyTv = (TextView) view.findViewById(R.id.tv_tepy);
        tepyTv.setText("选择类型");
        pickerscrlllview = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
        pickerscrlllview.setData(list);
        // The picker starts on the first entry, so confirming without scrolling selects
        // goodsNames[0].
        pickerscrlllview.setSelected(0);
        showConetnt = goodsNames[0];
        pickerscrlllview.setOnSelectListener(pickerListener);
        timeOkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goods are matched by name, not by index; when several goods share a name, the
                // last match wins.
                for (BasGoods c : goods) {
                    if (showConetnt.equals(c.getGoods_name())) {
                        String goodsId = c.getGoods_id().toString();
                        nameTv.setText(showConetnt);
                        goodsidTv.setText(goodsId);
                    }
                }
                popup.dismiss();
            }
        });
        popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    PickerScrollView.onSelectListener pickerListener = new PickerScrollView.onSelectListener() {
        @Override
        public void onSelect(Pickers pickers) {
            showConetnt = pickers.getShowConetnt();
        }
    };
}
