/*
 * Serializable holder for the goods and service options of an order: goods identity and type,
 * quantity, floor and lift, installation details, return-form options, declared insurance value,
 * size, weight and upload data. Every field is a String kept exactly as set; nothing here
 * validates, converts or totals the values, and each accessor touches one field only. Flags such
 * as lift, install and is_pickup_return are therefore text, and unset fields read as null.
 */
package com.belvono.hz.model;

import java.io.Serializable;

/**
 * 
 * @Description:服务费
 */
public class ServiceCharge implements Serializable {
	/** 服务费 */
	private String agent_amt;
	/** 货物备注 */
	private String remark;
	/** 货物名称 */
	private String goodName;
	/** 货物名称id */
	private String goodnameid;
	/** 货物type id */
	private String good_type_id;
	/** 货物规格 */
	private String good_type;
	/** 货物数量 */
	private String qty;
	/**楼层*/
	private String floor;
	/**安装服务*/
	private String install;
	/**是否需要电梯*/
	private String lift ;
	/**
	 * 空调机 1 洗衣机 2 冰箱 3 电视 4 其他 5 安装尺寸
	 */   
	private String installsize;
	/** 安装数量 */
	private String installnum;
	/** 是否回程拿单*/
	private String is_pickup_return;
	/** 物品规格名称 */
	private String installname;
	
	/**
	 * Spelled issureRate as it stands; it holds a rate as text, so any insurance calculation must
	 * parse it first and handle null.
	 */
	private String issureRate;
	/**申明的保险费用*/
	private String goodsInsureAmtEt;
	/**
	 * Return-original-form flag kept as text; SignForOrder has a field with the same name and
	 * type, so the value can be copied across directly.
	 */
	private String  is_rtn_origin_form;
	/**回单数量*/
	private String form_qty;
	/**高价费用*/
	private String is_load_amt;
	/**低价费用*/
	private String is_unload_amt;
	/**不规则*/
	private String atypia;
	/**上传信息*/
	private String upload;
	/**体积*/
	private String cube;
	/**货物重量*/
	private String wgt;
	
	/**
	 * wgt and cube are independent strings; no volume or weight conversion happens here.
	 */
	public String getWgt() {
		return wgt;
	}
	public void setWgt(String wgt) {
		this.wgt = wgt;
	}
	public String getCube() {
		return cube;
	}
	public void setCube(String cube) {
		this.cube = cube;
	}
	public String getUpload() {
		return upload;
	}
	public void setUpload(String upload) {
		this.upload = upload;
	}
	public String getAtypia() {
		return atypia;
	}
	public void setAtypia(String atypia) {
		this.atypia = atypia;
	}
	/**
	 * is_load_amt and is_unload_amt are separate text fields; setting one leaves the other
	 * untouched.
	 */
	public String getIs_load_amt() {
		return is_load_amt;
	}
	public void setIs_load_amt(String is_load_amt) {
		this.is_load_amt = is_load_amt;
	}
	public String getIs_unload_amt() {
		return is_unload_amt;
	}
	public void setIs_unload_amt(String is_unload_amt) {
		this.is_unload_amt = is_unload_amt;
	}
	public String getForm_qty() {
		return form_qty;
	}
	public void setForm_qty(String form_qty) {
		this.form_qty = form_qty;
	}
	public String getIs_rtn_origin_form() {
		return is_rtn_origin_form;
	}
	public void setIs_rtn_origin_form(String is_rtn_origin_form) {
		this.is_rtn_origin_form = is_rtn_origin_form;
	}
	public String getAgent_amt() {
		return agent_amt;
	}
	public void setAgent_amt(String agent_amt) {
		this.agent_amt = agent_amt;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getGoodName() {
		return goodName;
	}
	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}
	public String getGoodnameid() {
		return goodnameid;
	}
	public void setGoodnameid(String goodnameid) {
		this.goodnameid = goodnameid;
	}
	public String getGood_type_id() {
		return good_type_id;
	}
	public void setGood_type_id(String good_type_id) {
		this.good_type_id = good_type_id;
	}
	public String getGood_type() {
		return good_type;
	}
	public void setGood_type(String good_type) {
		this.good_type = good_type;
	}
	public String getQty() {
		return qty;
	}
	public void setQty(String qty) {
		this.qty = qty;
	}
	public String getFloor() {
		return floor;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	public String getInstall() {
		return install;
	}
	public void setInstall(String install) {
		this.install = install;
	}
	public String getLift() {
		return lift;
	}
	public void setLift(String lift) {
		this.lift = lift;
	}
	/**
	 * installsize holds one of the codes listed on its field as text, for example "3", not as a
	 * number or enum.
	 */
	public String getInstallsize() {
		return installsize;
	}
	public void setInstallsize(String installsize) {
		this.installsize = installsize;
	}
	/**
	 * installnum is a count stored as a string, so "2" must be parsed before it is multiplied by
	 * any per-unit fee.
	 */
	public String getInstallnum() {
		return installnum;
	}
	public void setInstallnum(String installnum) {
		this.installnum = installnum;
	}

	public String getIs_pickup_return() {
		return is_pickup_return;
	}
	public void setIs_pickup_return(String is_pickup_return) {
		this.is_pickup_return = is_pickup_return;
	}
	public String getInstallname() {
		return installname;
	}
	public void setInstallname(String installname) {
		this.installname = installname;
	}
	public String getIssureRate() {
		return issureRate;
	}
	public void setIssureRate(String issureRate) {
		this.issureRate = issureRate;
	}
	/**
	 * goodsInsureAmtEt and issureRate are not tied together here; no premium is derived from them.
	 */
	public String getGoodsInsureAmtEt() {
		return goodsInsureAmtEt;
	}
	public void setGoodsInsureAmtEt(String goodsInsureAmtEt) {
		this.goodsInsureAmtEt = goodsInsureAmtEt;
	}
	
}
