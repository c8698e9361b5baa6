/*
 * Plain record of one goods size type holding a name, id, sort key, code and remark, all strings
 * with a getter and setter each.
 */
package com.belvono.hz.model;

/**
 * 
 * @Description:物品规格
 */
public class SizeType {
	/**物品规格名称*/
	 private String  goods_type_name;
	 /**物品规格ID*/
	 private String  goods_type_id;
	 /**排序用*/
	private String  FLineNO;
	/**编码*/
    private String  goods_type_no;
	/**描述*/
    private String remark;
	
	
	
	
	public String getGoods_type_name() {
		return goods_type_name;
	}
	public void setGoods_type_name(String goods_type_name) {
		this.goods_type_name = goods_type_name;
	}
	public String getGoods_type_id() {
		return goods_type_id;
	}
	public void setGoods_type_id(String goods_type_id) {
		this.goods_type_id = goods_type_id;
	}
	/**
	 * FLineNO is a string, so ordering by plain string comparison puts "10" before "2"; parse it
	 * to sort numerically.
	 */
	public String getFLineNO() {
		return FLineNO;
	}
	public void setFLineNO(String fLineNO) {
		FLineNO = fLineNO;
	}
	public String getGoods_type_no() {
		return goods_type_no;
	}
	public void setGoods_type_no(String goods_type_no) {
		this.goods_type_no = goods_type_no;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
    
    
	
}
