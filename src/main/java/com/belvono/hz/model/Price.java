/*
 * Serializable, mutable bag of pricing and order figures for a transport quote, with one plain
 * getter and setter per field and no computation, validation or parsing of its own. Almost every
 * value, including amounts, rates and flags, is kept as a String exactly as supplied; only
 * is_offer (int), is_coupon (boolean) and insure_rate (double) are typed. Callers must parse the
 * strings before any arithmetic, and any String field that was never set reads as null.
 */
package com.belvono.hz.model;

import java.io.Serializable;

/**
 * 
 * 描述：价钱的model
**/
public class Price implements Serializable  {
	
	/**平台预估提货费*/
	private String plat_dispatch_amt;
	/**返程公里*/
	private String fall_amt;
	/**里程摊派费*/
	private String plat_fall_ml_amt;
	/**上楼费*/
	private String up_floor_amt;
	/**装卸费*/
	private String load_amt;
	/**里程*/
	private String kilometre;
	/**起点*/
	private String longlat;

	/** 总金额 */
	private String total_amt;
	/** 保险费用 */
	private String insure_amt;
	/**
	 * Untyped identifier string, stored and returned unchanged like the other fields.
	 */
	private String uid;
	/** 包车费用 price_type=1 和 price_type=2都有 */
	private String chartered_car_amt;
	/** 估算里程 */
	private String nSucceedCount;
	/**出发地费用*/
	private String trans_amt;
	/** 回程运费（返回时是这个） */
	private String trans_amt_return;
	/**车辆类型*/
	private String cartype;
	/**是否加价亿元*/
	private int is_offer;
	/**车型*/
	private String norms;
	/**价格类别*/
	private String price_type;
	/**车量规格*/
	private String placeType;
	/**来源*/
	private String provenance;
	/**运输费用 (运输总费用，其中包含物品上下楼，装卸费，返回原来的类) */
	private String total_amtb;
	/**是否支持调价，0支持1不支持*/
	private String is_modify_total_amt;
	/**回程运费**/
	private String rtn_form_amt;
	
	/**余额*/
	private String my_money;
	/**提货临近*/
	private String plat_amt;
	/**保证金比例*/
	private String order_deposit_rate;
	/**保证金金额*/
	private String order_deposit_amt;
	/**上次金额*/
	private String dispatch_price;
	/**临时加冲广告金额**/
	private String posthaste_amt;
	/**是否欠款*/
	private String is_arrear_amt;
	/**安装费*/
	private String  strange_amt;
	//车辆预估提货费
	private String carriage_amt;
	/**时间*/
	private String thetime;
	/**装卸费*/
	private String build_in_amt;
	/**强制保险*/
	private String force_insure_amt;
	/**
	 * 保险:String 
	 * 得到远程服务器的报文,
	 * */
	private String cReturnMsg;
	/**是否优惠券*/
	private boolean is_coupon;
	/**保险比例*/
	private double insure_rate;
	private String placeWay;
	/**
	 * Uppercase field name: the setter below takes eID and assigns without this, which works
	 * because the two names differ in case.
	 */
	private String EID;
	
	public String getEID() {
		return EID;
	}
	public void setEID(String eID) {
		EID = eID;
	}
	/**
	 * build_in_amt and load_amt carry the same label but are separate fields; setting one never
	 * updates the other.
	 */
	public String getBuild_in_amt() {
		return build_in_amt;
	}
	public void setBuild_in_amt(String build_in_amt) {
		this.build_in_amt = build_in_amt;
	}
	/**
	 * The lowercase c after get mirrors the field name cReturnMsg; the stored text is returned as
	 * is and never parsed here.
	 */
	public String getcReturnMsg() {
		return cReturnMsg;
	}
	public void setcReturnMsg(String cReturnMsg) {
		this.cReturnMsg = cReturnMsg;
	}
	public String getChartered_car_amt() {
		return chartered_car_amt;
	}
	public void setChartered_car_amt(String chartered_car_amt) {
		this.chartered_car_amt = chartered_car_amt;
	}
	public String getDispatch_price() {
		return dispatch_price;
	}
	public void setDispatch_price(String dispatch_price) {
		this.dispatch_price = dispatch_price;
	}

	public String getForce_insure_amt() {
		return force_insure_amt;
	}
	public void setForce_insure_amt(String force_insure_amt) {
		this.force_insure_amt = force_insure_amt;
	}
	public String getInsure_amt() {
		return insure_amt;
	}
	public void setInsure_amt(String insure_amt) {
		this.insure_amt = insure_amt;
	}
	public String getIs_arrear_amt() {
		return is_arrear_amt;
	}
	public void setIs_arrear_amt(String is_arrear_amt) {
		this.is_arrear_amt = is_arrear_amt;
	}
	/**
	 * The adjust-permission flag is held as text, so checks must compare with the strings "0" and
	 * "1", not ints; null means it was never set.
	 */
	public String getIs_modify_total_amt() {
		return is_modify_total_amt;
	}
	public void setIs_modify_total_amt(String is_modify_total_amt) {
		this.is_modify_total_amt = is_modify_total_amt;
	}
	/**
	 * kilometre, nSucceedCount and longlat are stored independently; nothing here computes a
	 * distance from coordinates.
	 */
	public String getKilometre() {
		return kilometre;
	}
	public void setKilometre(String kilometre) {
		this.kilometre = kilometre;
	}
	public String getLoad_amt() {
		return load_amt;
	}
	public void setLoad_amt(String load_amt) {
		this.load_amt = load_amt;
	}
	public String getLonglat() {
		return longlat;
	}
	public void setLonglat(String longlat) {
		this.longlat = longlat;
	}
	public String getMy_money() {
		return my_money;
	}
	public void setMy_money(String my_money) {
		this.my_money = my_money;
	}

	/**
	 * Same naming as getcReturnMsg: get followed by the field name unchanged.
	 */
	public String getnSucceedCount() {
		return nSucceedCount;
	}
	public void setnSucceedCount(String nSucceedCount) {
		this.nSucceedCount = nSucceedCount;
	}

	public String getOrder_deposit_amt() {
		return order_deposit_amt;
	}
	public void setOrder_deposit_amt(String order_deposit_amt) {
		this.order_deposit_amt = order_deposit_amt;
	}
	public String getOrder_deposit_rate() {
		return order_deposit_rate;
	}
	public void setOrder_deposit_rate(String order_deposit_rate) {
		this.order_deposit_rate = order_deposit_rate;
	}
	public String getPlat_amt() {
		return plat_amt;
	}
	public void setPlat_amt(String plat_amt) {
		this.plat_amt = plat_amt;
	}
	public String getPosthaste_amt() {
		return posthaste_amt;
	}
	public void setPosthaste_amt(String posthaste_amt) {
		this.posthaste_amt = posthaste_amt;
	}

	public String getPrice_type() {
		return price_type;
	}
	public void setPrice_type(String price_type) {
		this.price_type = price_type;
	}
	public String getRtn_form_amt() {
		return rtn_form_amt;
	}
	public void setRtn_form_amt(String rtn_form_amt) {
		this.rtn_form_amt = rtn_form_amt;
	}

	public String getStrange_amt() {
		return strange_amt;
	}
	public void setStrange_amt(String strange_amt) {
		this.strange_amt = strange_amt;
	}
	/**
	 * total_amt and total_amtb are independent strings; this class never sums the component fees
	 * into either total.
	 */
	public String getTotal_amt() {
		return total_amt;
	}
	public void setTotal_amt(String total_amt) {
		this.total_amt = total_amt;
	}
	public String getTotal_amtb() {
		return total_amtb;
	}
	public void setTotal_amtb(String total_amtb) {
		this.total_amtb = total_amtb;
	}
	public String getTrans_amt() {
		return trans_amt;
	}
	public void setTrans_amt(String trans_amt) {
		this.trans_amt = trans_amt;
	}
	/**
	 * trans_amt_return and rtn_form_amt are separate fields despite similar labels; each setter
	 * touches only its own field.
	 */
	public String getTrans_amt_return() {
		return trans_amt_return;
	}
	public void setTrans_amt_return(String trans_amt_return) {
		this.trans_amt_return = trans_amt_return;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	/**
	 * Reads unload_amt, whose declaration sits further down the class; Java lets methods use a
	 * field declared later in the body.
	 */
	public String getUnload_amt() {
		return unload_amt;
	}
	public void setUnload_amt(String unload_amt) {
		this.unload_amt = unload_amt;
	}
	public String getUp_floor_amt() {
		return up_floor_amt;
	}
	public void setUp_floor_amt(String up_floor_amt) {
		this.up_floor_amt = up_floor_amt;
	}
	public String getThetime() {
		return thetime;
	}
	public void setThetime(String thetime) {
		this.thetime = thetime;
	}
	public String getCartype() {
		return cartype;
	}
	public void setCartype(String cartype) {
		this.cartype = cartype;
	}
	public String getNorms() {
		return norms;
	}
	public void setNorms(String norms) {
		this.norms = norms;
	}
	/**
	 * Reads 0 when never set, since is_offer is a primitive int.
	 */
	public int getIs_offer() {
		return is_offer;
	}
	public void setIs_offer(int is_offer) {
		this.is_offer = is_offer;
	}
	public String getProvenance() {
		return provenance;
	}
	public void setProvenance(String provenance) {
		this.provenance = provenance;
	}
	public String getPlaceType() {
		return placeType;
	}
	public void setPlaceType(String placeType) {
		this.placeType = placeType;
	}
	/**
	 * Declared after the accessors that use it; the placement has no effect on behaviour.
	 */
	private String unload_amt;
	
	
	
	public String getFall_amt() {
		return fall_amt;
	}
	public void setFall_amt(String fall_amt) {
		this.fall_amt = fall_amt;
	}
	public String getPlat_dispatch_amt() {
		return plat_dispatch_amt;
	}
	public void setPlat_dispatch_amt(String plat_dispatch_amt) {
		this.plat_dispatch_amt = plat_dispatch_amt;
	}

	/**
	 * 获取车辆预估提货费
	 * @return
	 */
	public String getCarriage_amt() {
		return carriage_amt;
	}
	/**
	 * 设置车辆预估提货费
	 * @param carriage_amt
	 */
	public void setCarriage_amt(String carriage_amt) {
		this.carriage_amt = carriage_amt;
	}
	public String getPlat_fall_ml_amt() {
		return plat_fall_ml_amt;
	}
	public void setPlat_fall_ml_amt(String plat_fall_ml_amt) {
		this.plat_fall_ml_amt = plat_fall_ml_amt;
	}
	public String getPlaceWay() {
		return placeWay;
	}
	public void setPlaceWay(String placeWay) {
		this.placeWay = placeWay;
	}

	/**
	 * Boolean accessor named after the field itself rather than getIs_coupon; it returns false
	 * until setIs_coupon(true) is called.
	 */
	public boolean is_coupon() {
		return is_coupon;
	}

	public void setIs_coupon(boolean is_coupon) {
		this.is_coupon = is_coupon;
	}
	/**
	 * Primitive double, so an unset rate reads as 0.0 and cannot be told apart from an explicit
	 * zero rate.
	 */
	public double getInsure_rate() {
		return insure_rate;
	}
	public void setInsure_rate(double insure_rate) {
		this.insure_rate = insure_rate;
	}
	
	
	
}
