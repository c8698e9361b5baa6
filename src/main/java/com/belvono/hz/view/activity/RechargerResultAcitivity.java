/*
 * Shows the outcome of a payment or recharge and tells other screens about it when the user
 * leaves. The mode comes from the static PlaceOrderFragment.pay rather than the intent. The
 * outcome comes from the "result" extra, where "1" means success and anything else means failure.
 * Both buttons post the same RxBus event for the mode and then finish, so listeners hear the
 * outcome once whichever exit is taken.
 */
package com.belvono.hz.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.common.util.RxBus;
import com.belvono.hz.R;
import com.belvono.hz.view.fragment.PlaceOrderFragment;

public class RechargerResultAcitivity extends BaseActivity {

    @BindView(R.id.btn_next)
    TextView nextBtn;
    @BindView(R.id.btn_back)
    ImageView backBtn;
    @BindView(R.id.tv_result)
    TextView resultTv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    String result;
    String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_recharger_result);
        ButterKnife.bind(this);

        // Read at creation, so whichever screen last set PlaceOrderFragment.pay decides the
        // wording and the events; RechargeActivity sets it to "1".
        type  = PlaceOrderFragment.pay;

        result = getIntent().getStringExtra("result");
        titleTv.setText("支付结果");

        // Modes "0", "3", "4" and "5" use payment wording and "1" uses recharge wording. Any other
        // value leaves resultTv as the layout set it.
        if (type.equals("0")) {

            if (result.equals("1")) {

                resultTv.setText("支付成功！");
                // Only a successful mode "0" result resets the three shared securities values to
                // "0"; no other mode touches them.
                PlaceOrderFragment.securitiesAmt = "0";
                PlaceOrderFragment.securitiesId = "0";
                PlaceOrderFragment.securitiesTxt = "0";
            } else {
                resultTv.setText("支付失败了！");
            }

        }

        if (type.equals("1")) {

            if (result.equals("1")) {

                resultTv.setText("充值成功！");
            } else {
                resultTv.setText("充值失败了！");
            }

        }

        if (type.equals("3")) {

            if (result.equals("1")) {

                resultTv.setText("支付成功！");
            } else {
                resultTv.setText("支付失败了！");
            }

        }

        if (type.equals("4")) {

            if (result.equals("1")) {

                resultTv.setText("支付成功！");
            } else {
                resultTv.setText("支付失败了！");
            }

        }

        if (type.equals("5")) {

            if (result.equals("1")) {

                resultTv.setText("支付成功！");
            } else {
                resultTv.setText("支付失败了！");
            }

        }
    }

    @OnClick({R.id.btn_back, R.id.btn_next})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_next:

                // Disabling the button stops a second tap from posting the event again before
                // finish takes effect.
                nextBtn.setClickable(false);

                // Mode "0" posts "pay" or "pay_cancel" on "user", and RechargeActivity finishes on
                // "pay". Mode "3" posts "pay2" or "pay_cancel2", and mode "4" posts on "qianshou".
                // Modes "1" and "5" post nothing.
                if (type.equals("0")) {

                    if (result.equals("1")) {

                        RxBus.get().post("user", "pay");
                    } else {

                        RxBus.get().post("user", "pay_cancel");
                    }

                }

                if (type.equals("3")) {

                    if (result.equals("1")) {

                        RxBus.get().post("user", "pay2");
                    } else {

                        RxBus.get().post("user", "pay_cancel2");
                    }

                }

                if (type.equals("4")) {

                    if (result.equals("1")) {

                        RxBus.get().post("qianshou", "qianshou_finish");
                    } else {

                        RxBus.get().post("qianshou", "qianshou_cancel");
                    }

                }

                finish();

                break;

            case R.id.btn_back:

                // Posts the same events as the next button, so leaving by back gives listeners the
                // same outcome.
                backBtn.setClickable(false);

                if (type.equals("0")) {

                    if (result.equals("1")) {

                        RxBus.get().post("user", "pay");
                    } else {

                        RxBus.get().post("user", "pay_cancel");
                    }

                }

                if (type.equals("3")) {

                    if (result.equals("1")) {

                        RxBus.get().post("user", "pay2");
                    } else {

                        RxBus.get().post("user", "pay_cancel2");
                    }

                }

                if (type.equals("4")) {

                    if (result.equals("1")) {

                        RxBus.get().post("qianshou", "qianshou_finish");
                    } else {

                        RxBus.get().post("qianshou", "qianshou_cancel");
                    }

                }

                finish();
                break;
        }
    }
}
