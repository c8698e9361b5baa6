/*
 * Splash screen that tries a silent login with saved credentials while it is shown, then opens the
 * main screen. onCreate records the start time, and when no user is logged in and a stored
 * username and password are both present, it posts them to the login endpoint. Every path ends in
 * finishActivity: success, a rejection from the server, a network error, or nothing to try.
 * finishActivity uses the recorded time so that the splash lasts about two seconds in total,
 * including the time the login took.
 */
package com.belvono.hz.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.belvono.common.util.RxBus;
import com.belvono.common.util.UserInfoUtilt;
import com.belvono.hz.ActivityManager;
import com.belvono.hz.R;
import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.model.User;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.utils.UserUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.Properties;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @descripe 引导页
 */
public class LauncherActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = View.inflate(this,R.layout.activity_launcher,null);
        setContentView(view);
        // Taken before the login request, so the network time counts toward the two-second splash.
        timeS = System.currentTimeMillis();
        if(!UserUtil.isLogin()) {
            Properties pro = UserInfoUtilt.getProObject(OkGo.getContext());
            if(pro!=null) {
                final String username = pro.getProperty("username");
                final String password = pro.getProperty("password");
                if(!TextUtils.isEmpty(username)&&!TextUtils.isEmpty(password)){
                    OkGo.<String>post("http://api.example:9091/Api/Login").tag(this)
                            .params("type","0")
                            .params("name", username)
                            .params("password", password)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    if(!TextUtils.isEmpty(s)){
                                        ResponseResult result = ResponseResult.build(s);
                                        // Only a successful result stores the user, announces the
                                        // login on the RxBus under "user" and saves the
                                        // credentials again; a failed result still falls through
                                        // and opens the main screen.
                                        if(result.isSuccess()){
                                            UserUtil.saveUserInfo(User.build(result.getJSONData()));
                                            RxBus.get().post("user","login");
                                            UserInfoUtilt.saveProUserInfo(LauncherActivity.this,username,password);
                                        }
                                    }
                                    finishActivity();
                                    hideProgressDialog();
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    ToastUtils.showToast(LauncherActivity.this, e.getMessage());
                                    hideProgressDialog();
                                    finishActivity();
                                }
                            });


                }else{
                    finishActivity();
                }
            }else
                finishActivity();
        }else
            finishActivity();
    }


    /**
     * Shared by onCreate and finishActivity: timeS marks when the splash appeared, and view is the
     * root that gets faded in.
     */
    long timeS = 0L;
    View view;

    /**
     * Fades the launcher view in for the rest of the two-second wait, then opens the main screen.
     */
    private void finishActivity() {
        // This is the time left of the two seconds, and it is never negative. If the login took
        // 500 ms, the fade runs 1500 ms. If it took 2500 ms, the fade runs 0 ms and the main
        // screen opens at once.
        long waitTime = Math.max(0L, 2000 - (System.currentTimeMillis() - timeS));
        AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
        aa.setDuration(waitTime);
        view.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The main screen opens and the splash closes only when the fade ends.
                ActivityManager.toMainActivity(LauncherActivity.this);
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


}
