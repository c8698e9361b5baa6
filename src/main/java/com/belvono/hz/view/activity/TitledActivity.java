/*
 * Gives subclasses one call that sets the layout and prepares its title bar, so no titled screen
 * needs bar code of its own.
 */
package com.belvono.hz.view.activity;

import com.belvono.common.view.bars.NavigationBar;
import com.belvono.common.view.bars.OnNaviBarBtnClickListener;
import com.belvono.hz.R;

/**
 * A screen under a title bar (R.id.navi) whose left button closes it and whose right button does nothing.
 */
public abstract class TitledActivity extends BaseActivity {

    /**
     * Shows the layout, its title bar showing {@code title}.
     */
    protected void setContentView(int layoutResID, String title) {
        // The layout must be set before findViewById, and it must contain a NavigationBar with the
        // id navi; otherwise the cast or setTitle fails.
        setContentView(layoutResID);
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navi);
        navigationBar.setTitle(title);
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
