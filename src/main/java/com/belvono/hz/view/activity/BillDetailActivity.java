/*
 * Shows one bill's details, passed in the launching Intent under "Bill", then fetches profit
 * figures for that bill's account and fills in the income, outcome and difference fields once they
 * arrive. onCreate binds the views, reads the bill, starts the request and fills the bill's own
 * fields through intView. The request's callback stores a Profit in mProfit and calls refreshView.
 * The navigation bar's right button opens the formula screen with that Profit, so it does nothing
 * until the request has succeeded.
 */
package com.belvono.hz.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.common.model.Bill;
import com.belvono.common.view.bars.NavigationBar;
import com.belvono.common.view.bars.OnNaviBarBtnClickListener;
import com.belvono.hz.ActivityManager;
import com.belvono.hz.R;
import com.belvono.hz.model.Profit;
import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.utils.UserUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * @description 账单详情
 */
public class BillDetailActivity extends BaseActivity {

    @BindView(R.id.tv_oderno)
    TextView oderNoTv;
    @BindView(R.id.tv_username)
    TextView userNameTv;
    @BindView(R.id.tv_sourcetype)
    TextView sourceTypeTv;
    @BindView(R.id.tv_amountname)
    TextView amountNameTv;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.tv_remark)
    TextView remarkTv;
    @BindView(R.id.tv_accountno)
    TextView accountNoTv;
    @BindView(R.id.tv_money)
    TextView moneyTv;
    @BindView(R.id.tv_moneyType)
    TextView moneyTypeTv;
    @BindView(R.id.tv_income)
    TextView incomeTv;
    @BindView(R.id.tv_outcome)
    TextView outcomeTv;
    @BindView(R.id.tv_profit)
    TextView profitTv;
    @BindView(R.id.navi)
    NavigationBar navigationBar;

    /**
     * Read from the Intent in onCreate before getAccountProfit and intView run, and both of them
     * dereference it.
     */
    Bill bill;
    /**
     * Stays null until the profit request succeeds with data; refreshView and the right navigation
     * button both depend on it.
     */
    Profit mProfit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billdetail);
        ButterKnife.bind(this);
        bill = (Bill) getIntent().getSerializableExtra("Bill");
        getAccountProfit();
        intView();
        navigationBar.setNaviBarBtnClickListener(new OnNaviBarBtnClickListener() {
            @Override
            public void onLeftButtonClick() {
                finish();
            }

            @Override
            public void onRightButtonClick() {
                // Clicks before the profit response arrives, or after a failed or empty one, are
                // ignored.
                if (mProfit != null) {
                    ActivityManager.toTheFormulaActivity(BillDetailActivity.this, mProfit);
                }
            }
        });
    }

    public void intView() {
        oderNoTv.setText(bill.getSource_no());
        sourceTypeTv.setText(bill.getSource_type());
        amountNameTv.setText(bill.getAmountName());
        timeTv.setText(bill.getCreate_time());
        remarkTv.setText(bill.getRemark());
        accountNoTv.setText(bill.getAccount_no());
        // Unsigned default so an unrecognised pay type still shows the amount, while moneyTypeTv
        // keeps its previous text.
        moneyTv.setText("" + bill.getAmount());
        // The pay type picks the sign and label: 0 is income and 2 is recharge, both shown with
        // "+", and 1 is expense with "-". For example, amount 50 with pay type 1 shows "-50" and
        // "支出".
        if (bill.getPay_type() == 0) {
            moneyTv.setText("+" + bill.getAmount());
            moneyTypeTv.setText("收入");
        } else if (bill.getPay_type() == 1) {
            moneyTv.setText("-" + bill.getAmount());
            moneyTypeTv.setText("支出");
        } else if (bill.getPay_type() == 2) {
            moneyTv.setText("+" + bill.getAmount());
            moneyTypeTv.setText("充值");
        }
    }

    public void getAccountProfit() {
        // Asks for the profit of the bill's account for the current user; the tag ties the request
        // to this activity so it can be cancelled by that tag.
        OkGo.get("http://www.freight.example:9091/FreightApi/GetProfit_new")
                .tag(this)
                .params("userId", UserUtil.getUserId())
                .params("account_id", bill.getAccount_id())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // An empty body, an unsuccessful ResponseResult or a missing data object
                        // all end silently, leaving mProfit null and the profit fields unchanged.
                        if (!TextUtils.isEmpty(s)) {
                            ResponseResult result = ResponseResult.build(s);
                            if (result.isSuccess()) {
                                JSONObject myjObject = result.getJSONData();
                                if (myjObject != null) {
                                    mProfit = new Profit();
                                    // optString with "" makes any missing key show as an empty
                                    // value instead of failing the whole parse.
                                    mProfit.setIncome(myjObject.optString("income", ""));
                                    mProfit.setOutcome(myjObject.optString("outcome", ""));
                                    mProfit.setProfit(myjObject.optString("profit", ""));
                                    mProfit.setLirunMath(myjObject.optString("lirunMath", ""));
                                    mProfit.setLirunString(myjObject.optString("lirunString", ""));
                                    mProfit.setLirunTitle(myjObject.optString("lirunTitle", ""));
                                    mProfit.setReal_name(myjObject.optString("real_name", ""));
                                    refreshView();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Requires mProfit to be set, and is called only from the success path right after it is
     * built. The user name shown here comes from the profit response, not from the bill.
     */
    public void refreshView() {
        incomeTv.setText("收入：" + mProfit.getIncome());
        outcomeTv.setText("支出：" + mProfit.getOutcome());
        profitTv.setText("差额：" + mProfit.getProfit());
        userNameTv.setText(mProfit.getReal_name());
    }
}
