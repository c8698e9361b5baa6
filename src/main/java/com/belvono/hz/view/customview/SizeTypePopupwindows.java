/*
 * Shows a bottom popup with a scroll picker of goods size-type names. On confirm, it writes the
 * chosen name and its id into two TextViews supplied by the caller. initContent fills the static
 * name array and the picker list. showSizeType binds that list to the picker and seeds the
 * selection with the first name. The select listener then updates the chosen name as the user
 * scrolls.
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
import com.belvono.hz.model.SizeType;
import com.belvono.hz.view.pickerscrollview.PickerScrollView;
import com.belvono.hz.view.pickerscrollview.Pickers;

import java.util.ArrayList;
import java.util.List;

public class SizeTypePopupwindows {

	PopupWindow popup;
    private TextView timeOkTv;
    /**
     * Being static, it is shared by every instance and holds the names from the most recent
     * non-empty initContent call.
     */
    public static String[] sizeTypeNames=null;
    private PickerScrollView pickerscrlllview;
    private List<Pickers> list=new ArrayList<Pickers>();
    private String showConetnt;
    
    /**
     * Must be called with a non-empty list before showSizeType, which reads sizeTypeNames[0]. Each
     * call appends to list without clearing it.
     */
    public void initContent(List<SizeType> sizeType){
    	if(!sizeType.isEmpty()){
    		sizeTypeNames=new String[sizeType.size()];
    		for(int i=0;i<sizeType.size();i++){
    			sizeTypeNames[i]=sizeType.get(i).getGoods_type_name();
    			// Each picker item stores its index as a string alongside the name, so the third
    			// name gets "2".
    			list.add(new Pickers(sizeTypeNames[i],""+i));
    		}
    	}
    	
    }
	
	public void showSizeType(Activity context, final TextView nameTv, int offsetY, final TextView umSizeIdTv, final List<SizeType> sizeTypes) {

		popup = new PopupWindow(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.popupwindows_car, null);

		popup.setWidth(LayoutParams.MATCH_PARENT);
		popup.setHeight(LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setContentView(view);

		popup.setAnimationStyle(R.style.animation);

		timeOkTv=(TextView) view.findViewById(R.id.tv_timeok);
		TextView tepyTv=(TextView) view.findViewById(R.id.tv_tepy);
		tepyTv.setText("选择件数类型");
		pickerscrlllview= (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
		pickerscrlllview.setData(list);
		pickerscrlllview.setSelected(0);
		// Seeded to match setSelected(0), so confirming without scrolling picks the first name.
		showConetnt=sizeTypeNames[0];
		pickerscrlllview.setOnSelectListener(pickerListener);
		timeOkTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Matching is by name and the loop does not stop at a hit, so with duplicate names
				// the id of the last matching SizeType is written.
				for(SizeType c:sizeTypes){
					if(showConetnt.equals(c.getGoods_type_name())){
						String sizeTypeId=c.getGoods_type_id().toString();
						nameTv.setText(showConetnt);
						umSizeIdTv.setText(sizeTypeId);
					}
				}
				
				popup.dismiss();
			}
		});
		
		// 第一个参数指定PopupWindow的父view；第3,4个参数可以设置PopupWindow的坐标
				popup.showAtLocation(view, Gravity.BOTTOM, 0, offsetY);

	}
	
	PickerScrollView.onSelectListener pickerListener = new PickerScrollView.onSelectListener() {

		@Override
		public void onSelect(Pickers pickers) {
			// Only the displayed name is kept here; the id is recovered from it by name on
			// confirm.
			showConetnt = pickers.getShowConetnt();
		}
	};

	
}
