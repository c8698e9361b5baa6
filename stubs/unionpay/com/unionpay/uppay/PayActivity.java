/*
 * Stand-in for the UnionPay SDK's payment activity. It shows nothing: on start it answers at once
 * with result RESULT_OK and the extra "pay_result" from UPPayAssistEx.takeResult ("fail" unless a
 * test set another answer for a transaction number), then finishes.
 * Needs a manifest entry: <activity android:name="com.unionpay.uppay.PayActivity" />.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = UPPayAssistEx.takeResult(UPPayAssistEx.transactionOf(getIntent()));
        Intent data = new Intent();
        data.putExtra("pay_result", result);
        setResult(RESULT_OK, data);
        finish();
    }
}
