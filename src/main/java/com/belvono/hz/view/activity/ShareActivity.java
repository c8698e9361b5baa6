/*
 * On creation the activity binds its three views, titles the bar, makes the bar's left button
 * close the screen, and starts one request for the invitation code. The request runs in the
 * background through OkGo and is tagged with the activity. Its callback hides the progress dialog
 * shown before the request, then either fills the code text and loads the QR image or shows a
 * toast. Nothing is cached, so each opening of the screen asks the server again.
 */
package com.belvono.hz.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.common.view.bars.NavigationBar;
import com.belvono.common.view.bars.OnNaviBarBtnClickListener;
import com.belvono.hz.R;
import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.utils.UserUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 分享: the user's invitation code and its QR image, both given by the server, for friends to
 * scan or type in when they register.
 */
public class ShareActivity extends BaseActivity {
    @BindView(R.id.iv_qrcode)
    ImageView qrcodeIv;
    @BindView(R.id.navi)
    NavigationBar navigationBar;
    @BindView(R.id.tv_code)
    TextView codeTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // layout just set.
        ButterKnife.bind(this);
        navigationBar.setTitle("分享");
        navigationBar.setNaviBarBtnClickListener(new OnNaviBarBtnClickListener() {
            @Override
            public void onLeftButtonClick() {
                finish();
            }

            @Override
            public void onRightButtonClick() {
            }
        });
        // Called last, after the views are bound, because the callback writes into codeTv and
        // qrcodeIv.
        getInviteCode();
    }

    /**
     * Asks the server for the user's invitation code and the address of its QR image.
     */
    public void getInviteCode() {
        showProgressDialog("正在获取邀请码...");
        OkGo.get("http://api.example:9091/Api/GetInviteCode")
                .tag(this)
                .params("userId", UserUtil.getUserId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The dialog is hidden in both onSuccess and onError, so every outcome
                        // closes it.
                        hideProgressDialog();
                        ResponseResult result = ResponseResult.build(s);
                        JSONObject data = result.getJSONData();
                        // Success needs both the server's success flag and a JSON data object; if
                        // either is missing, the code falls through to the toast.
                        if (result.isSuccess() && data != null) {
                            // optString returns an empty string for a missing key, so the text is
                            // cleared instead of an exception being thrown.
                            codeTv.setText(data.optString("inviteCode"));
                            String qrcodeUrl = data.optString("qrcodeUrl");
                            // An empty address leaves the image view unchanged instead of asking
                            // the loader for nothing.
                            if (!TextUtils.isEmpty(qrcodeUrl)) {
                                ImageLoader.getInstance().displayImage(qrcodeUrl, qrcodeIv);
                            }
                        } else {
                            // Shows the server's message when it has one, and otherwise the fixed
                            // failure text.
                            ToastUtils.showToast(ShareActivity.this, TextUtils.isEmpty(result.getMessage())
                                    ? "获取邀请码失败" : result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        hideProgressDialog();
                        // Network failures and error responses both land here, and any message
                        // from the server is not shown.
                        ToastUtils.showToast(ShareActivity.this, "网络出错");
                    }
                });
    }
}
