/*
 * Holds one signed-for order as returned to the client: order id and number, goods name, amounts,
 * payment type, state, and contact details for the driver, sender and receiver. All fields are
 * Strings with one getter and setter each and no logic. The class does not implement Serializable,
 * unlike Price and ServiceCharge in this package.
 */
package com.belvono.hz.model;

/**
 * 
 * 描述：返回签收的model
**/
public class SignForOrder {
	
	/**司机id*/
	private String DriverUserID_sh;
	/**收费金额*/
	private String agent_amt;
	/**是否回程拿单*/
	private String  is_rtn_form;
	/**订单id*/
	private String order_id;
	/**收件人姓名*/
	private String receive_name;
	/**司机名称*/
	private String DriverUserName_sh;
	/**收件人地址*/
	private String receive_address;
	/**收件人id*/
	private String receive_id;
	/**状态说明*/
	private String state;
	/**支付方式*/
	private String payment_type;
	/**货物名称*/
	private String goods_name;
	/**判断是否回单*/
	private String is_rtn_origin_form;
	/**订单编码*/
	private String orderNo;
	/**总费用*/
	private String total_amt;
		/**发件人姓名*/
	private String Incept_UserName;
	/**签收人电话*/
	private String receive_mobile;
	/**发件人id*/
	private String Incept_UserID;
	/**司机电话*/
	private  String DriverMobile_sh;
	/**发件人电话*/
	private String Incept_UserMobile;
	/**公司编号*/
	private String EID;
	public String getReceive_mobile() {
		return receive_mobile;
	}
	public void setReceive_mobile(String receive_mobile) {
		this.receive_mobile = receive_mobile;
	}
	public String getEID() {
		return EID;
	}
	/**
	 * The uppercase field name differs from the parameter eID only in case, so the plain
	 * assignment targets the field; the Incept_ and Driver setters use the same pattern.
	 */
	public void setEID(String eID) {
		EID = eID;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getIncept_UserName() {
		return Incept_UserName;
	}
	/**
	 * The Incept_ fields carry the sender's details and the receive_ fields the receiver's, so
	 * mixing up the setters swaps the two parties.
	 */
	public void setIncept_UserName(String incept_UserName) {
		Incept_UserName = incept_UserName;
	}
	/**
	 * is_rtn_form and is_rtn_origin_form are separate flags, each stored as text and set
	 * independently.
	 */
	public String getIs_rtn_form() {
		return is_rtn_form;
	}
	public void setIs_rtn_form(String is_rtn_form) {
		this.is_rtn_form = is_rtn_form;
	}
	public String getDriverMobile_sh() {
		return DriverMobile_sh;
	}
	public void setDriverMobile_sh(String driverMobile_sh) {
		DriverMobile_sh = driverMobile_sh;
	}
	/**
	 * agent_amt and total_amt are independent strings; nothing here derives one from the other.
	 */
	public String getAgent_amt() {
		return agent_amt;
	}
	public void setAgent_amt(String agent_amt) {
		this.agent_amt = agent_amt;
	}
	public String getIncept_UserID() {
		return Incept_UserID;
	}
	public void setIncept_UserID(String incept_UserID) {
		Incept_UserID = incept_UserID;
	}
	public String getReceive_id() {
		return receive_id;
	}
	public void setReceive_id(String receive_id) {
		this.receive_id = receive_id;
	}
	public String getTotal_amt() {
		return total_amt;
	}
	public void setTotal_amt(String total_amt) {
		this.total_amt = total_amt;
	}
	/**
	 * payment_type is kept as a string exactly as given.
	 */
	public String getPayment_type() {
		return payment_type;
	}
	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}
	public String getIncept_UserMobile() {
		return Incept_UserMobile;
	}
	public void setIncept_UserMobile(String incept_UserMobile) {
		Incept_UserMobile = incept_UserMobile;
	}
	public String getReceive_name() {
		return receive_name;
	}
	public void setReceive_name(String receive_name) {
		this.receive_name = receive_name;
	}
	public String getDriverUserID_sh() {
		return DriverUserID_sh;
	}
	public void setDriverUserID_sh(String driverUserID_sh) {
		DriverUserID_sh = driverUserID_sh;
	}
	/**
	 * state is free text from the caller; no set of allowed values is enforced.
	 */
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	/**
	 * order_id and orderNo are two distinct identifiers; setting one does not fill the other.
	 */
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getDriverUserName_sh() {
		return DriverUserName_sh;
	}
	public void setDriverUserName_sh(String driverUserName_sh) {
		DriverUserName_sh = driverUserName_sh;
	}
	public String getReceive_address() {
		return receive_address;
	}
	public void setReceive_address(String receive_address) {
		this.receive_address = receive_address;
	}
	public String getIs_rtn_origin_form() {
		return is_rtn_origin_form;
	}
	public void setIs_rtn_origin_form(String is_rtn_origin_form) {
		this.is_rtn_origin_form = is_rtn_origin_form;
	}
	
	
	
	
}
