/*
 * Fetches one order's details by the order number passed in the launching intent, shows them with
 * the destination list, and fetches a print payload on demand before opening the Bluetooth print
 * search screen. The order detail request runs once from onCreate, and its success callback fills
 * every view through intView. Tapping a destination reverse-geocodes that point with AMap, and the
 * result callback opens an external map using the address saved in addressName. The print button
 * reuses printDetail once one fetch has succeeded; otherwise it fetches first and launches from
 * the callback.
 */
package com.belvono.hz.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.belvono.common.http.ResponseResult;
import com.belvono.common.model.OdDetail;
import com.belvono.common.model.PrintDetail;
import com.belvono.common.util.GsonUtil;
import com.belvono.common.util.IsOpenMap;
import com.belvono.common.util.ToastUtils;
import com.belvono.hz.R;
import com.belvono.hz.adapters.Bourn2Adapter;
import com.belvono.hz.utils.UserUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import okhttp3.Call;
import okhttp3.Response;

public class OrderDetail2Activity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Public static print settings shared by every instance in the process, so a change made
     * anywhere is seen by all readers of these fields.
     */
    public static int nPrintWidth = 576;
    public static boolean bCutter = false;
    public static boolean bDrawer = false;
    public static boolean bBeeper = true;
    public static int nPrintCount = 1;
    public static int nCompressMethod = 0;
    public static boolean bAutoPrint = false;
    public static int nPrintContent = 1;
    public static boolean bCheckReturn = false;

    @BindView(R.id.tv_no)
    TextView noTv;
    @BindView(R.id.tv_total)
    TextView totalTv;
    @BindView(R.id.tv_to)
    TextView toTv;
    @BindView(R.id.tv_agent)
    TextView agentTv;
    @BindView(R.id.tv_payway)
    TextView payWayTv;
    @BindView(R.id.tv_goodname)
    TextView goodNameTv;
    @BindView(R.id.tv_service_total)
    TextView serviceTotalTv;
    @BindView(R.id.tv_remark)
    TextView remarkTv;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.tv_state)
    TextView stateTv;
    @BindView(R.id.tv_order_car_type)
    TextView orderTypeTv;
    @BindView(R.id.tv_kilometre)
    TextView kilometreTv;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.iv_avatar)
    ImageView avatarIv;
    @BindView(R.id.view_car)
    TextView carView;
    @BindView(R.id.view_driver)
    View driver_view;
    @BindView(R.id.tv_driver)
    TextView driverTv;
    @BindView(R.id.tv_driver_mobile)
    TextView driverMobileTv;
    @BindView(R.id.tv_carno)
    TextView carnoTv;
    OdDetail detail;
    String orderNo;
    @BindView(R.id.tv_title)
    TextView titlTv;
    PrintDetail printDetail;
    /**
     * Set in onCreate before getOrderDetail runs, so intView can always use it.
     */
    private ImageLoader imageLoader;
    /**
     * Created on the first destination tap and reused after that, so the listener is registered
     * only once.
     */
    private GeocodeSearch geocoderSearch;
    /**
     * Avatar options: default_user is shown for an empty or failed URL, the old image is cleared
     * before loading, RGB_565 uses two bytes per pixel instead of four, and images are cached in
     * memory and on disc.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_user)
            .showImageOnFail(R.drawable.default_user)
            .resetViewBeforeLoading(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(300))
            .cacheInMemory(true)
            .build();


    /**
     * Views must be bound before titlTv is written. The order number must be read before
     * getOrderDetail, which sends it as a request parameter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        orderNo = getIntent().getStringExtra("orderNo");
        titlTv.setText("订单明细");
        imageLoader = ImageLoader.getInstance();
        getOrderDetail();
    }

    /**
     * GET tagged with this activity, with app_type "0" and the order number. On success the JSON
     * data becomes an OdDetail and intView runs. A server failure shows the server message, and an
     * empty body does nothing at all.
     */
    public void getOrderDetail() {
        OkGo.get("http://www.freight.example:9091/AppApi/GetOrderDetailNew")
                .tag(this)
                .params("app_type", "0")
                .params("orderNo", orderNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            ResponseResult result = ResponseResult.build(s);
                            if (result.isSuccess()) {
                                detail = GsonUtil.parseJsonWithGson(result.getStringData(), OdDetail.class);
                                // A parse that yields null leaves the screen unfilled, with no
                                // message.
                                if (detail != null) {
                                    intView();
                                }
                            } else {
                                ToastUtils.showToast(OrderDetail2Activity.this, result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Appending "" turns a null exception message into the text "null" instead
                        // of passing null to the toast.
                        ToastUtils.showToast(OrderDetail2Activity.this, e.getMessage() + "");
                    }
                });
    }

    /**
     * Runs only with a non-null detail and fills every bound view from it. It also installs the
     * destination list adapter and the avatar click handler, both of which read detail later.
     */
    private void intView() {
        imageLoader.displayImage(detail.getDriver_url(), avatarIv, options);
        driverTv.setText("司机   " + detail.getDriver());
        driverMobileTv.setText("手机号   " + detail.getDriver_mobile());
        carnoTv.setText("车牌号   " + detail.getCar_no());
        // The driver and car sections are hidden when there is no driver name. Their text fields
        // above are still written, so showing the sections again needs no extra step.
        if (TextUtils.isEmpty(detail.getDriver())) {
            carView.setVisibility(View.GONE);
            driver_view.setVisibility(View.GONE);
        } else {
            carView.setVisibility(View.VISIBLE);
            driver_view.setVisibility(View.VISIBLE);
        }
        kilometreTv.setText(detail.getKilometre() + "km");
        noTv.setText(detail.getOrderNo());
        toTv.setText("运费");
        totalTv.setText(detail.getTotalNew());
        if (detail.getOrder_car_type().equals("1")) {
            orderTypeTv.setBackgroundResource(R.drawable.zhengc);
        } else if (detail.getOrder_car_type().equals("0")) {
            orderTypeTv.setBackgroundResource(R.drawable.pinc);
        } else if (detail.getOrder_car_type().equals("2")) {
            orderTypeTv.setBackgroundResource(R.drawable.fanc);
        } else if (detail.getOrder_car_type().equals("3")) {
            orderTypeTv.setBackgroundResource(R.drawable.zx);
        } else if (detail.getOrder_car_type().equals("4")) {
            orderTypeTv.setBackgroundResource(R.drawable.profile_icon_transport);
        }
        orderTypeTv.setVisibility(View.VISIBLE);
        agentTv.setText(detail.getAgent_amt() + "元");
        payWayTv.setText(detail.getPayment_type());
        goodNameTv.setText(detail.getSpecifications());
        serviceTotalTv.setText(detail.getAdditional_remark());
        remarkTv.setText(detail.getRemark());
        timeTv.setText(detail.getTh_time());
        stateTv.setText(detail.getState());
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // the view tag holds the index of the tapped destination; opens map navigation to it
        final View.OnClickListener choss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                if (!TextUtils.isEmpty(detail.getBody().get(tag).getReceive_latitude())) {
                    // Latitude and longitude are parsed from decimal text before the
                    // reverse-geocode query is built.
                    Double lat = Double.valueOf(detail.getBody().get(tag).getReceive_latitude());
                    Double lng = Double.valueOf(detail.getBody().get(tag).getReceive_longitude());
                    searchPosi(new LatLonPoint(lat, lng), detail.getBody().get(tag).getReceive_address());
                }
            }
        };
        recycler.setAdapter(new Bourn2Adapter(this, detail.getBody(), choss));
        // A tap on the avatar opens ComplainMyActivity with the current user's id and the driver's
        // id, name and picture URL.
        avatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderDetail2Activity.this, ComplainMyActivity.class);
                intent.putExtra("URL", detail.getDriver_url());
                intent.putExtra("userId", UserUtil.getUserId());
                intent.putExtra("query_userId", detail.getDriver_id());
                intent.putExtra("name", detail.getDriver());
                startActivity(intent);
            }
        });
    }

    /**
     * Clicks on both views are routed here by the generated binding class.
     */
    @OnClick({R.id.btn_back, R.id.tv_print})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_print:
                // After one successful print fetch, printDetail is cached, so later taps skip the
                // network and go straight to the BLE screen.
                if (printDetail != null) {
                    startSearchBLEActivity();
                } else {
                    getDetail();
                }
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * Fetches the print payload for the same order number. On success it caches printDetail and
     * then opens the BLE search screen, so the first tap on print launches it once the reply
     * arrives.
     */
    public void getDetail() {
        OkGo.get("http://www.freight.example:9091/AppApi/GetOrderPrint")
                .tag(this)
                .params("orderNo", orderNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            ResponseResult result = ResponseResult.build(s);
                            if (result.isSuccess()) {
                                printDetail = GsonUtil.parseJsonWithGson(result.getStringData(), PrintDetail.class);
                                if (printDetail != null) {
                                    startSearchBLEActivity();
                                }
                            } else {
                                ToastUtils.showToast(OrderDetail2Activity.this, result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        ToastUtils.showToast(OrderDetail2Activity.this, e.getMessage() + "");
                    }
                });
    }

    /**
     * Label of the most recently tapped destination. It is read later in onRegeocodeSearched, so a
     * second tap before the first result arrives replaces the label used for both results.
     */
    String addressName;

    /**
     * Stores the label, then asks AMap to reverse-geocode the point asynchronously within radius
     * 200, in AMap coordinates. The answer arrives in onRegeocodeSearched.
     */
    public void searchPosi(LatLonPoint point, String addressName) {
        this.addressName = addressName;
        if (geocoderSearch == null) {
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
        }

        RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Only a success code opens a map, and any other code is ignored silently. The map target
        // is the matched street number's coordinates, not the tapped point.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            RegeocodeAddress ra = regeocodeResult.getRegeocodeAddress();
            IsOpenMap.isOpen(OrderDetail2Activity.this, ra.getStreetNumber().getLatLonPoint().getLatitude(), ra.getStreetNumber().getLatLonPoint().getLongitude(), addressName);
        }
    }

    /**
     * Forward geocoding is never requested here. The empty body exists only to satisfy the
     * listener interface.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Passes printDetail as a Serializable extra under the key "PrintDetail", so SearchBLEActivity
     * must read that same key.
     */
    public void startSearchBLEActivity() {
        Intent intent = new Intent(OrderDetail2Activity.this, SearchBLEActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PrintDetail", printDetail);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
