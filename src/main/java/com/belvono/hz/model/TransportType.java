/*
 * Four order-status filters, each pairing an int code with a display label; the codes 0 to 3 match
 * declaration order.
 */
package com.belvono.hz.model;

/**
 * 
 * 描述：运输订单类型
**/
public enum TransportType {
	
	UNPick(0,"待提货"),
	INTRANSIT(1,"运输中"),
	FINISH(2,"正常签收"),
	ALL(3,"全部");
	
	private int type;
	private String descript;
	
	TransportType(int key,String value){
		this.type = key;
		this.descript = value;
	}
	
	public int getType() {
		return type;
	}
	public String getDescript() {
		return descript;
	}
}
