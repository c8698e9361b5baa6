/*
 * One ticker line; Gson fills message from the JSON key "message".
 */
package com.belvono.common.model;

/**
 * One line of the rolling current-freight-price ticker.
 */
public class Tip {
    private String message;

    public String getMessage() {
        return message;
    }
}
