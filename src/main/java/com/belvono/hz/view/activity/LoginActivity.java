/*
 * Lets a user sign in with mobile and password, or with mobile and an SMS code. The two forms are
 * pages 0 and 1 of one ViewFlipper, built in onCreate. onCreate inflates both pages, finds their
 * widgets and wires the buttons for switching pages, password login, forgot-password,
 * registration, requesting a code and code login. Both login paths post to the server; on a
 * successful ResponseResult they save the user, post "login" on the "user" RxBus topic, store the
 * mobile with a password value and finish. The SMS countdown timer is shared by getAuthCode, the
 * back-to-page-0 button and onDestroy, and the last two stop it.
 */
package com.belvono.hz.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.common.util.RxBus;
import com.belvono.common.util.UserInfoUtilt;
import com.belvono.common.util.myprinter.Md5Utils;
import com.belvono.hz.ActivityManager;
import com.belvono.hz.R;
import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.model.User;
import com.belvono.hz.utils.SmsTimer;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.utils.UserUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    /**
     * Only the flipper is injected. The other widgets live in the two pages inflated later, which
     * are not in the content view when binding runs, so onCreate looks them up by hand.
     */
    @BindView(R.id.vf_login)
    ViewFlipper loginVf;
    EditText mobileEt;
    EditText pwdEt;
    TextView authcodeTv;
    EditText authcodeEt;
    EditText mobileRtEt;

    /**
     * A new timer is created on every successful code request and the field is null until then,
     * hence the null checks before removeCallback.
     */
    SmsTimer smsT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_login);

        // Must run after setContentView so that vf_login exists; the pages are added to it
        // afterwards.
        ButterKnife.bind(this);

        View content_v1 = View.inflate(this,R.layout.activity_login,null);
        View content_v2 = View.inflate(this,R.layout.activity_login_two,null);
        // Index 0 is the password page and index 1 the SMS-code page; the setDisplayedChild calls
        // below rely on this order.
        loginVf.addView(content_v1,0);
        loginVf.addView(content_v2,1);

        TextView nextBtn1 = (TextView)content_v1.findViewById(R.id.btn_next_one);

        // Looked up inside the page views rather than the activity, because these ids belong to
        // the inflated pages.
        mobileEt = (EditText)content_v1.findViewById(R.id.et_mobile);
        pwdEt = (EditText)content_v1.findViewById(R.id.et_pwd);
        Button logBtn = (Button)content_v1.findViewById(R.id.btn_login);
        Button forBtn = (Button)content_v1.findViewById(R.id.btn_pwd_forget);
        Button registerBtn = (Button)content_v1.findViewById(R.id.btn_register);

        TextView nextBtn2 = (TextView)content_v2.findViewById(R.id.btn_next_two);
        TextView modifyBtn = (TextView)content_v2.findViewById(R.id.btn_modify);
        authcodeTv = (TextView)content_v2.findViewById(R.id.tv_authcode);
        authcodeEt = (EditText)content_v2.findViewById(R.id.et_authcode);
        mobileRtEt = (EditText)content_v2.findViewById(R.id.et_mobile_rt);

        nextBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginVf.setDisplayedChild(1);
            }
        });

        nextBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back to the password page stops any countdown a previous code request
                // started.
                loginVf.setDisplayedChild(0);
                if(smsT != null){
                    smsT.removeCallback();
                }
            }
        });

        logBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                longinUser();
            }
        });

        forBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.toForgetPwdActivity(LoginActivity.this);
            }
        });

        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.toRegisterActivity(LoginActivity.this);
                // Finishing here means going back from registration does not return to this
                // screen.
                LoginActivity.this.finish();
            }
        });
        authcodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAuthCode();
            }
        });
        modifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                longin();
            }
        });
    }

    /**
     * 发送验证码
     */
    public void getAuthCode() {
        // The input is trimmed, then checked only for emptiness and a minimum length of 11
        // characters. For example, "1380013" (7 characters) gets the wrong-number toast and
        // nothing is sent, while any input of 11 or more characters passes.
        final String mobile = mobileRtEt.getText().toString().trim();
        if(!mobile.isEmpty()){
            if(mobile.length() < 11){
                ToastUtils.showToast(this, "请输入正确的手机号码");
                return;
            }

            OkGo.<String>get("http://api.example:9091/Api/GetAuthCodeNew").tag(this)
                    .params("mobile", mobile)
                    .params("type", "1")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, okhttp3.Response response) {
                            // The countdown starts as soon as the server answers, before its JSON
                            // is read, so it runs whatever the reply says. It drives authcodeTv,
                            // the same view that triggers this request.
                            smsT = new SmsTimer(LoginActivity.this,authcodeTv);
                            smsT.startTime();
                            // 这个值是返回的json字符串
                            if (!TextUtils.isEmpty(s)) {
                                try {
                                    JSONObject sJob = new JSONObject(s);
                                    String message = sJob.getString("message");
                                    String status = sJob.getString("status");
                                    // The server's message is shown as is, for both success and
                                    // failure.
                                    ToastUtils.showToast(LoginActivity.this, message);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }else {
            ToastUtils.showToast(this, "请输入手机号");
        }

    }

    public void longinUser(){
        // Values are taken untrimmed; only a completely empty field is rejected here.
        final String mobile = mobileEt.getText().toString();
        final String pwd = pwdEt.getText().toString();
        if(mobile.isEmpty()){
            ToastUtils.showToast(this,"请输入账号");
        } else if(pwd.isEmpty()){
            ToastUtils.showToast(this,"请输入密码");
        } else {
            // Every path that sends the request hides the dialog again, in onSuccess or in
            // onError.
            showProgressDialog("正在登录");
            OkGo.<String>post("http://api.example:9091/Api/Login").tag(this)
                    .params("type","0")
                    .params("name",mobile)
                    .params("password", Md5Utils.md5(pwd))
                    .execute(new StringCallback() {
                                 @Override
                                 public void onSuccess(String s, Call call, okhttp3.Response response) {
                                     if (!TextUtils.isEmpty(s)) {
                                         ResponseResult result = ResponseResult.build(s);
                                         // On success the user is saved before "login" is posted,
                                         // so listeners on the "user" topic see the new user; the
                                         // activity then finishes.
                                         if (result.isSuccess()) {
                                             UserUtil.saveUserInfo(User.build(result.getJSONData()));
                                             RxBus.get().post("user", "login");
                                             UserInfoUtilt.saveProUserInfo(LoginActivity.this,mobile, Md5Utils.md5(pwd));
                                             finish();
                                         }
                                         // Shown for success and failure alike, including an empty
                                         // message.
                                         ToastUtils.showToast(LoginActivity.this, result.getMessage());
                                     }
                                     hideProgressDialog();
                                 }

                                 @Override
                                 public void onError(Call call, okhttp3.Response response, Exception e) {
                                     ToastUtils.showToast(LoginActivity.this, e.getMessage());
                                     hideProgressDialog();
                                 }
                             }
                    );
        }
    }

    /**
     * 验证码登录
     */
    public void longin(){
        // Code login reads the mobile from the second page, the same field that getAuthCode used
        // to request the code.
        final String mobile = mobileRtEt.getText().toString();
        final String authCode = authcodeEt.getText().toString();
        if(mobile.isEmpty()){
            ToastUtils.showToast(this,"请输入手机号");
        }else if(authCode.isEmpty()){
            ToastUtils.showToast(this,"请输入验证码");
        }else {
            showProgressDialog("正在登录");
            OkGo.<String>post("http://api.example:9091/Api/LoginCode").tag(this)
                    .params("app_type","0")
                    .params("mobile", mobile)
                    .params("authCode",authCode)
                    .execute(new StringCallback() {
                         @Override
                         public void onSuccess(String s, Call call, okhttp3.Response response) {
                             if (!TextUtils.isEmpty(s)) {
                                 ResponseResult result = ResponseResult.build(s);
                                 if (result.isSuccess()) {
                                     UserUtil.saveUserInfo(User.build(result.getJSONData()));
                                     // Unlike password login, the stored password value comes from
                                     // the response's "password" field. If that key is missing,
                                     // the JSONException is caught after the user has already been
                                     // saved, and the flow still posts the event and finishes.
                                     JSONObject j = result.getJSONData();
                                     try {
                                         UserInfoUtilt.saveProUserInfo(LoginActivity.this,mobile,j.getString("password"));
                                     } catch (JSONException e) {
                                         e.printStackTrace();
                                     }
                                     RxBus.get().post("user", "login");

                                     finish();
                                 }
                                 // Empty server messages are skipped here, while password login
                                 // toasts any message.
                                 if (!TextUtils.isEmpty(result.getMessage())){
                                     ToastUtils.showToast(LoginActivity.this, result.getMessage());
                                 }
                             }
                             hideProgressDialog();
                         }

                         @Override
                         public void onError(Call call, okhttp3.Response response, Exception e) {
                             ToastUtils.showToast(LoginActivity.this, e.getMessage());
                             hideProgressDialog();
                         }
                     }
                    );
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown, if a code request started one, when the activity goes away.
        if(smsT != null){
            smsT.removeCallback();
        }
    }

}
