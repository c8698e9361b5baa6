/*
 * Shows a bottom-anchored picker of goods names and, on confirm, writes the chosen name and its
 * matching goods id into two TextViews the caller passes in. initContent must run first: it fills
 * the static goodsNames array and the instance picker list. showGoodTepy hands that list to the
 * picker, preselects the first entry and keeps the current choice in showConetnt. pickerListener
 * overwrites showConetnt on every scroll selection, and the confirm button reads it.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvono.hz.R;
import com.belvono.hz.model.GoodType;
import com.belvono.hz.view.pickerscrollview.PickerScrollView;
import com.belvono.hz.view.pickerscrollview.PickerScrollView.onSelectListener;
import com.belvono.hz.view.pickerscrollview.Pickers;

import java.util.ArrayList;
import java.util.List;

/** 获取品名的popwindows **/
public class GoodTypePopupwindows {
	
	PopupWindow popup;
	private PickerScrollView pickerscrlllview;
	private TextView timeOkTv;
	
	private String showConetnt;
	/**
	 * Static, so every instance shares it; each initContent call with a non-empty list replaces
	 * it.
	 */
	public static String[] goodsNames = null;
	private List<Pickers> list = new ArrayList<Pickers>();
	
	/**
	 * An empty list changes nothing: goodsNames and the picker list keep whatever they held
	 * before.
	 */
	public void initContent(List<GoodType> goodType){
		if(!goodType.isEmpty()){
			goodsNames = new String[goodType.size()];
			for (int i = 0; i < goodType.size(); i++) {
				goodsNames[i]=goodType.get(i).getFGoodsName();
				// Each call appends to list without clearing it, while goodsNames is replaced. The
				// picker value is the index as text, so the third name gets "2".
				list.add(new Pickers(goodsNames[i], ""+i));
			}
		}
	}
	
	/**
	 * initContent must have run with a non-empty list first, because goodsNames[0] is read below.
	 */
	public void showGoodTepy(Activity context,final TextView nameTv, int id, final TextView goodsidTv, final List<GoodType> goodTypes){
		popup = new PopupWindow(context);  
		LayoutInflater mLayoutInflater = (LayoutInflater)context.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);  
		View view = mLayoutInflater.inflate(R.layout.popupwindows_car, null);  
		
		popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 显示大小  
		// This background, together with the focusable and outside-touchable flags, lets a tap
		// outside the popup or the back key close it.
		popup.setBackgroundDrawable(new BitmapDrawable());  
		popup.setFocusable(true);  
		popup.setOutsideTouchable(true); 
		popup.setContentView(view);
		
		popup.setAnimationStyle(R.style.animation);
		
		timeOkTv = (TextView) view.findViewById(R.id.tv_timeok);
		TextView text_tv = (TextView) view.findViewById(R.id.tv_tepy);
		text_tv.setText("选择品名");
		pickerscrlllview = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
		
		pickerscrlllview.setData(list);
		pickerscrlllview.setSelected(0);
		// Seeds the choice with the first name, so pressing confirm without scrolling selects it.
		showConetnt=goodsNames[0];
		
	    //滚动监听
	    pickerscrlllview.setOnSelectListener(pickerListener);
	    
	    timeOkTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Matches by name, not by position. When several goods share the name, each match
				// overwrites the two TextViews, so the last one wins. With no match, both keep
				// their text, but the popup still closes.
				for (GoodType c: goodTypes) {
					if(showConetnt.equals(c.getFGoodsName())){
						String goodsId=c.getFGoodsID().toString();
						nameTv.setText(showConetnt);
						goodsidTv.setText(goodsId);
					}
				}
				popup.dismiss();
			}
		});
	    
	    popup.showAtLocation(view,Gravity.BOTTOM, 0, 0);  
	}
	
	//监听器点选
	PickerScrollView.onSelectListener pickerListener = new onSelectListener() {		
		@Override
		public void onSelect(Pickers pickers) {
			showConetnt = pickers.getShowConetnt();			
		}
	};

}
