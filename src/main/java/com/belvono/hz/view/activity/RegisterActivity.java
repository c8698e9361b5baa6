/*
 * Registers a user by mobile number and SMS code, then logs the new account in. getAuthCode asks
 * the server to send a code and starts a countdown on the code button. registerUser runs only
 * after checkIsEmpty has stored the trimmed mobile and code in fields, and it sends them with the
 * latitude and longitude that startLoaction saved. A status of "1" passes the returned password
 * and coupon amount to longinUser, which saves the user, posts a login event and then either shows
 * a coupon popup or closes the screen.
 */
package com.belvono.hz.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.belvono.common.interfaces.FinishListener;
import com.belvono.common.util.RxBus;
import com.belvono.common.util.ServiceInterfaceUtil;
import com.belvono.common.util.UserInfoUtilt;
import com.belvono.hz.ActivityManager;
import com.belvono.hz.R;
import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.model.User;
import com.belvono.hz.utils.SmsTimer;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.utils.UserUtil;
import com.belvono.hz.view.customview.SecuritiesrPopupwindows;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.tv_xy)
    TextView xyTv;
    @BindView(R.id.et_mobile_rt)
    EditText mobileEt;
    @BindView(R.id.et_authcode)
    EditText autCodeEt;
    @BindView(R.id.tv_authcode)
    TextView autCodeTv;
    @BindView(R.id.tv_title)
    TextView titleView;

    /**
     * Latitude and longitude stay 0 until the location callback delivers a fix, so a registration
     * sent before then carries 0,0.
     */
    double lat = 0;
    double lot = 0;
    /**
     * Set only by checkIsEmpty and read later by registerUser and longinUser, so both requests use
     * the number that passed the last check.
     */
    String mobile;
    String autCode;
    /**
     * Created only after a code request gets a response; it stays null if no code was requested,
     * which onDestroy checks for.
     */
    SmsTimer smsT;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // The location listener writes only lat and lot and never a bound view, so starting it
        // before ButterKnife.bind is harmless.
        startLoaction();
        ButterKnife.bind(this);
        titleView.setText("注册");

    }

    @OnClick({R.id.btn_back,R.id.btn_modify, R.id.tv_authcode,R.id.tv_xy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_modify:
                registerUser();
                break;
            case R.id.tv_authcode:
                getAuthCode();
                break;
            case R.id.btn_back:
                // Opens the login screen with the OkGo application context and then finishes, so
                // back does not return to this registration screen.
                ActivityManager.toLoginActivity(OkGo.getContext());
                finish();
                break;
            case R.id.tv_xy:
                ActivityManager.toDealActivity(this);
                break;
        }
    }

    /**
     * 开始定位
     */
    public void startLoaction() {
        // The listener is called back with a fix or an error code. Only the missing-permission
        // error shows a message; other errors leave lat and lot at their last values.
        FinishListener<com.amap.api.location.AMapLocation> locationListener = new FinishListener<AMapLocation>() {
            @Override
            public void finish(com.amap.api.location.AMapLocation data) {
                if (data != null) {
                    lat = data.getLatitude();
                    lot = data.getLongitude();
                }
            }

            @Override
            public void error(int ecode, String msg) {
                if(ecode == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION){
                    ToastUtils.showToast(OkGo.getContext(),"定位失败，请在授权管理授权定位权限");
                }

            }
        };

        ServiceInterfaceUtil.getLocation(OkGo.getContext(), locationListener);
    }

    /**
     * 注册用户
     */
    public void registerUser() {
        // checkIsEmpty returns true when the input is valid, not when it is empty, so the request
        // is built only for a usable number and code.
        if (checkIsEmpty()) {
            PostRequest postRequest = OkGo.post("http://www.app-host.example:9091/AppApi/LoginRegisterCode")
                    .tag(this)
                    .params("appType", "0")
                    .params("mobile", mobile)
                    .params("authCode", autCode)
                    .params("lat", lat)
                    .params("lot", lot);
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            JSONObject sJob = new JSONObject(s);
                            //响应消息
                            String message = sJob.getString("message");
                            // optString returns "" for a missing status, so a missing or non-"1"
                            // status just falls through to the message toast. getString throws
                            // JSONException when "message", "data", "password" or "coupon_amt" is
                            // missing, and that skips the toast.
                            if (sJob.optString("status").equals("1")) {
                                JSONObject myJson = sJob.getJSONObject("data");
                                String password = myJson.getString("password");
                                int coupon_amt = myJson.getInt("coupon_amt");
                                // The dialog is shown here and hidden in both callbacks of
                                // longinUser, so every login attempt closes it.
                                showProgressDialog("正在登录");
                                longinUser(password,coupon_amt);
                            }
                            ToastUtils.showToast(RegisterActivity.this, message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Only transport or parse failures reach onError; a server refusal arrives
                    // through onSuccess with its message.
                    ToastUtils.showToast(RegisterActivity.this, e.getMessage());
                }
            });

        }
    }

    /**
     * 获取验证码
     */
    public void getAuthCode() {
        // Same length rule as checkIsEmpty: anything under 11 characters after trimming is
        // rejected, so a 10-digit entry shows the correct-number toast and sends nothing.
        String mobile = mobileEt.getText().toString().trim();
        if (mobile.isEmpty()) {
            ToastUtils.showToast(this, "请输入手机号");
        } else if (mobile.length() < 11) {
            ToastUtils.showToast(this, "请输入正确的手机号码");
        } else {
            GetRequest getRequest = OkGo.get("http://www.app-host.example:9091/AppApi/GetAuthCodeNew")
                    .tag(this)
                    .params("mobile", mobile)
                    .params("type","1");
            getRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // The countdown starts as soon as any response arrives, before the body is
                    // parsed, so the button is locked even when the server message reports a
                    // problem.
                    smsT = new SmsTimer(RegisterActivity.this, autCodeTv);
                    smsT.startTime();
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            JSONObject sJob = new JSONObject(s);
                            //响应消息
                            String message = sJob.getString("message");
                            // The value is discarded. The call only throws when "status" is
                            // missing, and in that case the message toast is skipped.
                            sJob.getString("status");
                            ToastUtils.showToast(RegisterActivity.this, message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            });

        }
    }

    /**
     * 登陆
     *
     * @param pwd
     */
    public void longinUser(final String pwd,final int couponAmt) {
        PostRequest loginRequest = OkGo.post("http://www.app-host.example:9091/AppApi/Login")
                .tag(this)
                .params("type", "0")
                .params("name", mobile)
                .params("password", pwd);
        loginRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                hideProgressDialog();
                if (!TextUtils.isEmpty(s)) {
                    ResponseResult result = ResponseResult.build(s);
                    if (result.isSuccess()) {
                        // The user object comes from the response data, while mobile and pwd are
                        // stored separately. The RxBus event "user"/"login" lets other subscribers
                        // react to the new session.
                        UserUtil.saveUserInfo(User.build(result.getJSONData()));
                        UserInfoUtilt.saveProUserInfo(RegisterActivity.this, mobile, pwd);
                        RxBus.get().post("user", "login");
                        // With a positive coupon amount the popup is shown and this activity is
                        // not finished here; with zero or less the screen closes at once.
                        if(couponAmt>0) {
                            SecuritiesrPopupwindows securitiesrP = new SecuritiesrPopupwindows();
                            securitiesrP.showSecurities(RegisterActivity.this, couponAmt);
                        }else{
                            finish();
                        }
                    }
                    // Runs for both success and failure results, so the server message is always
                    // shown when the body is non-empty.
                    ToastUtils.showToast(RegisterActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.showToast(RegisterActivity.this, e.getMessage());
                hideProgressDialog();
            }
        });

    }

    /**
     * 判断内容是否为空
     *
     * @return
     */
    public boolean checkIsEmpty() {
        // Each branch reports only the first problem it finds, in this order: missing number,
        // short number, missing code. autCode is read only once the number has passed.
        boolean checck = false;
        mobile = mobileEt.getText().toString().trim();
        if (mobile.isEmpty()) {
            ToastUtils.showToast(this, "请输入手机号");
        } else if (mobile.length() < 11) {
            ToastUtils.showToast(this, "请输入正确的手机号码");
        } else {
            autCode = autCodeEt.getText().toString().trim();
            if (autCode.isEmpty()) {
                ToastUtils.showToast(this, "请输入验证码");
            } else {
                checck = true;
            }
        }
        return checck;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeCallback is called on the SmsTimer only if a code was ever requested, since smsT
        // is created in getAuthCode.
        if(smsT!=null) {
            smsT.removeCallback();
        }
    }
}
