/*
 * Lets the user pick a start or destination point on an AMap map, by device location, by dragging
 * the map, by keyword search, from nearby places or from saved search history, and returns the
 * chosen AddressInfo to the calling screen. Each time the map stops moving, its center becomes lp:
 * unless isNeedTitle is set, the center is reverse-geocoded to name it and searched for places
 * within 1000 m, and in every case the server is asked for vehicles near it, which are drawn as
 * markers. Keyword input is debounced by searchAddrRunnable, and keyword and nearby searches both
 * fill the two result lists through onPoiSearched. Picking a history or search entry moves the
 * camera and sets isNeedTitle, so the next camera stop keeps that title. Tapping a nearby place or
 * the address card clears isNeedLocation, so the next reverse-geocode result finishes the screen
 * with that place. History is kept in SharedPreferences as one delimited string, which saveHistory
 * appends to and readHistory parses.
 */
package com.belvono.hz.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.belvono.common.http.HttpResult;
import com.belvono.common.model.AddressInfo;
import com.belvono.common.model.History;
import com.belvono.common.model.VehicleCondition;
import com.belvono.common.util.GsonUtil;
import com.belvono.hz.R;
import com.belvono.hz.adapters.AddressAdapter;
import com.belvono.hz.adapters.AddressTwoAdapter;
import com.belvono.hz.adapters.HistoryAdapter;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.utils.UserUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取地图上的经纬度
 */

public class GetAddrActivity extends BaseActivity implements LocationSource, AMapLocationListener, PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnCameraChangeListener {
    @BindView(R.id.tv_location)
    TextView locationTv;
    @BindView(R.id.tv_title)
    TextView titleView;
    @BindView(R.id.tv_topbar_right)
    TextView rightBtn;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.historyview)
    View historyview;
    @BindView(R.id.tv_type)
    TextView typeTv;
    @BindView(R.id.tv_type1)
    TextView type1Tv;
    @BindView(R.id.tv_type2)
    TextView type2Tv;
    @BindView(R.id.tv_type3)
    TextView type3Tv;
    @BindView(R.id.tv_type4)
    TextView type4Tv;
    @BindView(R.id.historylist)
    ListView historylist;
    @BindView(R.id.btn_clear)
    ImageButton clearBtn;
    @BindView(R.id.input_edittext)
    EditText mKeywordText;
    @BindView(R.id.inputlist)
    ListView minputlist;
    @BindView(R.id.inlist)
    ListView minlist;
    /**
     * Card showing the chosen place's title and detail; tapping it confirms item as the result,
     * through the same reverse-geocode path that a tap on the nearby list uses.
     */
    @BindView(R.id.rt_adrreview)
    View adrreView;
    @BindView(R.id.tv_titlelot)
    TextView titlelotTv;
    @BindView(R.id.poi_ad)
    TextView poiAdTv;
    @BindView(R.id.poi_field)
    TextView poiFieldTv;
    @BindView(R.id.tv_snippet)
    TextView snippetTv;
    /**
     * Point the screen is working on: the last camera center, or the point of a history, search or
     * returned address choice. Nearby searches, reverse-geocode results and the stored coordinates
     * all read it.
     */
    private LatLonPoint lp;
    /**
     * Address being edited and finally returned; it comes from the launching Intent and is
     * replaced by the one AddressInfoActivity returns. The code dereferences it without a null
     * check, so the caller must supply it.
     */
    AddressInfo addressInfo;
    String type;
    String placeType;
    String city;
    /**
     * Last place chosen from a list or rebuilt from history; the address card click and the
     * finishing branch of onRegeocodeSearched read it.
     */
    PoiItem item;
    /**
     * Request code for AddressInfoActivity; the value 102 is also used as the result code this
     * screen returns.
     */
    public static final int SETREGION = 102;
    private AMap aMap;
    /**
     * First successful fix, kept when the camera was first moved. mAmapLocation2 below always
     * holds the latest fix, error or not.
     */
    AMapLocation mAmapLocation;
    AMapLocation mAmapLocation2;
    private GeocodeSearch geocoderSearch;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    private AddressTwoAdapter resultAdapter;
    /**
     * Always reset to 0 by doSearchQuery; only the first page of nearby results is requested.
     */
    private int currentPage = 0;
    /**
     * Ensures only the first successful fix moves the camera, so later fixes never drag the map
     * away from where the user placed it.
     */
    private boolean hadFirstLocation;
    private HistoryAdapter historyAdapter;
    /**
     * SEARCH_SPACE_TIME is the debounce gap in milliseconds for keyword input; DEFAULT_MAP_ZOOM is
     * the zoom level every camera move here uses.
     */
    private static final int SEARCH_SPACE_TIME = 300, DEFAULT_MAP_ZOOM = 15;
    private Handler handler = new Handler();
    /**
     * Time of the latest keystroke; searchAddrRunnable compares against it to tell whether typing
     * has paused.
     */
    private long searchCurrentTime;
    private AddressAdapter searchResultAdapter;
    /**
     * When true, the next onCameraChangeFinish only clears it and skips reverse-geocoding, so a
     * title the user has already chosen is not overwritten by the geocoder.
     */
    private boolean isNeedTitle = true;
    /**
     * Toggled on each camera stop: a selection sets it true, the camera stop caused by that
     * selection turns it false and keeps the address card visible, and the next stop (a user drag)
     * hides the card.
     */
    private boolean isRmove = true;
    /**
     * Saved searches parsed by readHistory, newest first; the history list adapter indexes this
     * list by position.
     */
    List<History> history = new ArrayList<>();
    /**
     * Addresses only, parallel to history, rebuilt on every read.
     */
    List<String> history_list;
    Intent intent;
    List<VehicleCondition> vehicleCondition;
    /**
     * False after a tap on the nearby list or the address card, which makes the next
     * reverse-geocode result finish the screen. A finished keyword search sets it back to true.
     */
    private boolean isNeedLocation = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before anything touches them, and MapView needs onCreate with
        // the saved state before getMap is used in init().
        setContentView(R.layout.activity_getaddr);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);
        // type "-1" selects the start-point titles and any other value the destination titles;
        // type is returned with the result.
        type = getIntent().getStringExtra("type");
        placeType = getIntent().getStringExtra("placeType");
        addressInfo = (AddressInfo) getIntent().getSerializableExtra("AddressInfo");
        if(type.equals("-1")){
            titleView.setText("始发地");
            locationTv.setText("按此编辑发货人信息（选填）");
        } else {
            titleView.setText("目的地");
            locationTv.setText("按此编辑收货人信息（选填）");
        }
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("车辆详情");
        // Sets up the map and loads history before the listeners below run, because the history
        // click handler reads the loaded list.
        init();
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nearby vehicles open only once a point has been chosen, since they are searched
                // around addressInfo's coordinates.
                if(!TextUtils.isEmpty(addressInfo.getLat())){
                    Intent intent = new Intent(GetAddrActivity.this,NearbyCarActivity.class);
                    intent.putExtra("placeType",placeType);
                    intent.putExtra("lat",addressInfo.getLat());
                    intent.putExtra("lot",addressInfo.getLot());
                    startActivity(intent);
                }

            }
        });

        mKeywordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no saved history the panel stays hidden instead of showing an empty list.
                if (history.size() == 0) {
                    historyview.setVisibility(View.GONE);
                } else {
                    historyAdapter.refresh(history);
                    historyview.setVisibility(View.VISIBLE);
                }
            }
        });
        historyview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyview.setVisibility(View.GONE);
            }
        });
        mKeywordText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke records its time and posts another run; searchAddrRunnable then
                // waits until SEARCH_SPACE_TIME has passed since the latest keystroke.
                searchCurrentTime = System.currentTimeMillis();
                handler.postDelayed(searchAddrRunnable, SEARCH_SPACE_TIME);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Old keyword results are cleared at once, so stale matches are not shown while
                // the debounced search is pending.
                historyview.setVisibility(View.GONE);
                searchResultAdapter.refresh(null);
                String searchKey = mKeywordText.getText().toString();
                if (TextUtils.isEmpty(searchKey)) {
                    minputlist.setVisibility(View.GONE);
                    clearBtn.setVisibility(View.INVISIBLE);
                    // An emptied box falls back to the places around the current point, which
                    // refills both result lists through onPoiSearched.
                    doSearchQuery("", "");
                } else {
                    historyview.setVisibility(View.VISIBLE);
                    minputlist.setVisibility(View.VISIBLE);
                    clearBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        historyAdapter = new HistoryAdapter(GetAddrActivity.this);
        historylist.setAdapter(historyAdapter);
        historylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes history, which the adapter was last given, so both must stay in
                // the same newest-first order.
                History hist = history.get(position);
                historyview.setVisibility(View.GONE);
                isNeedTitle = true;
                addressInfo.setAddress(hist.getAddress());
                titlelotTv.setText(hist.getAddress());
                addressInfo.setLat(hist.getLatitude());
                addressInfo.setLot(hist.getLongitude());
                // Coordinates are stored as text; Double.valueOf throws NumberFormatException if a
                // saved entry is not numeric.
                Double lat = Double.valueOf(hist.getLatitude());
                Double lot = Double.valueOf(hist.getLongitude());
                lp = new LatLonPoint(lat, lot);
                // Builds a PoiItem with empty id and snippet so that a later tap on the address
                // card has an item to confirm.
                item = new PoiItem("", lp, hist.getAddress(), "");
                poiAdTv.setText(item.getTitle());
                poiFieldTv.setText(item.getSnippet());
                minputlist.setVisibility(View.GONE);
                adrreView.setVisibility(View.VISIBLE);
                // isNeedTitle and isRmove are set before showLocation, so the camera stop this
                // causes keeps the history title and leaves the card visible.
                isRmove = true;
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // Moves the camera only; no history is saved here because the entry is already
                // stored.
                showLocation(lp);
            }
        });


        searchResultAdapter = new AddressAdapter(GetAddrActivity.this);
        minputlist.setAdapter(searchResultAdapter);
        resultAdapter = new AddressTwoAdapter(GetAddrActivity.this);
        minlist.setAdapter(resultAdapter);
        minputlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fills addressInfo from the chosen result before saveHistory, which reads the
                // address and coordinates from addressInfo.
                item = (PoiItem) searchResultAdapter.getItem(position);

                historyview.setVisibility(View.GONE);
                isNeedTitle = true;
                addressInfo.setAddress(item.getTitle());
                titlelotTv.setText(item.getTitle());
                // Coordinates are kept as decimal strings; for example a latitude of 30.25 is
                // stored as "30.25".
                addressInfo.setLat(item.getLatLonPoint().getLatitude() + "");
                addressInfo.setLot(item.getLatLonPoint().getLongitude() + "");
                lp = new LatLonPoint(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
                minputlist.setVisibility(View.GONE);
                adrreView.setVisibility(View.VISIBLE);
                isRmove = true;
                poiAdTv.setText(item.getTitle());
                // The detail line joins city name and snippet with no separator.
                poiFieldTv.setText(item.getCityName() + item.getSnippet());
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                showLocation(lp);
                // Appends the pick to history and then reloads the list through mHandler.
                saveHistory();
            }
        });
        minlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                item = (PoiItem) resultAdapter.getItem(position);
                // The reverse-geocode result, not this click, ends the screen, and it returns this
                // item's title and coordinates.
                isNeedLocation = false;
                searchPosi(new LatLonPoint(item.getLatLonPoint().getLatitude(),
                        item.getLatLonPoint().getLongitude()));
            }
        });
    }

    @OnClick({R.id.btn_next, R.id.tv_location, R.id.btn_clear, R.id.tv_locat, R.id.rt_adrreview, R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            // Returns addressInfo with result code 102 and finishes; with no type extra the button
            // does nothing.
            case R.id.btn_next: {
                Intent intent = new Intent();
                if (type != null) {
                    intent.putExtra("type", type);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("AddressInfo", addressInfo);
                    intent.putExtras(bundle);
                    setResult(102, intent);

                    finish();
                }
                break;
            }
            // The edited AddressInfo comes back through onActivityResult under SETREGION.
            case R.id.tv_location: {
                Intent intent = new Intent(this, AddressInfoActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("placeType", placeType);
                Bundle bundle = new Bundle();
                bundle.putSerializable("AddressInfo", addressInfo);
                intent.putExtras(bundle);
                startActivityForResult(intent, SETREGION);
                break;
            }
            case R.id.btn_clear:
                mKeywordText.setText("");
                break;
            // Feeds a stored fix back to the map's location listener to redraw the device
            // position; the first successful fix is preferred to the latest one.
            case R.id.tv_locat:
                if (mAmapLocation != null) {
                    mListener.onLocationChanged(mAmapLocation);
                } else if (mAmapLocation2 != null) {
                    mListener.onLocationChanged(mAmapLocation2);
                }
                break;
            case R.id.rt_adrreview:
                // Confirms the place shown on the card through the same reverse-geocode path as a
                // nearby-list tap; item must already be set.
                isNeedLocation = false;
                item.getLatLonPoint().getLatitude();
                searchPosi(new LatLonPoint(item.getLatLonPoint().getLatitude(),
                        item.getLatLonPoint().getLongitude()));
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * The null check keeps map setup to one pass even if init runs again.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        readHistory();
    }


    private void setUpMap() {
        // With this screen as location source and my-location on, the map calls activate, which
        // starts the location client.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setOnCameraChangeListener(this);
        aMap.getUiSettings().setGestureScaleByMapCenter(false);
        // Zoom gestures are disabled, so the zoom stays at DEFAULT_MAP_ZOOM unless code changes
        // it.
        aMap.getUiSettings().setZoomGesturesEnabled(false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops and releases the location client after the map is destroyed.
        deactivate();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes that arrive after deactivate cleared mListener are ignored.
        if (mListener != null && amapLocation != null) {
            CameraUpdate update;
            mAmapLocation2 = amapLocation;
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                // Only the first successful fix positions the camera; hadFirstLocation is set
                // after either branch.
                if (!hadFirstLocation) {
                    LatLonPoint targetPoint;
                    // An address passed in by the caller wins over the device position; its stored
                    // coordinates must parse as doubles.
                    if (addressInfo.getAddress() != null) {
                        Double lat = Double.valueOf(addressInfo.getLat());
                        Double lot = Double.valueOf(addressInfo.getLot());
                        targetPoint = new LatLonPoint(lat, lot);
                        showLocation(targetPoint);
                        titlelotTv.setText(addressInfo.getAddress());
                        mAmapLocation = amapLocation;
                    }else{
                        // isNeedTitle false makes the camera stop after this move reverse-geocode
                        // the device position into a title.
                        isNeedTitle = false;
                        lp = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                        mAmapLocation = amapLocation;
                        // Hands the fix to the map so the device marker is drawn before the camera
                        // moves to it.
                        mListener.onLocationChanged(amapLocation);
                        update = CameraUpdateFactory.newLatLngZoom(new LatLng(
                                amapLocation.getLatitude(),
                                amapLocation.getLongitude()), DEFAULT_MAP_ZOOM);
                        mapView.getMap().animateCamera(update);
                    }
                    hadFirstLocation = true;
                }
            } else {
                // Each failed fix shows a toast with the error code and description.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo();
                ToastUtils.showToast(getApplicationContext(), "" + errText);
            }
        }
    }


    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // Only one client is created even if the map calls activate again; deactivate clears it so
        // a later activate builds a new one.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            // High-accuracy mode may use GPS as well as network positioning.
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * Coordinates of the latest vehicle request.
     */
    String mLat,mLot;
    public void getVehicleDistribution(String lat,String lot) {
        mLat = lat;
        mLot = lot;
        // Asks the server for vehicles near the point, filtered by the user and the order's
        // placeType.
        OkGo.get("http://www.app.example:9091/Api/GetVehicleDistributionNew").tag(this)
                .params("userId", UserUtil.getUserId())
                .params("lat", lat)
                .params("lot", lot)
                .params("order_car_type", placeType)
                .execute(
                        new StringCallback() {
                            @Override
                            public void onSuccess(String response, Call call, okhttp3.Response response2) {
                                // An empty body changes nothing, so the previous markers and
                                // counts stay.
                                if (!TextUtils.isEmpty(response)) {
                                    // Removes every marker before adding the new set, so markers
                                    // never pile up across camera moves.
                                    aMap.clear();
                                    HttpResult result = new HttpResult(response);
                                    if (result.isSuccess()) {
                                        try {
                                            JSONObject sJob = new JSONObject(result.getData());
                                            // Totals default to "0" when missing: total_kx free,
                                            // total_kpc carpool-able and total_ysz in-transit
                                            // vehicles.
                                            String total_ysz = sJob.optString("total_ysz", "0");
                                            String total_kx = sJob.optString("total_kx", "0");
                                            String total_kpc = sJob.optString("total_kpc", "0");
                                            // A missing "data" key throws JSONException, which
                                            // hides all count labels.
                                            vehicleCondition = GsonUtil.stringToArray(sJob.getString("data"), VehicleCondition[].class);
                                            // The legend is set inside this loop, so the counts
                                            // appear only when at least one vehicle is returned.
                                            for (int i = 0; i < vehicleCondition.size(); i++) {
                                                MarkerOptions options = new MarkerOptions();
                                                LatLng latLng = new LatLng(vehicleCondition.get(i).getLat(), vehicleCondition.get(i).getLot());
                                                options.position(latLng);
                                                options.draggable(true);
                                                // Each placeType maps states to its own icons; a
                                                // state with no matching branch gets no icon set.
                                                String state = vehicleCondition.get(i).getState() ;
                                                // placeType "0" shows three counts: free,
                                                // carpool-able and in transit.
                                                if (placeType.equals("0")) {
                                                    typeTv.setVisibility(View.VISIBLE);
                                                    type1Tv.setVisibility(View.GONE);
                                                    type2Tv.setVisibility(View.VISIBLE);
                                                    type3Tv.setVisibility(View.VISIBLE);
                                                    type4Tv.setVisibility(View.GONE);
                                                    typeTv.setText("空闲车" + total_kx + "辆");
                                                    type2Tv.setText("可拼车" + total_kpc + "辆");
                                                    type3Tv.setText("运输车" + total_ysz + "辆");
                                                    if (state.equals("1")) {
                                                        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_return_car_transportation_pressed));
                                                    } else if (state.equals("2")) {
                                                        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_forward_vehicle_transportation_pressed));
                                                    } else if (state.equals("3")) {
                                                        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_forward_vehicle_van_pressed));
                                                    }
                                                } else if (placeType.equals("1")) {
                                                    typeTv.setVisibility(View.VISIBLE);
                                                    type1Tv.setVisibility(View.GONE);
                                                    type2Tv.setVisibility(View.GONE);
                                                    type3Tv.setVisibility(View.VISIBLE);
                                                    type4Tv.setVisibility(View.GONE);
                                                    typeTv.setText("空闲车" + total_kx + "辆");
                                                    type3Tv.setText("运输车" + total_ysz + "辆");
                                                    if (state.equals("1")) {
                                                        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_return_car_transportation_pressed));
                                                    } else if (state.equals("2")) {
                                                        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_forward_vehicle_van_pressed));
                                                    }
                                                } else if (placeType.equals("2")) {
                                                    typeTv.setVisibility(View.VISIBLE);
                                                    type1Tv.setVisibility(View.GONE);
                                                    type2Tv.setVisibility(View.GONE);
                                                    type3Tv.setVisibility(View.GONE);
                                                    type4Tv.setVisibility(View.VISIBLE);

                                                    typeTv.setText("空闲车" + total_kx + "辆");
                                                    type4Tv.setText("运输车" + total_ysz + "辆");
                                                    if (state.equals("1")) {
                                                        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_return_car_transportation_pressed));
                                                    } else if (state.equals("2")) {
                                                        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_forward_vehicle_van));
                                                    }
                                                } else if (placeType.equals("3")) {
                                                    typeTv.setVisibility(View.VISIBLE);
                                                    type1Tv.setVisibility(View.GONE);
                                                    type2Tv.setVisibility(View.VISIBLE);
                                                    type3Tv.setVisibility(View.GONE);
                                                    type4Tv.setVisibility(View.GONE);

                                                    typeTv.setText("空闲车" + total_kx + "辆");
                                                    type2Tv.setText("运输车" + total_ysz + "辆");
                                                    if (state.equals("1")) {
                                                        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_forward));
                                                    }
                                                } else if (placeType.equals("4")) {
                                                    typeTv.setVisibility(View.VISIBLE);
                                                    type1Tv.setVisibility(View.GONE);
                                                    type2Tv.setVisibility(View.GONE);
                                                    type3Tv.setVisibility(View.VISIBLE);
                                                    type4Tv.setVisibility(View.GONE);

                                                    typeTv.setText("空闲车" + total_kx + "辆");
                                                    type3Tv.setText("运输车" + total_ysz + "辆");
                                                    if (state.equals("1")) {
                                                        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_return_car_transportation_pressed));
                                                    } else if (state.equals("3")) {
                                                        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_forward_vehicle_van_pressed));
                                                    }
                                                }
                                                // A marker is added for every vehicle, with or
                                                // without a chosen icon.
                                                mapView.getMap().addMarker(options);
                                            }
                                            // With no vehicles the loop never runs, so every count
                                            // label is hidden here.
                                            if(vehicleCondition.size()==0){
                                                typeTv.setVisibility(View.GONE);
                                                type1Tv.setVisibility(View.GONE);
                                                type2Tv.setVisibility(View.GONE);
                                                type3Tv.setVisibility(View.GONE);
                                                type4Tv.setVisibility(View.GONE);
                                            }
                                        } catch (JSONException e) {
                                            // Unparsable data hides every count; the markers were
                                            // already cleared above.
                                            typeTv.setVisibility(View.GONE);
                                            type1Tv.setVisibility(View.GONE);
                                            type2Tv.setVisibility(View.GONE);
                                            type3Tv.setVisibility(View.GONE);
                                            type4Tv.setVisibility(View.GONE);
                                            e.printStackTrace();
                                        }
                                    }else{
                                        // A failed server result hides the counts, with the map
                                        // already cleared.
                                        typeTv.setVisibility(View.GONE);
                                        type1Tv.setVisibility(View.GONE);
                                        type2Tv.setVisibility(View.GONE);
                                        type3Tv.setVisibility(View.GONE);
                                        type4Tv.setVisibility(View.GONE);
                                    }
                                }
                            }

                            @Override
                            public void onError(Call call, okhttp3.Response response, Exception e) {
                                // On a network error the map is cleared and all counts hidden, so
                                // no stale vehicles remain.
                                aMap.clear();
                                typeTv.setVisibility(View.GONE);
                                type1Tv.setVisibility(View.GONE);
                                type2Tv.setVisibility(View.GONE);
                                type3Tv.setVisibility(View.GONE);
                                type4Tv.setVisibility(View.GONE);
                            }
                        });
    }



    @Override
    public void deactivate() {
        // With mListener null, onLocationChanged ignores any fix still in flight.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    public void searchPosi(LatLonPoint lp) {
        if (geocoderSearch == null) {
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
        }
        // Asks for the address and places within 200 m of the point; the result arrives in
        // onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(lp, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    protected void doSearchQuery(String keyWord, String city) {
        currentPage = 0;
        // Keyword, type and city are empty, so results come from the 1000 m circle around lp
        // alone; nothing is searched while lp is null.
        query = new PoiSearch.Query("", "", "");
        query.setPageSize(20);
        query.setPageNum(currentPage);
        if (lp != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // The true flag asks the service to sort results by distance from lp.
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 1000, true));
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // On failure nothing changes: the title and the stored address stay as they were.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            RegeocodeAddress ra = result.getRegeocodeAddress();
            // With isNeedTitle set, the address already in addressInfo is kept; otherwise the
            // first POI near the point (or, with none near, the point's whole address) becomes both
            // the title and the stored address.
            if (isNeedTitle) {
                titlelotTv.setText(addressInfo.getAddress());
            } else if (ra.getPois().isEmpty()) {
                titlelotTv.setText(ra.getFormatAddress());
                addressInfo.setAddress(ra.getFormatAddress());
            } else {
                titlelotTv.setText(ra.getPois().get(0).getTitle());
                addressInfo.setAddress(ra.getPois().get(0).getTitle());
            }
            // Coordinates come from lp, the camera center or chosen point, not from the geocoder's
            // result.
            addressInfo.setLat(lp.getLatitude() + "");
            addressInfo.setLot(lp.getLongitude() + "");
            // isNeedLocation is false only after tapping the nearby list or the address card. The
            // geocode round-trip then ends the screen, returning addressInfo with the tapped item's
            // title and coordinates. Only a completed keyword search sets it back to true.
            if(!isNeedLocation){
                intent = new Intent();
                intent.putExtra("type", type);
                // The geocoded title is overwritten by the tapped item's own title and coordinates
                // before returning.
                addressInfo.setAddress(item.getTitle());
                addressInfo.setLat(item.getLatLonPoint().getLatitude() + "");
                addressInfo.setLot(item.getLatLonPoint().getLongitude() + "");
                intent.putExtra("AddressInfo", addressInfo);
                setResult(102, intent);
                finish();
            }
        }

    }

    /**
     * Animates to the point at zoom 15, and the resulting camera stop runs onCameraChangeFinish; a
     * null point only shows a toast.
     */
    private void showLocation(LatLonPoint targetPoint) {
        if (targetPoint != null) {
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(
                    targetPoint.getLatitude(), targetPoint.getLongitude()), DEFAULT_MAP_ZOOM);
            mapView.getMap().animateCamera(update);
        } else {
            ToastUtils.showToast(this, "未能找到这个地址");
        }
    }

    /**
     * 根据关键字搜索
     *
     * @param key
     */
    private void search(String key) {
        // city is set to "中国" by searchAddrRunnable before each call, so the search covers the
        // whole country.
        query = new PoiSearch.Query(key, "", city);
        // key表示搜索字符串，

        query.setPageSize(100);
        // 设置每页最多返回多少条poiitem
        query.setPageNum(0);
        // 设置查第一页

        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }


    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Keyword and nearby searches both fill both lists with the same places; a failure empties
        // both.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            searchResultAdapter.refresh(result.getPois());
            resultAdapter.refresh(result.getPois());

        } else {
            searchResultAdapter.refresh(null);
            resultAdapter.refresh(null);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The new center becomes lp, which later nearby searches, reverse-geocodes and saved
        // coordinates use.
        lp = new LatLonPoint(cameraPosition.target.latitude,
                cameraPosition.target.longitude);
        // A pending chosen title consumes the flag on this one stop; only later stops geocode
        // again.
        if (isNeedTitle) {
            isNeedTitle = false;
        } else {
            searchPosi(lp);
            doSearchQuery("", "");
        }
        // Vehicles are fetched on every camera stop, even when geocoding is skipped.
        getVehicleDistribution(lp.getLatitude() + "", lp.getLongitude() + "");
        // The card hides only on the second stop after a selection: the first stop is the
        // selection's own animation.
        if (!isRmove) {
            adrreView.setVisibility(View.GONE);
            isRmove = true;
        } else {
            isRmove = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SETREGION:
                if (data != null) {
                    // Set first so the camera stop from showLocation keeps the returned address
                    // instead of geocoding the point. Any result carrying data is accepted.
                    isNeedTitle = true;
                    addressInfo = (AddressInfo) data.getSerializableExtra("AddressInfo");
                    // The returned AddressInfo must carry numeric coordinates or Double.valueOf
                    // throws.
                    Double lat = Double.valueOf(addressInfo.getLat());
                    Double lot = Double.valueOf(addressInfo.getLot());
                    lp = new LatLonPoint(lat, lot);
                    titlelotTv.setText(addressInfo.getAddress());
                    showLocation(lp);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 保存搜索历史
     */
    public void saveHistory() {
        String address = addressInfo.getAddress();
        String latitude = addressInfo.getLat();
        String lontide = addressInfo.getLot();
        SharedPreferences mysp = getSharedPreferences("search_history", MODE_PRIVATE);
        String old_text = mysp.getString("history", "");
        StringBuilder builder = new StringBuilder(old_text);
        // Entries are "address:lat,lot;", for example "Park:30.1,120.2;".
        builder.append(address + ":" + latitude + "," + lontide + ";");
        // An empty address or one already stored (matched as "address:" anywhere in the string) is
        // not saved again.
        if (address.equals("") || old_text.contains(address+":")) {
        } else {
            SharedPreferences.Editor myeditor = mysp.edit();
            myeditor.putString("history", builder.toString());
            myeditor.commit();
        }
        // Posting to mHandler reloads history after this click handler returns, whether or not a
        // new entry was written.
        mHandler.sendEmptyMessage(0);
    }

    public void readHistory() {
        SharedPreferences mysp = getSharedPreferences("search_history", MODE_PRIVATE);
        String histo = mysp.getString("history", "");
        // history_list is rebuilt each time, while history is cleared only when stored text
        // exists.
        history_list = new ArrayList<String>();
        if (!TextUtils.isEmpty(histo)) {
            history.clear();
            // The trailing ";" yields no empty last item, since String.split drops trailing empty
            // strings.
            String[] historys = histo.split(";");
            for (int i = 0; i < historys.length; i++) {
                History h = new History();
                // Each entry needs a ":" and a "," or indexing [1] throws; a ":" inside the
                // address would move the split.
                String[] history_arr = historys[i].split(":");
                history_list.add(history_arr[0]);
                h.setAddress(history_arr[0]);
                String[] logt = history_arr[1].split(",");
                h.setLatitude(logt[0]);
                h.setLongitude(logt[1]);
                history.add(h);
            }

        }
        // Entries are stored oldest first, so reversing puts the newest at the top of the list.
        Collections.reverse(history);
    }

    private Runnable searchAddrRunnable = new Runnable() {

        @Override
        public void run() {
            // If a keystroke came within 300 ms, pending runs are removed and one is rescheduled.
            // With keys at 0 and 100 ms, the run at 300 ms sees 200 ms, drops the run due at 400
            // ms and reposts for 600 ms, which searches.
            if (System.currentTimeMillis() - searchCurrentTime < SEARCH_SPACE_TIME) {
                handler.removeCallbacks(searchAddrRunnable);
                handler.postDelayed(searchAddrRunnable, SEARCH_SPACE_TIME);
            } else {
                String searchKey = mKeywordText.getText().toString();
                if (!TextUtils.isEmpty(searchKey)) {
                    // Sets the keyword search to nationwide scope.
                    city = "中国";
                    search(searchKey);
                    // A keyword search clears the finishing mode armed by a tap on the nearby list
                    // or the address card.
                    isNeedLocation = true;
                } else {
                    // An emptied box clears the result list instead of searching.
                    searchResultAdapter.refresh(null);
                }
            }

        }
    };

    /**
     * Runs on the main thread; message 0 is sent by saveHistory.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    readHistory();
                    break;
            }
        }
    };

}
