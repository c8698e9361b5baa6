/*
 * Edits the goods part of a ServiceCharge handed over by the caller and returns it as the activity
 * result. onCreate reads the ServiceCharge extra, fills in the form from it when it already holds
 * a volume, and fetches the goods-type and size-type lists from the server into goodTypeList and
 * sizeTypeList. The pick buttons open popups over those lists with the paired label and id views.
 * The next button validates quantity, weight and volume, copies the form back into the same
 * ServiceCharge object and finishes with result code 101. The placeholder text "请选择" marks an
 * unselected choice and becomes an empty string on return.
 */
package com.belvono.hz.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.common.view.bars.NavigationBar;
import com.belvono.common.view.bars.OnNaviBarBtnClickListener;
import com.belvono.hz.R;
import com.belvono.hz.model.GoodType;
import com.belvono.hz.model.ServiceCharge;
import com.belvono.hz.model.SizeType;
import com.belvono.hz.utils.ScreenUtil;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.view.customview.GoodTypePopupwindows;
import com.belvono.hz.view.customview.SizeTypePopupwindows;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物品登记
 */
public class ItemsRecordedActivity extends BaseActivity {

    @BindView(R.id.et_qty)
    EditText qtyEt;
    @BindView(R.id.et_wgt)
    EditText wgtEt;
    @BindView(R.id.et_cube)
    EditText cubeEt;
    @BindView(R.id.navi)
    NavigationBar navigationBar;
    /**
     * Filled by the network callbacks and read by the popups; they start empty, so a pick button
     * tapped before the reply arrives sends another request instead of opening a popup.
     */
    List<GoodType> goodTypeList = new ArrayList<>();
    List<SizeType> sizeTypeList = new ArrayList<>();
    /**
     * The name and size views show labels while goodsidTv and umSizeIdTv hold the matching ids;
     * each pair is passed to its popup together, and both views are copied back into
     * ServiceCharge.
     */
    @BindView(R.id.et_goodsname)
    TextView goodsnameEt;
    @BindView(R.id.tv_goodsid)
    TextView goodsidTv;
    @BindView(R.id.tv_numsizeid)
    TextView umSizeIdTv;
    @BindView(R.id.tv_numsize)
    TextView numSizeTv;
    /**
     * Received through the intent, changed in place and sent back in the result bundle; onCreate
     * reads it without a null check, so the caller must supply the extra.
     */
    ServiceCharge serviceChargem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_items_recorded);
        ButterKnife.bind(this);
        serviceChargem = (ServiceCharge) getIntent().getSerializableExtra("ServiceCharge");
        // The left button closes without setting a result; the right button resets the form,
        // putting the placeholder back in the two choice views and clearing the ids and the
        // numbers.
        navigationBar.setNaviBarBtnClickListener(new OnNaviBarBtnClickListener() {
            @Override
            public void onLeftButtonClick() {
                ItemsRecordedActivity.this.finish();
            }

            @Override
            public void onRightButtonClick() {
                goodsnameEt.setText("请选择");
                goodsidTv.setText("");
                numSizeTv.setText("请选择");
                umSizeIdTv.setText("");
                qtyEt.setText("");
                wgtEt.setText("");
                cubeEt.setText("");
            }
        });
        // The volume decides whether the record was filled before: an empty or null cube leaves
        // the whole form at its layout defaults, even if other values are set.
        if (!TextUtils.isEmpty(serviceChargem.getCube())) {
            cubeEt.setText(serviceChargem.getCube());
            wgtEt.setText(serviceChargem.getWgt());
            qtyEt.setText(serviceChargem.getQty());
            // An empty name or size label is not written, so the placeholder stays; the ids are
            // copied unconditionally.
            if (!TextUtils.isEmpty(serviceChargem.getGoodName())) {
                goodsnameEt.setText(serviceChargem.getGoodName());
            }
            goodsidTv.setText(serviceChargem.getGoodnameid());
            if (!TextUtils.isEmpty(serviceChargem.getGood_type())) {
                numSizeTv.setText(serviceChargem.getGood_type());
            }
            umSizeIdTv.setText(serviceChargem.getGood_type_id());
        }
        // Both lists are requested on every creation; the replies arrive asynchronously and in
        // either order.
        getGoodsType();
        getGoodsSizeType();
    }

    public void getGoodsType() {
        OkGo.get("http://www.freight.example:9091/J56Api/GetGoodsType")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                // Each element of data becomes one GoodType built from its
                                // FGoodsID, FGoodsName and FGoodsNum strings; a missing key throws
                                // and ends the loop, leaving the items parsed so far in the list.
                                JSONObject myJobj = new JSONObject(s);
                                JSONArray myJson = myJobj.getJSONArray("data");
                                for (int i = 0; i < myJson.length(); i++) {
                                    JSONObject goodTypeObject = myJson.getJSONObject(i);
                                    GoodType goodTepy = new GoodType();
                                    goodTepy.setFGoodsID(goodTypeObject.getString("FGoodsID"));
                                    goodTepy.setFGoodsName(goodTypeObject.getString("FGoodsName"));
                                    goodTepy.setFGoodsNum(goodTypeObject.getString("FGoodsNum"));
                                    goodTypeList.add(goodTepy);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // e.getMessage() may be null, and string concatenation then shows the text
                        // "null" in the toast.
                        Log.d("lzb", "//" + e.getMessage());
                        ToastUtils.showToast(ItemsRecordedActivity.this, "" + e.getMessage());
                    }
                });
    }

    public void getGoodsSizeType() {
        OkGo.get("http://www.freight.example:9091/J56Api/GetGoodsSizeType")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject myJobj = new JSONObject(s);
                                JSONArray myJson = myJobj.getJSONArray("data");
                                // Same scheme as the goods types, with four keys per SizeType: a
                                // reply of three items whose third lacks goods_type_no leaves two
                                // entries in sizeTypeList.
                                for (int i = 0; i < myJson.length(); i++) {
                                    JSONObject sizeTypeObject = myJson.getJSONObject(i);
                                    SizeType sizeType = new SizeType();
                                    sizeType.setFLineNO(sizeTypeObject.getString("FLineNO"));
                                    sizeType.setGoods_type_id(sizeTypeObject.getString("goods_type_id"));
                                    sizeType.setGoods_type_name(sizeTypeObject.getString("goods_type_name"));
                                    sizeType.setGoods_type_no(sizeTypeObject.getString("goods_type_no"));
                                    sizeTypeList.add(sizeType);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Log.d("lzb", "//" + e.getMessage());
                        ToastUtils.showToast(ItemsRecordedActivity.this, "" + e.getMessage());
                    }
                });
    }

    @OnClick({R.id.btn_goodsname, R.id.btn_numtepy, R.id.btn_itemsnext})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_goodsname:
                // A non-empty list opens the popup, using the bottom bar height from ScreenUtil;
                // an empty one only requests the list again, so the user has to tap once more
                // after it loads.
                if (!goodTypeList.isEmpty()) {
                    GoodTypePopupwindows tP = new GoodTypePopupwindows();
                    tP.initContent(goodTypeList);
                    tP.showGoodTepy(this, goodsnameEt, ScreenUtil.getBottomStatusHeight(this), goodsidTv, goodTypeList);
                } else {
                    getGoodsType();
                }
                break;
            case R.id.btn_numtepy:
                if (!sizeTypeList.isEmpty()) {
                    SizeTypePopupwindows tP = new SizeTypePopupwindows();
                    tP.initContent(sizeTypeList);
                    tP.showSizeType(this, numSizeTv, ScreenUtil.getBottomStatusHeight(this), umSizeIdTv, sizeTypeList);
                } else {
                    getGoodsSizeType();
                }
                break;
            case R.id.btn_itemsnext:
                if (checkIsEmpty()) {
                    // The result is built only after checkIsEmpty passes, so a rejected form
                    // leaves ServiceCharge unchanged.
                    Intent intent = new Intent();
                    serviceChargem.setGood_type(numSizeTv.getText().toString());
                    serviceChargem.setGoodnameid(goodsidTv.getText().toString());
                    serviceChargem.setGood_type_id(umSizeIdTv.getText().toString());
                    // The placeholder means nothing was chosen, so it is sent back as an empty
                    // string rather than as a name.
                    if ((numSizeTv.getText().toString().equals("请选择"))) {
                        serviceChargem.setGood_type("");
                    } else {
                        serviceChargem.setGood_type(numSizeTv.getText().toString());
                    }
                    if ((goodsnameEt.getText().toString().equals("请选择"))) {
                        serviceChargem.setGoodName("");
                    } else {
                        serviceChargem.setGoodName(goodsnameEt.getText().toString());
                    }
                    // Quantity, weight and volume are copied as typed, without trimming or number
                    // parsing.
                    serviceChargem.setQty(qtyEt.getText().toString());
                    serviceChargem.setWgt(wgtEt.getText().toString());
                    serviceChargem.setCube(cubeEt.getText().toString());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ServiceCharge", serviceChargem);
                    intent.putExtras(bundle);
                    // The caller receives result code 101 with the updated ServiceCharge under the
                    // same key it passed in.
                    setResult(101, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Only emptiness is checked, with no trimming: a single space in the quantity passes. The
     * choice fields are not required at all, so the next button works while both still show the
     * placeholder.
     */
    public boolean checkIsEmpty() {
        String qty = qtyEt.getText().toString();
        if (qty.isEmpty()) {
            ToastUtils.showToast(this, "请输入商品件数");
            return false;
        }
        String wgt = wgtEt.getText().toString();
        if (wgt.isEmpty()) {
            ToastUtils.showToast(this, "请输入重量");
            return false;
        }
        String cube = cubeEt.getText().toString();
        if (cube.isEmpty()) {
            ToastUtils.showToast(this, "请输入体积");
            return false;
        }
        return true;
    }
}
