/*
 * Shows a driver's current position on an AMap map and keeps refreshing it. One second after
 * creation a Timer task posts message 0 to connHandler, which reads the driverId extra and calls
 * positionQuery. A successful response stores the coordinates, fills the name, plate and phone
 * views, schedules the next poll ten seconds later and calls init. init centres the camera,
 * redraws a single marker and starts an asynchronous reverse geocode whose callback fills the
 * address view. MapView lifecycle calls are forwarded from each activity callback, and onDestroy
 * stops the timer, pending messages and tagged requests.
 */
package com.belvono.hz.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.belvono.common.util.GsonUtil;
import com.belvono.hz.ActivityManager;
import com.belvono.hz.R;
import com.belvono.hz.model.PositionQuery;
import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 查看位置
 */
public class QueryAddressActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_incept_user)
    TextView inceptUserTv;//接单人
    @BindView(R.id.tv_carno)
    TextView carNoTv;//车牌
    @BindView(R.id.tv_address)
    TextView addressTv;//位置
    @BindView(R.id.mymap)
    MapView mapView;

    @BindView(R.id.view_phone)
    View phoneView;
    @BindView(R.id.tv_phone)
    TextView phoneTv;//电话


    /**
     * Null until the first successful position response; init unboxes them, so it may only run
     * after onSuccess has set both.
     */
    Double latitude;
    Double longitude;

    /**
     * Read from the "tag" extra; "0" hides the phone row, any other value shows it.
     */
    String tag;

    /**
     * Zoom level passed to newLatLngZoom each time the camera moves to a new position.
     */
    private final static int DEFAULT_MAP_ZOOM = 16;
    // 地图
    private AMap aMap;//实例化地图
    private MarkerOptions markerOption;//建立图标

    private GeocodeSearch geocoderSearch;
    /**
     * Every schedule call is one-shot; polling continues only because each successful response
     * schedules the next task.
     */
    Timer mTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_address);
        ButterKnife.bind(this);

        tag = getIntent().getStringExtra("tag");
        if (tag.equals("0")) {  //指定的司机没电话
            // INVISIBLE rather than GONE keeps the row's space in the layout.
            phoneView.setVisibility(View.INVISIBLE);

        } else {
            phoneView.setVisibility(View.VISIBLE);
        }

        // Passes the saved state so the map can restore itself; this must happen before any getMap
        // call.
        mapView.onCreate(savedInstanceState);// 此方法必须重写

        titleTv.setText("查看位置");
        mTimer = new Timer();
        // First poll after 1000 ms; later polls are chained from onSuccess at 10000 ms intervals.
        mTimer.schedule(new MyTask(), 1 * 1000);
    }

    //获取司机位置信息
    public void positionQuery(String id) {
        // GET request with appType "0", the driver id and an empty mobile; tag(this) lets
        // onDestroy cancel it through cancelTag.
        OkGo.get("http://api.freight.example:9091/Api/PositionQuery")
                .tag(this)
                .params("appType", "0")
                .params("userId", id)
                .params("mobile", "")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {
                        // An empty body returns without rescheduling, so polling stops here.
                        if (TextUtils.isEmpty(responseData)) {
                            return;
                        }
                        ResponseResult res = ResponseResult.build(responseData);
                        if (res.isSuccess()) {

                            PositionQuery position = GsonUtil.parseJsonWithGson(res.getStringData(), PositionQuery.class);

                            // Coordinates arrive as strings and are parsed into the boxed fields
                            // that init reads.
                            latitude = Double.parseDouble(position.getLatitude());
                            longitude = Double.parseDouble(position.getLongitude());
                            inceptUserTv.setText(position.getUserName());
                            carNoTv.setText(position.getCar_no());
                            phoneTv.setText(position.getUserMobile());

                            // Rescheduling happens only on success; a failed result or onError
                            // ends the polling chain.
                            mTimer.schedule(new MyTask(), 10 * 1000);
                            // Called after the fields are set, so the marker and geocode use the
                            // newest coordinates.
                            init();
                        } else {
                            // Shows the server's message; no further poll is scheduled on this
                            // path.
                            ToastUtils.showToast(QueryAddressActivity.this, res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        ToastUtils.showToast(QueryAddressActivity.this, "" + e.getMessage());

                    }
                });
    }

    /**
     * Fetches aMap only on the first call; both branches then move the map to the same point.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            LatLonPoint point = new LatLonPoint(latitude, longitude);
            showLocation(point);
        } else {
            LatLonPoint point = new LatLonPoint(latitude, longitude);
            showLocation(point);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 在activity执行onResume时必须调用mMapView. mapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();//可在activity执行onPause时必须调用mMapView. mapView.onPause ()，实现地图生命周期管理
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);//可在activity执行onSaveInstanceState时保存地图当前的状态mapView.onSaveInstanceState (outState)
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();// 记得在不用的时候调用地图内存销毁 mapView.onDestroy();
        mTimer.cancel();// 关闭后不再定时查询司机位置
        // Drops a message already posted by a timer task that fired before cancel.
        connHandler.removeMessages(0);
        // Cancels requests tagged with this activity so onSuccess does not run afterwards.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * 将指定的地址显示在地图上
     *
     * @param point
     */
    private void showLocation(LatLonPoint point) {
        if (point != null) {
            // Builds a camera move that centres on the point at zoom 16 in one animation.
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(
                    new LatLng(point.getLatitude(), point.getLongitude()), DEFAULT_MAP_ZOOM);
            mapView.getMap().animateCamera(update);
            addMarker(point);
            // A reverse geocode is started for every position update, so the address view follows
            // the marker.
            searchPosi(point);
        } else {
            ToastUtils.showToast(this, "未能找到这个地址");
        }
    }

    /**
     * 在地图上添加marker
     *
     * @param point
     */
    private void addMarker(LatLonPoint point) {
        // Clearing first leaves only the newest marker on the map instead of one per poll.
        mapView.getMap().clear();
        MarkerOptions markerOptions = new MarkerOptions();
        LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
        markerOptions.position(latLng);
        mapView.getMap().addMarker(markerOptions);
    }

    public void searchPosi(LatLonPoint point) {

        // Created once and registered with this activity as listener; results arrive in
        // onRegeocodeSearched.
        if (geocoderSearch == null) {
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
        }
          /*range：逆地理编码的范围，单位是米
        type：逆地理编码接口类型，autonavi 基于高德算法
    */
        RegeocodeQuery query = new RegeocodeQuery(point, 200,
                GeocodeSearch.AMAP);

        // Asynchronous; returns immediately and the result comes later through the listener.
        geocoderSearch.getFromLocationAsyn(query);
    }

    @OnClick({R.id.btn_back, R.id.tv_phone})
    public void onClick(View mView) {
        switch (mView.getId()) {

            case R.id.tv_phone:
                //打电话
                if (phoneTv.getText().toString().length() == 11) {
                    ActivityManager.call(QueryAddressActivity.this, phoneTv.getText().toString());
                }
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only the success code updates the view; on failure the previous address text stays.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            RegeocodeAddress addressInfo = result.getRegeocodeAddress();
            // Parts are joined with no separators, in the order city, district, township, street.
            addressTv.setText(addressInfo.getCity() + addressInfo.getDistrict() + addressInfo.getTownship() + addressInfo.getStreetNumber().getStreet());
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    /**
     * Runs on the Timer's background thread and only posts a message, so the request and view
     * updates start from the handler's thread.
     */
    private class MyTask extends TimerTask {
        @Override
        public void run() {
            connHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Created during construction on the main thread, so the no-argument Handler delivers messages
     * there.
     */
    private Handler connHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The driver id is read from the intent on every poll; a blank id shows a
                    // toast and ends polling.
                    String driverId = getIntent().getStringExtra("driverId");
                    if (TextUtils.isEmpty(driverId)) {
                        showToast("请提供送货司机资料");
                    } else {
                        positionQuery(driverId);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
