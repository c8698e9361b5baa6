/*
 * Keeps one delivery address per user in a private SharedPreferences file named from the prefix
 * plus the user id, so each user id gets its own file. saveAddressInfo writes six string fields
 * and clearAddressInfo removes those same six keys. getPreferences opens the same file, so callers
 * can read the fields with the key constants. The key constants are shared by all three methods,
 * so renaming one changes what is saved, cleared and read.
 */
package com.belvono.hz.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvono.common.model.AddressInfo;

public class AddressInfoUtils {
    /**
     * Prefix for the preferences file name; with uid "42" the file is "addressInfo:42".
     */
    public static final String ADDRESS_INFO_ID = "addressInfo:";
    public static final String F_NAEM = "fname";
    public static final String F_PHONE = "fphone";
    public static final String F_ADDRESS = "faddress";
    public static final String F_LAT = "flat";
    public static final String F_LNG = "flng";
    public static final String F_ADDRESSADD = "faddressAdd";

    public static void saveAddressInfo(Context context, String uid, AddressInfo addressInfo) {
        SharedPreferences sp = context.getSharedPreferences(ADDRESS_INFO_ID + uid, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(F_NAEM, addressInfo.getClient_name());
        editor.putString(F_PHONE, addressInfo.getClient_mobile());
        editor.putString(F_ADDRESS, addressInfo.getAddress());
        editor.putString(F_LAT, addressInfo.getLat());
        // The longitude comes from getLot and is stored under the F_LNG key.
        editor.putString(F_LNG, addressInfo.getLot());
        editor.putString(F_ADDRESSADD, addressInfo.getAddress_add());
        // commit writes synchronously, so the values are stored before the method returns.
        editor.commit();
    }

    public static void clearAddressInfo(Context context, String uid) {
        SharedPreferences sp = context.getSharedPreferences(ADDRESS_INFO_ID + uid, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(F_NAEM);
        editor.remove(F_PHONE);
        editor.remove(F_ADDRESS);
        editor.remove(F_LAT);
        editor.remove(F_LNG);
        editor.remove(F_ADDRESSADD);
        // Only these six keys are removed; the file itself stays and keeps any other keys.
        editor.commit();
    }

    public static SharedPreferences getPreferences(Context context, String uid) {
        return context.getSharedPreferences(ADDRESS_INFO_ID + uid, Context.MODE_PRIVATE);
    }


}
