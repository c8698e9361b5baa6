/*
 * Builds or edits a saved route made of one origin and up to eight destinations, then posts it to
 * the server. The origin is kept in addressInfo and the destinations in mList, which MyAdapter
 * renders with the add, remove and choose listeners created in onCreate. Choosing an address opens
 * LineAddresActivity with a type extra of -1 for the origin or the row index for a destination,
 * and onActivityResult copies the returned AddressInfo back into the matching slot. When started
 * with an index extra, the screen loads a Line for editing and switches operation_type to 2. The
 * next button validates the form, and createCommonRoute sends the origin followed by the
 * destinations as one JSON array.
 */
package com.belvono.hz.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.belvono.common.interfaces.FinishListener;
import com.belvono.common.model.AddressInfo;
import com.belvono.common.model.Line;
import com.belvono.common.model.LineRoute;
import com.belvono.common.util.ServiceInterfaceUtil;
import com.belvono.hz.R;
import com.belvono.hz.adapters.MyAdapter;
import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.utils.UserUtil;
import com.belvono.hz.view.customview.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LineAddActivity extends BaseActivity {
    @BindView(R.id.tv_txt)
    TextView txtTv;
    @BindView(R.id.tv_location)
    TextView locationTv;
    @BindView(R.id.tv_fphone)
    TextView fphoneTv;
    @BindView(R.id.btn_next)
    View placeNextTv;
    @BindView(R.id.tv_title)
    TextView titleView;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.tv_topbar_right)
    TextView rightBtn;


    private MyAdapter mAdapter;


    /**
     * Destination rows shown by the adapter. In new-route mode onCreate ensures there is at least
     * one blank row, and the add listener caps the list at eight. Reset clears each row's fields
     * without removing rows, and edit mode replaces the whole list with one built from the Line.
     */
    public List<AddressInfo> mList = new ArrayList<>();

    /**
     * Empty for a new route. Set from the Line being edited and sent as common_route_id, so the
     * server can tell which route to change.
     */
    String common_route_id = "";
    /**
     * 1 means create and 2 means edit. It switches to 2 only when an index extra is present, and
     * in that mode the add and remove listeners also call refresh so the adapter sees the current
     * list.
     */
    String operation_type = "1";
    /**
     * The origin address. It is replaced wholesale when the address screen returns type -1, and
     * filled field by field from the first route point or from the device location.
     */
    AddressInfo addressInfo = new AddressInfo();
    String location;
    String type;

    /**
     * Index of the destination row whose choose button was last pressed, read by onActivityResult
     * to know which mList entry to update. For example, pressing choose on the third row stores 2
     * and sends type "2".
     */
    int tag;

    /**
     * Used both as the request code for the address screen and as the result code returned to this
     * screen's caller after a successful save.
     */
    public static final int SETREGION = 102;

    LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addline);
        ButterKnife.bind(this);
        titleView.setText("添加常用路线");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("重置");
        Intent intent = getIntent();
        String index = intent.getStringExtra("index");

        // A new route starts with one empty destination row so there is something to fill in. Edit
        // mode skips this because its rows come from the Line further down.
        if (TextUtils.isEmpty(index) && mList.size() == 0) {
            mList.add(mList.size(), new AddressInfo());
        }
        recycler.setLayoutManager(new LinearLayoutManager(this));
        View.OnClickListener add = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Caps destinations at eight: with seven rows a new blank row is appended, and
                // with eight the limit toast is shown instead.
                if (mList.size() < 8) {
                    mList.add(mList.size(), new AddressInfo());
                    mAdapter.notifyItemInserted(mList.size());
                    // Rebinds every row so the positions stored in view tags match list indices
                    // after the insert.
                    mAdapter.notifyItemRangeChanged(0, mList.size());
                    if (operation_type.equals("2")) {
                        mAdapter.refresh(mList);
                    }
                } else {
                    ToastUtils.showToast(LineAddActivity.this, "只能添加8个目的地");
                }
            }
        };
        View.OnClickListener remo = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row index comes from the view's tag, which the remove and choose listeners
                // depend on. After removal every remaining row is rebound, so tags above the
                // removed index shift down by one.
                int i = (int) view.getTag();
                mList.remove(i);
                mAdapter.notifyItemRemoved(i);
                if (operation_type.equals("2")) {
                    mAdapter.refresh(mList);
                }
                mAdapter.notifyItemRangeChanged(0, mList.size());
            }
        };
        View.OnClickListener choss = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the row index as the type string and the row's current AddressInfo so the
                // address screen can prefill it. The answer returns to onActivityResult under
                // SETREGION.
                tag = (int) view.getTag();
                Intent routeIntent = new Intent(LineAddActivity.this, LineAddresActivity.class);
                routeIntent.putExtra("type", "" + tag);
                Bundle bundle = new Bundle();
                bundle.putSerializable("AddressInfo", mList.get(tag));
                routeIntent.putExtras(bundle);
                startActivityForResult(routeIntent, SETREGION);
            }
        };
        mAdapter = new MyAdapter(this, mList, add, remo, choss);
        recycler.setAdapter(mAdapter);
        // Edit mode: the Line's first route point becomes the origin and each following point
        // becomes a destination. For example, points A, B, C give origin A and mList [B, C]. The
        // reset button is hidden in this mode.
        if (!TextUtils.isEmpty(index)) {
            Line line = (Line) intent.getSerializableExtra("Line");
            rightBtn.setVisibility(View.GONE);
            txtTv.setText("修改保存");
            common_route_id = line.getCommon_route_id();
            operation_type = "2";
            List<AddressInfo> mListMy = new ArrayList<>();
            for (int i = 0; i < line.getBas_common_route_mx().size(); i++) {
                LineRoute route = line.getBas_common_route_mx().get(i);
                if (i == 0) {
                    addressInfo.setAddress(route.getAddress());
                    addressInfo.setAddress_add(route.getAddress_add());
                    addressInfo.setLot(route.getLongitude());
                    addressInfo.setLat(route.getLatitude());
                    addressInfo.setClient_name(route.getClient_name());
                    addressInfo.setClient_mobile(route.getClient_mobile());
                    locationTv.setText(addressInfo.getAddress());
                    fphoneTv.setText(addressInfo.getClient_mobile());
                }
                if (i > 0) {
                    // Each entry is appended just before it is filled, so mListMy.get(i - 1) is
                    // always the element added in this same iteration.
                    mListMy.add(mListMy.size(), new AddressInfo());
                    mListMy.get(i - 1).setAddress(route.getAddress());
                    mListMy.get(i - 1).setAddress_add(route.getAddress_add());
                    mListMy.get(i - 1).setLot(route.getLongitude());
                    mListMy.get(i - 1).setLat(route.getLatitude());
                    mListMy.get(i - 1).setClient_name(route.getClient_name());
                    mListMy.get(i - 1).setClient_mobile(route.getClient_mobile());
                }
            }
            // The field now points at the new list and refresh hands that list to the adapter,
            // because the add, remove and choose listeners read mList only at click time.
            mList = mListMy;
            mAdapter.refresh(mList);
            mAdapter.notifyItemRangeChanged(0, mList.size());
            if (!TextUtils.isEmpty(line.getRoute_name())) {
                nameEt.setText(line.getRoute_name());
            }
        }
    }

    @OnClick({R.id.btn_next, R.id.btn_location, R.id.tv_arrow, R.id.tv_topbar_right,R.id.btn_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                // Checks run in this order: the origin text must differ from the placeholder that
                // reset writes; every destination must have a non-null address, and reset sets
                // addresses to null; the route name must be non-empty. The first failing check
                // shows a toast and stops.
                location = locationTv.getText().toString().trim();
                if (location.equals("请选择始发地")) {
                    ToastUtils.showToast(LineAddActivity.this, "请选择始发地");
                    return;
                } else {
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).getAddress() == null) {
                            ToastUtils.showToast(LineAddActivity.this, "请选择目的地");
                            return;
                        }
                    }
                }
                if (TextUtils.isEmpty(nameEt.getText())) {
                    ToastUtils.showToast(LineAddActivity.this,"请输入路线名");
                    return;
                }
                // The dialog is created before the request because both response callbacks call
                // cancel on it.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog();
                }
                createCommonRoute();
                break;
            case R.id.btn_location:
                Intent intent = new Intent(LineAddActivity.this, LineAddresActivity.class);
                // -1 marks the origin, so onActivityResult replaces addressInfo instead of
                // updating a row.
                intent.putExtra("type", "-1");
                Bundle bundle = new Bundle();
                bundle.putSerializable("AddressInfo", addressInfo);
                intent.putExtras(bundle);
                startActivityForResult(intent, SETREGION);
                break;
            case R.id.tv_arrow:
                // Fills the origin from the device location and clears the contact name and phone,
                // which belonged to the previous origin. Only the missing-permission error code
                // produces a toast; other errors are silent.
                FinishListener<AMapLocation> locationListener = new FinishListener<AMapLocation>() {
                    @Override
                    public void finish(AMapLocation entity) {
                        if (entity != null) {
                            addressInfo.setAddress(entity.getAddress());
                            addressInfo.setLat("" + entity.getLatitude());
                            addressInfo.setLot("" + entity.getLongitude());
                            locationTv.setText(addressInfo.getAddress());
                            addressInfo.setClient_mobile("");
                            addressInfo.setClient_name("");
                        }
                    }

                    @Override
                    public void error(int code, String msg) {
                        if (code == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
                            //缺少定位权限
                            ToastUtils.showToast(LineAddActivity.this, "定位失败，请在授权管理授权定位权限");
                        }
                    }
                };
                ServiceInterfaceUtil.getLocation(this, locationListener);
                break;
            case R.id.tv_topbar_right:
                // Reset clears the origin and every destination's fields but keeps the rows.
                // Destination addresses become null rather than empty, so the null check at submit
                // time treats them as not yet chosen.
                addressInfo.setAddress("");
                addressInfo.setAddress_add("");
                addressInfo.setClient_name("");
                addressInfo.setClient_mobile("");
                addressInfo.setLat("");
                addressInfo.setLot("");
                locationTv.setText("请选择始发地");
                fphoneTv.setText("");

                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setAddress(null);
                    mList.get(i).setAddress_add("");
                    mList.get(i).setClient_name("");
                    mList.get(i).setClient_mobile("");
                    mList.get(i).setLat("");
                    mList.get(i).setLot("");
                }
                mAdapter.notifyItemInserted(mList.size());
                mAdapter.notifyItemRangeChanged(0, mList.size());
                break;
        }
    }

    /**
     * Serializes the route as a JSON array: the origin is the first element, followed by the
     * destinations in list order. Each element carries client_name, client_mobile, lot, lat,
     * address and address_add. The array is posted as the body form parameter together with the
     * user id, route name, operation_type and common_route_id.
     */
    private void createCommonRoute() {
        JSONArray jsonArray = new JSONArray();
        JSONObject tmpObj1 = new JSONObject();
        try {
            tmpObj1.put("client_name", addressInfo.getClient_name());
            tmpObj1.put("client_mobile", addressInfo.getClient_mobile());
            tmpObj1.put("lot", addressInfo.getLot());
            tmpObj1.put("lat", addressInfo.getLat());
            tmpObj1.put("address", addressInfo.getAddress());
            tmpObj1.put("address_add", addressInfo.getAddress_add());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The origin object is added even if a put above threw, so it always occupies index 0.
        jsonArray.put(tmpObj1);

        for (int i = 0; i < mList.size(); i++) {
            // Null rows produce no element, so later destinations move up one position in the
            // array.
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
                    Log.d("dev", "" + e);
                    e.printStackTrace();
                }
            }
        }
        String body = jsonArray.toString();
        OkGo.post("http://routes.example:9091/Api/CreateCommonRoute")
                .tag(this)
                .params("userId", UserUtil.getUserId())
                .params("route_name", nameEt.getText().toString())
                .params("operation_type", operation_type)
                .params("common_route_id", common_route_id)
                .params("body", body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // An empty response body is ignored entirely: the dialog stays up and no
                        // toast appears.
                        if (!TextUtils.isEmpty(s)) {
                            ResponseResult result = ResponseResult.build(s);
                            if (result.isSuccess()) {
                                placeNextTv.setClickable(true);
                                Intent intent = new Intent();
                                // The caller receives SETREGION as the result code with an empty
                                // intent, and this screen closes; a failed result leaves the user
                                // here with the server message toasted.
                                setResult(SETREGION, intent);
                                finish();
                            } else {
                                placeNextTv.setClickable(true);
                            }
                            ToastUtils.showToast(LineAddActivity.this, result.getMessage());
                            loadingDialog.cancel();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The toast shows the response object's string form; when there is no
                        // response, the concatenation yields the text null.
                        Log.d("dev", "//" + response);
                        ToastUtils.showToast(LineAddActivity.this, response + "");
                        loadingDialog.cancel();
                        placeNextTv.setClickable(true);

                    }
                });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only SETREGION is handled, and any result carrying data is accepted whatever its
        // resultCode. Type -1 makes the returned object the origin. Any other type updates the row
        // at tag field by field, so tag must still point at the row that opened the picker.
        switch (requestCode) {
            case SETREGION:
                if (data != null) {
                    AddressInfo address = (AddressInfo) data.getSerializableExtra("AddressInfo");
                    type = data.getStringExtra("type");
                    if (type.equals("-1")) {
                        locationTv.setText(address.getAddress());
                        fphoneTv.setText(address.getClient_mobile());
                        addressInfo = address;
                    } else {
                        mList.get(tag).setAddress(address.getAddress());
                        mList.get(tag).setClient_mobile(address.getClient_mobile());
                        mList.get(tag).setClient_name(address.getClient_name());
                        mList.get(tag).setAddress_add(address.getAddress_add());
                        mList.get(tag).setLot(address.getLot());
                        mList.get(tag).setLat(address.getLat());
                        mAdapter.notifyItemInserted(mList.size());
                        mAdapter.notifyItemRangeChanged(0, mList.size());
                    }
                }
                break;

            default:
                break;
        }
    }



}
