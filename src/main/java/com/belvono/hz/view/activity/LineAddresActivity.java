/*
 * Lets the user pick one address, either by keyword POI search through the AMap search API or from
 * the device location, and add a contact name, phone and address detail, then returns it to the
 * caller. The incoming AddressInfo prefills the form, and the type extra chooses origin or
 * destination wording, with -1 meaning origin. Keystrokes are debounced through a Handler and
 * searchAddrRunnable before search runs, and onPoiSearched fills the list whose item clicks set
 * the location and coordinates. The next button validates with checkIsEmpty and sends back the
 * same AddressInfo with the type under result code SETREGION.
 */
package com.belvono.hz.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.belvono.common.interfaces.FinishListener;
import com.belvono.common.model.AddressInfo;
import com.belvono.common.util.ServiceInterfaceUtil;
import com.belvono.common.view.bars.NavigationBar;
import com.belvono.hz.R;
import com.belvono.hz.adapters.AddressAdapter;
import com.belvono.hz.utils.ToastUtils;

public class LineAddresActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {



    @BindView(R.id.tv_location)
    TextView locationTv;
    @BindView(R.id.tv_lat)
    TextView latTv;
    @BindView(R.id.tv_lot)
    TextView lotTv;
    @BindView(R.id.input_edittext)
    EditText mKeywordText;
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.et_phone)
    EditText phoneEt;
    @BindView(R.id.et_address)
    EditText addressEt;
    @BindView(R.id.navi)
    NavigationBar navigationBar;
    @BindView(R.id.tv_info)
    TextView infoTv;

    private AddressAdapter searchResultAdapter;

    /**
     * Search region. It is set to the country-wide value just before each search, so results are
     * never narrowed to a city.
     */
    String city;

    /**
     * -1 for the origin, otherwise a destination row index as a string. It is passed back
     * unchanged so the caller knows which slot to fill.
     */
    String type;
    @BindView(R.id.inputlist)
    ListView minputlist;
    @BindView(R.id.btn_clear)
    ImageButton clearBtn;

    private PoiSearch.Query query;

    private Handler handler = new Handler();

    /**
     * Same value as the caller's SETREGION and used here as the result code.
     */
    public static final int SETREGION = 102;

    /**
     * Received from the caller and updated in place before being sent back. Its non-null fields
     * prefill the form.
     */
    AddressInfo addressInfo;
    /**
     * 搜索间隔时间
     */
    private static final int SEARCH_SPACE_TIME = 300;
    /**
     * Time of the latest keystroke, written by onTextChanged and compared against
     * SEARCH_SPACE_TIME by the runnable.
     */
    private long searchCurrentTime;

    private Runnable searchAddrRunnable = new Runnable() {

        @Override
        public void run() {
            // Debounce: if under 300 ms have passed since the last keystroke, all pending runs are
            // removed and one is reposted. For example, keys at 0, 100 and 250 ms post runs at
            // 300, 400 and 550. The 300 run sees 50 ms, clears the rest and reposts for 600, and
            // that run searches once. An empty box clears the results instead of searching.
            if (System.currentTimeMillis() - searchCurrentTime < SEARCH_SPACE_TIME) {
                handler.removeCallbacks(searchAddrRunnable);
                handler.postDelayed(searchAddrRunnable, SEARCH_SPACE_TIME);
            } else {
                String str = mKeywordText.getText().toString();
                if (!TextUtils.isEmpty(str)) {
                    city = "中国";
                    search(str);
                } else {
                    searchResultAdapter.refresh(null);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addressline);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        addressInfo = (AddressInfo) intent.getSerializableExtra("AddressInfo");
        // Each field is copied into the form only when it is non-null; a stored address also
        // brings its stored coordinates.
        if (addressInfo.getAddress() != null) {
            locationTv.setText(addressInfo.getAddress());
            latTv.setText(addressInfo.getLat());
            lotTv.setText(addressInfo.getLot());
        }
        if (addressInfo.getClient_name() != null) {
            nameEt.setText(addressInfo.getClient_name());
        }
        if (addressInfo.getClient_mobile() != null) {
            phoneEt.setText(addressInfo.getClient_mobile());
        }
        if (addressInfo.getAddress_add() != null) {
            addressEt.setText(addressInfo.getAddress_add());
        }
        if (type.equals("-1")) {
            navigationBar.setTitle("发货地址详情");
            nameEt.setHint("请输入发货人名字(可不填）");
            phoneEt.setHint("请输入发货人号码（必填）");
        } else {
            navigationBar.setTitle("收货地址详情");
            nameEt.setHint("请输入收货人名字（可不填）");
            phoneEt.setHint("请输入收货人号码（必填）");
        }
        mKeywordText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change records the time and posts another run; the runnable's time check
                // collapses these into a single search.
                searchCurrentTime = System.currentTimeMillis();
                handler.postDelayed(searchAddrRunnable, SEARCH_SPACE_TIME);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Old results are cleared at once on each edit, and the list and clear button are
                // hidden while the box is empty.
                searchResultAdapter.refresh(null);
                String newText = mKeywordText.getText().toString();
                if (TextUtils.isEmpty(newText)) {
                    minputlist.setVisibility(View.GONE);
                    clearBtn.setVisibility(View.INVISIBLE);
                } else {
                    minputlist.setVisibility(View.VISIBLE);
                    clearBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        searchResultAdapter = new AddressAdapter(this);
        minputlist.setAdapter(searchResultAdapter);
        minputlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Selecting a result sets the displayed location title and coordinates. These text
                // views are what the next button reads back into addressInfo.
                PoiItem item = (PoiItem) searchResultAdapter.getItem(position);
                minputlist.setVisibility(View.GONE);
                locationTv.setText(item.getTitle());
                latTv.setText("" + item.getLatLonPoint().getLatitude());
                lotTv.setText("" + item.getLatLonPoint().getLongitude());
            }

        });
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // Any non-success code empties the list rather than keeping earlier results.
        if (code == AMapException.CODE_AMAP_SUCCESS) {
            searchResultAdapter.refresh(result.getPois());
        } else {
            searchResultAdapter.refresh(null);
        }
    }

    /**
     * 根据关键字搜索
     */
    private void search(String keywords) {
        // Searches with no category filter, first page only, up to 100 results; the answer arrives
        // asynchronously in onPoiSearched.
        query = new PoiSearch.Query(keywords, "", city);
        query.setPageSize(100);

        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int code) {

    }

    @OnClick({R.id.btn_next, R.id.iv_arrow, R.id.btn_clear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear:
                mKeywordText.setText("");
                break;
            case R.id.iv_arrow:
                //获取当前定位
                FinishListener<AMapLocation> locationListener = new FinishListener<AMapLocation>() {
                    @Override
                    public void finish(AMapLocation entity) {
                        if (entity != null) {
                            locationTv.setText(entity.getAddress());
                            latTv.setText("" + entity.getLatitude());
                            lotTv.setText("" + entity.getLongitude());
                        }
                    }

                    @Override
                    public void error(int code, String msg) {
                        if (code == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
                            //缺少定位权限
                            ToastUtils.showToast(LineAddresActivity.this, "定位失败，请在授权管理授权定位权限");
                        }
                    }
                };
                ServiceInterfaceUtil.getLocation(this, locationListener);
                break;
            case R.id.btn_next: {
                // Saves the form into addressInfo only when checkIsEmpty passes. A blank name
                // leaves any earlier client name untouched, while the phone, detail and
                // coordinates always overwrite.
                if (checkIsEmpty()) {
                    Intent intent = new Intent();
                    if (type != null) {
                        addressInfo.setAddress(locationTv.getText().toString());
                        addressInfo.setAddress_add(addressEt.getText().toString());
                        addressInfo.setClient_mobile(phoneEt.getText().toString());
                        String name = nameEt.getText().toString();
                        if (!name.isEmpty()) {
                            addressInfo.setClient_name(nameEt.getText().toString());
                        }
                        addressInfo.setLat(latTv.getText().toString());
                        addressInfo.setLot(lotTv.getText().toString());
                        intent.putExtra("type", type);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("AddressInfo", addressInfo);
                        intent.putExtras(bundle);
                        setResult(SETREGION, intent);
                        finish();
                    }
                }

            }
            break;
        }
    }

    /**
     * Returns true only when the location text differs from the search prompt and the phone has at
     * least 11 characters; each failure shows its own toast. Length is the only phone check, so
     * any text of 11 or more characters passes.
     */
    public boolean checkIsEmpty() {
        boolean isEsist = false;
        String address = locationTv.getText().toString();
        if (address.equals("请搜索选择地址")) {
            ToastUtils.showToast(this, "请搜索选择地址");
        } else {
            String phone = phoneEt.getText().toString();
            if (phone.isEmpty()) {
                ToastUtils.showToast(this, "请输入手机号码");
            } else {
                if (phone.length() < 11) {
                    ToastUtils.showToast(this, "请输入正确的手机号码");
                } else {
                    isEsist = true;
                }
            }
        }
        return isEsist;
    }
}
