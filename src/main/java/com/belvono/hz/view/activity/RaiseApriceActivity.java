/*
 * Collects extra charges for an order and hands them back through static fields on
 * PlaceOrderFragment. The payWay extra decides whether the transfer-fee input is shown, and
 * transferinAmt is zeroed when it is not. The modify extra decides whether the total input is
 * shown. On next, each input is trimmed, a blank becomes "0", and a value failing isNumber shows a
 * toast and returns, leaving fields assigned earlier in the sequence already written. Back closes
 * without writing anything.
 */
package com.belvono.hz.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.hz.R;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.view.fragment.PlaceOrderFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RaiseApriceActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView titleView;
    @BindView(R.id.btn_to)
    View toBtn;
    @BindView(R.id.btn_transfer)
    View transferBtn;
    @BindView(R.id.et_transfer_in)
    EditText transferinAmtEt;
    @BindView(R.id.et_share)
    EditText shareEt;
    @BindView(R.id.et_sends)
    EditText sendsEt;
    @BindView(R.id.et_totl)
    EditText totlEt;

    /**
     * Both come from intent extras; payWay is compared with one fixed value, and modify "0" hides
     * the total input and forces total to "0".
     */
    String payWay;
    String modify;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raisea_price);
        ButterKnife.bind(this);
        titleView.setText("价格追加");
        payWay = getIntent().getStringExtra("payWay");
        modify = getIntent().getStringExtra("modify");
        if (payWay.equals("到付")) {
            transferBtn.setVisibility(View.VISIBLE);
        } else {
            transferBtn.setVisibility(View.GONE);
            // Reset on open so a value left from an earlier visit is not carried over when the
            // input is hidden.
            PlaceOrderFragment.transferinAmt = "0";
        }
        if (modify.equals("0")) {
            toBtn.setVisibility(View.GONE);
        } else {
            toBtn.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btn_next, R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:

                // Same payWay test as in onCreate, so a hidden transfer input always yields "0".
                if (payWay.equals("到付")) {
                    String trans = transferinAmtEt.getText().toString().trim();
                    if (TextUtils.isEmpty(trans)) {
                        PlaceOrderFragment.transferinAmt = "0";
                    } else {

                        // Example: "12.5" is stored, while "12.345" shows the toast and stops
                        // before share is read.
                        if (isNumber(trans)) {
                            PlaceOrderFragment.transferinAmt = trans;
                        } else {
                            ToastUtils.showToast(this, "您输入的干线费不正确，请输入正确的金额");
                            return;
                        }
                    }
                } else {
                    PlaceOrderFragment.transferinAmt = "0";
                }

                // Share, multi-drop and total fees follow the same pattern: blank gives "0", valid
                // text is stored, invalid text toasts and returns.
                String share = shareEt.getText().toString().trim();
                if (TextUtils.isEmpty(share)) {
                    PlaceOrderFragment.share = "0";
                } else {
                    if (isNumber(share)) {
                        PlaceOrderFragment.share = share;
                    } else {
                        ToastUtils.showToast(this, "您输入的分享费不正确，请输入正确的金额");
                        return;
                    }
                }


                String sends = sendsEt.getText().toString().trim();
                if (TextUtils.isEmpty(sends)) {
                    PlaceOrderFragment.sends = "0";
                } else {
                    if (isNumber(sends)) {
                        PlaceOrderFragment.sends = sends;
                    } else {
                        ToastUtils.showToast(this, "您输入的一票多送费不正确，请输入正确的金额");
                        return;
                    }
                }


                String totl = totlEt.getText().toString().trim();
                if (TextUtils.isEmpty(totl)) {
                    PlaceOrderFragment.total = "0";
                } else {
                    if (isNumber(totl)) {
                        PlaceOrderFragment.total = totl;
                    } else {
                        ToastUtils.showToast(this, "您输入的总价格不正确，请输入正确的金额");
                        return;
                    }
                }


                // With modify "0" the total becomes "0" whatever was typed; otherwise it is the
                // validated entry or "0" when blank.
                if (modify.equals("0")) {
                    PlaceOrderFragment.total = "0";
                } else {
                    if (TextUtils.isEmpty(totl)) {
                        PlaceOrderFragment.total = "0";
                    } else {
                        PlaceOrderFragment.total = totl;
                    }
                }


                // Closes with the statics already set; the caller reads them from
                // PlaceOrderFragment.
                finish();
                break;

            case R.id.btn_back:
                finish();
                break;
        }
    }

    //用于判斷是否是有效数字
    public static boolean isNumber(String data) {
        // The integer part is either a single 0 or a non-zero digit followed by any digits, with
        // an optional fraction of one or two digits. "0", "0.5" and "120.25" match; "012", "5.",
        // ".5", "1.234" and "-1" do not. Callers check for blank before calling.
        Pattern pattern = Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){1,2})?$"); // 判断小数点后2位的数字的正则表达式
        Matcher match = pattern.matcher(data);
        return match.matches();
    }

}
