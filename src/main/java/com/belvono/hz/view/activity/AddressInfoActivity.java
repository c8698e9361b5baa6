/*
 * Lets the user view and edit one sender or receiver address that arrives as a serialized
 * AddressInfo extra, then hands the edited object back to the caller. onCreate picks the title and
 * hints from the "type" extra and fills the views from the incoming AddressInfo. The location
 * button passes that same object to GetAddrActivity, and the navigation bar's right button opens
 * UsualAddressActivity; both are started for a result. onActivityResult writes what those screens
 * return into the text views. The next button copies the text views back into addressInfo and
 * finishes, so the views hold the working state between the sub-screens and the final result.
 */
package com.belvono.hz.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.common.model.AddressInfo;
import com.belvono.common.view.bars.NavigationBar;
import com.belvono.common.view.bars.OnNaviBarBtnClickListener;
import com.belvono.hz.R;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.utils.UserUtil;

public class AddressInfoActivity extends BaseActivity {

    /**
     * Request code for GetAddrActivity, whose result comes back as a serialized AddressInfo. The
     * same value 102 is also used as the result code this screen returns.
     */
    public static final int SETREGION= 102;
    /**
     * Request code for UsualAddressActivity, whose result comes back as separate string extras
     * instead of an AddressInfo.
     */
    public static final int SETR= 105;

    @BindView(R.id.navi)
    NavigationBar navigationBar;
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.et_phone)
    EditText phoneEt;
    @BindView(R.id.et_address)
    EditText addressEt;
    @BindView(R.id.btn_location)
    View locationBtn;
    @BindView(R.id.tv_location)
    TextView locationTv;
    @BindView(R.id.tv_lot)
    TextView lotTv;
    @BindView(R.id.tv_lat)
    TextView latTv;
    @BindView(R.id.tv_info)
    TextView infoTv;

    /**
     * The caller's instance is changed in place and sent back on next, so anything it carries that
     * this screen never edits is returned as it was received.
     */
    AddressInfo addressInfo;
    String province,city,district,town;
    String type;
    Double lng,lat;
    /**
     * Last address string returned by either sub-screen; it only decides whether that result is
     * applied.
     */
    String address;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        // "-1" selects the sender labels (发货); any other value selects the receiver labels (收货).
        type = getIntent().getStringExtra("type");
        if(type.equals("-1")){
            navigationBar.setTitle("发货地址详情");
            nameEt.setHint("请输入发货人名字(可不填）");
            phoneEt.setHint("请输入发货人号码（可不填）");
        }else{
            navigationBar.setTitle("收货地址详情");
            nameEt.setHint("请输入收货人名字（可不填）");
            phoneEt.setHint("请输入收货人号码（可不填）");
        }

        navigationBar.setNaviBarBtnClickListener(new OnNaviBarBtnClickListener() {
            @Override
            public void onLeftButtonClick() {
                finish();
            }

            @Override
            public void onRightButtonClick() {
                // Only logged-in users may pick from saved addresses; otherwise a toast asks them
                // to log in.
                if (UserUtil.isLogin()){
                    Intent intent = new Intent(AddressInfoActivity.this,UsualAddressActivity.class);
                    intent.putExtra("type",type);
                    startActivityForResult(intent,SETR);
                }else ToastUtils.showToast(AddressInfoActivity.this,"您还没登录，请先去登录");
            }
        });
        addressInfo  = (AddressInfo) getIntent().getSerializableExtra("AddressInfo");
        // Location, latitude and longitude are shown together only when an address exists;
        // otherwise those views keep their layout text, which checkIsEmpty later compares against.
        if(addressInfo.getAddress()!=null) {
            locationTv.setText(addressInfo.getAddress());
            latTv.setText(addressInfo.getLat());
            lotTv.setText(addressInfo.getLot());
        }
        if(addressInfo.getClient_name()!=null){
            nameEt.setText(addressInfo.getClient_name());
        }
        if (addressInfo.getClient_mobile()!=null){
            phoneEt.setText(addressInfo.getClient_mobile());
        }
        if(addressInfo.getAddress_add()!=null){
            addressEt.setText(addressInfo.getAddress_add());
        }

    }

    @OnClick({R.id.btn_location,R.id.btn_next})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_location:
                // Passes the current addressInfo and the caller's placeType extra on, so the
                // picker starts from the same data.
                Intent intent1 = new Intent(this,GetAddrActivity.class);
                intent1.putExtra("type",type);
                intent1.putExtra("placeType",getIntent().getStringExtra("placeType"));
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("AddressInfo",addressInfo);
                intent1.putExtras(bundle1);
                startActivityForResult(intent1,SETREGION);
                break;
            case R.id.btn_next:
                if(checkIsEmpty()){
                    Intent intent2 = new Intent();
                    // With a null type nothing is returned and the screen stays open.
                    if (type!=null){
                        addressInfo.setAddress(locationTv.getText().toString());
                        addressInfo.setAddress_add(addressEt.getText().toString());
                        String phone = phoneEt.getText().toString();
                        // An empty field keeps the value already on addressInfo rather than
                        // clearing it. For example, if the incoming client_mobile was "123" and
                        // the user clears the field, "123" is still returned.
                        if(!phone.isEmpty()){
                            addressInfo.setClient_mobile(phoneEt.getText().toString());
                        }
                        String name = nameEt.getText().toString();
                        if(!name.isEmpty()){
                            addressInfo.setClient_name(nameEt.getText().toString());
                        }
                        // Coordinates are read from the text views, so they match whichever
                        // sub-screen result was applied last.
                        addressInfo.setLat(latTv.getText().toString());
                        addressInfo.setLot(lotTv.getText().toString());
                        intent2.putExtra("type",type);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("AddressInfo",addressInfo);
                        intent2.putExtras(bundle);
                        // Echoing "type" lets the caller tell whether this was the sender or the
                        // receiver address.
                        setResult(102,intent2);
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns false and shows a toast while the location still reads the placeholder 请选择地址. It
     * returns true for any other text, including an empty string, so true means a location has
     * been chosen.
     */
    public boolean checkIsEmpty(){
        if(locationTv.getText().toString().equals("请选择地址")){
            ToastUtils.showToast(this,"请选择地址");
            return false;
        }
        return true;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case SETREGION:
                if (data != null){
                    AddressInfo model = (AddressInfo) data.getSerializableExtra("AddressInfo");
                    address = model.getAddress();
                    // An empty address skips the whole update, which keeps the latitude and
                    // longitude paired with the address on screen.
                    if (!TextUtils.isEmpty(address)) {

                        locationTv.setText(address);
                        latTv.setText(model.getLat());
                        lotTv.setText(model.getLot());
                    }
                }
                break;
            case SETR:
                if (data != null){
                    address = data.getStringExtra("address");
                    String lat = data.getStringExtra("lat");
                    String lng = data.getStringExtra("lng");
                    String mobile = data.getStringExtra("mobile");
                    String name = data.getStringExtra("name");
                    if (!TextUtils.isEmpty(address)) {

                        locationTv.setText(address);
                        // String concatenation turns a missing extra into the visible text "null".
                        latTv.setText(""+lat);
                        lotTv.setText(""+lng);
                        // Name and phone are replaced by the saved entry's values even if the user
                        // had typed something else.
                        nameEt.setText(name);
                        phoneEt.setText(mobile);
                    }


                }
                break;
            default:
                break;
        }
    }

}
