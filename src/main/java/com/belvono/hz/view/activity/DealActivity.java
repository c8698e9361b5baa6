/*
 * Shows the user agreement, whose text comes entirely from the layout, under the title "用户协议".
 */
package com.belvono.hz.view.activity;

import android.os.Bundle;

import com.belvono.hz.R;

/**
 * 用户协议: the user agreement, as plain text (the text is in the layout).
 */
public class DealActivity extends TitledActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal, "用户协议");
    }
}
