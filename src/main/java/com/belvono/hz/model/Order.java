/*
 * Mutable order (订单) record of twenty-three String fields, with one getter and setter each and no
 * logic of its own. Parties appear as groups of name, id and mobile fields that are filled
 * independently. States and is_-prefixed values are kept as text, so callers must compare and
 * parse them themselves, and unset fields read as null.
 */
package com.belvono.hz.model;

/*
* 订单
* */
public class Order {
    /**
     * incept_User, incept_UserID and incept_UserMobile form one group even though
     * incept_UserMobile is declared further down. Nothing keeps the three consistent.
     */
    private String incept_User;
    private String incept_UserID;
    /**
     * The three _sh driver fields are separate values, and setting one never clears or updates the
     * others.
     */
    private String driverMobile_sh;
    private String driverUserName_sh;
    private String driverUserID_sh;
    private String incept_UserMobile;
    private String goods_name;
    /**
     * orderNo and order_id are two distinct fields with no link between them, so a caller must
     * know which one it needs.
     */
    private String orderNo;
    /**
     * state is free text with no tie to GoodsOrderType, so mapping it to a constant is left to the
     * caller.
     */
    private String state;
    private String client_name;
    private String client_mobile;
    /**
     * Client data has both client_id and client_UserID, which are stored and returned separately.
     */
    private String client_id;
    private String client_UserID;
    private String order_id;
    /**
     * The receive fields follow the same name, id and mobile grouping as the client fields.
     */
    private String receive_mobile;
    private String receive_name;
    private String receive_id;
    /**
     * The creation time is a String, so sorting by it compares text unless the caller parses it
     * first.
     */
    private String create_time;
    /**
     * is_rtn_form and is_main_line are Strings, not booleans, so any test on them must use string
     * comparison.
     */
    private String is_rtn_form;
    private String trace_content;
    private String is_main_line;
    /**
     * main_line_state is held apart from state, and neither setter touches the other.
     */
    private String main_line_state;
    private String JUSTEP_RN_;

    /**
     * Accessor names keep the field's capitals and trailing underscore: getJUSTEP_RN_ and
     * setJUSTEP_RN_.
     */
    public String getJUSTEP_RN_() {
        return JUSTEP_RN_;
    }

    public void setJUSTEP_RN_(String JUSTEP_RN_) {
        this.JUSTEP_RN_ = JUSTEP_RN_;
    }

    public String getClient_UserID() {
        return client_UserID;
    }

    public void setClient_UserID(String client_UserID) {
        this.client_UserID = client_UserID;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getClient_mobile() {
        return client_mobile;
    }

    public void setClient_mobile(String client_mobile) {
        this.client_mobile = client_mobile;
    }

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDriverMobile_sh() {
        return driverMobile_sh;
    }

    public void setDriverMobile_sh(String driverMobile_sh) {
        this.driverMobile_sh = driverMobile_sh;
    }

    public String getDriverUserID_sh() {
        return driverUserID_sh;
    }

    public void setDriverUserID_sh(String driverUserID_sh) {
        this.driverUserID_sh = driverUserID_sh;
    }

    public String getDriverUserName_sh() {
        return driverUserName_sh;
    }

    public void setDriverUserName_sh(String driverUserName_sh) {
        this.driverUserName_sh = driverUserName_sh;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getIncept_User() {
        return incept_User;
    }

    public void setIncept_User(String incept_User) {
        this.incept_User = incept_User;
    }

    public String getIncept_UserID() {
        return incept_UserID;
    }

    public void setIncept_UserID(String incept_UserID) {
        this.incept_UserID = incept_UserID;
    }

    public String getIncept_UserMobile() {
        return incept_UserMobile;
    }

    public void setIncept_UserMobile(String incept_UserMobile) {
        this.incept_UserMobile = incept_UserMobile;
    }

    public String getIs_main_line() {
        return is_main_line;
    }

    public void setIs_main_line(String is_main_line) {
        this.is_main_line = is_main_line;
    }

    public String getIs_rtn_form() {
        return is_rtn_form;
    }

    public void setIs_rtn_form(String is_rtn_form) {
        this.is_rtn_form = is_rtn_form;
    }

    public String getMain_line_state() {
        return main_line_state;
    }

    public void setMain_line_state(String main_line_state) {
        this.main_line_state = main_line_state;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getReceive_id() {
        return receive_id;
    }

    public void setReceive_id(String receive_id) {
        this.receive_id = receive_id;
    }

    public String getReceive_mobile() {
        return receive_mobile;
    }

    public void setReceive_mobile(String receive_mobile) {
        this.receive_mobile = receive_mobile;
    }

    public String getReceive_name() {
        return receive_name;
    }

    public void setReceive_name(String receive_name) {
        this.receive_name = receive_name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTrace_content() {
        return trace_content;
    }

    public void setTrace_content(String trace_content) {
        this.trace_content = trace_content;
    }
}
