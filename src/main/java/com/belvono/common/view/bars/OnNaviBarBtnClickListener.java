/*
 * One callback target for both NavigationBar buttons, left and right.
 */
package com.belvono.common.view.bars;

/**
 * Clicks on the buttons of a {@link NavigationBar}. Setting one replaces the left button's
 * default (finishing the activity).
 */
public interface OnNaviBarBtnClickListener {

    void onLeftButtonClick();

    void onRightButtonClick();
}
