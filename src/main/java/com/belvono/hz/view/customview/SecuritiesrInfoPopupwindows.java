/*
 * Shows a full-screen, dimmed popup carousel of advert images built from a PopupAdverts object,
 * and handles taps on those images. showSecuritiesrInfo must run first. It stores the activity,
 * inflates and sizes the layout, and builds one tagged ImageView per advert plus up to four page
 * dots. When the advert count is not one, it also starts a one-shot Timer. The timer task only
 * posts message 0 to connHandler, which advances the ViewPager and schedules the next task, so
 * paging runs as a chain of three-second steps on the handler's thread. MyOnPageChangeListener
 * moves the focused dot, and the dismiss listener ends the chain and restores the window alpha.
 */
package com.belvono.hz.view.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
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
import android.widget.TextView;

import com.belvono.common.model.PopupAdverts;
import com.belvono.hz.ActivityManager;
import com.belvono.hz.R;
import com.belvono.hz.adapters.NewsAdapter;
import com.belvono.hz.utils.ScreenUtil;
import com.belvono.hz.utils.UserUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SecuritiesrInfoPopupwindows {

	private Activity con;
	private PopupWindow popup;
	public TextView cancelTv;
	private RelativeLayout adFrame;
	private ViewPager newsVp;// 广告的viewpager
	

	private ImageLoader imageLoader;
	
	/**
	 * Shared by every advert image; RGB_565 uses two bytes per pixel instead of the four of
	 * ARGB_8888, halving decoded bitmap memory.
	 */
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
	
	
	private List<ImageView> images;// 广告的ImageView列表
	private ArrayList<View> dots; // 广告小圆点列表
	/**
	 * Holds the raw pager position last selected, not reduced by the image count; onPageSelected
	 * reduces it only when clearing the old dot.
	 */
	private int oldPosition = 0;// 记录上一次点的位置
	/**
	 * Stays null unless a carousel whose advert count is not one has been shown; onDismiss checks
	 * for null before cancelling.
	 */
	private Timer mTimer;// 存放广告计时器

	public void showSecuritiesrInfo(Activity context,
			final PopupAdverts adverts) {
		con = context;
		imageLoader=ImageLoader.getInstance();
		popup = new PopupWindow(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.popupwindows_securities_info,
				null);
		
		popup.setWidth(LayoutParams.MATCH_PARENT);
		popup.setHeight(LayoutParams.MATCH_PARENT);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setContentView(view);

		popup.setAnimationStyle(R.style.animation);

		cancelTv = (TextView) view.findViewById(R.id.tv_cancel);
		adFrame = (RelativeLayout) view.findViewById(R.id.frame_ad);
		newsVp = (ViewPager) view.findViewById(R.id.vp_news);
		
		View dot_0Tv = view.findViewById(R.id.dot_0);
		View dot_1Tv = view.findViewById(R.id.dot_1);
		View dot_2Tv = view.findViewById(R.id.dot_2);
		View dot_3Tv = view.findViewById(R.id.dot_3);
		

		// 得到屏幕的宽度,动态设置广告的尺寸
		int width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
		
		// Height follows the advert's proportion string. On a 1080-pixel-wide screen the width is
		// 864, and a proportion of "0.5" gives 432. A proportion that is not a number makes
		// parseFloat throw before the popup is shown.
		int heidth = (int) (Float.parseFloat(adverts.getProportion()) * width);
		adFrame.setLayoutParams(new LinearLayout.LayoutParams(width, heidth));
		images = new ArrayList<ImageView>();
		dots = new ArrayList<View>();
		// Each pass adds the dot for index i and shows dots 0 to i, so after the loop the first
		// min(n, 4) dots are visible. Adverts past the fourth get an image but no dot, and with no
		// adverts the dots keep their layout visibility.
		for (int i = 0; i < adverts.getPopMsg().size(); i++) {

			if (i==0) {
				dots.add(dot_0Tv);
				dot_0Tv.setVisibility(View.VISIBLE);
				dot_1Tv.setVisibility(View.GONE);
				dot_2Tv.setVisibility(View.GONE);
				dot_3Tv.setVisibility(View.GONE);
			} else if (i==1) {
				dots.add(dot_1Tv);
				dot_0Tv.setVisibility(View.VISIBLE);
				dot_1Tv.setVisibility(View.VISIBLE);
				dot_2Tv.setVisibility(View.GONE);
				dot_3Tv.setVisibility(View.GONE);
			}else if (i==2) {
				dots.add(dot_2Tv);
				dot_0Tv.setVisibility(View.VISIBLE);
				dot_1Tv.setVisibility(View.VISIBLE);
				dot_2Tv.setVisibility(View.VISIBLE);
				dot_3Tv.setVisibility(View.GONE);
			}else if (i==3) {
				dots.add(dot_3Tv);
				dot_0Tv.setVisibility(View.VISIBLE);
				dot_1Tv.setVisibility(View.VISIBLE);
				dot_2Tv.setVisibility(View.VISIBLE);
				dot_3Tv.setVisibility(View.VISIBLE);
			}
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ScaleType.CENTER);
			// The tag carries the advert index, so the shared click logic can look up that
			// advert's coupon type and link.
			imageView.setTag(i);
			imageLoader.displayImage(adverts.getPopMsg().get(i).getUrl(),
					imageView, options);
			images.add(imageView);
			imageView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					final int currentPager = (Integer) v.getTag(); // 得到当前广告的序号
					String type=adverts.getPopMsg().get(currentPager).getCoupon_type();
					// Type "1" opens registration, and "2" opens sharing, or login when signed
					// out. Type "3" opens login only when signed out, and "4" opens the advert's
					// transfer URL. Any other type just closes the popup, as does "3" when already
					// signed in.
					if (type.equals("1")) {//注册类型
						ActivityManager.toRegisterActivity(context);
					}else if (type.equals("2")) { //分享类型
						if (UserUtil.isLogin()) {
							ActivityManager.toShareActivity(context);
						}else {
							ActivityManager.toLoginActivity(context);
						}
					}else if (type.equals("3")) { //登陆类型
						if (!UserUtil.isLogin()) {
							ActivityManager.toLoginActivity(context);
						}
					}else if (type.equals("4")) { //url 跳转
						ActivityManager.toWebActivity(context, adverts.getPopMsg().get(currentPager).getTranferUrl());
					}
					dismissPopu();
				}
			});
		}
		
		
		// 第一个参数指定PopupWindow的父view；第3,4个参数可以设置PopupWindow的坐标
		popup.showAtLocation(view, Gravity.CENTER, 0, 0);
		newsVp.setAdapter(new NewsAdapter(images));
		

		// Any list size other than one starts the timer, and the first step fires 3000 ms after
		// the popup is shown.
		if (adverts.getPopMsg().size() !=1) {// 只有一页不需要循环
			mTimer = new Timer();
			mTimer.schedule(new MyPagerTask(), 3000);
		}
		newsVp.setOnPageChangeListener(new MyOnPageChangeListener());
		// The window stays at 0.8 alpha until the popup closes; closing it also stops the paging.
		backgroundAlpha(0.8f);
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
				if (mTimer != null) {
					mTimer.cancel();
				}
				connHandler.removeMessages(0);
			}
		});

	}
	
	
	private class MyPagerTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer's own thread, so it only posts a message and leaves touching the
			// ViewPager to connHandler.
			connHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * ViewPager的监听器 当ViewPager中页面的状态发生改变时调用
	 * 
	 */
	private class MyOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// The modulo maps a pager position onto a dot index; items past the fourth have no dot.
			if (position % images.size() < dots.size()) {
				dots.get(position % images.size()).setBackgroundResource(
						R.drawable.dot_focused);
			}
			// Example with three images moving from position 4 to 5: dot 5 % 3 = 2 was focused
			// above, and here dot 4 % 3 = 1 goes back to normal.
			if (oldPosition % images.size() < dots.size()) {
				dots.get(oldPosition % images.size()).setBackgroundResource(
						R.drawable.dot_normal);
			}
			oldPosition = position;
		}
	}

	// 用于接收定时器每3秒发送过来的消息，使广告循环播放
	private Handler connHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// From item 3000 on, the pager is sent back to item 0 and this branch schedules no
				// new task. Otherwise it steps forward one item and queues the next step 3000 ms
				// later.
				if (newsVp.getCurrentItem() >= 3000) {// 循环到最后一页时，跳到第一页
					newsVp.setCurrentItem(0);
				} else {
					newsVp.setCurrentItem(newsVp.getCurrentItem() + 1);
					mTimer.schedule(new MyPagerTask(), 3000);
				}
				break;
			}
		}
	};
	
	
	public void backgroundAlpha(float bgAlpha) {
		// con is set only by showSecuritiesrInfo, so an earlier call does nothing; the alpha
		// applies to the whole activity window behind the popup.
		if (con!=null) {
			WindowManager.LayoutParams lp = con.getWindow().getAttributes();
			lp.alpha = bgAlpha; //0.0-1.0
			con.getWindow().setAttributes(lp);
		}
		
	}
	public void dismissPopu() {
		// Dismissing also fires the dismiss listener set in showSecuritiesrInfo, which restores
		// alpha again and stops the timer and any queued page message.
		if (popup != null) {
			backgroundAlpha(1f);

		}
		
		popup.dismiss();
	}

}
