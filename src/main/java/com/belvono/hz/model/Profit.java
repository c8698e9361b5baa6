/*
 * Serializable holder for an owner's earnings record; every field is a String stored and returned
 * unchanged, with no arithmetic linking income, outcome and profit.
 */
package com.belvono.hz.model;

import java.io.Serializable;

/**
 * 
 * 描述：车主收益的model
**/
public class Profit implements Serializable {
	private String income;
	/**
	 * Declared apart from the other fields but behaves the same way: null until set.
	 */
	private String real_name;
	
	
	public String getReal_name() {
		return real_name;
	}
	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}
	/**
	 * The three lirun fields and profit are independent; setting income or outcome never updates
	 * profit.
	 */
	private String lirunMath;
	private String lirunString;
	private String lirunTitle;
	private String outcome;
	private String profit;
	
	public String getIncome() {
		return income;
	}
	public void setIncome(String income) {
		this.income = income;
	}
	public String getLirunMath() {
		return lirunMath;
	}
	public void setLirunMath(String lirunMath) {
		this.lirunMath = lirunMath;
	}
	public String getLirunString() {
		return lirunString;
	}
	public void setLirunString(String lirunString) {
		this.lirunString = lirunString;
	}
	public String getLirunTitle() {
		return lirunTitle;
	}
	public void setLirunTitle(String lirunTitle) {
		this.lirunTitle = lirunTitle;
	}
	public String getOutcome() {
		return outcome;
	}
	public void setOutcome(String outcome) {
		this.outcome = outcome;
	}
	public String getProfit() {
		return profit;
	}
	public void setProfit(String profit) {
		this.profit = profit;
	}
}
