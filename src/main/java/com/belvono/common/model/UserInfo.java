/*
 * The profile that GetUserInfoPresenter parses from the envelope's data. Gson matches keys to
 * field names, so the server must spell "loginName" exactly so, and registerTime stays the
 * server's text.
 */
package com.belvono.common.model;

/**
 * The logged-in user's profile.
 */
public class UserInfo {
    private String loginName;
    private String mobile;
    private String registerTime;
    private String realName;
    /** avatar URL */
    private String storeFileFullName;

    public String getLoginName() {
        return loginName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getRealName() {
        return realName;
    }

    public String getStoreFileFullName() {
        return storeFileFullName;
    }
}
