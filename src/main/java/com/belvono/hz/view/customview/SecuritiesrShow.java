/*
 * Shows one image from a URL in a full-screen popup over a dimmed activity, inside a frame sized
 * from the screen width, and finishes the activity when the cancel view is tapped. showSecurities
 * does all setup and showing; dismissPopu and backgroundAlpha rely on the popup and activity it
 * stores.
 */
package com.belvono.hz.view.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.belvono.hz.R;
import com.belvono.hz.utils.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class SecuritiesrShow {

	private Activity con;
	private PopupWindow popup;
	public  View cancelTv;
	private RelativeLayout adFrame;
	private ImageView viewImg;
	
	private ImageLoader imageLoader;
	
	private DisplayImageOptions options = new DisplayImageOptions.Builder()

			.showImageForEmptyUri(R.drawable.image_default) // 设置图片为空或null时的显示
			.showImageOnFail(R.drawable.image_default) // 设置图片加载/解码过程中错误时显示的图片
			.resetViewBeforeLoading(true) // 设置图片在加载前是否重置、复位
			.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new RoundedBitmapDisplayer(0)) // 设置成圆角图片，0即不设置
			.cacheInMemory(true)
			.build();
	
	

	/**
	 * @param context
	 * @param imgUrl 图片网络地址
	 */

	public void showSecurities(Activity context , String imgUrl) {
		con = context;
		popup = new PopupWindow(context);
		
		imageLoader=ImageLoader.getInstance();
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.securities_show, null);

		popup.setWidth(LayoutParams.MATCH_PARENT);
		popup.setHeight(LayoutParams.MATCH_PARENT);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setContentView(view);
		
		popup.setAnimationStyle(R.style.animation);
		adFrame = (RelativeLayout) view.findViewById(R.id.frame_ad);
		cancelTv = view.findViewById(R.id.tv_cancel);
		viewImg=(ImageView) view.findViewById(R.id.img_view);
		
		// 得到屏幕的宽度,动态设置广告的尺寸
				int width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
				
				// The frame keeps a fixed 1.2 height-to-width ratio: a 1080-pixel screen gives
				// width 864 and height (int) 1036.8 = 1036.
				int heidth = (int) (1.2 * width);
				adFrame.setLayoutParams(new LinearLayout.LayoutParams(width, heidth));
				
				viewImg.setScaleType(ScaleType.CENTER);
				// The image loads asynchronously; if the URL is empty or the load fails,
				// image_default is shown as set in options.
				imageLoader.displayImage(imgUrl, viewImg, options);
		
		backgroundAlpha(0.8f);
		cancelTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// The activity is finished after the dismiss, so closing this popup also leaves
				// the screen behind it.
				dismissPopu();
				backgroundAlpha(1f);
				con.finish();
			}
		});
		// 第一个参数指定PopupWindow的父view；第3,4个参数可以设置PopupWindow的坐标
		popup.showAtLocation(view, Gravity.CENTER, 0, 0);

	}

	public void backgroundAlpha(float bgAlpha) {
		if (con != null) {
			WindowManager.LayoutParams lp = con.getWindow().getAttributes();
			lp.alpha = bgAlpha; // 0.0-1.0
			con.getWindow().setAttributes(lp);
		}

	}

	/**
	 * Restores full alpha before dismissing, because this popup sets no dismiss listener that
	 * would do it.
	 */
	public void dismissPopu() {
		if (popup != null) {
			backgroundAlpha(1f);

		}
		popup.dismiss();
	}

}
