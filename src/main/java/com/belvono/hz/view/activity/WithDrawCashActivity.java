/*
 * Lets a logged-in user withdraw money to a bound bank card. On creation, getMyBank loads the
 * bound card and the balances, fills the card views, and stores myMoney and tMoney. checkIsEmpty
 * later compares the typed amount against tMoney, so until that load succeeds the limit stays "0"
 * and only an amount of 0 passes. The next button validates the amount, opens a password popup,
 * and on completion sends the hashed password and the amount through transFer. The right
 * navigation button offers to unbind the card, and the bind button starts a card picker whose
 * result refreshes the card views in onActivityResult.
 */
package com.belvono.hz.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.common.interfaces.OnPasswordInputFinish;
import com.belvono.common.util.RxBus;
import com.belvono.common.util.ToastUtils;
import com.belvono.common.util.myprinter.Md5Utils;
import com.belvono.common.view.bars.NavigationBar;
import com.belvono.common.view.bars.OnNaviBarBtnClickListener;
import com.belvono.common.view.popup.PasswordPop;
import com.belvono.hz.ActivityManager;
import com.belvono.hz.R;
import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.utils.UserUtil;
import com.belvono.hz.view.customview.InputPopupwindows;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要提现
 */

public class WithDrawCashActivity extends BaseActivity {
    /**
     * Request code for the bank-card binding screen; onActivityResult matches on it before reading
     * the returned card extras.
     */
    private static final int REQUEST_BANK_SELECT = 1;
    @BindView(R.id.navi)
    NavigationBar navigationBar;
    // 提现金额输入框
    @BindView(R.id.et_money)
    EditText moneyEt;
    //可提现金额提示
    @BindView(R.id.tv_tip)
    TextView tipTv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    // 备注内容
    @BindView(R.id.et_remark)
    TextView remarkEt;
    // 银行卡尾号文字描述
    @BindView(R.id.tv_card_des)
    TextView cardDesTv;
    // 银行名字
    @BindView(R.id.tv_bank_name)
    TextView bankNameTv;
    //结算信息
    @BindView(R.id.tv_bankmsg)
    TextView bankmsgTv;
    /**
     * Sent as the digest parameter of every transfer request; nothing in this class changes it.
     */
    String remark = "运费提现";
    /**
     * Set by checkIsEmpty: pMoney is parsed from the input field and totlMoney from tMoney.
     */
    float pMoney;
    float totlMoney;
    /**
     * Balance text shown in the tip and handed to the password popup; it stays "0" until getMyBank
     * succeeds.
     */
    String myMoney = "0";
    /**
     * Withdrawable limit as text from the server; checkIsEmpty parses it with Float.parseFloat, so
     * it must stay a number string.
     */
    String tMoney = "0";
    /**
     * Trimmed amount captured by checkIsEmpty and read later by transFer as the amount parameter,
     * so transFer relies on checkIsEmpty having run first.
     */
    String money;
    /**
     * Kept in a field so the click listener attached after showing can dismiss the same popup.
     */
    InputPopupwindows input;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash);
        ButterKnife.bind(this);
        titleTv.setText("我要提现");
        navigationBar.setNaviBarBtnClickListener(new OnNaviBarBtnClickListener() {
            @Override
            public void onLeftButtonClick() {
                finish();
            }

            @Override
            public void onRightButtonClick() {
                // Login is checked at click time, so a logged-out user gets only a toast instead
                // of the unbind popup.
                if (UserUtil.isLogin()) {
                    input = new InputPopupwindows();
                    input.showInputPopupw(WithDrawCashActivity.this, 0);
                    // The popup's taking view is wired after it is shown; a click closes the popup
                    // and then starts the unbind request.
                    input.getTakingTv().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            input.dismissPopu();
                            removeBindBank();
                        }
                    });
                } else {
                    ToastUtils.showToast(WithDrawCashActivity.this, "您还没登录，请先去登录！");
                }
            }
        });
        // Bank data is requested only for a logged-in user; otherwise the views keep their layout
        // text and tMoney stays "0".
        if (UserUtil.isLogin()) {
            getMyBank();
        }
    }

    @OnClick({R.id.btn_next, R.id.btn_bankcard_bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // checkIsEmpty returns true when the amount is valid, despite its name; only then
                // is the password asked for.
                if (checkIsEmpty()) {
                    final PasswordPop pwdView = new PasswordPop();
                    // The balance text is passed to the popup for display.
                    pwdView.showPasswordPop(this, myMoney);
                    pwdView.setOnFinishInput(new OnPasswordInputFinish() {
                        @Override
                        public void inputFinish() {
                            // The password is read from the popup once input finishes, and the
                            // popup is dismissed after the request has started.
                            transFer(pwdView.getStrPassword());
                            pwdView.dismissPop();
                        }
                    });
                }
                break;
            case R.id.btn_bankcard_bind:
                ActivityManager.toBankcardBindActivity(this, REQUEST_BANK_SELECT);
                break;
        }
    }

    /**
     * 提现请求
     */
    public void transFer(String payPw) {
        // hideProgressDialog is called in onError and in both outcomes of parsing a non-empty
        // response.
        showProgressDialog("请稍候...");
        // The password is sent only as its MD5 hash under the key a, and the amount is the string
        // that checkIsEmpty validated.
        OkGo.post("http://203.0.113.10:8088/TradingSys/hx/transfer")
                .tag(this)
                .params("uid", UserUtil.getUserId())
                .params("a", Md5Utils.md5(payPw))
                .params("amount", money)
                .params("digest", remark)
                .params("notifyUrl", "0")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s))
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // getString throws JSONException if message is absent; the catch
                                // then hides the dialog and the screen stays open.
                                String message = jsonObject.getString("message");
                                com.belvono.hz.utils.ToastUtils.showToast(WithDrawCashActivity.this, message);
                                // Announces a balance change to RxBus subscribers of the user tag
                                // before this screen finishes.
                                RxBus.get().post("user", "balance");
                                hideProgressDialog();
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                hideProgressDialog();
                            }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        hideProgressDialog();
                    }
                });
    }

    /**
     * 获取已绑定的银行卡信息
     */
    public void getMyBank() {
        OkGo.get("http://api.example:9091/Api/GetMyBank")
                .tag(this)
                .params("userId", UserUtil.getUserId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s))
                            try {
                                // Only a successful result is read; getJSONData supplies the
                                // object holding the card and balance fields.
                                ResponseResult result = ResponseResult.build(s);
                                if (result.isSuccess()) {
                                    // Each getString throws if its key is absent, which skips
                                    // every later field, including the balances.
                                    JSONObject data = result.getJSONData();
                                    //银行卡号
                                    String bank_no = data.getString("bank_no");
                                    // An empty value leaves the layout's text in place rather than
                                    // clearing it.
                                    if (!TextUtils.isEmpty(bank_no)) {
                                        cardDesTv.setText(bank_no);
                                    }
                                    //银行名字
                                    String bank_name = data.getString("bank_name");
                                    if (!TextUtils.isEmpty(bank_name)) {
                                        bankNameTv.setText(bank_name);
                                    }
                                    String banKMsg = data.getString("banKMsg");
                                    if (!TextUtils.isEmpty(banKMsg)) {
                                        bankmsgTv.setText(banKMsg);
                                    }
                                    // myMoney and tMoney are updated only here. For example,
                                    // canCashMoney "100.50" lets amounts up to 100.5 pass
                                    // checkIsEmpty.
                                    myMoney = data.getString("my_money");
                                    tMoney = data.getString("canCashMoney");
                                    tipTv.setText("当前余额：" + myMoney + "元，可提现金额：" + tMoney + "元");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                    }
                });
    }

    /**
     * 解绑当前银行卡
     */
    public void removeBindBank() {
        OkGo.post("http://api.example:9091/Api/RemoveBindBank")
                .tag(this)
                .params("userId", UserUtil.getUserId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            com.belvono.common.http.ResponseResult result = com.belvono.common.http.ResponseResult.build(s);
                            // Both card views are reset to the unbound text only on success; a
                            // failure shows the server's message instead.
                            if (result.isSuccess()) {
                                ToastUtils.showToast(WithDrawCashActivity.this, "解绑成功！");
                                bankNameTv.setText("还没有绑定银行卡");
                                cardDesTv.setText("还没有绑定银行卡");
                            } else {
                                ToastUtils.showToast(WithDrawCashActivity.this, result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        ToastUtils.showToast(WithDrawCashActivity.this, "网络出错");
                    }
                });
    }

    /**
     * 检测提现是否为空,并初始化提现金额
     */
    public boolean checkIsEmpty() {
        // Holds the result: true means the amount is usable.
        boolean isEmpty = false;
        money = moneyEt.getText().toString().trim();
        // A lone dot is rejected here because Float.parseFloat cannot parse it.
        if (money.isEmpty() || money.equals(".")) {
            com.belvono.hz.utils.ToastUtils.showToast(this, "请输入提现金额");
        } else {
            pMoney = Float.parseFloat(money);
            totlMoney = Float.parseFloat(tMoney);
            // Worked example: with tMoney "50" and input "80", 50 < 80, so the amount is rejected;
            // input "50" passes because equality is allowed.
            if (totlMoney < pMoney) {
                com.belvono.hz.utils.ToastUtils.showToast(this, "提现金额不能超过您的可提现金额");
            } else {
                isEmpty = true;
            }
        }
        return isEmpty;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the OK result and the bind request code must match; the extras are then shown
        // directly, without reloading from the server.
        if (resultCode == RESULT_OK && requestCode == REQUEST_BANK_SELECT) {
            // 选择完银行及被吊回来，刷新当前银行卡
            String bankNo = data.getStringExtra("bankNo");
            String bankName = data.getStringExtra("bankName");
            bankNameTv.setText(bankName);
            cardDesTv.setText(bankNo);

        }
    }
}
