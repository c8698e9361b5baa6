/*
 * Drives the order screen for a freight booking: it collects an origin address, a list of
 * destination addresses, a vehicle type and spec, goods details, service options and a delivery
 * mode, then asks the server for a price quote. Nearly every user change ends in getPrie, which
 * checks that the inputs are complete, trims the destinations for single-destination modes and
 * then calls getPriceNew, which posts all current fields and stores the returned Price.
 * onCreateView starts three independent requests (popup adverts, location-based vehicle info and
 * the vehicle type list) whose replies can arrive in any order. Sub-screens return their choices
 * through onActivityResult, which updates the shared fields and requests a new quote. A Timer, a
 * Handler and setRegistration form a retry loop that keeps sending the push registration id every
 * 60 seconds until the server accepts it.
 */
package com.belvono.hz.view.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.location.AMapLocation;
import com.belvono.common.interfaces.FinishListener;
import com.belvono.common.interfaces.IAuthCodeView;
import com.belvono.common.model.AddressInfo;
import com.belvono.common.model.CarInfo;
import com.belvono.common.model.Line;
import com.belvono.common.model.LineRoute;
import com.belvono.common.model.PopupAdverts;
import com.belvono.common.model.VehicleTypeNew;
import com.belvono.common.presenter.IsPayPasswdPresenter;
import com.belvono.common.util.GsonUtil;
import com.belvono.common.util.ServiceInterfaceUtil;
import com.belvono.hz.ActivityManager;
import com.belvono.hz.R;
import com.belvono.hz.adapters.MyAdapter;
import com.belvono.hz.adapters.NewsAdapter;
import com.belvono.hz.model.Price;
import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.model.ServiceCharge;
import com.belvono.hz.utils.AddressInfoUtils;
import com.belvono.hz.utils.ScreenUtil;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.utils.UserUtil;
import com.belvono.hz.view.activity.GetAddrActivity;
import com.belvono.hz.view.activity.ItemsRecordedActivity;
import com.belvono.hz.view.activity.LineActivity;
import com.belvono.hz.view.activity.PlaceOrderActivity;
import com.belvono.hz.view.activity.SecuritiesActivity;
import com.belvono.hz.view.activity.ServiceChargeActivity;
import com.belvono.hz.view.activity.TheDetailActivity;
import com.belvono.hz.view.customview.CarInfoPopupwindows;
import com.belvono.hz.view.customview.DialogueDialong;
import com.belvono.hz.view.customview.LoadingDialog;
import com.belvono.hz.view.customview.ModifyPopupwindows;
import com.belvono.hz.view.customview.SecuritiesrInfoPopupwindows;
import com.belvono.hz.view.customview.TimePickerPopupwindows;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All order state lives in fields of this fragment; the static fields, including the destination
 * list, belong to the class, so they outlive any single instance and keep their values when the
 * fragment is created again.
 */
public class PlaceOrderFragment extends BaseFragment {
    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, so no
     * setup happens here; setup happens in onCreateView.
     */
    public PlaceOrderFragment() {
    }

    // 叫车类型（物品，重量，体积）
    @BindView(R.id.tv_itemsrecorded)
    TextView itemsRecordedTv;
    @BindView(R.id.car_name)
    TextView carName;
    @BindView(R.id.tv_car)
    TextView carTv;
    @BindView(R.id.tv_th)
    TextView thTv;
    @BindView(R.id.tv_carid)
    TextView carIdTv;
    @BindView(R.id.tv_th_time)
    TextView timeTv;
    @BindView(R.id.tv_location)
    TextView locationTv;
    @BindView(R.id.tv_fphone)
    TextView fphoneTv;
    @BindView(R.id.tv_sh)
    TextView shTv;
    @BindView(R.id.tv_zt)
    TextView ztTv;
    @BindView(R.id.tv_thedetail)
    TextView thedetailTv;
    @BindView(R.id.btn_car)
    View carBtn;
    @BindView(R.id.btn_good)
    View goodBtn;
    @BindView(R.id.tv_servicefree)
    TextView serviceFreeTv;
    @BindView(R.id.btn_placenext)
    TextView placeNextTv;
    @BindView(R.id.tv_carf)
    TextView carfTv;
    @BindView(R.id.tv_cars)
    TextView carsTv;
    @BindView(R.id.tv_carz)
    TextView carzTv;
    @BindView(R.id.tv_carzx)
    TextView carzxTv;
    @BindView(R.id.tv_carp)
    TextView carpTv;
    @BindView(R.id.tv_totalb)
    TextView totalbTv;
    @BindView(R.id.carf_l)
    View carfL;
    @BindView(R.id.carp_l)
    View carpL;
    @BindView(R.id.carzx_l)
    View carzxL;
    @BindView(R.id.carp_s)
    View carpsL;
    @BindView(R.id.view_carname)
    View carNameView;
    @BindView(R.id.view_carui)
    View caruiView;
    @BindView(R.id.view_cargk)
    View cargkView;
    @BindView(R.id.view_gkname)
    View gknameView;
    @BindView(R.id.view_cartg)
    View cartgView;
    @BindView(R.id.view_zxway)
    View zxwayView;
    @BindView(R.id.view_cars)
    View carsView;
    @BindView(R.id.flowlayout_car_type)
    TagFlowLayout carTypeFl;//车型规格
    @BindView(R.id.carz_l)
    View carzL;
    @BindView(R.id.view_v)
    View viewV;
    @BindView(R.id.frame_statusbar)
    View statusFrame;//状态栏占位

    @BindView(R.id.vp_news)
    ViewPager newsVp;
    @BindView(R.id.left_button)
    TextView leftButton;
    @BindView(R.id.right_button)
    TextView rightButton;
    @BindView(R.id.text_zl)
    TextView zlTv;
    @BindView(R.id.text_kg)
    TextView kgTv;
    @BindView(R.id.text_tj)
    TextView tjTv;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    // 打个标记，类型， 拼车 0  整车 1  返程车 2  专线 3  城配 4
    String placeType = "1";
    /**
     * Refreshed from timeTv on every getPrie call; the placeholder text "点击设置" is turned into an
     * empty string, so an unset time is sent as "".
     */
    String time; //时间
    String location; // 始发地
    /**
     * Switched by the tv_sh ("1") and tv_zt ("0") radio handlers and sent unchanged as the
     * is_carriage parameter; the next-step check also reads it for mode "3".
     */
    String is_carriage = "1"; // 配送方式 1送货 0自提
    /**
     * Written only by the tv_carz ("1") and tv_carf ("2") handlers.
     */
    String orderCarType = "1"; // 整车 1  返程车 2
    /**
     * FCarTypeID of the vehicle type on the current pager page, set by getVehicle and
     * onPageSelected and sent as BDVehicleTypeval.
     */
    String carId = "";
    /**
     * Empty means no spec is chosen; a tag click sets or clears it and any page change resets it,
     * so a spec never stays attached to a different vehicle type.
     */
    String car_spec_id = "";
    /**
     * Origin address and the first element of the quote body. It is restored from
     * SharedPreferences at start and replaced by the address picker, the route picker or a fresh
     * location fix.
     */
    AddressInfo addressInfo = new AddressInfo();
    /**
     * Goods and service options; the object is passed into ItemsRecordedActivity,
     * ServiceChargeActivity and the detail and next screens, and replaced by whatever the first
     * two return.
     */
    ServiceCharge serviceChargem = new ServiceCharge();
    /**
     * getPriceNew overwrites qty, wgt and cube only when serviceChargem holds a non-empty value,
     * and qty only in modes "0", "3" and "4"; otherwise the last value or "0" is sent.
     */
    String getQty = "0"; //单数
    String getWgt = "0"; // 重量
    String getCube = "0";  //体积
    /**
     * Last successful quote. It is null until the first success and set back to null after a
     * failed quote or when goods info is missing, and the detail and next-step handlers test it.
     */
    Price price;
    /**
     * Replaced wholesale by getVehicle; pager positions index into it, and images is built in the
     * same order.
     */
    List<VehicleTypeNew> vehicleTypeNew = new ArrayList<>();
    private List<ImageView> images;
    /**
     * Page index the arrow buttons work from; onPageSelected overwrites it with the real page, so
     * the arrows' own increments only matter until the page change arrives.
     */
    private int oldPosition = 0;
    /**
     * Starting page sent by the server alongside the vehicle list.
     */
    int index;
    /**
     * Finger x position from the last ACTION_DOWN (or accepted move), used to tell the swipe
     * direction in the pager touch listener.
     */
    float beforeX;
    /**
     * Starts empty and is taken from each successful quote's uid, so every later quote request
     * carries the id of the previous one.
     */
    String uid = "";
    /**
     * Result of getVehicleInfo; stays null until the location fix and that request both succeed,
     * and every popup call checks it first.
     */
    CarInfo carInfo;
    PopupAdverts adverts;

    /**
     * Created lazily on the first quote and reused for all later ones.
     */
    LoadingDialog loadingDialog;

    /**
     * Set from the first location fix in startLoaction, in the same string form sent to
     * getVehicleInfo.
     */
    String getLatitude = "";
    String getLongitude = "";

    /**
     * Vehicle type of the page selected last; only onPageSelected assigns it, so it is null until
     * a page change event has fired.
     */
    VehicleTypeNew vehicletype;
    /**
     * One popup object reused for every car-info display; finishPo closes it five seconds after
     * each show.
     */
    CarInfoPopupwindows carInfoPo;//弹出框
    /**
     * Created in onCreateView and cancelled and nulled in onDestroy; MyTask instances are
     * scheduled on it for the registration retry loop.
     */
    Timer mTimer;//定时

    /**
     * img is drawn on the checked radio option and img2 on the unchecked one; the two tv_sh/tv_zt
     * handlers swap them.
     */
    Drawable img;
    Drawable img2;
    //地址返回的类型，-1 为始发地
    String type;

    // 线路返回的标记
    String chesee = "0";

    /**
     * Static, so they keep their values outside any instance; getPriceNew resets transferinAmt,
     * sends, share and total to "0" after each successful quote.
     */
    public static String transferinAmt = "0";
    public static String securitiesAmt = "0";
    public static String securitiesTxt = "0";
    public static String securitiesId = "0";
    public static String sends = "0";
    public static String share = "0";
    public static String total = "0";

    // 线路
    public static final int LINE = 100;
    // items
    public static final int SETREGION_ITEMS = 101;
    // 地址
    public static final int SETREGION = 102;
    // 服务费
    public static final int SETREGION_SERVICE = 103;
    public static String pay = "0";

    // 定义地址集合
    public static List<AddressInfo> mList = new ArrayList<>();
    // recyclerview
    private MyAdapter mAdapter;
    /**
     * Destination row whose address picker was opened last; the SETREGION result writes into mList
     * at this index.
     */
    int tag;

    /**
     * Expected fare the user typed in the tv_th popup, sent with every quote; it is set back to
     * "0" whenever the origin, a destination or the route changes, so a typed amount only applies
     * to the addresses it was entered for.
     */
    String custom_cost = "0";

    /**
     * Builds the screen, restores the saved origin, wires the destination list and fires the
     * start-up requests; the list listeners below all finish by changing mList and, where it
     * affects the price, calling getPrie.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the fragment container supplies layout params when it
        // attaches the view.
        View root = inflater.inflate(R.layout.pager_main_place, null);
        ButterKnife.bind(this, root);
        // The status-bar placeholder is only shown on Lollipop and later, where the layout draws
        // under the status bar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusFrame.setVisibility(View.VISIBLE);
        } else {
            statusFrame.setVisibility(View.GONE);
        }

        // The timer must exist before the MyTask scheduled at the end of this method and before
        // any JPush callback reschedules on it.
        mTimer = new Timer();
        carInfoPo = new CarInfoPopupwindows();
        // These requests run in parallel; getPopupAdverts shows the car-info popup only if
        // getVehicleInfo, which waits for a location fix first, has already filled carInfo,
        // otherwise no popup appears at start.
        getPopupAdverts();
        // 获取定位
        startLoaction();
        // 获取车
        getVehicle();

        // oldPosition is 0 on a fresh fragment, so the left arrow starts hidden.
        if (oldPosition == 0) {
            leftButton.setVisibility(View.INVISIBLE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
        }
        // 初始状态显示为整车
        carzTv.setTextColor(Color.parseColor("#478ae6"));
        carzL.setVisibility(View.VISIBLE);
        carpsL.setVisibility(View.INVISIBLE);
        carBtn.setVisibility(View.GONE);
        goodBtn.setVisibility(View.GONE);
        thedetailTv.setVisibility(View.INVISIBLE);

        //单选框
        img = getActivity().getResources().getDrawable(R.drawable.icon_radio_h);
        // setCompoundDrawables draws a drawable at its own bounds, so bounds must be set once here
        // to the intrinsic minimum size or the radio icons would not show.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        img2 = getActivity().getResources().getDrawable(R.drawable.icon_radio_n);
        img2.setBounds(0, 0, img2.getMinimumWidth(), img2.getMinimumHeight());

        shTv.setCompoundDrawables(img, null, null, null);
        ztTv.setCompoundDrawables(img2, null, null, null);

        // 给mList初始化赋值
        if (mList.size() == 0) {
            // mList is static and survives the fragment, so an empty row is added only the first
            // time; an empty row has a null address, which makes getPrie stop with "请选择目的地" until
            // it is filled.
            mList.add(mList.size(), new AddressInfo());
        }
        //读取联系人手机号  详细地址
        SharedPreferences sharedPreferences = AddressInfoUtils.getPreferences(getActivity(), UserUtil.getUserId());
        // Saved values are stored per user id by AddressInfoUtils.saveAddressInfo in the SETREGION
        // branch; missing coordinates default to the text "0.0".
        String fname = sharedPreferences.getString("fname", "");
        String fphone = sharedPreferences.getString("fphone", "");
        String faddress = sharedPreferences.getString("faddress", "");
        String flat = sharedPreferences.getString("flat", "0.0");
        String flng = sharedPreferences.getString("flng", "0.0");
        String faddress_add = sharedPreferences.getString("faddressAdd", "");
        // The origin is restored only when a contact name was saved; otherwise locationTv keeps
        // its placeholder and getPrie shows "请选择始发地".
        if (!TextUtils.isEmpty(fname)) {
            addressInfo.setClient_name(fname);
            addressInfo.setClient_mobile(fphone);
            addressInfo.setAddress(faddress);
            addressInfo.setLat(flat);
            addressInfo.setLot(flng);
            addressInfo.setAddress_add(faddress_add);
            locationTv.setText(addressInfo.getAddress());
            fphoneTv.setText(addressInfo.getClient_mobile());
        }
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Adding a row is allowed only in modes "1" and "2"; the other modes allow a single
        // destination and just show a toast.
        View.OnClickListener add = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (placeType.equals("0")) {
                    ToastUtils.showToast(getActivity(), "拼车只能有一个目的地");
                } else if (placeType.equals("1")) {
                    address();
                } else if (placeType.equals("2")) {
                    address();
                } else if (placeType.equals("3")) {
                    ToastUtils.showToast(getActivity(), "专线只能有一个目的地");
                } else if (placeType.equals("4")) {
                    ToastUtils.showToast(getActivity(), "城配只能有一个目的地");
                }
            }
        };

        // The view tag holds the row index set by the adapter; after the removal the whole range
        // is re-bound so rows below move up and receive their new indices as tags.
        View.OnClickListener remo = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int pos = (Integer) view.getTag();
                mList.remove(pos);
                mAdapter.notifyItemRemoved(pos);
                mAdapter.notifyItemRangeChanged(0, mList.size());
                // chesee is "1" after a route picked from LineActivity; in that state the adapter
                // is also refreshed with the list.
                if (chesee.equals("1")) {
                    mAdapter.refresh(mList);
                }
                getPrie();
            }
        };

        View.OnClickListener choss = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row index is sent as the "type" extra and comes back in the result; any
                // value other than "-1" is treated as a destination, and the row updated is the
                // one saved in tag.
                tag = (Integer) view.getTag();
                Intent intent = new Intent(getActivity(), GetAddrActivity.class);
                intent.putExtra("type", "" + tag);
                intent.putExtra("placeType", placeType);
                Bundle bundle = new Bundle();
                bundle.putSerializable("AddressInfo", mList.get(tag));
                intent.putExtras(bundle);
                startActivityForResult(intent, SETREGION);
            }

        };

        // The adapter is given the current static list object; when the LINE result replaces mList
        // with a new list, refresh has to hand the adapter the new object.
        mAdapter = new MyAdapter(getActivity(), mList, add, remo, choss);
        recycler.setAdapter(mAdapter);

        // First push-registration attempt ten seconds after the view is created; later attempts
        // come from the retry loop.
        mTimer.schedule(new MyTask(), 10000);

        return root;
    }

    /**
     * Appends an empty destination row while fewer than 8 exist, so at most 8 rows can exist; with
     * 8 rows a toast is shown instead.
     */
    public void address() {
        if (mList.size() < 8) {
            mList.add(mList.size(), new AddressInfo());
            mAdapter.notifyItemInserted(mList.size());
            mAdapter.notifyItemRangeChanged(0, mList.size());
            if (chesee.equals("1")) {
                mAdapter.refresh(mList);
            }
        } else {
            ToastUtils.showToast(getActivity(), "只能添加8个目的地");
        }
    }

    /**
     * Requests one location fix; a fix loads location-based vehicle info and stores the
     * coordinates, a missing-permission error shows a toast and other errors are ignored.
     */
    public void startLoaction() {
        FinishListener<AMapLocation> locationListener = new FinishListener<AMapLocation>() {
            @Override
            public void finish(AMapLocation t) {
                if (t != null) {
                    // Coordinates are sent as the decimal text of the doubles, for example 30.25
                    // becomes "30.25".
                    getVehicleInfo(t.getLatitude() + "", t.getLongitude() + "");
                    getLatitude = t.getLatitude() + "";
                    getLongitude = t.getLongitude() + "";
                }
            }

            @Override
            public void error(int err, String msg) {
                // 12：缺少定位权限
                if (err == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
                    ToastUtils.showToast(getContext(), "定位失败，请在授权管理授权定位权限");
                }
            }
        };
        ServiceInterfaceUtil.getLocation(getContext(), locationListener);

    }

    /**
     * Cancelling the timer stops pending MyTask runs, and cancelTag drops every OkGo request
     * tagged with this fragment, so their callbacks do not touch views that are gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * ButterKnife routes the clicks of every listed view id to this single method, which
     * dispatches on the view id.
     */
    @OnClick({R.id.btn_good, R.id.btn_car, R.id.tv_th, R.id.btn_time, R.id.btn_location,
            R.id.tv_xl, R.id.tv_yhj, R.id.tv_sh, R.id.tv_zt, R.id.tv_carp, R.id.tv_choose,
            R.id.tv_cars, R.id.tv_carz, R.id.tv_carf, R.id.tv_carzx, R.id.left_button,
            R.id.right_button, R.id.tv_thedetail, R.id.btn_placenext, R.id.btn_service,
            R.id.tv_arrow, R.id.tv_itemsarrow})

    public void onClick(View view) {
        switch (view.getId()) {
            // 联系人
            case R.id.btn_location:
                // Type "-1" marks the origin; the SETREGION result with that type replaces
                // addressInfo and saves it for the next start.
                Intent mIntent = new Intent(getActivity(), GetAddrActivity.class);
                mIntent.putExtra("type", "-1");
                mIntent.putExtra("placeType", placeType);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("AddressInfo", addressInfo);
                mIntent.putExtras(mBundle);
                startActivityForResult(mIntent, SETREGION);
                break;

            // Refreshes only the origin's address and coordinates from a new fix; the saved
            // contact name and mobile are kept, the custom fare is cleared and a new quote is
            // requested.
            case R.id.tv_arrow:
                FinishListener<AMapLocation> locationListener = new FinishListener<AMapLocation>() {
                    @Override
                    public void finish(AMapLocation t) {
                        if (t != null) {
                            addressInfo.setAddress(t.getAddress());
                            addressInfo.setLat(t.getLatitude() + "");
                            addressInfo.setLot(t.getLongitude() + "");
                            locationTv.setText(addressInfo.getAddress());
                            custom_cost = "0";
                            //重新计算价格
                            getPrie();
                        }
                    }

                    @Override
                    public void error(int err, String msg) {
                        // 12：缺少定位权限
                        if (err == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
                            ToastUtils.showToast(getContext(), "定位失败，请在授权管理授权定位权限");
                        }
                    }
                };
                ServiceInterfaceUtil.getLocation(getContext(), locationListener);
                break;
            // 时间
            case R.id.btn_time:
                // The picker writes the chosen time straight into timeTv; on dismiss the time is
                // also copied into an existing quote, so the next screen gets it without a new
                // price request.
                TimePickerPopupwindows tP = new TimePickerPopupwindows(getActivity());
                tP.showTime(timeTv, ScreenUtil.getBottomStatusHeight(getActivity()));
                tP.popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        tP.backgroundAlpha(1f);
                        if (price != null) {
                            time = timeTv.getText().toString().trim();
                            price.setThetime(time);
                        }
                    }
                });
                break;
            // 线路进入
            case R.id.tv_xl:
                // Route selection requires login; the LINE result replaces the origin and all
                // destinations.
                if (UserUtil.isLogin()) {
                    Intent intent = new Intent(getActivity(), LineActivity.class);
                    intent.putExtra("placeType", placeType);
                    startActivityForResult(intent, LINE);
                } else {
                    ToastUtils.showToast(getActivity(), "您还没登录");
                }
                break;
            // Opens the coupon list with the extra "tepy" set to "1"; no result is expected, so
            // startActivity is used rather than startActivityForResult.
            case R.id.tv_yhj:
                if (UserUtil.isLogin()) {
                    Intent intents = new Intent(getActivity(), SecuritiesActivity.class);
                    intents.putExtra("tepy", "1");
                    startActivity(intents);
                } else {
                    ToastUtils.showToast(getActivity(), "您还没登录");
                }
                break;
            // 车
            case R.id.tv_carp:
                carzxTv.setTextColor(Color.parseColor("#000000"));
                carzxL.setVisibility(View.INVISIBLE);
                zxwayView.setVisibility(View.GONE);

                carsTv.setTextColor(Color.parseColor("#000000"));
                carzTv.setTextColor(Color.parseColor("#000000"));
                carfTv.setTextColor(Color.parseColor("#000000"));
                carpTv.setTextColor(Color.parseColor("#478ae6"));

                carpL.setVisibility(View.VISIBLE);
                carpsL.setVisibility(View.INVISIBLE);
                carzL.setVisibility(View.INVISIBLE);
                carfL.setVisibility(View.INVISIBLE);
                carBtn.setVisibility(View.GONE);

                placeType = "4";
                goodBtn.setVisibility(View.VISIBLE);
                viewV.setVisibility(View.VISIBLE);
                offCarView();

                if (carInfo != null) {
                    carInfoPo.showCarInfo(getActivity(), 0, carInfo, placeType);
                }
                getPrie();
                finishPo();

                break;
            // Mode "0": goods entry is shown, the vehicle views are hidden, and getPrie trims the
            // destinations to one.
            case R.id.tv_cars:
                carzxTv.setTextColor(Color.parseColor("#000000"));
                carzxL.setVisibility(View.INVISIBLE);
                zxwayView.setVisibility(View.GONE);

                carpTv.setTextColor(Color.parseColor("#000000"));
                carpL.setVisibility(View.INVISIBLE);

                carsTv.setTextColor(Color.parseColor("#478ae6"));
                carzTv.setTextColor(Color.parseColor("#000000"));
                carfTv.setTextColor(Color.parseColor("#000000"));

                carpsL.setVisibility(View.VISIBLE);
                carzL.setVisibility(View.INVISIBLE);
                carfL.setVisibility(View.INVISIBLE);
                carBtn.setVisibility(View.GONE);
                placeType = "0";
                goodBtn.setVisibility(View.VISIBLE);
                viewV.setVisibility(View.VISIBLE);
                offCarView();

                if (carInfo != null) {
                    carInfoPo.showCarInfo(getActivity(), 0, carInfo, placeType);
                }

                getPrie();
                finishPo();
                break;
            // Mode "1": the goods button is hidden and the vehicle picker is shown; orderCarType
            // is set to match.
            case R.id.tv_carz:
                carzxTv.setTextColor(Color.parseColor("#000000"));
                carzxL.setVisibility(View.INVISIBLE);
                zxwayView.setVisibility(View.GONE);

                carpTv.setTextColor(Color.parseColor("#000000"));
                carpL.setVisibility(View.INVISIBLE);
                carsTv.setTextColor(Color.parseColor("#000000"));
                carzTv.setTextColor(Color.parseColor("#478ae6"));
                carfTv.setTextColor(Color.parseColor("#000000"));

                carpsL.setVisibility(View.INVISIBLE);
                carzL.setVisibility(View.VISIBLE);
                carfL.setVisibility(View.INVISIBLE);
                carBtn.setVisibility(View.GONE);
                goodBtn.setVisibility(View.GONE);
                viewV.setVisibility(View.GONE);
                showCarView();

                placeType = "1";
                orderCarType = "1";
                if (carInfo != null) {
                    carInfoPo.showCarInfo(getActivity(), 0, carInfo, placeType);
                }

                getPrie();
                finishPo();
                break;
            // Mode "2": same layout as mode "1", with orderCarType set to "2".
            case R.id.tv_carf:
                carzxTv.setTextColor(Color.parseColor("#000000"));
                carzxL.setVisibility(View.INVISIBLE);
                zxwayView.setVisibility(View.GONE);

                carpTv.setTextColor(Color.parseColor("#000000"));
                carpL.setVisibility(View.INVISIBLE);
                carsTv.setTextColor(Color.parseColor("#000000"));
                carzTv.setTextColor(Color.parseColor("#000000"));
                carfTv.setTextColor(Color.parseColor("#478ae6"));

                carpsL.setVisibility(View.INVISIBLE);
                carzL.setVisibility(View.INVISIBLE);
                carfL.setVisibility(View.VISIBLE);
                carBtn.setVisibility(View.GONE);
                goodBtn.setVisibility(View.GONE);
                viewV.setVisibility(View.GONE);
                showCarView();

                placeType = "2";
                orderCarType = "2";
                if (carInfo != null) {
                    carInfoPo.showCarInfo(getActivity(), 0, carInfo, placeType);
                }

                getPrie();
                finishPo();
                break;
            // Mode "3" is the only mode that shows zxwayView; like "0" and "4" it hides the
            // vehicle views and keeps a single destination.
            case R.id.tv_carzx:
                //专线标记
                carzxTv.setTextColor(Color.parseColor("#478ae6"));
                carzxL.setVisibility(View.VISIBLE);
                zxwayView.setVisibility(View.VISIBLE);

                carpTv.setTextColor(Color.parseColor("#000000"));
                carpL.setVisibility(View.INVISIBLE);
                carsTv.setTextColor(Color.parseColor("#000000"));
                carzTv.setTextColor(Color.parseColor("#000000"));
                carfTv.setTextColor(Color.parseColor("#000000"));

                carpsL.setVisibility(View.INVISIBLE);
                carzL.setVisibility(View.INVISIBLE);
                carfL.setVisibility(View.INVISIBLE);
                carBtn.setVisibility(View.GONE);
                goodBtn.setVisibility(View.VISIBLE);
                viewV.setVisibility(View.VISIBLE);
                offCarView();

                placeType = "3";
                if (carInfo != null) {
                    carInfoPo.showCarInfo(getActivity(), 0, carInfo, placeType);
                }

                getPrie();
                finishPo();

                break;
            // Moves one page left. For example, from page 1 prePosition becomes 0, the pager moves
            // to page 0 and the left arrow is hidden; the right arrow is always shown because a
            // page to the right now exists.
            case R.id.left_button:
                int prePosition = --oldPosition;
                rightButton.setVisibility(View.VISIBLE);
                if (prePosition != 0) {
                    newsVp.setCurrentItem(prePosition, true);// 左滑后，右按钮可点击,左按钮可点击,切换一步
                } else if (prePosition == 0) {
                    newsVp.setCurrentItem(prePosition, true);// 左滑后，当前页面是首页，则左按钮不可点击，右按钮可点击
                    leftButton.setVisibility(View.INVISIBLE);

                }
                break;
            // Moves one page right and hides the right arrow on arrival at the last page. For
            // example, with 5 vehicle types and oldPosition 3, nextPosition is 4, which equals
            // size minus 1, so the right arrow is hidden.
            case R.id.right_button:
                int nextPosition = ++oldPosition;
                if (oldPosition != vehicleTypeNew.size() - 1) {
                    newsVp.setCurrentItem(nextPosition, true);
                }
                leftButton.setVisibility(View.VISIBLE);
                if (oldPosition != vehicleTypeNew.size() - 1) {
                    newsVp.setCurrentItem(nextPosition, true);// 右滑后，左按钮可点击,右按钮可点击,切换一步
                } else if (oldPosition == vehicleTypeNew.size() - 1) {
                    newsVp.setCurrentItem(nextPosition, true);// 右滑后，当前页面是尾页，则右按钮不可点击，左按钮可点击
                    rightButton.setVisibility(View.INVISIBLE);
                }
                break;

            // Toggles the spec panel; it stays hidden when no page has been selected yet or the
            // selected vehicle type has no specs.
            case R.id.tv_choose:
                if (carsView.getVisibility() == View.VISIBLE) {
                    carsView.setVisibility(View.GONE);
                } else if (vehicletype == null || vehicletype.getCar_spec().size() == 0) {
                    carsView.setVisibility(View.GONE);
                } else {
                    carsView.setVisibility(View.VISIBLE);
                }
                break;
            // items
            case R.id.btn_good:
                Intent intentgo = new Intent(getActivity(), ItemsRecordedActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ServiceCharge", serviceChargem);
                intentgo.putExtras(bundle);
                startActivityForResult(intentgo, SETREGION_ITEMS);
                break;
            // The mode is passed along with the current options; the result arrives as
            // SETREGION_SERVICE and rebuilds the option summary.
            case R.id.btn_service:
                Intent intentgos = new Intent(getActivity(), ServiceChargeActivity.class);
                intentgos.putExtra("placeType", placeType);
                Bundle bundles = new Bundle();
                bundles.putSerializable("ServiceCharge", serviceChargem);
                intentgos.putExtras(bundles);
                startActivityForResult(intentgos, SETREGION_SERVICE);
                break;
            // Delivery mode "1": the checked icon moves to tv_sh and a new quote is requested
            // because is_carriage is part of the price request.
            case R.id.tv_sh:
                is_carriage = "1";
                shTv.setCompoundDrawables(img, null, null, null);
                ztTv.setCompoundDrawables(img2, null, null, null);
                getPrie();
                break;
            // Delivery mode "0": the icons swap the other way and a new quote is requested.
            case R.id.tv_zt:
                is_carriage = "0";
                shTv.setCompoundDrawables(img2, null, null, null);
                ztTv.setCompoundDrawables(img, null, null, null);
                getPrie();
                break;
            // Popup for an expected fare. The text must parse as an int from 1 to 99999; for
            // example "250" is stored and a new quote is requested, while "", "0", "12.5" or
            // "100000" show the range toast and leave the popup open. The raw text is stored, not
            // the parsed number.
            case R.id.tv_th:

                final ModifyPopupwindows modifyPopupwindows = new ModifyPopupwindows();
                modifyPopupwindows.showPayPwd(getActivity(), 0);
                modifyPopupwindows.getNextBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String amount = modifyPopupwindows.getPaypwtEt().getText().toString();
                        if (TextUtils.isEmpty(amount)) {
                            amount = "0";
                        }
                        int amounts;
                        try {
                            amounts = Integer.parseInt(amount);
                        } catch (NumberFormatException e) {
                            // 非整数或超出范围时按无效金额处理
                            amounts = 0;
                        }
                        if (amounts > 0) {
                            if (amounts < 100000) {
                                custom_cost = amount;
                                modifyPopupwindows.dismissPopu();
                                getPrie();
                            } else {
                                com.belvono.common.util.ToastUtils.showToast(getActivity(), "金额要大于0小于10万");
                            }
                        } else {
                            com.belvono.common.util.ToastUtils.showToast(getActivity(), "金额要大于0小于10万");
                        }
                    }
                });
                break;
            // Only opens when a quote exists; it is started with the SETREGION code, and that
            // branch ignores a result without data.
            case R.id.tv_thedetail:
                if (price != null) {
                    Intent intentfee = new Intent(getActivity(), TheDetailActivity.class);
                    Bundle bundlefee = new Bundle();
                    bundlefee.putSerializable("Price", price);
                    bundlefee.putSerializable("ServiceCharge", serviceChargem);
                    intentfee.putExtras(bundlefee);
                    startActivityForResult(intentfee, SETREGION);
                }
                break;
            // 下一步 立即发车
            case R.id.btn_placenext:
                if (UserUtil.isLogin()) {
                    IsPayPasswdPresenter isPayPassd = new IsPayPasswdPresenter(new IAuthCodeView() {
                        @Override
                        public void onGetAuthCodeSuccess(String response) {
                            if (response.equals("1")) {
                                ActivityManager.toPayPwdModifyActivity(getContext());
                            } else {
                                if (price != null) {
                                    // The total is compared as text against exactly "0" and "0.0";
                                    // either blocks the order with a toast.
                                    if (price.getTotal_amt().equals("0")) {
                                        ToastUtils.showToast(getActivity(), "运费不能为 0元");
                                    } else if (price.getTotal_amt().equals("0.0")) {
                                        ToastUtils.showToast(getActivity(), "运费不能为 0元");
                                    } else {
                                        // In mode "3", a zero delivery fee with delivery selected
                                        // needs a confirmation in a dialog before moving on;
                                        // pickup, or a non-zero fee, goes straight to the next
                                        // screen.
                                        if (placeType.equals("3")) {
                                            if (price.getCarriage_amt().equals("0")) {
                                                if (is_carriage.equals("1")) {
                                                    final DialogueDialong dialogueDialong = new DialogueDialong();
                                                    dialogueDialong.showDialogueDialong(getActivity(), "送货费为0元,请咨询当地代理商，是否提供送货服务？", "取消", "确定");
                                                    dialogueDialong.btnOK.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dialogueDialong.dialogCancel();
                                                            startActivity();
                                                        }
                                                    });
                                                    dialogueDialong.btnCancel.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dialogueDialong.dialogCancel();
                                                        }
                                                    });
                                                } else {
                                                    startActivity();
                                                }
                                            } else {
                                                startActivity();
                                            }
                                        } else {
                                            startActivity();
                                        }

                                    }
                                } else if (totalbTv.getText().toString().equals("请选择始发地")) {
                                    ToastUtils.showToast(getActivity(), "请选择始发地");
                                } else {
                                    ToastUtils.showToast(getActivity(), totalbTv.getText().toString());
                                }
                            }
                        }

                        @Override
                        public void onGetAuthCodeFail(String e) {
                        }
                    });
                    isPayPassd.getIsPayPasswd(UserUtil.getUserId());
                } else {
                    ActivityManager.toLoginActivity(getContext());
                }

                break;

            default:
                break;
        }
    }

    /**
     * Shows the vehicle-type area used by modes "1" and "2"; the spec panel stays as it is until
     * tv_choose toggles it.
     */
    public void showCarView() {
        carNameView.setVisibility(View.VISIBLE);
        caruiView.setVisibility(View.VISIBLE);
        cargkView.setVisibility(View.VISIBLE);
        gknameView.setVisibility(View.VISIBLE);
        cartgView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the vehicle-type area for modes "0", "3" and "4", including the spec panel, so it does
     * not stay open after a mode switch.
     */
    public void offCarView() {
        carNameView.setVisibility(View.GONE);
        caruiView.setVisibility(View.GONE);
        cargkView.setVisibility(View.GONE);
        gknameView.setVisibility(View.GONE);
        cartgView.setVisibility(View.GONE);
        carsView.setVisibility(View.GONE);
    }


    /**
     * Private no-argument method, separate from the framework's startActivity(Intent); it hands
     * the current quote and options to PlaceOrderActivity under the SETREGION code.
     */
    private void startActivity() {
        Intent intentposa = new Intent(getActivity(), PlaceOrderActivity.class);
        Bundle bundleposa = new Bundle();
        bundleposa.putSerializable("Price", price);
        bundleposa.putSerializable("ServiceCharge", serviceChargem);
        intentposa.putExtras(bundleposa);
        startActivityForResult(intentposa, SETREGION);
    }

    /**
     * Closes the car-info popup five seconds after it was shown, restoring the window alpha first;
     * the Handler is created on the calling thread, which here is the main thread.
     */
    private void finishPo() {
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        if (carInfoPo != null) {
                            carInfoPo.backgroundAlpha(1f);
                            carInfoPo.dismissPopu();
                        }
                    }
                }, 5000);

    }

    // 获取车型
    public void getVehicleInfo(String lat, String lot) {
        OkGo.<String>get("http://api.freight.example:9091/Api/GetVehicleInfo")
                .tag(this)
                .params("lat", lat)
                .params("lot", lot)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            ResponseResult r = ResponseResult.build(s);
                            if (r.isSuccess()) {
                                carInfo = GsonUtil.parseJsonWithGson(r.getStringData(), CarInfo.class);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Log.d("lzb", "//" + e.getMessage());
                    }
                });
    }


    // 获取首页弹出广告
    public void getPopupAdverts() {
        OkGo.<String>get("http://api.freight.example:9091/Api/GetPopupAdverts")
                .tag(this)
                .params("userId", UserUtil.getUserId())
                .params("app_type", "0")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            ResponseResult r = ResponseResult.build(s);
                            if (r.isSuccess()) {
                                adverts = GsonUtil.parseJsonWithGson(r.getStringData(), PopupAdverts.class);
                                if (adverts != null) {
                                    if (adverts.getPopMsg().size() == 0) {
                                        if (carInfo != null) {
                                            carInfoPo.showCarInfo(getActivity(), 0, carInfo, placeType);
                                            finishPo();
                                        }
                                    } else {
                                        // Only this branch guards against a detached fragment,
                                        // because the advert popup needs a live activity.
                                        if (getActivity()!= null) {
                                            final SecuritiesrInfoPopupwindows securitiesrInfo = new SecuritiesrInfoPopupwindows();
                                            securitiesrInfo.showSecuritiesrInfo(getActivity(), adverts);
                                            securitiesrInfo.cancelTv.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    securitiesrInfo.dismissPopu();
                                                    if (carInfo != null) {
                                                        carInfoPo.showCarInfo(getActivity(), 0, carInfo, placeType);
                                                        finishPo();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Log.d("lzb", "//" + e.getMessage());
                    }
                });
    }

    /**
     * Loads the vehicle type list and fills the pager. The reply's "data" object holds a JSON
     * array text under "data" and a start page under "index". A JSON error returns before any view
     * is touched.
     */
    public void getVehicle() {
        OkGo.<String>get("http://api.freight.example:9091/Api/GetVehicleTypeNew02")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject mJso = new JSONObject(s).getJSONObject("data");
                                String data = mJso.getString("data");
                                index = mJso.getInt("index");
                                vehicleTypeNew = GsonUtil.stringToArray(data,VehicleTypeNew [].class);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return;
                            }
                            // The labels and carId are filled from the start page directly. When
                            // index is 0 the pager is already on that page, so setCurrentItem
                            // below triggers no page change, and vehicletype stays null until the
                            // user changes page.
                            carName.setText(vehicleTypeNew.get(index).getFCarTypeName());
                            zlTv.setText(vehicleTypeNew.get(index).getLoad());
                            kgTv.setText(vehicleTypeNew.get(index).getCarLoadVolume());
                            tjTv.setText(vehicleTypeNew.get(index).getVolume());
                            carId = vehicleTypeNew.get(index).getFCarTypeID();

                            if (vehicleTypeNew.get(index).getCar_spec().size() != 0) {
                                cartgView.setVisibility(View.VISIBLE);
                            } else {
                                cartgView.setVisibility(View.GONE);
                            }


                            // One image per vehicle type, in list order, so pager position i shows
                            // vehicleTypeNew.get(i); the icon is picked by type id, and ids
                            // without a listed icon get car_test.
                            images = new ArrayList<ImageView>();
                            ImageView imageone;
                            for (int i = 0; i < vehicleTypeNew.size(); i++) {

                                imageone = new ImageView(getActivity());
                                imageone.setScaleType(ImageView.ScaleType.CENTER);
                                String iconId = vehicleTypeNew.get(i).getFCarTypeID();
                                if (iconId.equals("44")) {
                                    imageone.setImageResource(R.drawable.car_rl);
                                } else if (iconId.equals("41")) {
                                    imageone.setImageResource(R.drawable.car_sl);
                                } else if (iconId.equals("40")) {
                                    imageone.setImageResource(R.drawable.car_xc);
                                } else if (iconId.equals("28")) {
                                    imageone.setImageResource(R.drawable.car_mc);
                                } else if (iconId.equals("30")) {
                                    imageone.setImageResource(R.drawable.car_yc);
                                } else if (iconId.equals("25")) {
                                    imageone.setImageResource(R.drawable.car_06c);
                                } else if (iconId.equals("35")) {
                                    imageone.setImageResource(R.drawable.car_09c);
                                } else if (iconId.equals("34")) {
                                    imageone.setImageResource(R.drawable.car_jc);
                                } else if (iconId.equals("38")) {
                                    imageone.setImageResource(R.drawable.car_32c);
                                } else if (iconId.equals("38")) {
                                    imageone.setImageResource(R.drawable.car_32c);
                                } else if (iconId.equals("7")) {
                                    imageone.setImageResource(R.drawable.car_42c);
                                } else if (iconId.equals("36")) {
                                    imageone.setImageResource(R.drawable.car_52c);
                                } else if (iconId.equals("37")) {
                                    imageone.setImageResource(R.drawable.car_62c);
                                } else if (iconId.equals("2")) {
                                    imageone.setImageResource(R.drawable.car_68c);
                                } else if (iconId.equals("3")) {
                                    imageone.setImageResource(R.drawable.car_76c);
                                } else if (iconId.equals("39")) {
                                    imageone.setImageResource(R.drawable.car_86c);
                                } else if (iconId.equals("1")) {
                                    imageone.setImageResource(R.drawable.car_96c);
                                } else if (iconId.equals("26")) {
                                    imageone.setImageResource(R.drawable.car_120c);
                                } else if (iconId.equals("27")) {
                                    imageone.setImageResource(R.drawable.car_170c);
                                } else {
                                    imageone.setImageResource(R.drawable.car_test);
                                }
                                images.add(imageone);
                            }

                            // Returning true consumes the move so the pager cannot scroll past
                            // either end; returning false lets normal paging happen.
                            newsVp.setOnTouchListener(new View.OnTouchListener() {

                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    switch (event.getAction()) {
                                        case MotionEvent.ACTION_DOWN:
                                            beforeX = event.getX();
                                            break;
                                        case MotionEvent.ACTION_MOVE:
                                            // On the last page a leftward move (x falling since
                                            // ACTION_DOWN) is blocked, while a rightward move
                                            // updates beforeX so later moves are measured from
                                            // there. On the first page a rightward move is
                                            // blocked. For example, on the last of 5 pages, going
                                            // from x 300 to 250 gives −50, which is consumed.
                                            if (oldPosition == vehicleTypeNew.size() - 1 && event.getX() - beforeX < 0) {
                                                return true;
                                            } else if (oldPosition == vehicleTypeNew.size() - 1 && event.getX() - beforeX >= 0) {
                                                beforeX = event.getX();
                                            } else if (oldPosition == 0 && event.getX() - beforeX > 0) {
                                                return true;
                                            }
                                            break;
                                    }
                                    return false;
                                }
                            });
                            // The page listener is attached before setCurrentItem, so a start
                            // index other than 0 runs onPageSelected and sets vehicletype, the
                            // spec tags and a quote.
                            newsVp.setAdapter(new NewsAdapter(images));
                            newsVp.setOnPageChangeListener(new MyOnPageChangeListener());
                            newsVp.setCurrentItem(index, true);

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Log.d("lzb", "//" + e.getMessage());
                    }
                });
    }

    /**
     * Removes destinations until one is left, keeping the last. For 3 rows: i=0 removes a row
     * (size 2), i steps back to −1 and then 0, removes again (size 1), and with size 1 nothing
     * more is removed and the loop ends at i=1.
     */
    public void deletemList() {
        for (int i = 0; i < mList.size(); i++) {
            System.out.print(i + " " + mList.get(i));
            if (mList.size() != 1) {
                mList.remove(mList.get(i));
                mAdapter.notifyItemRemoved(i);
                --i;
            }
            System.out.println();
        }
        mAdapter.notifyItemRangeChanged(0, mList.size());
        if (chesee.equals("1")) {
            mAdapter.refresh(mList);
        }
    }

    //算价格
    public void getPrie() {
        if (placeType.equals("0")) {
            deletemList();
        }
        if (placeType.equals("3")) {
            deletemList();
        }
        if (placeType.equals("4")) {
            deletemList();
        }

        time = timeTv.getText().toString().trim();
        if (time.equals("点击设置")) {
            time = "";
        }
        location = locationTv.getText().toString().trim();
        if (!location.equals("请选择始发地")) {

            // A destination row with a null address stops the check before any request; the
            // previous price is left as it was.
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getAddress() == null ) {
                    totalbTv.setText("请选择目的地");
                    return;
                }
            }

            // Modes "0", "3" and "4" price on goods details, so they go through checkIs; modes "1"
            // and "2" price on the vehicle and go straight to the quote.
            if (placeType.equals("0")) {
                checkIs();
            } else if (placeType.equals("3")) {
                checkIs();
            } else if (placeType.equals("4")) {
                checkIs();
            } else {
                getPriceNew();
            }
        } else {
            totalbTv.setText("请选择始发地");
        }
    }

    /**
     * While the goods label still shows its placeholder, no request is made and price is cleared,
     * which blocks the next step until goods info is entered.
     */
    public void checkIs() {
        if (itemsRecordedTv.getText().toString().equals("请选择输入")) {
            totalbTv.setText("请输入物品信息");
            ToastUtils.showToast(getActivity(), "请选择输入物品信息");
            price = null;
        } else {
            getPriceNew();
        }
    }

    //运费预估
    public void getPriceNew() {

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        // The loading dialog is shown before the request is built and is closed in the callbacks.
        loadingDialog.showLoading(getActivity());
        loadingDialog.setTextTitle("正在计算价格...");

        String getForm_qty = "0";
        if (serviceChargem != null && serviceChargem.getForm_qty() != null && serviceChargem.getForm_qty().equals("1")) {
            getForm_qty = "1";
        }
        String getUpload = "0";//上楼费
        if (serviceChargem != null && serviceChargem.getUpload() != null && serviceChargem.getUpload().equals("1")) {
            getUpload = "1";
        }
        String getAtypia = "0";
        if (serviceChargem != null && serviceChargem.getAtypia() != null && serviceChargem.getAtypia().equals("1")) {
            getAtypia = "1";
        }
        String getIs_rtn_origin_form = "0";
        if (serviceChargem != null && serviceChargem.getIs_rtn_origin_form() != null && serviceChargem.getIs_rtn_origin_form().equals("1")) {
            getIs_rtn_origin_form = "1";
        }
        String getIs_load_amt = "0";
        if (serviceChargem != null && serviceChargem.getIs_load_amt() != null && serviceChargem.getIs_load_amt().equals("1")) {
            getIs_load_amt = "1";
        }
        String getIs_unload_amt = "0";
        if (serviceChargem != null && serviceChargem.getIs_unload_amt() != null && serviceChargem.getIs_unload_amt().equals("1")) {
            getIs_unload_amt = "1";
        }
        String getAgent_amt = "0";//代收款
        if (serviceChargem != null && !TextUtils.isEmpty(serviceChargem.getAgent_amt())) {
            getAgent_amt = serviceChargem.getAgent_amt();
        }
        String getGoodsInsureAmtEt = "0";//保险
        if (serviceChargem != null && !TextUtils.isEmpty(serviceChargem.getGoodsInsureAmtEt())) {
            getGoodsInsureAmtEt = serviceChargem.getGoodsInsureAmtEt();
        }
        String is_build_in = "0";
        if (serviceChargem != null && !TextUtils.isEmpty(serviceChargem.getInstall())) {
            is_build_in = serviceChargem.getInstall();
        }
        String is_lift = "0";
        if (serviceChargem != null && !TextUtils.isEmpty(serviceChargem.getLift())) {
            is_lift = serviceChargem.getLift();
        }
        String floor_qty = "0";
        if (serviceChargem != null && !TextUtils.isEmpty(serviceChargem.getFloor())) {
            floor_qty = serviceChargem.getFloor();
        }
        String build_in_qty = "0";
        if (serviceChargem != null && !TextUtils.isEmpty(serviceChargem.getInstallnum())) {
            build_in_qty = serviceChargem.getInstallnum();
        }
        String build_in_goods_id = "0";
        if (serviceChargem != null && !TextUtils.isEmpty(serviceChargem.getInstallsize())) {
            build_in_goods_id = serviceChargem.getInstallsize();
        }
        // Quantity is taken from the options only in modes "4", "0" and "3"; in modes "1" and "2"
        // the field keeps its earlier value, "0" on a fresh fragment.
        if (placeType.equals("4") && serviceChargem != null && !TextUtils.isEmpty(serviceChargem.getQty())) {
            getQty = serviceChargem.getQty();
        }
        if (placeType.equals("0") && serviceChargem != null && !TextUtils.isEmpty(serviceChargem.getQty())) {
            getQty = serviceChargem.getQty();
        }
        if (placeType.equals("3") && serviceChargem != null && !TextUtils.isEmpty(serviceChargem.getQty())) {
            getQty = serviceChargem.getQty();
        }
        if (serviceChargem != null && !TextUtils.isEmpty(serviceChargem.getWgt())) {
            getWgt = serviceChargem.getWgt();
        }
        if (serviceChargem != null && !TextUtils.isEmpty(serviceChargem.getCube())) {
            getCube = serviceChargem.getCube();
        }
        String getGood_type_id = "";
        if (serviceChargem != null && !TextUtils.isEmpty(serviceChargem.getGood_type_id())) {
            getGood_type_id = serviceChargem.getGood_type_id();
        }
        String getGoodnameid = "0";
        if (serviceChargem != null && !TextUtils.isEmpty(serviceChargem.getGoodnameid())) {
            getGoodnameid = serviceChargem.getGoodnameid();
        }

        // The pickup-return flag is only taken in mode "1"; every other mode sends "0".
        String getIs_pickup_return = "0";
        if (placeType.equals("1") && serviceChargem != null && !TextUtils.isEmpty(serviceChargem.getIs_pickup_return())) {
            getIs_pickup_return = serviceChargem.getIs_pickup_return();
        }

        // Body is a JSON array with the origin first and then the destinations in list order, null
        // rows skipped; an origin with two destinations gives three objects, each with
        // client_name, client_mobile, lot, lat, address and address_add.
        JSONArray jsonArray = new JSONArray();
        JSONObject tmpObj1 = new JSONObject();
        try {
            //始发地
            tmpObj1.put("client_name", addressInfo.getClient_name());
            tmpObj1.put("client_mobile", addressInfo.getClient_mobile());
            tmpObj1.put("lot", addressInfo.getLot());
            tmpObj1.put("lat", addressInfo.getLat());
            tmpObj1.put("address", addressInfo.getAddress());
            tmpObj1.put("address_add", addressInfo.getAddress_add());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArray.put(tmpObj1);

        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i) != null) {
                try {
                    JSONObject tmpObj = new JSONObject();
                    tmpObj.put("client_name", mList.get(i).getClient_name());
                    tmpObj.put("client_mobile", mList.get(i).getClient_mobile());
                    tmpObj.put("lot", mList.get(i).getLot());
                    tmpObj.put("lat", mList.get(i).getLat());
                    tmpObj.put("address", mList.get(i).getAddress());
                    tmpObj.put("address_add", mList.get(i).getAddress_add());
                    jsonArray.put(tmpObj);
                } catch (JSONException e) {
                    Log.d("lzb", e + "");
                    e.printStackTrace();
                }
            }
        }


        // The array is sent as text in the "body" form field together with the other fields, not
        // as a raw request body.
        String body = jsonArray.toString();
        OkGo.<String>post("http://api.freight.example:9091/Api/GetPriceNew02")
                .tag(this)
                .params("car_spec_id", car_spec_id)
                .params("is_carriage", is_carriage)
                .params("qty", getQty)
                .params("custom_cost", custom_cost)
                .params("wgt", getWgt)
                .params("cube", getCube)
                .params("form_qty", getForm_qty)
                .params("upload", getUpload)
                .params("atypia", getAtypia)
                .params("agent_amt", getAgent_amt)
                .params("body", body)
                .params("uid", uid)
                .params("goodsnameval", getGoodnameid)
                .params("userid", UserUtil.getUserId())
                .params("is_rtn_origin_form", getIs_rtn_origin_form)
                .params("BDVehicleTypeval", carId)
                .params("is_load_amt", getIs_load_amt)
                .params("is_unload_amt", getIs_unload_amt)
                .params("goods_insure_amt", getGoodsInsureAmtEt)
                .params("goods_type_id", getGood_type_id)
                .params("orderCarType", placeType)
                .params("is_build_in", is_build_in)
                .params("is_lift", is_lift)
                .params("floor_qty", floor_qty)
                .params("build_in_qty", build_in_qty)
                .params("build_in_goods_id", build_in_goods_id)
                .params("is_pickup_return", getIs_pickup_return)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            ResponseResult r = ResponseResult.build(s);
                            if (r.isSuccess()) {
                                // uid from the reply is kept and sent with the next quote;
                                // is_offer equal to 1 shows thTv, which opens the expected-fare
                                // popup.
                                price = GsonUtil.parseJsonWithGson(r.getStringData(), Price.class);
                                if (price.getIs_offer() == 1) {
                                    thTv.setVisibility(View.VISIBLE);
                                } else {
                                    thTv.setVisibility(View.INVISIBLE);
                                }
                                uid = price.getUid();
                                // Norms, car type name and mode labels are added to the quote on
                                // the client for the detail and order screens; modes "0" and "4"
                                // include the goods name and quantity, the others only weight and
                                // volume.
                                if (placeType.equals("0")) {
                                    price.setNorms(serviceChargem.getGoodName() + "/" + getQty + "件/" + getWgt + "kg/" + getCube + "立方");
                                    price.setCartype("");
                                    price.setPlaceType("拼车");
                                    price.setPlaceWay("0");
                                } else if (placeType.equals("1")) {
                                    price.setNorms(getWgt + "kg/" + getCube + "立方");
                                    price.setCartype(carName.getText().toString());
                                    price.setPlaceType("整车");
                                    price.setPlaceWay("1");
                                } else if (placeType.equals("2")) {
                                    price.setNorms(getWgt + "kg/" + getCube + "立方");
                                    price.setCartype(carName.getText().toString());
                                    price.setPlaceType("返程车");
                                    price.setPlaceWay("2");
                                } else if (placeType.equals("3")) {
                                    price.setNorms(getWgt + "kg/" + getCube + "立方");
                                    price.setCartype("");
                                    price.setPlaceWay("3");
                                    price.setPlaceType("专线");
                                } else if (placeType.equals("4")) {
                                    price.setNorms(serviceChargem.getGoodName() + "/" + getQty + "件/" + getWgt + "kg/" + getCube + "立方");
                                    price.setCartype("");
                                    price.setPlaceType("城配");
                                    price.setPlaceWay("4");
                                }
                                price.setThetime(time);
                                price.setProvenance(addressInfo.getAddress());

                                // The static amounts are set back to "0" on every new quote, so
                                // values kept from an earlier quote do not carry over.
                                transferinAmt = "0";
                                sends = "0";
                                share = "0";
                                total = "0";
                                // In mode "3" the delivery fee after the total is shown in grey.
                                // For example, with a total of 120 the text "总金额：120元" has 8
                                // characters, so the span covers character 8 to the end, the
                                // delivery-fee part.
                                if (placeType.equals("3")) {
                                    String txt = "总金额：" + price.getTotal_amt() + "元";
                                    totalbTv.setText(txt + "（送货费：" + price.getCarriage_amt() + "元）");
                                    SpannableString spannableString = new SpannableString(totalbTv.getText());
                                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#aaaaaa")), txt.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    totalbTv.setText(spannableString);
                                } else {
                                    totalbTv.setText("总金额：" + price.getTotal_amt() + "元");
                                    // A zero total shown as "0" or "0.0" changes the status line
                                    // into a prompt for an expected fare, which the tv_th popup
                                    // sends as custom_cost.
                                    if (price.getTotal_amt().equals("0")) {
                                        totalbTv.setText("输入期望运费");
                                    }
                                    if (price.getTotal_amt().equals("0.0")) {
                                        totalbTv.setText("输入期望运费");
                                    }
                                }

                                thedetailTv.setVisibility(View.VISIBLE);
                                placeNextTv.setClickable(true);
                            } else {
                                thedetailTv.setVisibility(View.INVISIBLE);
                                thTv.setVisibility(View.INVISIBLE);
                                placeNextTv.setClickable(true);
                                totalbTv.setText(r.getMessage());
                                price = null;
                            }
                            loadingDialog.cancel();
                        }
                    }

                    // Network failure hides the detail and offer buttons and clears price, so the
                    // next step shows the error text until a new quote succeeds.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        loadingDialog.cancel();
                        thedetailTv.setVisibility(View.INVISIBLE);
                        placeNextTv.setClickable(true);
                        totalbTv.setText("网络错误，请重试");
                        price = null;
                        thTv.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * Results are handled by request code whatever the result code; each branch acts only when
     * data is present, except the goods and service branches, which request a new quote either
     * way.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case LINE: //线路
                if (data != null) {
                    // chesee comes from the route screen; when it is "1", later row additions and
                    // removals also refresh the adapter with the list.
                    chesee = data.getStringExtra("chesee");
                    Line line = (Line) data.getSerializableExtra("Line");
                    List<AddressInfo> mListMy = new ArrayList<>();
                    // Route entry 0 becomes the origin and entries 1 to n become destinations, so
                    // a 4-stop route gives one origin and three destinations; the new list object
                    // replaces the static mList, and the adapter is refreshed with it.
                    for (int i = 0; i < line.getBas_common_route_mx().size(); i++) {
                        LineRoute model = line.getBas_common_route_mx().get(i);
                        if (i == 0) {
                            addressInfo.setAddress(model.getAddress());
                            addressInfo.setAddress_add(model.getAddress_add());
                            addressInfo.setLot(model.getLongitude());
                            addressInfo.setLat(model.getLatitude());
                            addressInfo.setClient_name(model.getClient_name());
                            addressInfo.setClient_mobile(model.getClient_mobile());
                            locationTv.setText(addressInfo.getAddress());
                            fphoneTv.setText(addressInfo.getClient_mobile());
                        }

                        if (i > 0) {
                            mListMy.add(mListMy.size(), new AddressInfo());
                            mListMy.get(i - 1).setAddress(model.getAddress());
                            mListMy.get(i - 1).setAddress_add(model.getAddress_add());
                            mListMy.get(i - 1).setLot(model.getLongitude());
                            mListMy.get(i - 1).setLat(model.getLatitude());
                            mListMy.get(i - 1).setClient_name(model.getClient_name());
                            mListMy.get(i - 1).setClient_mobile(model.getClient_mobile());
                        }
                    }
                    custom_cost = "0";
                    mList = mListMy;
                    mAdapter.refresh(mList);
                    mAdapter.notifyItemRangeChanged(0, mList.size());
                    getPrie();
                }
                break;
            case SETREGION_ITEMS: //物品
                if (data != null) {
                    // The goods label reads name and type (each followed by "/" only when
                    // non-empty), then quantity, weight and volume, for example
                    // "纸箱/5件/20kg/0.3立方".
                    serviceChargem = (ServiceCharge) data.getSerializableExtra("ServiceCharge");
                    String getGoodName = TextUtils.isEmpty(serviceChargem.getGoodName()) ? "" : (serviceChargem.getGoodName() + "/");
                    String getGood_type = TextUtils.isEmpty(serviceChargem.getGood_type()) ? "" : (serviceChargem.getGood_type() + "/");
                    itemsRecordedTv.setText(getGoodName + getGood_type + serviceChargem.getQty() + "件/" + serviceChargem.getWgt() + "kg/" + serviceChargem.getCube() + "立方");
                }
                getPrie();
                break;
            case SETREGION:
                if (data != null) {
                    AddressInfo model = (AddressInfo) data.getSerializableExtra("AddressInfo");
                    type = data.getStringExtra("type");
                    // "-1" marks the origin, which is replaced and saved per user so onCreateView
                    // restores it next time; any other type updates the destination row at tag in
                    // place.
                    if (type.equals("-1")) {
                        locationTv.setText(model.getAddress());
                        fphoneTv.setText(model.getClient_mobile());
                        addressInfo = model;
                        AddressInfoUtils.saveAddressInfo(getActivity(), UserUtil.getUserId(), addressInfo);
                    } else {
                        mList.get(tag).setAddress(model.getAddress());
                        mList.get(tag).setClient_mobile(model.getClient_mobile());
                        mList.get(tag).setClient_name(model.getClient_name());
                        mList.get(tag).setAddress_add(model.getAddress_add());
                        mList.get(tag).setLot(model.getLot());
                        mList.get(tag).setLat(model.getLat());
                        mAdapter.notifyItemChanged(tag);
                        mAdapter.notifyItemRangeChanged(0, mList.size());
                    }
                    // A changed address can change the price, so the custom fare is cleared before
                    // re-quoting.
                    custom_cost = "0";
                    getPrie();
                }
                break;
            case SETREGION_SERVICE:
                if (data != null) {
                    serviceChargem = (ServiceCharge) data.getSerializableExtra("ServiceCharge");
                    // Builds the selected-options summary by adding each chosen item followed by
                    // "、". For example, with irregular-shape and stairs chosen the label reads
                    // "异形费、上楼费、"; with nothing chosen it reads "按需选择".
                    String dear = "";
                    if (serviceChargem.getAtypia().equals("1")) {
                        dear = dear + "异形费、";
                    }
                    if (serviceChargem.getUpload().equals("1")) {
                        dear = dear + "上楼费、";
                    }
                    if (serviceChargem.getLift().equals("1")) {
                        dear = dear + "电梯楼、";
                    }
                    if (!TextUtils.isEmpty(serviceChargem.getFloor())) {
                        dear = dear + serviceChargem.getFloor() + "楼、";
                    }

                    if (serviceChargem.getIs_load_amt().equals("1")) {
                        dear = dear + "装车费、";
                    }

                    if (serviceChargem.getIs_unload_amt().equals("1")) {
                        dear = dear + "卸车费、";
                    }
                    if (serviceChargem.getForm_qty().equals("1")) {
                        dear = dear + "电子回单、";
                    }


                    if (serviceChargem.getIs_rtn_origin_form().equals("1")) {
                        dear = dear + "原件回单、";
                    }
                    if (!TextUtils.isEmpty(serviceChargem.getAgent_amt())) {
                        dear = dear + "代收款、";
                    }
                    if (!TextUtils.isEmpty(serviceChargem.getGoodsInsureAmtEt())) {
                        dear = dear + "货物价值、";
                    }

                    if (serviceChargem.getInstall().equals("1")) {
                        dear = dear + "安装、";
                    }

                    if (!TextUtils.isEmpty(serviceChargem.getInstallname())) {
                        dear = dear + serviceChargem.getInstallname() + "、";
                    }
                    if (!TextUtils.isEmpty(serviceChargem.getInstallnum())) {
                        dear = dear + "件数" + serviceChargem.getInstallnum() + "、";
                    }
                    if (!dear.equals("")) {
                        serviceFreeTv.setText(dear);
                    } else {
                        serviceFreeTv.setText("按需选择");
                    }
                }
                // Runs even when no data came back, so it works on the current serviceChargem; the
                // local getQty hides the field of the same name, and the goods label is only
                // rebuilt when a weight is set.
                String getGoodName = TextUtils.isEmpty(serviceChargem.getGoodName()) ? "" : (serviceChargem.getGoodName() + "/");
                String getGood_type = TextUtils.isEmpty(serviceChargem.getGood_type()) ? "" : (serviceChargem.getGood_type() + "/");
                String getQty = "0";
                if (!TextUtils.isEmpty(serviceChargem.getWgt())) {
                    if (!TextUtils.isEmpty(serviceChargem.getQty())) {
                        getQty = serviceChargem.getQty();
                    }
                    itemsRecordedTv.setText(getGoodName + getGood_type + getQty+ "件/" + serviceChargem.getWgt() + "kg/" + serviceChargem.getCube() + "立方");
                }
                getPrie();
                break;
            default:
                break;
        }

    }

    /**
     * JPush alias result handler: code 0 is logged as success, 6002 and 6014 schedule another
     * MyTask after 60 seconds if the timer still exists, and any other code is only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success极光推送别名设置成功";
                    Log.d("lzb", logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.极光推送别名设置失败，60秒后重试";
                    if (mTimer != null) {
                        mTimer.schedule(new MyTask(), 1000 * 60);
                    }
                    Log.d("lzb", logs);
                    break;
                case 6014:
                    // 标记需要重新获取
                    if (mTimer != null) {
                        mTimer.schedule(new MyTask(), 1000 * 60);
                    }
                    break;
                default:
                    logs = "极光推送设置失败，Failed with errorCode = " + code;
                    Log.d("lzb", logs);
            }
        }
    };

    /**
     * Runs on the Timer's background thread, so it only posts message 1 to connHandler, which does
     * the work on the thread that created the Handler.
     */
    private class MyTask extends TimerTask {
        @Override
        public void run() {
            connHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Handler created while the fragment is constructed, on the main thread. Message 1 sends the
     * JPush registration id when a user is logged in and otherwise retries in 60 seconds.
     */
    private Handler connHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (UserUtil.isLogin()) {
                        String id = JPushInterface.getRegistrationID(getActivity());
                        setRegistration(id);
                    } else {
                        mTimer.schedule(new MyTask(), 1000 * 60);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends the device's push registration id for the current user. A refusal or a network error
     * schedules another MyTask in 60 seconds, so the loop continues until the server accepts.
     */
    public void setRegistration(final String regId) {

        String url = "http://api.freight.example:9091/Api/SetRegistration";
        OkGo.<String>post(url)//
                .tag(this)//
                .params("userId", UserUtil.getUserId())
                .params("registration_id", regId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            ResponseResult responseResult = ResponseResult.build(s);
                            if (!responseResult.isSuccess()) {
                                mTimer.schedule(new MyTask(), 1000 * 60);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        mTimer.schedule(new MyTask(), 1000 * 60);
                    }
                });


    }

    /**
     * Keeps the selected vehicle type, its labels, the arrow buttons and the spec tags in step
     * with the pager, and requests a new quote on every page change.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // images has one entry per vehicle type, so the remainder equals position; for
            // example, with 5 types page 3 gives index 3.
            vehicletype = vehicleTypeNew.get(position % images.size());

            carName.setText(vehicletype.getFCarTypeName());
            zlTv.setText(vehicletype.getLoad());
            kgTv.setText(vehicletype.getCarLoadVolume());
            tjTv.setText(vehicletype.getVolume());
            carId = vehicletype.getFCarTypeID();


            if (vehicletype.getCar_spec().size() != 0) {
                cartgView.setVisibility(View.VISIBLE);
            } else {
                cartgView.setVisibility(View.GONE);
            }
            // The spec id belongs to the previous vehicle type, so it is cleared before the quote
            // for the new page.
            car_spec_id = "";
            getPrie();
            oldPosition = position;
            if (oldPosition == 0) {
                rightButton.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.INVISIBLE);// 首页左按钮不可点击
            } else {
                rightButton.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.VISIBLE);
                if (oldPosition == images.size() - 1) {
                    rightButton.setVisibility(View.INVISIBLE);// 尾页右按钮不可点击
                    leftButton.setVisibility(View.VISIBLE);
                }
            }
            // The second block decides the final arrow state. With a single vehicle type, page 0
            // is both first and last, and this block leaves the left arrow shown and the right
            // arrow hidden.
            if (oldPosition == images.size() - 1) {
                rightButton.setVisibility(View.INVISIBLE);// 尾页右按钮不可点击
                leftButton.setVisibility(View.VISIBLE);
            } else {
                rightButton.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.VISIBLE);
                if (oldPosition == 0) {
                    rightButton.setVisibility(View.VISIBLE);
                    leftButton.setVisibility(View.INVISIBLE);// 首页左按钮不可点击
                }
            }
            // The spec tags are rebuilt for each selected type, one TextView per Car_spec showing
            // its name.
            carTypeFl.setAdapter(new TagAdapter<VehicleTypeNew.Car_spec>(vehicletype.getCar_spec()) {
                @Override
                public View getView(FlowLayout parent, int position, VehicleTypeNew.Car_spec cVehicleType) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_flowlayout_select,
                            carTypeFl, false);
                    tv.setText(cVehicleType.getCar_spec_name());
                    return tv;
                }
            });
            // Tapping the selected spec again clears it and tapping another selects it; for
            // example, tapping spec "12" twice leaves car_spec_id empty. A new quote follows each
            // tap.
            carTypeFl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    VehicleTypeNew.Car_spec cVehicleType = vehicletype.getCar_spec().get(position);
                    if (car_spec_id.equals(cVehicleType.getCar_spec_id())) {
                        car_spec_id = "";
                    } else {
                        car_spec_id = cVehicleType.getCar_spec_id();
                    }
                    getPrie();
                    return true;
                }
            });
        }

        /**
         * The interface requires these callbacks; only the page selection matters here, so they
         * are left empty.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }


}
