/*
 * Read-only bean of one message; its four texts come from parsed data and are not checked here.
 */
package com.belvono.common.model;

/**
 * A message (消息) sent to the user.
 */
public class New {
    /** must not be null (split is called) */
    private String create_time;
    private String orderNo;
    private String message;
    /** message type text */
    private String msg_from;

    public String getCreate_time() {
        return create_time;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg_from() {
        return msg_from;
    }
}
