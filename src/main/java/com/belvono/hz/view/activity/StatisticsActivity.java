/*
 * Shows the current user's platform order counts. onCreate binds the views and sets the title,
 * then getInfo sends a GET tagged with this activity, and on a successful, non-empty, parseable
 * reply intView writes five counts into the labels. The buttons either close the screen or open
 * DataTotalQueryActivity with an operationType code from "1" to "4", chosen by which count row was
 * tapped. Nothing is cached, so every creation of the activity fetches the counts again.
 */
package com.belvono.hz.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.common.model.PtDataTotal;
import com.belvono.common.util.GsonUtil;
import com.belvono.hz.R;
import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.utils.UserUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class StatisticsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_all)
    TextView allTv;
    @BindView(R.id.tv_wait)
    TextView waitTv;
    @BindView(R.id.tv_waitfor)
    TextView waitforTv;
    @BindView(R.id.tv_for)
    TextView forTv;
    @BindView(R.id.tv_complete)
    TextView completeTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        // Binding must run before titleTv is touched or getInfo can deliver a result, because
        // every annotated field is null until then.
        ButterKnife.bind(this);

        titleTv.setText("今日平台数据");
        getInfo();
    }

    /**
     * 获取统计信息
     */
    public void getInfo() {
        // The request is tagged with this activity so it can be cancelled by that tag; the user id
        // from UserUtil is the only query parameter.
        OkGo.get("http://www.api.example:9091/J56Api/GetPtDataTotalQuery")
                .tag(this)
                .params("userId", UserUtil.getUserId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Each check silently drops the reply: an empty body, a ResponseResult not
                        // marked as success, or a payload that GsonUtil cannot turn into a
                        // PtDataTotal all leave the labels at their layout defaults.
                        if (!TextUtils.isEmpty(s)) {
                            ResponseResult result = ResponseResult.build(s);
                            if (result.isSuccess()) {
                                PtDataTotal Info = GsonUtil.parseJsonWithGson(result.getStringData(),
                                        PtDataTotal.class);
                                if (Info != null) {
                                    intView(Info);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Failures are only logged at debug level; the user sees no message and
                        // the labels keep their current text.
                        Log.d("lzb", "//" + e.getMessage());
                    }
                });
    }

    /**
     * Each label wraps its count in full-width parentheses, so a total_sum of 12 shows as
     * 订单总数（12）.
     */
    private void intView(PtDataTotal Info) {
        allTv.setText("订单总数（" + Info.getTotal_sum() + "）");
        waitTv.setText("待抢单票数（" + Info.getTotal_dqd() + "）");
        waitforTv.setText("待提货票数（" + Info.getTotal_dth() + "）");
        forTv.setText("运输中票数（" + Info.getTotal_ysz() + "）");
        completeTv.setText("已完成票数（" + Info.getTotal_ywc() + "）");
    }

    /**
     * The codes do not follow the button order: "all" maps to "4", while wait, waitfor and for map
     * to "1", "2" and "3".
     */
    @OnClick({R.id.btn_back, R.id.bnt_all, R.id.bnt_wait, R.id.bnt_waitfor, R.id.bnt_for})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.bnt_wait:
                openActivity("1");
                break;
            case R.id.bnt_waitfor:
                openActivity("2");
                break;
            case R.id.bnt_for:
                openActivity("3");
                break;
            case R.id.bnt_all:
                openActivity("4");
                break;
        }
    }

    /**
     * The chosen code is passed under the extra key "operationType", and a new Intent is built on
     * each tap, so repeated taps start separate instances under Android's default launch
     * behaviour.
     */
    private void openActivity(String operationType) {
        Intent mIntent = new Intent(this, DataTotalQueryActivity.class);
        mIntent.putExtra("operationType", operationType);
        startActivity(mIntent);
    }
}
