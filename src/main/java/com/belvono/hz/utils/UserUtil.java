/*
 * Stores and reads the logged-in user's fields as strings in the shared SharedPreferenceUtil
 * instance obtained through JApplication. saveUserInfo writes eight keys, clearUserInfo removes
 * the same eight, and each getter reads one of them, so the key strings must match across all
 * three. isLogin uses the stored id as the login flag.
 */
package com.belvono.hz.utils;

import android.text.TextUtils;

import com.belvono.hz.JApplication;
import com.belvono.hz.model.User;

public class UserUtil {
    public static void saveUserInfo(User user){
        SharedPreferenceUtil spu = SharedPreferenceUtil.getInstance(JApplication.getInstance());
        // getUserId reads this key, and the payment classes send its value as uid.
        spu.putString("id", user.getId());
        spu.putString("userPhone",user.getUserPhone());
        spu.putString("password",user.getPassword());
        spu.putString("loginName", user.getLoginName());
        spu.putString("realName", user.getRealName());
        spu.putString("companyShortName", user.getCompanyShortName());
        spu.putString("app_user_right", user.getApp_user_right());
        spu.putString("EID", user.getEID());
    }
    public static void clearUserInfo(){
        SharedPreferenceUtil spu = SharedPreferenceUtil.getInstance(JApplication.getInstance());
        // Must cover the same keys that saveUserInfo writes; a key left out here keeps its value
        // after clearing.
        spu.remove("id");
        spu.remove("password");
        spu.remove("realName");
        spu.remove("userPhone");
        spu.remove("loginName");
        spu.remove("companyShortName");
        spu.remove("app_user_right");
        spu.remove("EID");
    }

    public static boolean isLogin(){
        String id = SharedPreferenceUtil.getInstance(JApplication.getInstance()).getString("id");
        // An empty id, or a numeric id of zero or less, counts as not logged in, so "0" gives
        // false and "17" gives true; a non-numeric id makes Integer.parseInt throw
        // NumberFormatException.
        if(TextUtils.isEmpty(id) || Integer.parseInt(id)<=0){
            return false;
        }
        return true;
    }

    public static String getUserId(){
        return SharedPreferenceUtil.getInstance(JApplication.getInstance()).getString("id");
    }

    public static String getPassword(){
        return SharedPreferenceUtil.getInstance(JApplication.getInstance()).getString("password");
    }

    public static String getUserPhone(){
        return SharedPreferenceUtil.getInstance(JApplication.getInstance()).getString("userPhone");
    }

    public static String getLoginName() {
        return SharedPreferenceUtil.getInstance(JApplication.getInstance()).getString("loginName");
    }

    public static String getRealName(){
        return SharedPreferenceUtil.getInstance(JApplication.getInstance()).getString("realName");
    }

    public static String getCompanyShortName() {
        return SharedPreferenceUtil.getInstance(JApplication.getInstance()).getString("companyShortName");
    }

    public static String getApp_user_right() {
        return SharedPreferenceUtil.getInstance(JApplication.getInstance()).getString("app_user_right");
    }

    public static String getEID() {
        return SharedPreferenceUtil.getInstance(JApplication.getInstance()).getString("EID");
    }
    /**
     * Changes only the realName key and leaves the other stored user fields as they are.
     */
    public static void setRealName(String realName){
        SharedPreferenceUtil.getInstance(JApplication.getInstance()).putString("realName",realName);
    }
}
