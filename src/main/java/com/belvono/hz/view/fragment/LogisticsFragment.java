/*
 * Drives the logistics home screen, which has four parts: a four-image banner that advances every
 * 3 seconds, dots that track the selected banner page, login-gated shortcut buttons and a tip line
 * filled with current fare messages. A Timer thread posts message 0 to connHandler. The handler
 * moves the pager, schedules the next tick and, while no tips have loaded, looks up the device's
 * city to query fares. onDestroyView cancels the timer and removes queued messages.
 */
package com.belvono.hz.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.belvono.common.interfaces.FinishListener;
import com.belvono.common.interfaces.IBaseView;
import com.belvono.common.model.Tip;
import com.belvono.common.presenter.CurCarQueryPresenter;
import com.belvono.common.util.ServiceInterfaceUtil;
import com.belvono.hz.ActivityManager;
import com.belvono.hz.R;
import com.belvono.hz.adapters.NewsAdapter;
import com.belvono.hz.utils.ScreenUtil;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.utils.UserUtil;
import com.belvono.hz.view.activity.MainActivity;
import com.belvono.hz.view.customview.TipView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LogisticsFragment extends BaseFragment {

    /**
     * Banner click targets, matched by index to IMAGES. The creation loop assumes both arrays hold
     * four entries.
     */
    private static final String[] URLS = new String[] {
            "http://www.freight.example", "http://www.freight.example/wap/m-cgzs.html",
            "http://www.freight.example/wap/m_ad_sj.html", "http://www.freight.example/wap/m-cgzs.html"
    };

    private static final int[] IMAGES = new int[] {
            R.drawable.in_01, R.drawable.in_02, R.drawable.in_03, R.drawable.in_04
    };


    @BindView(R.id.frame_ad)
    RelativeLayout adFrame;

    /**
     * 广告点位置
     */
    @BindView(R.id.dot_0)
    View dot_0Tv;

    @BindView(R.id.dot_1)
    View dot_1Tv;

    @BindView(R.id.dot_2)
    View dot_2Tv;

    @BindView(R.id.dot_3)
    View dot_3Tv;

    @BindView(R.id.tip_view)
    TipView tipView;

    @BindView(R.id.vp_news)
    ViewPager newsVp;

    /**
     * The banner ImageViews in order. Its size, 4, is the modulus that maps pager positions onto
     * dots.
     */
    private List<ImageView> images;

    /**
     * The previously selected pager position, so its dot can be reset when another page is
     * selected.
     */
    private int oldPosition = 0;

    private ArrayList<View> dots;

    CurCarQueryPresenter presenter;

    /**
     * 定时器
     */
    private Timer mTimer;

    /**
     * Null until the presenter succeeds, and reset to null on failure. Each timer tick retries the
     * fare query while it is null.
     */
    List<String> tips = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_main_logistics, null);
        ButterKnife.bind(this, view);

        int width= ScreenUtil.getScreenWidth(getContext());
        // Fixes the banner's aspect ratio. For a 1080 px wide screen, 1080 × 0.69625 = 751.95,
        // which the cast truncates to 751 px high.
        int heidth = (int)(width * 0.69625F);

        adFrame.setLayoutParams(new LinearLayout.LayoutParams(width, heidth));


        images = new ArrayList<>();
        dots = new ArrayList<>();

        dots.add(dot_0Tv);
        dots.add(dot_1Tv);
        dots.add(dot_2Tv);
        dots.add(dot_3Tv);


        //给imageView加引用
        for(int i=0;i<4;i++) {
            ImageView imageView=new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(IMAGES[i]);
            // The click listener reads this tag back, parses it to an int and uses it to pick the
            // matching URLS entry.
            imageView.setTag(i);	        //打个标记，将当前ImageView的位置写入（0-3）
            images.add(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityManager.toWebActivity(getContext(), URLS[Integer.parseInt(v.getTag().toString())]);
                }
            });
        }
        newsVp.setAdapter(new NewsAdapter(images));
        // Only the first tick is scheduled here. Each later tick is scheduled by connHandler after
        // it advances the pager.
        mTimer = new Timer();
        mTimer.schedule(new MyPagerTask(), 3000);

        newsVp.setOnPageChangeListener(new MyOnPageChangeListener());

        //获取当前运价
        presenter = new CurCarQueryPresenter(new IBaseView<List<Tip>>() {
            @Override public void onRequestBefore() { }

            @Override public void onRequestSuccess(List<Tip> t) {
                tips = new ArrayList<String>();
                for(Tip tip : t){
                    tips.add(tip.getMessage());
                }
                tipView.setTipList(tips);
            }

            @Override public void onRequestFail(String errorMsg) {
                tips = null;
            }

            @Override public void onRequestFinish() { }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer thread, then removes any tick message already queued for connHandler.
        mTimer.cancel();
        connHandler.removeMessages(0);
    }

    /**
     * 事件监听
     */
    @OnClick({R.id.btn_layouts, R.id.btn_layoutz, R.id.btn_layouth, R.id.btn_mygoods, R.id.btn_negotiation, R.id.btn_news,
            R.id.btn_discern})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_layouts:  //散货下单
                // Each shortcut shows the not-logged-in dialog when nobody is logged in. The three
                // ordering and list shortcuts switch MainActivity tabs, with the goods list
                // passing 0 as the second id. The others start activities.
                if(!UserUtil.isLogin()){
                    ((MainActivity)getActivity()).showUnLoginWarnningDialog();
                } else {
                    ((MainActivity)getActivity()).openTab(R.id.rb_tab_place, R.id.tv_cars);
                }
                break;
            case R.id.btn_layoutz:  //整车下单
                if(!UserUtil.isLogin()){
                    ((MainActivity)getActivity()).showUnLoginWarnningDialog();
                } else {
                    ((MainActivity)getActivity()).openTab(R.id.rb_tab_place, R.id.tv_carz);
                }
                break;
            case R.id.btn_layouth:  //货源列表
                if(!UserUtil.isLogin()){
                    ((MainActivity)getActivity()).showUnLoginWarnningDialog();
                } else {
                    ((MainActivity)getActivity()).openTab(R.id.rb_tab_goods, 0);
                }
                break;
            case R.id.btn_mygoods:  //我的货源
                if(UserUtil.isLogin()){
                    ActivityManager.toMygoodsActivity(getContext());
                } else {
                    ((MainActivity)getActivity()).showUnLoginWarnningDialog();
                }
                break;
            case R.id.btn_negotiation:  //物流资讯
                if(UserUtil.isLogin()){
                    ActivityManager.toLogisticsConsultationActivity(getContext());
                } else {
                    ((MainActivity)getActivity()).showUnLoginWarnningDialog();
                }
                break;
            case R.id.btn_news:  //资讯
                if(UserUtil.isLogin()){
                    ActivityManager.toMynewsActivity(getContext());
                } else {
                    ((MainActivity)getActivity()).showUnLoginWarnningDialog();
                }
                break;

        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Positions wrap onto the four dots. For example, selecting position 5 after position
            // 4 highlights dot 1 and resets dot 0.
            dots.get(position%images.size()).setBackgroundResource(R.drawable.dot_focused);//换选中状态
            dots.get(oldPosition%images.size()).setBackgroundResource(R.drawable.dot_normal);//换未选中状态
            oldPosition = position;
        }

    }
    /**
     * Runs on the Timer thread, so it only posts a message and leaves the view work to
     * connHandler.
     */
    private class MyPagerTask extends TimerTask {
        @Override
        public void run() {
            connHandler.sendEmptyMessage(0);
        }

    }

    /**
     * Created with no Looper argument, so it uses the looper of the thread that constructs the
     * fragment. Page changes therefore run there rather than on the Timer thread.
     */
    private Handler connHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    // From item 3000 on, the pager jumps back to item 0. Otherwise it moves
                    // forward one item and schedules the next tick 3 seconds out.
                    if (newsVp.getCurrentItem() >= 3000) {
                        newsVp.setCurrentItem(0);
                    } else
                    {
                        newsVp.setCurrentItem(newsVp.getCurrentItem() + 1);
                        mTimer.schedule(new MyPagerTask(), 3000);
                    }
                    // Retries the fare query on every tick until tips has been filled.
                    if(tips == null){
                        getCarQuery();
                    }
                    break;
            }
        }
    };

    /**
     * Gets the device location and queries fares for its city; a null location sends no query. On
     * a location error it toasts a hint when the cause is missing permission, then queries a fixed
     * default city instead.
     */
    public void getCarQuery(){
        FinishListener<AMapLocation> listener = new FinishListener<AMapLocation>() {
            @Override
            public void finish(AMapLocation amapLocation) {
                if(amapLocation != null){
                    presenter.curCarQuery(amapLocation.getCity());
                }
            }

            @Override
            public void error(int ecode, String msg) {
                if(ecode == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION)
                    ToastUtils.showToast(getContext(), "定位失败，请在授权管理授权定位权限");
                presenter.curCarQuery("佛山市");
            }
        };

        ServiceInterfaceUtil.getLocation(getContext(), listener);
    }


}
