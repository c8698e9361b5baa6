/*
 * Displays a profit formula. onCreate reads a Profit from the "Profit" Intent extra and, only if
 * it is present, shows its title and formula text under the heading 利润计算公式 (profit calculation
 * formula). The back button finishes the activity.
 */
package com.belvono.hz.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.hz.R;
import com.belvono.hz.model.Profit;

public class TheFormulaActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_thetitle)
    TextView theTitleTv;
    @BindView(R.id.tv_lirunmath)
    TextView lirunMathTv;
    Profit mProfit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theformula);
        ButterKnife.bind(this);

        titleTv.setText("利润计算公式");
        mProfit = (Profit) getIntent().getSerializableExtra("Profit");
        // Without a Profit extra, the two labels keep their layout text instead of failing.
        if (mProfit != null) {
            intView();
        }
    }

    private void intView() {
        theTitleTv.setText(mProfit.getLirunTitle());
        lirunMathTv.setText(mProfit.getLirunMath());
    }

    @OnClick(R.id.btn_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
