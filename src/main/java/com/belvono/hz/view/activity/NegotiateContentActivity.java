/*
 * Shows one order, fetched by the number passed in the "code" extra, and lets the user send a
 * proposed change to it. onCreate binds the views and starts loadOrder, whose callback stores the
 * order and fills in the present values, the contact hints and whether the trunk-line fee row is
 * shown. Clicks on service labels flip their selected state through toggle, and the back and next
 * buttons finish or submit. submit refuses to run until the order has loaded, validates every
 * optional figure and phone, requires at least one change, and posts all fields, empty ones
 * included. On success it broadcasts a refresh and closes.
 */
package com.belvono.hz.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.common.interfaces.IBaseView;
import com.belvono.common.model.OrderDetail;
import com.belvono.common.presenter.GetOrderDetailPresenter;
import com.belvono.common.util.RxBus;
import com.belvono.hz.R;
import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.utils.UserUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 物流协商: proposes changes to one order (extra "code" = its order number) to the other side.
 * The order's present quantity, weight, volume, remark and freight are shown; the user fills in
 * only what should change (new figures, fees, extra services, other contacts) and sends it. The
 * other side then agrees or refuses it in the negotiation list.
 */
public class NegotiateContentActivity extends BaseActivity {
    /** Amounts and figures: a whole number or one with up to two decimals, e.g. "12" or "3.50". */
    private static final String NUMBER = "^(([1-9]\\d*)|0)(\\.\\d{1,2})?$";
    /**
     * Phones: a 1 followed by exactly ten more digits, so eleven digits in all; ten digits or a
     * leading 2 fail.
     */
    private static final String MOBILE = "^1\\d{10}$";

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.btn_topbar_right)
    ImageButton topbarBtn;
    @BindView(R.id.tv_code)
    TextView codeTv;
    @BindView(R.id.tv_num)
    TextView numTv;
    @BindView(R.id.tv_wgt)
    TextView wgtTv;
    @BindView(R.id.tv_cube)
    TextView cubeTv;
    @BindView(R.id.tv_remark)
    TextView remarkTv;
    @BindView(R.id.et_num)
    EditText numEt;
    @BindView(R.id.et_wgt)
    EditText wgtEt;
    @BindView(R.id.et_cube)
    EditText cubeEt;
    @BindView(R.id.et_delayAmt)
    EditText delayAmtEt;
    @BindView(R.id.tv_rtnorigin)
    TextView rtnOriginTv;
    @BindView(R.id.tv_rtn)
    TextView rtnTv;
    @BindView(R.id.tv_upfloor)
    TextView upFloorTv;
    @BindView(R.id.tv_strange)
    TextView strangeTv;
    @BindView(R.id.tv_loadamtnew)
    TextView loadAmtNewTv;
    @BindView(R.id.tv_unload)
    TextView unLoadTv;
    @BindView(R.id.et_fname)
    EditText fnameEt;
    @BindView(R.id.et_fphone)
    EditText fphoneEt;
    @BindView(R.id.et_sname)
    EditText snameEt;
    @BindView(R.id.et_sphone)
    EditText sphoneEt;
    @BindView(R.id.tv_amount)
    TextView amountTv;
    @BindView(R.id.et_transfer_in_amt)
    EditText transferinAmtEt;
    @BindView(R.id.btn_foor)
    View foorBtn;
    @BindView(R.id.btn_an)
    View anBtn;
    @BindView(R.id.btn_transfer)
    View transferBtn;
    @BindView(R.id.et_foor_amt)
    EditText foorAmtEt;
    @BindView(R.id.et_an_amt)
    EditText anAmtEt;
    @BindView(R.id.tv_an)
    TextView anTv;

    /**
     * The order number from the intent; it is passed to the detail request and shown until the
     * loaded order's own number replaces it, and getStringExtra gives null when the extra is
     * absent.
     */
    String code;
    /** Set once the order has loaded; nothing is sent before. */
    OrderDetail order;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_negotiate_content);
        // Binding must follow setContentView, since ButterKnife looks the annotated ids up in the
        // inflated layout.
        ButterKnife.bind(this);
        titleTv.setText("物流协商");
        // The top-bar right button has no use on this screen.
        topbarBtn.setVisibility(View.GONE);
        code = getIntent().getStringExtra("code");
        codeTv.setText(code);
        loadOrder();
    }

    private void loadOrder() {
        // The progress dialog opened in onRequestBefore is closed only in onRequestFinish, so that
        // callback has to follow both success and failure.
        new GetOrderDetailPresenter(new IBaseView<OrderDetail>() {
            @Override
            public void onRequestBefore() {
                showProgressDialog("正在获取订单...");
            }

            @Override
            public void onRequestSuccess(OrderDetail data) {
                // A null result leaves order unset, so submit keeps refusing and the screen shows
                // only the code from the intent.
                if (data == null) {
                    ToastUtils.showToast(NegotiateContentActivity.this, "没有找到该订单");
                    return;
                }
                order = data;
                codeTv.setText(data.getOrderNo());
                numTv.setText(data.getQty());
                wgtTv.setText(data.getWgt());
                cubeTv.setText(data.getCube());
                // TextUtils.isEmpty covers both null and "", and either shows as 无.
                remarkTv.setText(TextUtils.isEmpty(data.getRemark()) ? "无" : data.getRemark());
                amountTv.setText(data.getTotal_amt());
                // The present contacts show as hints: an empty field keeps them.
                fnameEt.setHint(data.getClient_name());
                fphoneEt.setHint(data.getClient_mobile());
                snameEt.setHint(data.getReceive_name());
                sphoneEt.setHint(data.getReceive_mobile());
                // The trunk-line fee (干线费) only applies to freight paid on delivery.
                transferBtn.setVisibility("到付".equals(data.getPayment_type()) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRequestFail(String error) {
                ToastUtils.showToast(NegotiateContentActivity.this, error);
            }

            @Override
            public void onRequestFinish() {
                hideProgressDialog();
            }
        }).getOrderDetail(code);
    }

    @OnClick({R.id.tv_rtnorigin, R.id.tv_rtn, R.id.tv_upfloor, R.id.tv_strange, R.id.tv_loadamtnew,
            R.id.tv_unload, R.id.tv_an, R.id.btn_back, R.id.btn_next})
    public void onClick(View view) {
        // The five plain services only flip their label; upstairs and installation also show or
        // hide their fee rows, whose amounts submit then requires.
        switch (view.getId()) {
            case R.id.tv_rtnorigin:
            case R.id.tv_rtn:
            case R.id.tv_strange:
            case R.id.tv_loadamtnew:
            case R.id.tv_unload:
                toggle((TextView) view);
                break;
            case R.id.tv_upfloor:
                // The upstairs fee row shows while 上楼 is chosen.
                foorBtn.setVisibility(toggle(upFloorTv) ? View.VISIBLE : View.GONE);
                break;
            case R.id.tv_an:
                // The installation fee row shows while 安装 is chosen.
                anBtn.setVisibility(toggle(anTv) ? View.VISIBLE : View.GONE);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Switches a service on or off and returns whether it is now on.
     */
    private boolean toggle(TextView serviceTv) {
        // The view's selected state is the only record of a choice; submit and flag read it back
        // rather than keeping a separate field, so the styling and the sent flags come from one
        // place.
        boolean on = !serviceTv.isSelected();
        serviceTv.setSelected(on);
        serviceTv.setBackgroundResource(on ? R.drawable.bg_txt_bnt_blue : R.drawable.bg_txt_bnt_gray);
        serviceTv.setTextColor(Color.parseColor(on ? "#478ae6" : "#999999"));
        return on;
    }

    private static String text(EditText et) {
        // Trimmed, so a field holding only spaces counts as empty, meaning no change.
        return et.getText().toString().trim();
    }

    private static String flag(TextView serviceTv) {
        // The server gets "1" for a chosen service and "0" otherwise; every flag is sent, chosen
        // or not.
        return serviceTv.isSelected() ? "1" : "0";
    }

    /**
     * Checks one optional figure: empty is fine (no change), anything else must be a number.
     */
    private boolean checkNumber(EditText et, String name) {
        // For example "0.5" and "120" pass, while "012", "1.234", "-3" and "1." fail; trimming
        // first means " 7 " is checked as "7".
        String value = text(et);
        if (!TextUtils.isEmpty(value) && !value.matches(NUMBER)) {
            ToastUtils.showToast(this, "您输入的" + name + "不正确，请输入正确的数字");
            return false;
        }
        return true;
    }

    /**
     * Empty keeps the present contact shown as the hint; anything else must match MOBILE.
     */
    private boolean checkMobile(EditText et, String name) {
        String value = text(et);
        if (!TextUtils.isEmpty(value) && !value.matches(MOBILE)) {
            ToastUtils.showToast(this, "请输入正确的" + name);
            return false;
        }
        return true;
    }

    private void submit() {
        // Without the loaded order there is no order number to send.
        if (order == null) {
            ToastUtils.showToast(this, "订单信息还没有获取到");
            return;
        }
        // Because of short-circuiting, only the first bad field gets a toast, and figures are
        // checked before phones.
        if (!checkNumber(numEt, "件数") || !checkNumber(wgtEt, "重量") || !checkNumber(cubeEt, "体积")
                || !checkNumber(delayAmtEt, "延时费") || !checkNumber(foorAmtEt, "上楼费")
                || !checkNumber(anAmtEt, "安装费") || !checkNumber(transferinAmtEt, "干线费")
                || !checkMobile(fphoneEt, "发货人电话") || !checkMobile(sphoneEt, "收货人电话")) {
            return;
        }
        // A chosen fee service needs its amount; checkNumber above accepts an empty field, so
        // emptiness is tested here.
        if (upFloorTv.isSelected() && TextUtils.isEmpty(text(foorAmtEt))) {
            ToastUtils.showToast(this, "请输入上楼费");
            return;
        }
        if (anTv.isSelected() && TextUtils.isEmpty(text(anAmtEt))) {
            ToastUtils.showToast(this, "请输入安装费");
            return;
        }
        // The trunk-line amount counts only while its row is visible, that is for freight paid on
        // delivery; otherwise anything typed is dropped and an empty string is sent.
        String transferIn = transferBtn.getVisibility() == View.VISIBLE ? text(transferinAmtEt) : "";
        // At least one change is needed: a figure, a chosen service or a new contact. An upstairs
        // or installation amount typed without its service selected counts for nothing, matching
        // the empty value sent for it.
        boolean changed = !TextUtils.isEmpty(text(numEt)) || !TextUtils.isEmpty(text(wgtEt))
                || !TextUtils.isEmpty(text(cubeEt)) || !TextUtils.isEmpty(text(delayAmtEt))
                || !TextUtils.isEmpty(transferIn)
                || rtnOriginTv.isSelected() || rtnTv.isSelected() || upFloorTv.isSelected()
                || strangeTv.isSelected() || loadAmtNewTv.isSelected() || unLoadTv.isSelected()
                || anTv.isSelected()
                || !TextUtils.isEmpty(text(fnameEt)) || !TextUtils.isEmpty(text(fphoneEt))
                || !TextUtils.isEmpty(text(snameEt)) || !TextUtils.isEmpty(text(sphoneEt));
        if (!changed) {
            ToastUtils.showToast(this, "请填写协商内容");
            return;
        }

        showProgressDialog("正在提交...");
        // Every key is posted whether empty or not; the tag ties the request to this activity.
        OkGo.post("http://api.example:9091/Api/AddConfer")
                .tag(this)
                .params("userId", UserUtil.getUserId())
                .params("orderNo", order.getOrderNo())
                .params("qty", text(numEt))
                .params("wgt", text(wgtEt))
                .params("cube", text(cubeEt))
                .params("delayAmt", text(delayAmtEt))
                .params("is_load_amt", flag(loadAmtNewTv))
                .params("is_unload_amt", flag(unLoadTv))
                .params("is_rtn_form", flag(rtnTv))
                .params("is_rtn_origin_form", flag(rtnOriginTv))
                .params("atypia", flag(strangeTv))
                .params("floor", flag(upFloorTv))
                .params("foor_amt", upFloorTv.isSelected() ? text(foorAmtEt) : "")
                .params("install", flag(anTv))
                .params("an_amt", anTv.isSelected() ? text(anAmtEt) : "")
                .params("transfer_in_amt", transferIn)
                .params("client_name", text(fnameEt))
                .params("client_mobile", text(fphoneEt))
                .params("receive_name", text(snameEt))
                .params("receive_mobile", text(sphoneEt))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        hideProgressDialog();
                        // The server's message is shown as it comes on failure; a success without
                        // a message falls back to 协商已提交.
                        ResponseResult result = ResponseResult.build(s);
                        if (result.isSuccess()) {
                            ToastUtils.showToast(NegotiateContentActivity.this,
                                    TextUtils.isEmpty(result.getMessage()) ? "协商已提交" : result.getMessage());
                            // The negotiation lists reload on this.
                            RxBus.get().post("refreshview", "refreshview");
                            // Only a success closes the screen, so after a refusal or a network
                            // error the filled form stays for another try.
                            finish();
                        } else {
                            ToastUtils.showToast(NegotiateContentActivity.this, result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The dialog was opened before the request, so both outcomes must hide it.
                        hideProgressDialog();
                        ToastUtils.showToast(NegotiateContentActivity.this, "网络出错");
                    }
                });
    }
}
