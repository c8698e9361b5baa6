/*
 * Serializable user record built from a login reply. build copies seven string fields out of a
 * JSONObject, and plain accessors cover the rest.
 */
package com.belvono.hz.model;

import java.io.Serializable;

import org.json.JSONObject;

public class User implements Serializable{
	
	/**
	 * These key constants use names such as loginName and id, while build reads LOGIN_NAME, ID,
	 * userphone and others, so the two sets of keys are not interchangeable.
	 */
	public static final String P_LOGIN_NAME= "loginName";
	public static final String P_REAL_NAME = "realName";
	public static final String P_COMPANY_SHORT_NAME= "companyShortName";
	public static final String P_PASSWORD = "password";
	public static final String P_USER_PHONE = "userPhone";
	public static final String P_LOGIN_RIGHT= "app_user_right";
	public static final String P_LOGIN_EID= "EID";
	public static final String P_ID = "id";
	
	private String realName;
	
	private String loginName;
	
	private String companyShortName;
	
	private String password;
	
	private String userPhone;
	
	private String app_user_right;
	
	private String id;
	
	private String EID;

	public String getEID() {
		return EID;
	}

	public void setEID(String eID) {
		EID = eID;
	}

	public String getApp_user_right() {
		return app_user_right;
	}

	public void setApp_user_right(String app_user_right) {
		this.app_user_right = app_user_right;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * password is filled only through this setter; build leaves it null.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public String getCompanyShortName() {
		return companyShortName;
	}

	public void setCompanyShortName(String companyShortName) {
		this.companyShortName = companyShortName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	
	
	/**
	 * Returns null for a null object. Otherwise any absent key becomes the empty string through
	 * optString, so a built User has no null fields except password, which build never sets.
	 */
	public static User build(JSONObject json){
		if(json == null)
			return null;
		
		User user =  new User();
		
		// Keys are case-sensitive: ID is read, so a reply that carries only id leaves the id as
		// the empty string.
		user.setId(json.optString("ID"));
		user.setLoginName(json.optString("LOGIN_NAME"));
		user.setRealName(json.optString("REAL_NAME"));
		user.setUserPhone(json.optString("userphone"));
		user.setCompanyShortName(json.optString("company_short_name"));
		user.setApp_user_right(json.optString("app_user_right"));
		user.setEID(json.optString("EID"));
		
		return user;
	}
	
}
