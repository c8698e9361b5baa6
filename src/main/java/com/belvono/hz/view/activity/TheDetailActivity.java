/*
 * Shows an order's price breakdown. onCreate reads a Price and a ServiceCharge from the launching
 * Intent's serializable extras. intView copies the price fields into labels, computes the discount
 * against the original price, and builds a single service-charge line from whichever extra charges
 * the ServiceCharge flags as "1". The back button only finishes the activity. Nothing is fetched;
 * everything shown comes from the two extras.
 */
package com.belvono.hz.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.hz.R;
import com.belvono.hz.model.Price;
import com.belvono.hz.model.ServiceCharge;

import java.math.BigDecimal;

/**
 * 下单明细
 */
public class TheDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleView;
    @BindView(R.id.tv_total)
    TextView totalTv;
    @BindView(R.id.tv_totalb)
    TextView totalbTv;
    @BindView(R.id.tv_goodname)
    TextView goodNameTv;
    @BindView(R.id.tv_kilometre)
    TextView kilometreTv;
    @BindView(R.id.tv_insurance)
    TextView insuranceTv;
    @BindView(R.id.tv_pricetype)
    TextView priceTypeTv;
    @BindView(R.id.tv_transamt)
    TextView transamtTv;
    @BindView(R.id.tv_service)
    TextView serviceTv;
    @BindView(R.id.tv_servicefree)
    TextView servicefreeTv;
    @BindView(R.id.tv_cartepy)
    TextView cartepyTv;
    @BindView(R.id.tv_th_time)
    TextView thTimeTv;

    /**
     * Both values come only from the Intent; serviceCharge may be null, and each service-charge
     * flag check below tests it first.
     */
    Price price;
    ServiceCharge serviceCharge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_the_detail);
        ButterKnife.bind(this);

        titleView.setText("下单明细");
        Intent intent = getIntent();
        // The keys "Price" and "ServiceCharge" must match the ones used by the screen that starts
        // this one.
        price = (Price) intent.getSerializableExtra("Price");
        serviceCharge = (ServiceCharge) intent.getSerializableExtra("ServiceCharge");
        intView();
    }

    @OnClick(R.id.btn_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    public void intView() {
        totalTv.setText(price.getTotal_amt());
        // Both totals arrive as strings and are parsed as floats; a non-numeric value throws
        // NumberFormatException here.
        float totlMoney = Float.parseFloat(price.getTotal_amt());
        float totlMoneyb = Float.parseFloat(price.getTotal_amtb());
        // The discount is the original total minus the current total. For example, total_amtb
        // "100.3" and total_amt "88.1" give about 12.200005 in float arithmetic. BigDecimal then
        // carries that binary error exactly, so setScale(2, ROUND_HALF_UP) trims it to 12.2 before
        // display.
        float yh = totlMoneyb - totlMoney;
        BigDecimal b = new BigDecimal(yh);
        float f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        // Only the discount is rounded; totlMoneyb is printed with Float's own toString, for
        // example 100.3.
        totalbTv.setText("原价：" + totlMoneyb + "元优惠了" + f1 + "元");
        kilometreTv.setText(price.getKilometre() + "公里");
        priceTypeTv.setText(price.getPrice_type());
        transamtTv.setText(price.getTrans_amt() + "元");
        serviceTv.setText(price.getPlat_amt() + "元");
        goodNameTv.setText(price.getNorms());
        cartepyTv.setText(price.getCartype());
        thTimeTv.setText(price.getThetime());
        // Fragments are appended in a fixed order and each ends in a comma, except the delivery
        // fee, which ends the string; the install and round-trip fragments use a full-width comma.
        String service = "";
        //判断后面是否有服务费
        //异形费
        if (serviceCharge != null && serviceCharge.getAtypia() != null && serviceCharge.getAtypia().equals("1")) {
            service = service + "异形费:" + price.getStrange_amt() + "元,";
        }
        //上楼费
        if (serviceCharge != null && serviceCharge.getUpload() != null && serviceCharge.getUpload().equals("1")) {
            service = service + "上楼费:" + price.getUp_floor_amt() + "元,";
        }
        //装车费
        if (serviceCharge != null && serviceCharge.getIs_load_amt() != null && serviceCharge.getIs_load_amt().equals("1")) {
            service = service + "装车费:" + price.getLoad_amt() + "元,";
        }
        //卸车费
        if (serviceCharge != null && serviceCharge.getIs_unload_amt() != null && serviceCharge.getIs_unload_amt().equals("1")) {
            service = service + "卸车费:" + price.getUnload_amt() + "元,";
        }
        //回单费
        if (serviceCharge != null && serviceCharge.getForm_qty() != null && serviceCharge.getForm_qty().equals("1")) {
            service = service + "回单费:" + price.getRtn_form_amt() + "元,";
        }
        //安装费
        if (serviceCharge != null && serviceCharge.getInstall() != null && serviceCharge.getInstall().equals("1")) {
            service = service + "安装费:" + price.getBuild_in_amt() + "元，";
        }
        //如果是整车并且提送货往返
        if (price.getPlaceType().equals("整车") && serviceCharge != null && serviceCharge.getIs_pickup_return() != null && serviceCharge.getIs_pickup_return().equals("1")) {
            service = service + "提送货往返:" + price.getTrans_amt_return() + "元，";
        }
        //送货费
        if (price.getPlaceWay().equals("3")) {
            service = service + "送货费:" + price.getCarriage_amt() + "元";
        }
        //动态设置服务费
        if (!service.equals("")) {
            servicefreeTv.setText(service);
        }
    }
}
