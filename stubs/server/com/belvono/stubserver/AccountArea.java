// Replacement of the app's backend (stub server): account operations (login, SMS codes, register,
// passwords, profile, logout).
package com.belvono.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class AccountArea implements Area {
    private static final String[] LOGIN_KEYS = {"ID", "LOGIN_NAME", "REAL_NAME", "userphone", "company_short_name",
            "app_user_right", "EID"};
    private StubServer s;

    @Override
    public void register(StubServer server) {
        s = server;
        s.on(this::login, "/Api/Login", "/AppApi/Login");
        s.on(this::authCode, "/Api/GetAuthCodeNew", "/AppApi/GetAuthCodeNew", "/J56Api/GetAuthCodeNew");
        s.on(this::loginCode, "/Api/LoginCode");
        s.on(this::registerCode, "/AppApi/LoginRegisterCode");
        s.on(this::pwdUpdate, "/J56Api/UserPwdUpdate", "/Api/UserPwdUpdate");
        s.on(this::perfectInfo, "/Api/PerfectInfo");
        s.on(this::delRegistration, "/AppApi/DelRegistration");
        s.on(this::setRegistration, "/Api/SetRegistration");
        s.on(this::userInfo, "/Api/GetUserInfo");
        s.on(this::appVersion, "/Api/GetAppVersion");
        s.on(this::avatarUpload, "/Api/AvatarUpload");
        s.on(this::isPayPasswd, "/Api/IsPayPasswd");
        s.on(this::myNews, "/Api/GetMynews");
        s.on(this::inviteCode, "/Api/GetInviteCode");
        s.on(this::downloadUrl, "/Api/GetAppDownloadUrl");
    }

    /** The user object the app's User.build reads. */
    static JsonObject userData(JsonObject u) {
        JsonObject d = new JsonObject();
        for (String k : LOGIN_KEYS) d.add(k, u.has(k) ? u.get(k).deepCopy() : new JsonPrimitive(""));
        return d;
    }

    /** The user of that mobile or login name in the app of that type ("0" shipper, "1" driver). */
    private JsonObject userOfApp(String name, String appType) {
        JsonObject u = s.state().userByName(name);
        if (u == null) return null;
        String type = appType.isEmpty() ? "0" : appType;
        return type.equals(State.str(u, "app_type")) ? u : null;
    }

    private Reply login(Req r) {
        JsonObject u = userOfApp(r.str("name"), r.str("type"));
        if (u == null || !Util.samePwd(State.str(u, "password"), r.str("password"))) return Reply.fail("用户名或密码错误");
        return Reply.ok("登录成功", userData(u));
    }

    private Reply authCode(Req r) {
        String mobile = r.str("mobile");
        if (!Util.isMobile(mobile)) return Reply.fail("请输入正确的手机号码");
        s.sms().send(mobile);
        return Reply.ok("验证码已发送");
    }

    private Reply loginCode(Req r) {
        String mobile = r.str("mobile");
        JsonObject u = userOfApp(mobile, r.str("app_type"));
        if (u == null) return Reply.fail("该手机号未注册");
        if (!s.sms().check(mobile, r.str("authCode"))) return Reply.fail("验证码错误");
        s.sms().consume(mobile);
        JsonObject d = userData(u);
        d.addProperty("password", State.str(u, "password"));
        return Reply.ok("登录成功", d);
    }

    private Reply registerCode(Req r) {
        String mobile = r.str("mobile");
        if (!Util.isMobile(mobile)) return Reply.fail("请输入正确的手机号码");
        if (s.state().userByName(mobile) != null) return Reply.fail("该手机号已注册");
        if (!s.sms().check(mobile, r.str("authCode"))) return Reply.fail("验证码错误");
        s.sms().consume(mobile);
        State st = s.state();
        JsonObject u = new JsonObject();
        u.addProperty("ID", st.nextId("users", "ID"));
        u.addProperty("LOGIN_NAME", mobile);
        u.addProperty("REAL_NAME", "");
        u.addProperty("userphone", mobile);
        u.addProperty("company_short_name", "");
        u.addProperty("app_user_right", "0");
        u.addProperty("EID", "");
        u.addProperty("app_type", r.has("appType") ? r.str("appType") : "0");
        u.addProperty("password", Util.randomHash());
        u.addProperty("pay_password", "");
        u.addProperty("my_money", "0.00");
        u.addProperty("canCashMoney", "0.00");
        u.addProperty("register_time", State.now());
        u.addProperty("avatar", "");
        u.addProperty("lat", r.str("lat"));
        u.addProperty("lot", r.str("lot"));
        st.add("users", u);
        int amt = Util.setting(s, "signup_coupon_amt", 20);
        if (amt > 0) {
            Util.giveCoupon(st, u, amt, "1", Util.setting(s, "signup_coupon_days", 30));
        }
        JsonObject d = new JsonObject();
        d.addProperty("password", State.str(u, "password"));
        d.addProperty("coupon_amt", amt);
        return Reply.ok(amt > 0 ? "注册成功，获得" + amt + "元优惠券" : "注册成功", d);
    }

    /** type 0: login password reset by SMS code; type 1: pay password, needs the code and the login password. */
    private Reply pwdUpdate(Req r) {
        String mobile = r.str("mobile");
        JsonObject u = userOfApp(mobile, r.str("appType"));
        if (u == null) return Reply.fail("该手机号未注册");
        if (!r.has("newPwd")) return Reply.fail("请输入新密码");
        if (!s.sms().check(mobile, r.str("authCode"))) return Reply.fail("验证码错误");
        if ("1".equals(r.str("type"))) {
            if (!Util.samePwd(State.str(u, "password"), r.str("loginPwd"))) return Reply.fail("登录密码错误");
            s.sms().consume(mobile);
            u.addProperty("pay_password", r.str("newPwd").toLowerCase());
            return Reply.ok("钱包密码修改成功");
        }
        s.sms().consume(mobile);
        u.addProperty("password", r.str("newPwd").toLowerCase());
        return Reply.ok("密码修改成功");
    }

    private Reply perfectInfo(Req r) {
        JsonObject u = Util.user(s, r);
        if (u == null) return Reply.fail("用户不存在");
        if (!r.has("realName")) return Reply.fail("请输入真实名字");
        u.addProperty("REAL_NAME", r.str("realName"));
        return Reply.ok("资料修改成功");
    }

    private Reply delRegistration(Req r) {
        JsonObject u = Util.user(s, r);
        if (u == null) return Reply.fail("用户不存在");
        u.remove("registration_id");
        return Reply.ok("已退出登录");
    }

    /** Keeps the device's push registration id (JPush) for the user. */
    private Reply setRegistration(Req r) {
        JsonObject u = Util.user(s, r);
        if (u == null) return Reply.fail("用户不存在");
        if (!r.has("registration_id")) return Reply.fail("缺少推送注册号");
        u.addProperty("registration_id", r.str("registration_id"));
        return Reply.ok("");
    }

    private Reply userInfo(Req r) {
        JsonObject u = Util.user(s, r);
        if (u == null) return Reply.fail("用户不存在");
        JsonObject d = new JsonObject();
        d.addProperty("loginName", State.str(u, "LOGIN_NAME"));
        d.addProperty("mobile", State.str(u, "userphone"));
        d.addProperty("registerTime", State.str(u, "register_time"));
        d.addProperty("realName", State.str(u, "REAL_NAME"));
        d.addProperty("storeFileFullName", StubServer.fileUrl(r, State.str(u, "avatar")));
        return Reply.ok("", d);
    }

    private Reply appVersion(Req r) {
        JsonObject v = s.state().find("appVersions", "app_type", r.str("appType"));
        if (v == null) return Reply.fail("没有该应用的版本信息");
        JsonObject d = new JsonObject();
        d.addProperty("internalVersion", (int) Util.num(State.str(v, "internalVersion"), 0));
        d.addProperty("FParaDescription", State.str(v, "fParaDescription"));
        d.addProperty("versionName", State.str(v, "versionName"));
        return Reply.ok("", d);
    }

    private Reply avatarUpload(Req r) {
        JsonObject u = Util.user(s, r);
        if (u == null) return Reply.fail("用户不存在");
        List<Req.Upload> files = r.files.containsKey("file") ? r.files.get("file") : r.allFiles();
        if (files.isEmpty()) return Reply.fail("请选择头像图片");
        Req.Upload f = files.get(0);
        String name = s.saveFile(f.fileName, f.contentType, f.bytes);
        u.addProperty("avatar", name);
        return Reply.ok("上传成功", StubServer.fileUrl(r, name));
    }

    /** "1" when the user has no wallet pay password yet, else "0". */
    private Reply isPayPasswd(Req r) {
        JsonObject u = Util.user(s, r);
        if (u == null) return Reply.fail("用户不存在");
        return Reply.ok("", State.str(u, "pay_password").isEmpty() ? "1" : "0");
    }

    /** The user's messages, newest first: type (0 all), userId, limit, offset (rows to skip), key. */
    private Reply myNews(Req r) {
        JsonObject u = Util.user(s, r);
        if (u == null) return Reply.fail("用户不存在");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject m : s.state().where("messages", "receiver_userid", State.str(u, "ID"))) {
            String type = r.str("type");
            if (!type.isEmpty() && !"0".equals(type) && !type.equals(State.str(m, "mess_type"))) continue;
            if (!Util.matches(r.str("key"), State.str(m, "orderNo"), State.str(m, "message"), State.str(m, "msg_from"))) continue;
            rows.add(m.deepCopy());
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return State.str(b, "create_time").compareTo(State.str(a, "create_time"));
            }
        });
        return Reply.ok("", Util.slice(rows, r.integer("offset", 0), r.integer("limit", 10)));
    }

    /** The user's invite code (made once from the user id) and the URL of its picture. */
    private Reply inviteCode(Req r) {
        JsonObject u = Util.user(s, r);
        if (u == null) return Reply.fail("用户不存在");
        String code = State.str(u, "invite_code");
        if (code.isEmpty()) {
            long id = (long) Util.num(State.str(u, "ID"), 0);
            code = "HZ" + Long.toString(id * 7919 + 46656, 36).toUpperCase();
            u.addProperty("invite_code", code);
        }
        JsonObject d = new JsonObject();
        d.addProperty("inviteCode", code);
        d.addProperty("qrcodeUrl", r.base() + "/qrcode/" + code + ".png");
        return Reply.ok("", d);
    }

    private Reply downloadUrl(Req r) {
        JsonObject v = s.state().find("appVersions", "app_type", r.str("appType"));
        if (v == null) return Reply.fail("没有该应用的安装包");
        JsonObject d = new JsonObject();
        d.addProperty("url", r.base() + "/apk/" + ContentArea.apkName(v));
        return Reply.ok("", d);
    }
}
