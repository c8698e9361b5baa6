/*
 * Collects a bank card number and the holder's name, together with a bank picked in
 * BankChooseActivity. It posts them with the user id to the binding service and, on success,
 * returns the card number and bank name to the caller. The fields bankName, bankNo and bankHolder
 * are filled by checkIsEmpty, and bankCodeM by onActivityResult; bindingBank sends them. For that
 * reason checkIsEmpty must run before the request is built.
 */
package com.belvono.hz.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.hz.R;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.utils.UserUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BankcardBindActivity extends BaseActivity {
    @BindView(R.id.et_bankno)
    EditText bankNoEt;
    @BindView(R.id.et_bankholder)
    EditText bankHolderEt;
    @BindView(R.id.tv_bankname)
    TextView bankNameTv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    String bankNo;
    String bankName;
    String bankHolder;
    /**
     * Set only when the chosen bank comes back with a non-empty code; otherwise it keeps its
     * earlier value, which may be null.
     */
    String bankCodeM;
    /**
     * Request code used when opening BankChooseActivity.
     */
    public static final int SETREGION= 102;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard_bind);
        ButterKnife.bind(this);
        titleTv.setText("绑定银行卡");
    }

    @OnClick({R.id.btn_back,R.id.tv_bind,R.id.btn_choose})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_choose:
                Intent intent = new Intent(BankcardBindActivity.this,BankChooseActivity.class);
                startActivityForResult(intent,SETREGION);
                break;
            case R.id.tv_bind:
                bindingBank();
                break;
            default:
                break;
        }
    }

    public void bindingBank(){
        // Besides validating, checkIsEmpty stores the trimmed bankName and bankHolder that the
        // request sends.
        if(checkIsEmpty()){
            bankNo = bankNoEt.getText().toString().trim();
            // Only the last four digits are logged. Math.max keeps the start index at zero or
            // above, so a short number such as "123" starts at 0 and logs "123".
            Log.d("lzb","bankNo ****"+bankNo.substring(Math.max(0, bankNo.length() - 4)));
            OkGo.post("http://app.example:9091/MainApi/BindingBank")
                    .tag(this)
                    .params("userId", UserUtil.getUserId())
                    .params("bankNo", bankNo)
                    .params("bankName", bankName)
                    .params("bankHolder", bankHolder)
                    .params("bankCode", bankCodeM)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if(!TextUtils.isEmpty(s)){
                                Log.d("lzb",s+"//"+response);
                                try {
                                    JSONObject sJob = new JSONObject(s);
                                    // The response must carry both status and message; a missing
                                    // key throws, so no toast appears and the screen stays open.
                                    String st = sJob.getString("status");
                                    String message = sJob.getString("message");
                                    // The server message is shown whether or not binding
                                    // succeeded.
                                    ToastUtils.showToast(getBaseContext(),message);
                                    // Only status "1" counts as success; it returns RESULT_OK with
                                    // the card number and bank name and closes the screen.
                                    if(st.equals("1")){
                                        Intent data = new Intent();
                                        data.putExtra("bankNo", bankNo);
                                        data.putExtra("bankName", bankName);
                                        setResult(RESULT_OK,data);
                                        finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });
        }
    }

    /**
     * Checks the bank, then the card number, then the holder, and stops at the first one missing
     * with a toast. The bank counts as missing while its label still reads 点击选择银行. As a side
     * effect it stores the trimmed values in fields for bindingBank, and it returns true only when
     * all three are present.
     */
    public boolean checkIsEmpty(){
        bankName = bankNameTv.getText().toString().trim();
        if(bankName.equals("点击选择银行")){
            ToastUtils.showToast(this, "请选择银行");
            return false;
        }
        bankNo = bankNoEt.getText().toString().trim();
        if(bankNo.isEmpty()){
            ToastUtils.showToast(this, "请输入卡号");
            return false;
        }
        bankHolder = bankHolderEt.getText().toString().trim();
        if(bankHolder.isEmpty()){
            ToastUtils.showToast(this, "请输入开户人姓名");
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case SETREGION:
                if (data != null){
                    String bankName = data.getStringExtra("bankName");
                    String bankCode = data.getStringExtra("bankCode");
                    // Name and code are applied independently, so either one can update without
                    // the other.
                    if(!bankName.isEmpty()){
                        bankNameTv.setText(bankName);
                    }
                    if(!bankCode.isEmpty()){
                        bankCodeM = bankCode;
                    }
                }
                break;
            default:
                break;
        }
    }
}
