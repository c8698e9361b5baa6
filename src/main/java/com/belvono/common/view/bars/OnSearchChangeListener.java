package com.belvono.common.view.bars;

/**
 * Text changes of a {@link NavigationBar}'s search box.
 */
public interface OnSearchChangeListener {

    /**
     * @param content the whole text of the box after the change ("" when cleared)
     */
    void onSearchChange(String content);
}
