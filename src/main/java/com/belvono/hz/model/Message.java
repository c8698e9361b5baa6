/*
 * Mutable message record (消息) of thirteen String fields, with a plain getter and setter for each
 * field. No field is checked or defaulted, so anything unset reads as null. Values such as is_read
 * and valid are Strings, so the caller compares them as text.
 */
package com.belvono.hz.model;

/*
* 消息
* */
public class Message {
    private String create_time;
    /**
     * This is text, not a boolean. The class never changes it on its own, so marking a message
     * read means calling setIs_read.
     */
    private String is_read;
    private String mess_type;
    private String message;
    private String message_id;
    /**
     * Holds an order number as text; the class keeps no reference to an Order object.
     */
    private String orderNo;
    private String msg_from;
    /**
     * Receiver and sender each have a mobile field and a userid field, set separately with no
     * check that they belong together.
     */
    private String receiver_mobile;
    private String receiver_userid;
    private String send_mobile;
    private String send_userid;
    private String valid;
    /**
     * The field and its accessors are named EID in capitals, giving getEID and setEID.
     */
    private String EID;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMess_type() {
        return mess_type;
    }

    public void setMess_type(String mess_type) {
        this.mess_type = mess_type;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getMsg_from() {
        return msg_from;
    }

    public void setMsg_from(String msg_from) {
        this.msg_from = msg_from;
    }

    public String getReceiver_mobile() {
        return receiver_mobile;
    }

    public void setReceiver_mobile(String receiver_mobile) {
        this.receiver_mobile = receiver_mobile;
    }

    public String getReceiver_userid() {
        return receiver_userid;
    }

    public void setReceiver_userid(String receiver_userid) {
        this.receiver_userid = receiver_userid;
    }

    public String getSend_mobile() {
        return send_mobile;
    }

    public void setSend_mobile(String send_mobile) {
        this.send_mobile = send_mobile;
    }

    public String getSend_userid() {
        return send_userid;
    }

    public void setSend_userid(String send_userid) {
        this.send_userid = send_userid;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public String getEID() {
        return EID;
    }

    public void setEID(String EID) {
        this.EID = EID;
    }
}
