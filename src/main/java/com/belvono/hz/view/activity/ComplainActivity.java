/*
 * Resolves an order id into an order number and passes it on to the rating screen. onCreate reads
 * the id from the "orderId" extra and, if the id is usable, calls getOrderNo. That method asks the
 * server for the number and then starts EvaluationActivity with it as the "code" extra. This
 * activity never shows a layout of its own: every path through it ends in finish(). Only a
 * progress dialog or a toast is ever visible while it runs.
 */
package com.belvono.hz.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.utils.UserUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 评分: rating an order is EvaluationActivity's job, which takes the order number; this screen is
 * opened with the order's id (extra "orderId"). It only looks the number up and hands on to
 * EvaluationActivity, forwarding the result, so that a caller that started it for a result hears
 * back when the rating screen closes.
 */
public class ComplainActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String orderId = getIntent().getStringExtra("orderId");
        // Both a missing id and the id "0" count as no order, and the screen closes before any
        // request is made.
        if (TextUtils.isEmpty(orderId) || "0".equals(orderId)) {
            ToastUtils.showToast(this, "订单信息有误");
            finish();
            return;
        }
        getOrderNo(orderId);
    }

    private void getOrderNo(String orderId) {
        showProgressDialog("正在加载...");
        // The request is tagged with this activity, so requests can be cancelled by that tag.
        OkGo.get("http://api.example:9091/Api/GetOrderNoById")
                .tag(this)
                .params("userId", UserUtil.getUserId())
                .params("order_id", orderId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        hideProgressDialog();
                        ResponseResult result = ResponseResult.build(s);
                        JSONObject data = result.getJSONData();
                        // If the response has no data object, orderNo becomes "" and falls through
                        // to the failure toast below.
                        String orderNo = data == null ? "" : data.optString("orderNo");
                        // Both conditions must hold: a reply that succeeds but has an empty
                        // orderNo is still treated as a failure.
                        if (result.isSuccess() && !TextUtils.isEmpty(orderNo)) {
                            Intent intent = new Intent(ComplainActivity.this, EvaluationActivity.class);
                            intent.putExtra("code", orderNo);
                            // FORWARD_RESULT hands this activity's result duty to
                            // EvaluationActivity. The caller that started ComplainActivity for a
                            // result will therefore receive EvaluationActivity's result. This only
                            // works because this activity finishes right after.
                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                        } else {
                            // The server's own message is shown when it has one; otherwise a
                            // generic "could not get order info" text is shown.
                            ToastUtils.showToast(ComplainActivity.this, TextUtils.isEmpty(result.getMessage())
                                    ? "获取订单信息失败" : result.getMessage());
                        }
                        // finish runs after both success and failure, so this screen is never left
                        // on the back stack.
                        finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        hideProgressDialog();
                        ToastUtils.showToast(ComplainActivity.this, "网络出错");
                        // A network error also closes the screen, after a toast.
                        finish();
                    }
                });
    }
}
