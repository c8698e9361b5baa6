/*
 * Resets a user's password in two steps: the send-code label asks the server to text a
 * verification code to the entered mobile number, and the modify button validates the form and
 * posts the new password with that code. checkIsEmpty both validates the form and stores the
 * trimmed mobile, autCode and pwd fields, so userPwdUpdate must call it before building its
 * request. Server replies are JSON, and their message is shown as a toast; a status of "1" on the
 * update closes the screen. An SmsTimer created after a code request drives the countdown on the
 * send-code label and is released in onDestroy.
 */
package com.belvono.hz.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.et_mobile_for)
    EditText mobileForEt;
    @BindView(R.id.et_authcode_for)
    EditText authcodeForEt;
    @BindView(R.id.et_pwd_new)
    EditText pwdNewEt;
    @BindView(R.id.et_pwd_new2)
    EditText pwdNewEt2;
    @BindView(R.id.tv_sendcode)
    TextView sendCodeTv;
    /**
     * Created only after a code request succeeds, so it stays null until then; onDestroy checks
     * for that before releasing it.
     */
    SmsTimer smsT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        // Prefills the phone number for a logged-in user; the field stays editable and is read
        // again on every request.
        if (UserUtil.isLogin()) {
            mobileForEt.setText(UserUtil.getUserPhone());
        }
    }

    /**
     * Both clickable views share one handler and are told apart by view id.
     */
    @OnClick({R.id.btn_modify, R.id.tv_sendcode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_modify:
                userPwdUpdate();
                break;
            case R.id.tv_sendcode:
                getAuthCode();
                break;
        }
    }
    /**
     * Written by checkIsEmpty with trimmed input and read by userPwdUpdate's request; they keep
     * their old values until the next validation.
     */
    String mobile;
    String autCode;
    String pwd;

    public void userPwdUpdate() {
        if (checkIsEmpty()) {
            // The new password goes out as its Md5Utils.md5 digest, and the request is tagged with
            // this activity.
            OkGo.post("http://www.freight.example:9091/J56Api/UserPwdUpdate")
                    .tag(this)
                    .params("appType", "0")
                    .params("type", "0")
                    .params("mobile", mobile)
                    .params("newPwd", Md5Utils.md5(pwd))
                    .params("loginPwd", "")
                    .params("authCode", autCode)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // An empty body is ignored without any message; a body without a
                            // message key throws JSONException, which is only printed, so no toast
                            // appears.
                            if (!TextUtils.isEmpty(s)) {
                                try {
                                    JSONObject sJob = new JSONObject(s);
                                    String message = sJob.getString("message");
                                    String status = sJob.optString("status");
                                    // Any status other than "1" keeps the screen open so the user
                                    // can correct the input; the server message is shown as a
                                    // toast in both cases, because finish only schedules teardown.
                                    if (status.equals("1")) {
                                        finish();
                                    }
                                    Log.d("lzb", message);
                                    ToastUtils.showToast(ForgetPwdActivity.this, message);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // Failures are only logged; the user sees no toast.
                            super.onError(call, response, e);
                            Log.d("lzb", "" + e + "//" + response);
                        }
                    });
        }
    }

    public void getAuthCode() {
        // Reads the field into a local rather than the shared mobile field, so requesting a code
        // leaves the values used by the update untouched.
        String mobile = mobileForEt.getText().toString().trim();
        if (!mobile.isEmpty()) {
            // Only a lower bound is checked: "1380013800" (10 characters) is rejected, while any
            // entry of 11 or more characters goes through.
            if (mobile.length() < 11) {
                ToastUtils.showToast(this, "请输入正确的手机号码");
            } else {
                OkGo.get("http://www.freight.example:9091/J56Api/GetAuthCodeNew")
                        .tag(this)
                        .params("mobile", mobile)
                        .params("type", "1")
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                // The countdown starts on any successful HTTP response, before the
                                // body is parsed, and a new SmsTimer replaces the reference held
                                // in smsT.
                                smsT = new SmsTimer(ForgetPwdActivity.this, sendCodeTv);
                                smsT.startTime();
                                if (!TextUtils.isEmpty(s)) {
                                    try {
                                        JSONObject sJob = new JSONObject(s);
                                        String message = sJob.getString("message");
                                        sJob.getString("status");
                                        ToastUtils.showToast(ForgetPwdActivity.this, message);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            }

        } else {
            ToastUtils.showToast(this, "请输入手机号");
        }
    }

    /**
     * Checks the fields in order and stops at the first failure with one toast; fields checked
     * earlier are already stored when a later check fails. Example: an 11-digit mobile with code
     * "123" fails the four-character minimum, so pwd keeps its previous value.
     */
    public boolean checkIsEmpty() {
        mobile = mobileForEt.getText().toString().trim();
        if (mobile.isEmpty()) {
            ToastUtils.showToast(this, "请输入手机号");
            return false;
        } else {
            if (mobile.length() < 11) {
                ToastUtils.showToast(this, "请输入正确的手机号码");
                return false;
            }
        }

        autCode = authcodeForEt.getText().toString().trim();
        if (autCode.isEmpty()) {
            ToastUtils.showToast(this, "请输入验证码");
            return false;
        } else {
            if (autCode.length() < 4) {
                ToastUtils.showToast(this, "验证码输入错误");
                return false;
            }
        }

        // Trimming happens before the length test, so " abc12 " becomes "abc12" (5 characters) and
        // is rejected, while "abc123" passes.
        pwd = pwdNewEt.getText().toString().trim();
        if (pwd.isEmpty()) {
            ToastUtils.showToast(this, "请输入密码");
            return false;
        } else {
            if (pwd.length() < 6) {
                ToastUtils.showToast(this, "密码要6位以上");
                return false;
            }
        }

        String pwd2 = pwdNewEt2.getText().toString().trim();
        if (pwd2.isEmpty()) {
            ToastUtils.showToast(this, "请再次输入密码");
            return false;
        } else {
            // The confirmation is also compared after trimming, so trailing spaces in either field
            // do not cause a mismatch.
            if (!pwd.equals(pwd2)) {
                ToastUtils.showToast(this, "两次输入的密码不一致");
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeCallback is only reached if a code request succeeded and created the timer.
        if (smsT != null)
            smsT.removeCallback();
    }
}
