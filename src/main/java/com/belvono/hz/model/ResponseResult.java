/*
 * Wraps a JSON reply string into status, message and raw data. The private constructor leaves
 * build as the only way to create one, and build catches JSON parse errors instead of throwing
 * them.
 */
package com.belvono.hz.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 描述：为了方便封装网络返回的数据
**/
public class ResponseResult {
	/**成功*/
	public static final int STATUS_SUCCESS = 1;
	/**失败*/
	public static final int STATUS_FAIL = 0; 
	/**返回内部的状态码*/
	private int status;
	
	/**返回内部的消息，当返回错误的时候需要通过此消息提示用户*/
	private String message;
	
	/**数据，可以是字符窜也可以是JSONObject或是JSONArray*/
	private Object data;
	
	private JSONObject obj;
	
	/**返回内部状态码key*/
	private static final String P_STATUS = "status";
	/**返回内部消息key*/
	private static final String P_MESSAGE = "message";
	/**返回数据key*/
	private static final String P_DATA = "data";
	
	private ResponseResult(){}
	
	/**
	 * 
	 * 方法描述：封装返回的数据，对于错误将信息封装到了消息里，不需要额外返回。
	 * @param jsonStr
	 * @return
	 */
	public static ResponseResult build(String jsonStr){
		ResponseResult rs = new ResponseResult();
		try{
			JSONObject json = new JSONObject(jsonStr);
			// A missing status key yields 0, which equals STATUS_FAIL, so a reply without a status
			// counts as failed.
			rs.status = json.optInt(P_STATUS);
			rs.message = json.optString(P_MESSAGE);
			rs.data = json.opt(P_DATA);
			rs.obj = json;
		}catch(JSONException e){
			// On malformed text obj stays null, so getJSONData returns null and getStringData
			// returns the empty string.
			rs.status = STATUS_FAIL;
			rs.message = e.getMessage();
			rs.data = "";
		}
		return rs;
	}
	
	/**
	 * 
	 * 方法描述：是否成功
	 * @return
	 */
	public boolean isSuccess(){
		return this.status == STATUS_SUCCESS;
	}
	
	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * 
	 * 方法描述：获取数据为字符串类型
	 * @return
	 */
	public String getStringData(){
		// Non-string data is turned into text by concatenation, so a JSON object becomes its
		// serialized form.
		return this.data == null?"":data + "";
	}
	
	/**
	 * 
	 * 方法描述：返回JSONObject类型
	 * @return
	 */
	public JSONObject getJSONData(){
		return this.obj == null?null:this.obj.optJSONObject(P_DATA);
	}
}
