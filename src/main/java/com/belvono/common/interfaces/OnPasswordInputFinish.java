/*
 * A single no-argument callback; nothing is passed with it, not even the typed digits.
 */
package com.belvono.common.interfaces;

/**
 * Called when every digit of a password has been typed.
 */
public interface OnPasswordInputFinish {

    void inputFinish();
}
