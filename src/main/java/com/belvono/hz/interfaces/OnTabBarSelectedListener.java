/*
 * Callback for a tab index; the implementer returns a boolean outcome.
 */
package com.belvono.hz.interfaces;

public interface OnTabBarSelectedListener {

    boolean onTabBarSelected(int index);

}
