/*
 * Callback contract with one method that receives a single text message.
 */
package com.belvono.hz.interfaces;

public interface IListener {
    void notifyAllActivity(String message);
}
