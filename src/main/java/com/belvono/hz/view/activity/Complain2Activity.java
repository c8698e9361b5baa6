/*
 * Lets the user file a complaint about an order by choosing one of four complaint targets and
 * typing text, then posts it to the server. It reuses the evaluation layout and relabels its title
 * and section headings in onCreate. The target chips act as a single-choice group: each click
 * restyles all four and stores a code in checkture. transportComplaint sends that code with the
 * order number and the text, and the server's message is shown as a toast.
 */
package com.belvono.hz.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.common.view.bars.NavigationBar;
import com.belvono.hz.R;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.utils.UserUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 投诉
 */
public class Complain2Activity extends BaseActivity {

    @BindView(R.id.tv_code)
    TextView codeTv;
    @BindView(R.id.tv_incept_user)
    TextView inceptUserTv;
    @BindView(R.id.tv_receive)
    TextView receiveTv;
    @BindView(R.id.tv_client)
    TextView clientTv;
    @BindView(R.id.tv_app)
    TextView appTv;
    @BindView(R.id.tv_thetitl)
    TextView thetitlTv;
    @BindView(R.id.tv_the)
    TextView theTv;
    @BindView(R.id.et_remark)
    EditText remarkEt;

    @BindView(R.id.navi)
    NavigationBar navigationBar;
    /**
     * Order number from the Intent extra "orderNo"; it is shown when present and sent with the
     * complaint as it is.
     */
    String orderNo;

    /**
     * Code of the selected complaint target: "1" for tv_incept_user, "2" for tv_receive, "0" for
     * tv_client and "3" for tv_app. The initial "1" matches the chip highlighted in onCreate.
     */
    String checkture = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        ButterKnife.bind(this);
        navigationBar.setTitle("投诉");
        thetitlTv.setText("投诉对象");
        theTv.setText("投诉内容");
        // Highlights the default target so the screen agrees with checkture's initial value before
        // any click.
        inceptUserTv.setBackgroundResource(R.drawable.bg_txt_bnt_blue);
        inceptUserTv.setTextColor(Color.parseColor("#478ae6"));
        orderNo = getIntent().getStringExtra("orderNo");
        if (orderNo != null) {
            codeTv.setText(orderNo);
        }
    }

    @OnClick({R.id.tv_incept_user, R.id.tv_receive, R.id.tv_client, R.id.tv_app, R.id.tv_do})
    public void onClick(View view) {
        // Each target case grays the other three chips before turning its own blue, which keeps
        // exactly one highlighted; adding a new target means touching every case.
        switch (view.getId()) {
            case R.id.tv_incept_user:
                appTv.setBackgroundResource(R.drawable.bg_txt_bnt_gray);
                appTv.setTextColor(Color.parseColor("#999999"));
                clientTv.setBackgroundResource(R.drawable.bg_txt_bnt_gray);
                clientTv.setTextColor(Color.parseColor("#999999"));
                receiveTv.setBackgroundResource(R.drawable.bg_txt_bnt_gray);
                receiveTv.setTextColor(Color.parseColor("#999999"));
                inceptUserTv.setBackgroundResource(R.drawable.bg_txt_bnt_blue);
                inceptUserTv.setTextColor(Color.parseColor("#478ae6"));
                checkture = "1";
                break;
            case R.id.tv_receive:
                appTv.setBackgroundResource(R.drawable.bg_txt_bnt_gray);
                appTv.setTextColor(Color.parseColor("#999999"));
                clientTv.setBackgroundResource(R.drawable.bg_txt_bnt_gray);
                clientTv.setTextColor(Color.parseColor("#999999"));
                inceptUserTv.setBackgroundResource(R.drawable.bg_txt_bnt_gray);
                inceptUserTv.setTextColor(Color.parseColor("#999999"));
                receiveTv.setBackgroundResource(R.drawable.bg_txt_bnt_blue);
                receiveTv.setTextColor(Color.parseColor("#478ae6"));
                checkture = "2";
                break;
            case R.id.tv_client:
                appTv.setBackgroundResource(R.drawable.bg_txt_bnt_gray);
                appTv.setTextColor(Color.parseColor("#999999"));
                receiveTv.setBackgroundResource(R.drawable.bg_txt_bnt_gray);
                receiveTv.setTextColor(Color.parseColor("#999999"));
                inceptUserTv.setBackgroundResource(R.drawable.bg_txt_bnt_gray);
                inceptUserTv.setTextColor(Color.parseColor("#999999"));
                clientTv.setBackgroundResource(R.drawable.bg_txt_bnt_blue);
                clientTv.setTextColor(Color.parseColor("#478ae6"));
                // The client target maps to "0" and the app target to "3", so the codes do not
                // follow the chips' on-screen order.
                checkture = "0";
                break;
            case R.id.tv_app:
                clientTv.setBackgroundResource(R.drawable.bg_txt_bnt_gray);
                clientTv.setTextColor(Color.parseColor("#999999"));
                receiveTv.setBackgroundResource(R.drawable.bg_txt_bnt_gray);
                receiveTv.setTextColor(Color.parseColor("#999999"));
                inceptUserTv.setBackgroundResource(R.drawable.bg_txt_bnt_gray);
                inceptUserTv.setTextColor(Color.parseColor("#999999"));
                appTv.setBackgroundResource(R.drawable.bg_txt_bnt_blue);
                appTv.setTextColor(Color.parseColor("#478ae6"));
                checkture = "3";
                break;
            case R.id.tv_do:
                // Only a completely empty field is rejected; text made only of spaces is still
                // submitted.
                if (!remarkEt.getText().toString().isEmpty()) {
                    transportComplaint();
                } else {
                    ToastUtils.showToast(Complain2Activity.this, "请输入内容");
                }
                break;
        }

    }

    public void transportComplaint() {
        // Sends the target code, the current user id, the order number and the typed text as form
        // parameters.
        OkGo.post("http://www.freight.example:9091/FreightApi/TransportComplaint")
                .tag(this)
                .params("checkture", checkture)
                .params("userId", UserUtil.getUserId())
                .params("orderNo", orderNo)
                .params("content",remarkEt.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Any non-empty response is handled the same way: its "message" field is
                        // shown whether the complaint was accepted or not.
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jObject=new JSONObject(s);
                                // getString throws when "message" is missing, so such a response,
                                // or one that is not JSON, is only logged and shows no toast.
                                String message = jObject.getString("message");
                                ToastUtils.showToast(Complain2Activity.this,message);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
