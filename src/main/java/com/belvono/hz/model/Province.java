/*
 * Plain, non-serializable address record holding id, name and FSuperior strings, each read and
 * written by one accessor with no checks.
 */
package com.belvono.hz.model;

/** 
 * 描述：省份
 */
public class Province {
	private String FAddressID;

	private String FAddressName;

	private String FSuperior;

	public String getFAddressID() {
		return FAddressID;
	}

	public void setFAddressID(String fAddressID) {
		FAddressID = fAddressID;
	}

	public String getFAddressName() {
		return FAddressName;
	}

	public void setFAddressName(String fAddressName) {
		FAddressName = fAddressName;
	}

	public String getFSuperior() {
		return FSuperior;
	}

	public void setFSuperior(String fSuperior) {
		FSuperior = fSuperior;
	}
}
