/*
 * Screen for resetting the wallet password: the user requests an SMS code, enters the code, the
 * new password twice and the login password, then submits. onClick routes the three buttons to
 * finish, getAuthCode or userPwdUpdate. checkIsEmpty validates the inputs in a fixed order and, as
 * a side effect, stores them in the String fields that userPwdUpdate sends, so it must run before
 * the request is built. Both requests are tagged with the activity, and the countdown timer
 * created after a code request succeeds is released in onDestroy.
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

import com.belvono.common.util.myprinter.Md5Utils;
import com.belvono.hz.R;
import com.belvono.hz.utils.SmsTimer;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.utils.UserUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPwdModifyActivity extends BaseActivity {

    /**
     * Filled by checkIsEmpty on each submit attempt with the trimmed inputs and read by
     * userPwdUpdate; pwd2 is used only for the match check.
     */
    String autCode,pwd,pwd2,pwd3,mobile;
    @BindView(R.id.tv_title)
    TextView titleView;
    @BindView(R.id.et_authcode)
    EditText authcodeEt;
    /**
     * Typed as TextView; only its text is read, and onCreate pre-fills it with the stored user
     * phone.
     */
    @BindView(R.id.et_mobile)
    TextView mobileEt;
    @BindView(R.id.et_pwd)
    EditText pwdEt;
    @BindView(R.id.et_pwd_new)
    EditText pwdNewEt;
    @BindView(R.id.et_pwd_new2)
    EditText pwdNewEt2;
    @BindView(R.id.tv_sendcode)
    TextView sendCodeTv;
    /**
     * Created anew after each successful code request and null until the first one, which is why
     * onDestroy checks it.
     */
    SmsTimer smsT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_pwd_modify);
        // Binding must come before the two setText calls, because the fields are null until then.
        ButterKnife.bind(this);
        titleView.setText("钱包密码重置");
        mobileEt.setText(UserUtil.getUserPhone());
    }

    @OnClick({R.id.tv_sendcode, R.id.btn_modify,R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_sendcode:
                getAuthCode();
                break;
            case R.id.btn_modify:
               userPwdUpdate();
                break;
        }
    }
    /**
     * Sends nothing unless every check passes. Both passwords go out as MD5 digests; newPwd uses
     * pwd3, which checkIsEmpty has already shown equals pwd2.
     */
    public void userPwdUpdate(){
        if (this.checkIsEmpty()){
            OkGo.<String>post("http://api.example:9091/Api/UserPwdUpdate").tag(this)
                    .params("appType","0")
                    .params("type","1")
                    .params("mobile",mobile)
                    .params("newPwd", Md5Utils.md5(pwd3))
                    .params("loginPwd", Md5Utils.md5(pwd))
                    .params("authCode",autCode)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (!TextUtils.isEmpty(s)){
                                try {
                                    JSONObject sJob = new JSONObject(s);
                                    String message = sJob.getString("message");
                                    // Only status "1" closes the screen, and the server message is
                                    // shown in both cases. If message is absent, getString throws
                                    // and the catch runs, so neither the finish nor the toast
                                    // happens, even with status "1".
                                    if (sJob.optString("status").equals("1")){
                                       PayPwdModifyActivity.this.finish();
                                    }
                                    ToastUtils.showToast(PayPwdModifyActivity.this,message);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }
    }
    //获取验证码
    public void getAuthCode(){
        // This local shadows the mobile field, so requesting a code leaves that field untouched.
        String mobile = mobileEt.getText().toString().trim();
        if (!mobile.isEmpty()){
            // Only a minimum length of 11 is enforced, so a 12-character entry still goes to the
            // request.
            if (mobile.length()<11){
                ToastUtils.showToast(this,"请输入正确的手机号码");
            } else {
                OkGo.<String>get("http://api.example:9091/Api/GetAuthCodeNew").tag(this)
                        .params("mobile",mobile)
                        .params("type","1")
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                // The countdown starts on any successful HTTP response, before the
                                // body is parsed and whatever its status; the new timer replaces
                                // the reference to any earlier one.
                                smsT = new SmsTimer(PayPwdModifyActivity.this,sendCodeTv);
                                smsT.startTime();
                                if (!TextUtils.isEmpty(s)){
                                    try {
                                        JSONObject sJob = new JSONObject(s);
                                        String message = sJob.getString("message");
                                        ToastUtils.showToast(PayPwdModifyActivity.this,message);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            }
        } else {
            ToastUtils.showToast(this,"请输入手机号");

        }
    }
    /**
     * Returns false at the first failing check after showing its toast, so fields later in the
     * order keep values from an earlier attempt. The order is phone, code (at least 4 characters),
     * new password, repeat, match, login password.
     */
    public boolean checkIsEmpty(){
        mobile = mobileEt.getText().toString().trim();
        if (mobile.isEmpty()){
            ToastUtils.showToast(this,"请输入手机号");
            return false;
        } else if (mobile.length()<11){
            ToastUtils.showToast(this,"请输入正确的手机号码");
            return false;
        }
        autCode = authcodeEt.getText().toString().trim();
        if (autCode.isEmpty()){
            ToastUtils.showToast(this,"请输入验证码");
            return false;
        } else if (autCode.length()<4){
            ToastUtils.showToast(this,"验证码输入错误");
            return false;
        }
        pwd2 = pwdNewEt.getText().toString().trim();
        if (pwd2.isEmpty()){
            ToastUtils.showToast(this,"请输入新的钱包密码");
            return false;
        }
        pwd3 = pwdNewEt2.getText().toString().trim();
        if (pwd3.isEmpty()){
            ToastUtils.showToast(this,"请再次输入新的钱包密码");
            return false;
        }
        // The values are compared after trimming, so "abc " and "abc" count as equal, and the
        // trimmed value is what gets hashed.
        if (!pwd2.equals(pwd3)){
            ToastUtils.showToast(this,"两次密码不一致，请重新输入钱包密码");
            return false;
        }
        pwd = pwdEt.getText().toString().trim();
        if (pwd.isEmpty()){
            ToastUtils.showToast(this,"请输入登录密码");
            return false;
        }

        return true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // smsT exists only if a code request succeeded, so the null check covers a screen where no
        // code was requested.
        if (smsT!=null){
            smsT.removeCallback();
        }
    }
}
