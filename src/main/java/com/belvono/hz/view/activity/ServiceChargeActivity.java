/*
 * Lets the user edit the service-charge options of an order and hands the edited ServiceCharge
 * back to the launching screen. onCreate reads placeType and a ServiceCharge from the Intent,
 * wires each checkbox-like TextView to flip a "0"/"1" flag field and swap its drawable, starts
 * three network loads and then copies the passed-in values into the views through intView. The
 * system-setting call for type 3 triggers a type 4 call on success, whose data becomes the
 * insurance rate label and the stored rate; the goods call fills goodsList for the install-type
 * popup. On btn_next the form is validated (checkIs when placeType is "0", checkIsEmpty
 * otherwise), and the flags and field text are written into the same ServiceCharge, which is
 * returned with result code 103 before the activity finishes.
 */
package com.belvono.hz.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.hz.R;
import com.belvono.hz.model.BasGoods;
import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.model.ServiceCharge;
import com.belvono.hz.utils.ScreenUtil;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.view.customview.BasgoodsPopupwindows;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceChargeActivity extends BaseActivity {
    @BindView(R.id.tv_express)TextView expressTv;
    @BindView(R.id.tv_charter)TextView charterTv;
    @BindView(R.id.et_wgt)EditText wgtEt;
    @BindView(R.id.et_cube) EditText cubeEt;
    @BindView(R.id.et_agent_amt)EditText agentAmtEt;
    @BindView(R.id.et_goods_insure_amt)EditText goodsInsureAmtEt;
    @BindView(R.id.tv_receipt)TextView receiptTv;
    @BindView(R.id.tv_upstairs)TextView upstairsTv;
    @BindView(R.id.tv_alien)TextView alienTv;
    @BindView(R.id.tv_is_rtn_origin_form)TextView origin_formTv;
    @BindView(R.id.et_remark)EditText remarkEt;
    @BindView(R.id.tv_stairs)TextView liftTv;
    @BindView(R.id.tv_anz)TextView anzTv;
    @BindView(R.id.et_floor)EditText floorEt;
    @BindView(R.id.tv_issure_rate)TextView issureRateTv;
    /**
     * Received from the Intent, read by intView to prefill the form, and mutated in place when
     * btn_next is pressed. onCreate and intView call methods on it directly, so the launching
     * Intent must carry it.
     */
    ServiceCharge serviceCharge;
    /**
     * Controls the layout and which validation runs. "0" hides btn_view and uses checkIs; "1"
     * shows the pickup-return row and uses checkIsEmpty; any other value shows btn_view, hides the
     * return row, forces pickup return to "0" and also uses checkIsEmpty.
     */
    String placeType;
    /**
     * Each toggle is held as "0" for unchecked or "1" for checked. All start at "0", and intView
     * overwrites those whose ServiceCharge value is non-empty. These strings are copied straight
     * into the ServiceCharge on btn_next, so they must stay "0" or "1".
     */
    String expressId="0",charterId="0",receiptId="0",upstairsId="0",alienId="0",origin_formId="0",anzId = "0",liftId="0", pickupReturnId="0";
    @BindView(R.id.btn_view) View viewBnt;
    @BindView(R.id.btn_view2) View viewBnt2;
    /**
     * viewBnt3 is visible only while the upstairs toggle is on, and viewBnt4 only while the
     * install toggle is on; both start hidden in onCreate.
     */
    @BindView(R.id.btn_view3) View viewBnt3;
    @BindView(R.id.btn_view4) View viewBnt4;
    /**
     * sizeTv shows the chosen install type name and sizeIdTv holds its id. Both are passed to the
     * goods popup, and both are read back into the ServiceCharge on btn_next.
     */
    @BindView(R.id.tv_size)TextView sizeTv;
    @BindView(R.id.tv_sizeid)TextView sizeIdTv;
    @BindView(R.id.et_annum)EditText annumEt;
    @BindView(R.id.tv_pickup_return) TextView pickupReturnTv;
    @BindView(R.id.view_return) View returnView;

    /**
     * Filled by getBas_goods and shown by the tv_size popup. An empty list makes a tv_size tap
     * fetch again instead of opening the popup.
     */
    List<BasGoods> goodsList = new ArrayList<>();

    /**
     * Rate string from the type 4 system setting. It stays null until getSystemSetting2 succeeds,
     * and it is copied into the charge only when the insured-amount field is not empty.
     */
    String data;



    /**
     * Builds the form in a fixed order: bind the views, read the extras, set the visibility by
     * placeType, attach the toggle listeners, start the loads, then prefill from the
     * ServiceCharge.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_charge);
        ButterKnife.bind(this);
        placeType = getIntent().getStringExtra("placeType");
        serviceCharge = (ServiceCharge)getIntent().getSerializableExtra("ServiceCharge");
        viewBnt.setVisibility(View.GONE);
        if (placeType.equals("0")){
            viewBnt.setVisibility(View.GONE);
        }else {
            viewBnt.setVisibility(View.VISIBLE);
        }
        // When placeType is not "1", the pickup-return value is cleared to "0" before intView
        // reads it, so the hidden row is shown unchecked and pickupReturnId stays "0".
        if (placeType.equals("1")){
            returnView.setVisibility(View.VISIBLE);
        }else {
            returnView.setVisibility(View.GONE);
            serviceCharge.setIs_pickup_return("0");
        }
        // The floor and install sections start hidden; intView shows them again if the loaded
        // upload or install flag is "1".
        viewBnt3.setVisibility(View.GONE);
        viewBnt4.setVisibility(View.GONE);

        // Every toggle follows the same pattern: flip its flag between "0" and "1", load the
        // matching check drawable, and set it as the left compound drawable.
        pickupReturnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Drawable img;
                if (pickupReturnId.equals("0")){
                    img = getResources().getDrawable(R.drawable.check_h);
                    pickupReturnId = "1";
                }else{
                    img = getResources().getDrawable(R.drawable.check_n);
                    pickupReturnId = "0";

                }
                // setCompoundDrawables draws the drawable at its current bounds, unlike the
                // WithIntrinsicBounds variant. Without this setBounds call the icon would have
                // empty bounds and would not appear.
                img.setBounds(0,0,img.getMinimumWidth(),img.getMinimumHeight());
                pickupReturnTv.setCompoundDrawables(img, null, null, null);

            }
        });
        expressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Drawable img;
                if (expressId.equals("0")){
                    img = getResources().getDrawable(R.drawable.check_h);
                    expressId = "1";
                }else{
                    img = getResources().getDrawable(R.drawable.check_n);
                    expressId = "0";

                }
                img.setBounds(0,0,img.getMinimumWidth(),img.getMinimumHeight());
                expressTv.setCompoundDrawables(img, null, null, null);
            }
        });
        charterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Drawable img;
                if (charterId.equals("0")){
                    img = getResources().getDrawable(R.drawable.check_h);
                    charterId = "1";
                }else{
                    img = getResources().getDrawable(R.drawable.check_n);
                    charterId = "0";

                }
                img.setBounds(0,0,img.getMinimumWidth(),img.getMinimumHeight());
                charterTv.setCompoundDrawables(img, null, null, null);
            }
        });
        receiptTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Drawable img;
                if (receiptId.equals("0")){
                    img = getResources().getDrawable(R.drawable.check_h);
                    receiptId = "1";
                }else{
                    img = getResources().getDrawable(R.drawable.check_n);
                    receiptId = "0";

                }
                img.setBounds(0,0,img.getMinimumWidth(),img.getMinimumHeight());
                receiptTv.setCompoundDrawables(img, null, null, null);
            }
        });
        // Turning upstairs on reveals viewBnt3. Turning it off hides viewBnt3, empties the floor
        // field, restores its hint and forces the lift flag and icon back to unchecked, so a lift
        // choice made while upstairs was on is not sent.
        upstairsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Drawable img;
                if (upstairsId.equals("0")){
                    img = getResources().getDrawable(R.drawable.check_h);
                    viewBnt3.setVisibility(View.VISIBLE);
                    upstairsId = "1";
                }else{
                    img = getResources().getDrawable(R.drawable.check_n);
                    viewBnt3.setVisibility(View.GONE);
                    floorEt.setText("");
                    floorEt.setHint("层数");
                    upstairsId = "0";
                    liftId = "0";
                    // The same unchecked drawable instance is bounded here and placed on liftTv,
                    // then bounded again below and placed on upstairsTv.
                    img.setBounds(0,0,img.getMinimumWidth(),img.getMinimumHeight());
                    liftTv.setCompoundDrawables(img, null, null, null);
                }
                img.setBounds(0,0,img.getMinimumWidth(),img.getMinimumHeight());
                upstairsTv.setCompoundDrawables(img, null, null, null);
            }
        });
        alienTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Drawable img;
                if (alienId.equals("0")){
                    img = getResources().getDrawable(R.drawable.check_h);
                    alienId = "1";
                }else{
                    img = getResources().getDrawable(R.drawable.check_n);
                    alienId = "0";

                }
                img.setBounds(0,0,img.getMinimumWidth(),img.getMinimumHeight());
                alienTv.setCompoundDrawables(img, null, null, null);
            }
        });
        origin_formTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Drawable img;
                if (origin_formId.equals("0")){
                    img = getResources().getDrawable(R.drawable.check_h);
                    origin_formId = "1";
                }else{
                    img = getResources().getDrawable(R.drawable.check_n);
                    origin_formId = "0";

                }
                img.setBounds(0,0,img.getMinimumWidth(),img.getMinimumHeight());
                origin_formTv.setCompoundDrawables(img, null, null, null);
            }
        });
        // Turning install on reveals viewBnt4. Turning it off hides viewBnt4, puts the placeholder
        // text back in sizeTv and clears the count. That placeholder is the string checkIs,
        // checkIsEmpty and btn_next compare against to detect "no type chosen".
        anzTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Drawable img;
                if (anzId.equals("0")){
                    img = getResources().getDrawable(R.drawable.check_h);
                    viewBnt4.setVisibility(View.VISIBLE);
                    anzId = "1";
                }else{
                    img = getResources().getDrawable(R.drawable.check_n);
                    viewBnt4.setVisibility(View.GONE);
                    anzId = "0";
                    sizeTv.setText("请选择");
                    annumEt.setText("");
                }
                img.setBounds(0,0,img.getMinimumWidth(),img.getMinimumHeight());
                anzTv.setCompoundDrawables(img, null, null, null);
            }
        });
        liftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Drawable img;
                if (liftId.equals("0")){
                    img = getResources().getDrawable(R.drawable.check_h);
                    liftId = "1";
                }else{
                    img = getResources().getDrawable(R.drawable.check_n);
                    liftId = "0";

                }
                img.setBounds(0,0,img.getMinimumWidth(),img.getMinimumHeight());
                liftTv.setCompoundDrawables(img, null, null, null);
            }
        });
        // The three loads are asynchronous, so intView runs before any response arrives. The rate
        // label and goodsList are filled later, on the callbacks.
        getSystemSetting();
        getBas_goods();
        intView();

    }

    /**
     * Copies each non-empty ServiceCharge value into its view; empty or null values leave the
     * layout defaults and the "0" flags. Each toggle's source field is the same one btn_next
     * writes it back to (charter with is_load_amt, express with is_unload_amt, receipt with
     * form_qty, alien with atypia), so a round trip keeps them. Any value other than "1" counts as
     * unchecked: for example, a form_qty of "2" shows unchecked and is written back as "0".
     */
    private void intView() {
        //体积
        if (!TextUtils.isEmpty(serviceCharge.getCube())){
            cubeEt.setText(serviceCharge.getCube());
        }
        //重量
        if (!TextUtils.isEmpty(serviceCharge.getWgt())){
            wgtEt.setText(serviceCharge.getWgt());
        }
        //代收款
        if (!TextUtils.isEmpty(serviceCharge.getAgent_amt())){
            agentAmtEt.setText(serviceCharge.getAgent_amt());
        }
        //保险
        if (!TextUtils.isEmpty(serviceCharge.getGoodsInsureAmtEt())){
            goodsInsureAmtEt.setText(serviceCharge.getGoodsInsureAmtEt());
        }

        //备注
        if (!TextUtils.isEmpty(serviceCharge.getRemark())){
            remarkEt.setText(serviceCharge.getRemark());
        }

        // One local is reused by every block below, each loading the drawable it needs before
        // bounding it.
        Drawable img;
        //提回仓储
        if (!TextUtils.isEmpty(serviceCharge.getIs_pickup_return())){
            if (serviceCharge.getIs_pickup_return().equals("1")){
                img = getResources().getDrawable(R.drawable.check_h);
                pickupReturnId = "1";
            }else{
                img = getResources().getDrawable(R.drawable.check_n);
                pickupReturnId = "0";

            }
            img.setBounds(0,0,img.getMinimumWidth(),img.getMinimumHeight());
            pickupReturnTv.setCompoundDrawables(img, null, null, null);
        }
        //包车
        if (!TextUtils.isEmpty(serviceCharge.getIs_load_amt())){
            if (serviceCharge.getIs_load_amt().equals("1")){
                img = getResources().getDrawable(R.drawable.check_h);
                charterId = "1";
            }else{
                img = getResources().getDrawable(R.drawable.check_n);
                charterId = "0";

            }
            img.setBounds(0,0,img.getMinimumWidth(),img.getMinimumHeight());
            charterTv.setCompoundDrawables(img, null, null, null);
        }
        //快递
        if (!TextUtils.isEmpty(serviceCharge.getIs_unload_amt())){
            if (serviceCharge.getIs_unload_amt().equals("1")){
                img = getResources().getDrawable(R.drawable.check_h);
                expressId = "1";
            }else{
                img = getResources().getDrawable(R.drawable.check_n);
                expressId = "0";

            }
            img.setBounds(0,0,img.getMinimumWidth(),img.getMinimumHeight());
            expressTv.setCompoundDrawables(img, null, null, null);
        }
        //回单
        if (!TextUtils.isEmpty(serviceCharge.getForm_qty())){
            if (serviceCharge.getForm_qty().equals("1")){
                img = getResources().getDrawable(R.drawable.check_h);
                receiptId = "1";
            }else{
                img = getResources().getDrawable(R.drawable.check_n);
                receiptId = "0";

            }
            img.setBounds(0,0,img.getMinimumWidth(),img.getMinimumHeight());
            receiptTv.setCompoundDrawables(img, null, null, null);
        }
        //原票返回
        if (!TextUtils.isEmpty(serviceCharge.getIs_rtn_origin_form())){
            if (serviceCharge.getIs_rtn_origin_form().equals("1")){
                img = getResources().getDrawable(R.drawable.check_h);
                origin_formId = "1";
            }else{
                img = getResources().getDrawable(R.drawable.check_n);
                origin_formId = "0";

            }
            img.setBounds(0,0,img.getMinimumWidth(),img.getMinimumHeight());
            origin_formTv.setCompoundDrawables(img, null, null, null);
        }
        //异形
        if (!TextUtils.isEmpty(serviceCharge.getAtypia())){
            if (serviceCharge.getAtypia().equals("1")){
                img = getResources().getDrawable(R.drawable.check_h);
                alienId = "1";
            }else{
                img = getResources().getDrawable(R.drawable.check_n);
                alienId = "0";

            }
            img.setBounds(0,0,img.getMinimumWidth(),img.getMinimumHeight());
            alienTv.setCompoundDrawables(img, null, null, null);
        }
        //上楼
        if (!TextUtils.isEmpty(serviceCharge.getUpload())){
            if (serviceCharge.getUpload().equals("1")){
                img = getResources().getDrawable(R.drawable.check_h);
                viewBnt3.setVisibility(View.VISIBLE);
                upstairsId = "1";
            }else{
                img = getResources().getDrawable(R.drawable.check_n);
                viewBnt3.setVisibility(View.GONE);
                upstairsId = "0";

            }
            img.setBounds(0,0,img.getMinimumWidth(),img.getMinimumHeight());
            upstairsTv.setCompoundDrawables(img, null, null, null);
        }
        //安装
        if (!TextUtils.isEmpty(serviceCharge.getInstall())){
            if (serviceCharge.getInstall().equals("1")){
                img = getResources().getDrawable(R.drawable.check_h);
                viewBnt4.setVisibility(View.VISIBLE);
                anzId = "1";
            }else{
                img = getResources().getDrawable(R.drawable.check_n);
                viewBnt4.setVisibility(View.GONE);
                anzId = "0";

            }
            img.setBounds(0,0,img.getMinimumWidth(),img.getMinimumHeight());
            anzTv.setCompoundDrawables(img, null, null, null);
        }
        //电梯
        if (!TextUtils.isEmpty(serviceCharge.getLift())){
            if (serviceCharge.getLift().equals("1")){
                img = getResources().getDrawable(R.drawable.check_h);
                liftId = "1";
            }else{
                img = getResources().getDrawable(R.drawable.check_n);
                liftId = "0";

            }
            img.setBounds(0,0,img.getMinimumWidth(),img.getMinimumHeight());
            liftTv.setCompoundDrawables(img, null, null, null);
        }
        //楼层
        if (!TextUtils.isEmpty(serviceCharge.getFloor())){
            floorEt.setText(serviceCharge.getFloor());
        }
        //数量
        if (!TextUtils.isEmpty(serviceCharge.getInstallnum())){
            annumEt.setText(serviceCharge.getInstallnum());
        }
        //安装类型
        if (!TextUtils.isEmpty(serviceCharge.getInstallname())){
            sizeTv.setText(serviceCharge.getInstallname());
        }
        //安装类型id
        if (!TextUtils.isEmpty(serviceCharge.getInstallsize())){
            sizeIdTv.setText(serviceCharge.getInstallsize());
        }
    }
    /**
     * Requests setting type 3. Its payload is only tested for success; the success alone starts
     * getSystemSetting2. If this call fails or reports no success, the rate label keeps its layout
     * text and data stays null. The request is tagged with the activity so OkGo can cancel it by
     * that tag.
     */
    public void getSystemSetting(){
        OkGo.get("http://api.example:9091/Api/GetSystemSetting")
                .tag(this)
                .params("type","3")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            ResponseResult result = ResponseResult.build(s);
                            if (result.isSuccess()) {
                               getSystemSetting2();
                            }
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Log.d("lzb", "//" + e.getMessage());
                        ToastUtils.showToast(ServiceChargeActivity.this, e.getMessage() + "");
                    }

                });
    }
    /**
     * Requests setting type 4 and keeps its string data as the insurance rate. The label shows the
     * rate followed by a percent sign and the rate caption; for example, a rate of "0.3" is shown
     * as "0.3%" and then the caption.
     */
    public void getSystemSetting2(){
        OkGo.get("http://api.example:9091/Api/GetSystemSetting")
                .tag(this)
                .params("type","4")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            ResponseResult result = ResponseResult.build(s);
                            if (result.isSuccess()) {
                                data =result.getStringData();
                                issureRateTv.setText( data + "%保险费率");
                            }
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Log.d("lzb", "//" + e.getMessage());
                        ToastUtils.showToast(ServiceChargeActivity.this, e.getMessage() + "");
                    }

                });
    }
    /**
     * Handles the next button and the install-type selector. The two next branches differ only in
     * the validator used and in the pickup-return handling. Nothing is returned if validation
     * fails, because the validator has already shown a toast.
     */
    @OnClick({R.id.btn_next,R.id.tv_size})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // In this branch Is_pickup_return is not written. onCreate has already forced it
                // to "0" for every placeType other than "1", including "0".
                if (placeType.equals("0")){
                    if (checkIs()){
                        Intent intent = new Intent();
                        serviceCharge.setWgt(wgtEt.getText().toString());
                        serviceCharge.setCube(cubeEt.getText().toString());
                        serviceCharge.setAgent_amt(agentAmtEt.getText().toString());
                        serviceCharge.setRemark(remarkEt.getText().toString());
                        serviceCharge.setGoodsInsureAmtEt(goodsInsureAmtEt.getText().toString());
                        serviceCharge.setFloor(floorEt.getText().toString());
                        serviceCharge.setInstallnum(annumEt.getText().toString());
                        serviceCharge.setInstallsize(sizeIdTv.getText().toString());
                        // The placeholder text means no install type was picked, so an empty name
                        // is stored instead.
                        if (sizeTv.getText().toString().equals("请选择")){
                            serviceCharge.setInstallname("");
                        }else{
                            serviceCharge.setInstallname(sizeTv.getText().toString());
                        }
                        // The rate is stored only alongside an insured amount. With an empty
                        // amount, the charge keeps whatever rate it arrived with.
                        if (!goodsInsureAmtEt.getText().toString().isEmpty()){
                            serviceCharge.setIssureRate(data);
                        }
                        serviceCharge.setAtypia(alienId);
                        serviceCharge.setUpload(upstairsId);
                        serviceCharge.setIs_load_amt(charterId);
                        serviceCharge.setIs_unload_amt(expressId);
                        serviceCharge.setForm_qty(receiptId);
                        serviceCharge.setIs_rtn_origin_form(origin_formId);
                        serviceCharge.setLift(liftId);
                        serviceCharge.setInstall(anzId);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ServiceCharge", serviceCharge);
                        intent.putExtras(bundle);
                        // The caller receives the edited object under the key "ServiceCharge" with
                        // result code 103.
                        setResult(103, intent);
                        finish();

                    }
                }else{
                    if (checkIsEmpty()){
                        Intent intent = new Intent();
                        serviceCharge.setWgt(wgtEt.getText().toString());
                        serviceCharge.setCube(cubeEt.getText().toString());
                        serviceCharge.setAgent_amt(agentAmtEt.getText().toString());
                        serviceCharge.setRemark(remarkEt.getText().toString());
                        serviceCharge.setGoodsInsureAmtEt(goodsInsureAmtEt.getText().toString());
                        serviceCharge.setFloor(floorEt.getText().toString());
                        serviceCharge.setInstallnum(annumEt.getText().toString());
                        serviceCharge.setInstallsize(sizeIdTv.getText().toString());
                        if (sizeTv.getText().toString().equals("请选择")){
                            serviceCharge.setInstallname("");
                        }else{
                            serviceCharge.setInstallname(sizeTv.getText().toString());
                        }
                        if (!goodsInsureAmtEt.getText().toString().isEmpty()){
                            serviceCharge.setIssureRate(data);
                        }
                        serviceCharge.setAtypia(alienId);
                        serviceCharge.setUpload(upstairsId);
                        serviceCharge.setIs_load_amt(charterId);
                        serviceCharge.setIs_unload_amt(expressId);
                        serviceCharge.setForm_qty(receiptId);
                        serviceCharge.setIs_rtn_origin_form(origin_formId);
                        serviceCharge.setLift(liftId);
                        serviceCharge.setInstall(anzId);
                        //提回仓储
                        if (placeType.equals("1")){
                            serviceCharge.setIs_pickup_return(pickupReturnId);
                        }else{
                            serviceCharge.setIs_pickup_return("0");
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ServiceCharge", serviceCharge);
                        intent.putExtras(bundle);
                        setResult(103, intent);
                        finish();

                    }
                }

                break;
            // Opens the goods popup with the loaded list, passing sizeTv, sizeIdTv and the bottom
            // bar height from ScreenUtil. If the list is still empty, it only starts another load,
            // and the user must tap again once the load has finished.
            case R.id.tv_size:
                if (!goodsList.isEmpty()){
                    BasgoodsPopupwindows carP = new BasgoodsPopupwindows(ServiceChargeActivity.this);
                    carP.initContent(goodsList);
                    carP.showGoodTepy(this, sizeTv, ScreenUtil.getBottomStatusHeight(this),sizeIdTv,goodsList);

                }else{
                    getBas_goods();
                }
                break;
        }
    }

    /**
     * Loads the goods list. The response is read as an object whose "data" array holds entries
     * with goods_id and goods_name; optString turns a missing field into an empty string.
     */
    public void getBas_goods(){
        String url = "http://api.example:9091/Api/GetBas_goods";
        OkGo.get(url)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            // The list is cleared before parsing so that repeated loads replace
                            // the entries rather than append duplicates.
                            goodsList.clear();
                            try {
                                JSONObject sJob = new JSONObject(s);
                                // The status value is read but not used. A missing "status" or
                                // "data" key throws JSONException, which leaves the list empty. An
                                // error partway through the array keeps the entries added before
                                // it.
                                sJob.getString("status");

                                JSONArray myJson = sJob.getJSONArray("data");
                                for (int i = 0; i < myJson.length(); i++) {
                                    JSONObject goodsObject = myJson.getJSONObject(i);
                                    BasGoods basGoods = new BasGoods();
                                    basGoods.setGoods_id(goodsObject.optString("goods_id"));
                                    basGoods.setGoods_name(goodsObject.optString("goods_name"));
                                    goodsList.add(basGoods);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Log.d("lzb", "//" + e.getMessage());
                        ToastUtils.showToast(ServiceChargeActivity.this, e.getMessage() + "");
                    }

                });
    }
    /**
     * Validation used when placeType is "0". It checks only the floor and the install fields, and
     * it shows a toast and returns false at the first failure. Upstairs without lift needs a floor
     * that is neither empty nor exactly "0"; a floor such as "00" passes, because the test is a
     * string comparison.
     */
    public boolean checkIs() {
        if (upstairsId.equals("1")) {
            if (liftId.equals("0")) {
                String floor = floorEt.getText().toString();
                if (TextUtils.isEmpty(floor)) {
                    ToastUtils.showToast(ServiceChargeActivity.this, "请输入楼层");
                    return false;
                } else if (floor.equals("0")) {
                    ToastUtils.showToast(ServiceChargeActivity.this, "请输入楼层");
                    return false;
                }
            }
        }
        // When install is on, a type must have been picked (sizeTv no longer shows the
        // placeholder), and the count must be neither empty nor exactly "0".
        if (anzId.equals("1")) {
            if (sizeTv.getText().equals("请选择")){
                ToastUtils.showToast(ServiceChargeActivity.this, "请输入安装类型");
                return false;
            }
            if (TextUtils.isEmpty(annumEt.getText())){
                ToastUtils.showToast(ServiceChargeActivity.this, "请输入安装件数");
                return false;
            }else if (annumEt.getText().toString().equals("0")){
                ToastUtils.showToast(ServiceChargeActivity.this, "请输入安装件数");
                return false;
            }


        }
        return true;
    }
    /**
     * Validation used for every placeType except "0". Express, charter or upstairs each require a
     * weight and a volume that are neither empty nor exactly "0". The checks run in order, so with
     * express on and both weight and floor missing, only the weight toast appears.
     */
    public boolean checkIsEmpty(){
        if (expressId.equals("1")){
            String wgt = wgtEt.getText().toString();
            if (TextUtils.isEmpty(wgt)) {
                ToastUtils.showToast(ServiceChargeActivity.this, "请输入重量");
                return false;
            }else if (wgt.equals("0")){
                ToastUtils.showToast(ServiceChargeActivity.this, "请输入重量");
                return false;
            }
            String cube = cubeEt.getText().toString();
            if (TextUtils.isEmpty(cube)){
                ToastUtils.showToast(ServiceChargeActivity.this, "请输入体积");
                return false;
            }else if (cube.equals("0")){
                ToastUtils.showToast(ServiceChargeActivity.this, "请输入体积");
                return false;
            }

        }
        if (charterId.equals("1")) {
            String wgt = wgtEt.getText().toString();
            if (TextUtils.isEmpty(wgt)) {
                ToastUtils.showToast(ServiceChargeActivity.this, "请输入重量");
                return false;
            }else if (wgt.equals("0")){
                ToastUtils.showToast(ServiceChargeActivity.this, "请输入重量");
                return false;
            }
            String cube = cubeEt.getText().toString();
            if (TextUtils.isEmpty(cube)){
                ToastUtils.showToast(ServiceChargeActivity.this, "请输入体积");
                return false;
            }else if (cube.equals("0")){
                ToastUtils.showToast(ServiceChargeActivity.this, "请输入体积");
                return false;
            }
        }
        if (upstairsId.equals("1")) {
            String wgt = wgtEt.getText().toString();
            if (TextUtils.isEmpty(wgt)) {
                ToastUtils.showToast(ServiceChargeActivity.this, "请输入重量");
                return false;
            }else if (wgt.equals("0")){
                ToastUtils.showToast(ServiceChargeActivity.this, "请输入重量");
                return false;
            }
            String cube = cubeEt.getText().toString();
            if (TextUtils.isEmpty(cube)){
                ToastUtils.showToast(ServiceChargeActivity.this, "请输入体积");
                return false;
            }else if (cube.equals("0")){
                ToastUtils.showToast(ServiceChargeActivity.this, "请输入体积");
                return false;
            }
            // Weight and volume were already accepted above, so within this block only the floor
            // test can fail. A floor is demanded only when upstairs is on and lift is off.
            if (liftId.equals("0")) {
                String floor = floorEt.getText().toString();
                if (TextUtils.isEmpty(wgt)) {
                    ToastUtils.showToast(ServiceChargeActivity.this, "请输入重量");
                    return false;
                }else if (wgt.equals("0")){
                    ToastUtils.showToast(ServiceChargeActivity.this, "请输入重量");
                    return false;
                }
                if (TextUtils.isEmpty(cube)){
                    ToastUtils.showToast(ServiceChargeActivity.this, "请输入体积");
                    return false;
                }else if (cube.equals("0")){
                    ToastUtils.showToast(ServiceChargeActivity.this, "请输入体积");
                    return false;
                }

                if (TextUtils.isEmpty(floor)) {
                    ToastUtils.showToast(ServiceChargeActivity.this, "请输入楼层");
                    return false;
                } else if (floor.equals("0")) {
                    ToastUtils.showToast(ServiceChargeActivity.this, "请输入楼层");
                    return false;
                }
            }

        }

        // The install rules are the same as in checkIs: a picked type and a count that is neither
        // empty nor "0".
        if (anzId.equals("1")) {
            if (sizeTv.getText().equals("请选择")){
                ToastUtils.showToast(ServiceChargeActivity.this, "请输入安装类型");
                return false;
            }
            if (TextUtils.isEmpty(annumEt.getText())){
                ToastUtils.showToast(ServiceChargeActivity.this, "请输入安装件数");
                return false;
            }else if (annumEt.getText().toString().equals("0")){
                ToastUtils.showToast(ServiceChargeActivity.this, "请输入安装件数");
                return false;
            }


        }
        return true;
    }

}
