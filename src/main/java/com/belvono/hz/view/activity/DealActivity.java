package com.belvono.hz.view.activity;

import android.os.Bundle;

import com.belvono.common.view.bars.NavigationBar;
import com.belvono.common.view.bars.OnNaviBarBtnClickListener;
import com.belvono.hz.R;

/**
 * 用户协议: the user agreement, as plain text (the text is in the layout).
 */
public class DealActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal);
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navi);
        navigationBar.setTitle("用户协议");
        navigationBar.setNaviBarBtnClickListener(new OnNaviBarBtnClickListener() {
            @Override
            public void onLeftButtonClick() {
                finish();
            }

            @Override
            public void onRightButtonClick() {
            }
        });
    }
}
