/*
 * Shows the user's balance and sends the wallet buttons to their screens. The balance is fetched
 * from GetMyMoney on every resume. It is also fetched whenever the "user" RxBus topic announces a
 * balance change or a login. It reads "0" after a logout or whenever nobody is logged in. The
 * subscription made in onCreateView is undone in onDestroyView using the same Observable.
 */
package com.belvono.hz.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.common.util.RxBus;
import com.belvono.hz.ActivityManager;
import com.belvono.hz.R;
import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.utils.UserUtil;
import com.belvono.hz.view.activity.MainActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Action1;

public class WalletFragment extends BaseFragment {


    @BindView(R.id.tv_mymoney)
    TextView myMoneyTv;

    /**
     * Kept so onDestroyView can unregister exactly the Observable that was registered.
     */
    private Observable<String> loginNotify;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_main_wallet, null);
        ButterKnife.bind(this, view);
        loginNotify = RxBus.get().register("user", String.class);
        loginNotify.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // Both "balance" and "login" simply refetch the balance. Any value other than
                // these three is ignored.
                if (s.equals("balance")) {
                    getMyMoney();
                } else if (s.equals("login")) {
                    getMyMoney();
                } else if (s.equals("loginout")) {
                    myMoneyTv.setText("0");
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView; each time onCreateView runs it registers
        // again, and each registration is undone here.
        RxBus.get().unregister("user", loginNotify);
    }

    @OnClick({R.id.btn_order_search, R.id.btn_bill, R.id.btn_recharge, R.id.btn_withdraw_cash,
            R.id.btn_kucun_search, R.id.btn_pay_pwd_modify, R.id.btn_info_manager, R.id.btn_service_call})
    public void onClick(View v) {
        // The service-call button works without login; every other button needs a logged-in user.
        if (v.getId() == R.id.btn_service_call) {
            ActivityManager.call(getActivity(), "4000000000");
        } else {
            // When nobody is logged in, the host activity is cast to MainActivity, so this
            // fragment must be hosted there.
            if (UserUtil.isLogin()) {
                switch (v.getId()) {
                    case R.id.btn_recharge:
                        ActivityManager.toRechargeActivity(getContext());
                        break;
                    case R.id.btn_withdraw_cash:
                        ActivityManager.toWithDrawActivity(getContext());
                        break;
                    case R.id.btn_bill:
                        ActivityManager.toMybillActivity(getContext());
                        break;
                    case R.id.btn_order_search:
                        ActivityManager.toOrderSearchActivity(getContext());
                        break;
                    case R.id.btn_kucun_search:
                        ActivityManager.toStackSearchActivity(getContext());
                        break;
                    case R.id.btn_pay_pwd_modify:
                        ActivityManager.toPayPwdModifyActivity(getContext());
                        break;
                    case R.id.btn_info_manager:
                        ActivityManager.toMyInfoActivity(getContext());
                        break;
                }
            } else {
                ((MainActivity) getActivity()).showUnLoginWarnningDialog();
            }
        }

    }

    /**
     * Only a successful, non-blank response changes the text; any other response leaves the
     * previous value on screen.
     */
    public void getMyMoney() {

        OkGo.get("http://www.service.example:9091/J56Api/GetMyMoney")
                .tag(this)
                .params("userId", UserUtil.getUserId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            ResponseResult result = ResponseResult.build(s);
                            if (result.isSuccess()) {
                                myMoneyTv.setText(result.getStringData());
                            }
                        }

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the balance is fetched again each time the fragment returns to
        // the foreground.
        if (UserUtil.isLogin()) {
            getMyMoney();
        } else {
            myMoneyTv.setText("0");
        }
    }

}
