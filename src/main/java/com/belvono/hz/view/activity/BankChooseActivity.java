/*
 * Fetches the bank list from the server and returns the chosen bank's name and code to the caller.
 * onCreate attaches an empty adapter, shows a loading dialog and starts getAllBank. The network
 * callback parses a JSON array into bankList, then refreshes the adapter with that same list. The
 * item click reads bankList by position, so the list and the adapter's rows must stay in the same
 * order. The loading dialog must exist before the request is made, because both callbacks cancel
 * it.
 */
package com.belvono.hz.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.hz.R;
import com.belvono.hz.adapters.BankAdapter;
import com.belvono.hz.model.Bank;
import com.belvono.hz.view.customview.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankChooseActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.list_bank)
    ListView list;

    LoadingDialog loadingDialog;
    BankAdapter bankAdapter;

    /**
     * Filled only by getAllBank and passed to the adapter, so a clicked row's position indexes the
     * matching Bank here.
     */
    private List<Bank> bankList=new ArrayList<Bank>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_choose);
        ButterKnife.bind(this);
        titleTv.setText("选择银行");
        bankAdapter = new BankAdapter(this);
        list.setAdapter(bankAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("bankName", bankList.get(position).getName());
                intent.putExtra("bankCode", bankList.get(position).getCode());
                // Returns result code 102 with "bankName" and "bankCode" extras, which
                // BankcardBindActivity reads.
                setResult(102, intent);
                finish();
            }
        });
        // Created before the request because both callbacks cancel it.
        loadingDialog = new LoadingDialog();
        loadingDialog.showLoading(this);
        getAllBank();
    }

    public void getAllBank() {
        // Tagged with this activity so the request can be looked up by its tag in OkGo.
        OkGo.get("http://203.0.113.10:8088/JHDTradingSys/hx/getAllBank")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String o, Call call, Response response) {
                        // An empty body leaves both the list and the loading dialog as they are.
                        if (!TextUtils.isEmpty(o)) {
                            try {
                                JSONArray sJso = new JSONArray(o);
                                // Cleared first so that a repeated load replaces the entries
                                // instead of adding duplicates.
                                bankList.clear();
                                for (int i = 0; i < sJso.length(); i++) {
                                    // Each object needs id, code, name and enable keys. A missing
                                    // key makes getString throw, which ends the loop; banks
                                    // already added stay in bankList, but the adapter is not
                                    // refreshed.
                                    JSONObject myjObject = sJso.getJSONObject(i);
                                    Bank bank = new Bank();
                                    bank.setId(myjObject.getString("id"));
                                    bank.setCode(myjObject.getString("code"));
                                    bank.setName(myjObject.getString("name"));
                                    bank.setEnable(myjObject.getString("enable"));
                                    bankList.add(bank);
                                }
                                loadingDialog.cancel();
                                bankAdapter.refresh(bankList, null);
                            } catch (JSONException e) {
                                loadingDialog.cancel();
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On a network error the dialog closes and the list stays empty.
                        loadingDialog.cancel();
                    }
                });
    }


    @OnClick({R.id.btn_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }
}
