// Replacement of the app's backend (stub server): wallet operations (balance, bank card, withdraw, transfer,
// bills, coupons, fee subsidy) and the payment server's calls (/JHDTradingSys/..., /TradingSys/...).
// A payment through Alipay, WeChat or UnionPay is kept as a started trade. The app never asks about it
// afterwards (it shows the result screen from the SDK's answer alone); a real trade would be settled by the
// payment provider's notification to the payment server, which has no counterpart here, so no trade is
// ever settled: a wallet recharged or an order paid this way keeps its balance or state.
package com.belvono.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class WalletArea implements Area {
    private StubServer s;

    @Override
    public void register(StubServer server) {
        s = server;
        s.on(this::myMoney, "/AppApi/GetMyMoney", "/J56Api/GetMyMoney", "/Api/GetMyMoney", "/OrderApi/GetMyMoney");
        s.on(this::myBank, "/Api/GetMyBank");
        s.on(this::allBanks, "/JHDTradingSys/hx/getAllBank");
        s.on(this::bindBank, "/MainApi/BindingBank");
        s.on(this::removeBank, "/Api/RemoveBindBank");
        s.on(this::withdraw, "/TradingSys/hx/transfer");
        s.on(this::transfer, "/Api/GetWalletTranfer");
        s.on(this::profit, "/FreightApi/GetProfit_new");
        s.on(this::myBill, "/Api/GetMyBill");
        s.on(this::coupons, "/J56Api/GetCouponQuery", "/CouponApi/GetCouponQuery");
        s.on(this::subsidiesQuery, "/J56Api/SubsidiesQuery");
        s.on(this::subsidy, "/J56Api/Subsidy");
        s.on(r -> payParams(r, "alipay"), "/JHDTradingSys/alipay/getAppPayParams", "/TradingSys/alipay/getAppPayParams");
        s.on(r -> payParams(r, "wx"), "/JHDTradingSys/wx/getAppPayParams", "/TradingSys/wx/getAppPayParams");
        s.on(r -> payParams(r, "union"), "/JHDTradingSys/union/getAppPayTN");
    }

    // ---- shared money helpers (used by other areas too) --------------------------------------

    /** Adds a bill line. payType: 0 income, 1 expense, 2 recharge. */
    static void addBill(State st, JsonObject user, String sourceNo, String sourceType, String amountName, int payType,
                        BigDecimal amount, String remark) {
        JsonObject b = new JsonObject();
        long id = st.nextId("bills", "account_id");
        b.addProperty("account_id", String.valueOf(id));
        b.addProperty("user_id", State.str(user, "ID"));
        b.addProperty("account_no", "LS" + System.currentTimeMillis() + id);
        b.addProperty("source_no", sourceNo);
        b.addProperty("source_type", sourceType);
        b.addProperty("amountName", amountName);
        b.addProperty("pay_type", payType);
        b.addProperty("amount", State.fmt(amount));
        b.addProperty("remark", remark);
        b.addProperty("create_time", State.now());
        st.add("bills", b);
    }

    /** Takes money from the wallet (the withdrawable part never exceeds the balance). */
    static void debit(JsonObject user, BigDecimal amount) {
        BigDecimal left = State.money(user, "my_money").subtract(amount);
        State.setMoney(user, "my_money", left);
        if (State.money(user, "canCashMoney").compareTo(left) > 0) State.setMoney(user, "canCashMoney", left);
    }

    static void credit(JsonObject user, BigDecimal amount, boolean withdrawable) {
        State.setMoney(user, "my_money", State.money(user, "my_money").add(amount));
        if (withdrawable) State.setMoney(user, "canCashMoney", State.money(user, "canCashMoney").add(amount));
    }

    /** null when the wallet can pay the amount with this pay password, else the refusal. */
    static String checkPay(JsonObject user, String payPwdMd5, BigDecimal amount) {
        if (State.str(user, "pay_password").isEmpty()) return "请先设置钱包密码";
        if (!Util.samePwd(State.str(user, "pay_password"), payPwdMd5)) return "钱包密码错误";
        if (amount == null || amount.signum() < 0) return "金额不正确";
        if (State.money(user, "my_money").compareTo(amount) < 0) return "你的钱包余额不够支付，请去充值或换其他支付方式。";
        return null;
    }

    // ---- balance and bank card ---------------------------------------------------------------

    private Reply myMoney(Req r) {
        JsonObject u = Util.user(s, r);
        if (u == null) return Reply.fail("用户不存在");
        return Reply.ok("", State.fmt(State.money(u, "my_money")));
    }

    private Reply myBank(Req r) {
        JsonObject u = Util.user(s, r);
        if (u == null) return Reply.fail("用户不存在");
        String no = State.str(u, "bank_no");
        JsonObject d = new JsonObject();
        d.addProperty("bank_no", mask(no));
        d.addProperty("bank_name", no.isEmpty() ? "" : State.str(u, "bank_name"));
        d.addProperty("banKMsg", no.isEmpty() ? "" : settingText("bank_msg"));
        d.addProperty("my_money", State.fmt(State.money(u, "my_money")));
        d.addProperty("canCashMoney", State.fmt(State.money(u, "canCashMoney")));
        return Reply.ok("", d);
    }

    private static String mask(String no) {
        return no.length() < 8 ? no : no.substring(0, 4) + " **** **** " + no.substring(no.length() - 4);
    }

    private String settingText(String key) {
        JsonObject set = s.state().root().getAsJsonObject("settings");
        return set != null && set.has(key) ? set.get(key).getAsString() : "";
    }

    private Reply allBanks(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.state().list("banks")) out.add(e.deepCopy());
        return Reply.raw(out);
    }

    private Reply bindBank(Req r) {
        JsonObject u = Util.user(s, r);
        if (u == null) return Reply.fail("用户不存在");
        String no = r.str("bankNo").replace(" ", "");
        JsonObject bank = s.state().find("banks", "code", r.str("bankCode"));
        if (bank == null || !"1".equals(State.str(bank, "enable"))) return Reply.fail("请选择银行");
        if (!no.matches("\\d{12,19}")) return Reply.fail("请输入正确的银行卡号");
        if (!r.has("bankHolder")) return Reply.fail("请输入开户人姓名");
        u.addProperty("bank_no", no);
        u.addProperty("bank_name", State.str(bank, "name"));
        u.addProperty("bank_code", State.str(bank, "code"));
        u.addProperty("bank_holder", r.str("bankHolder"));
        return Reply.ok("绑定成功");
    }

    private Reply removeBank(Req r) {
        JsonObject u = Util.user(s, r);
        if (u == null) return Reply.fail("用户不存在");
        if (State.str(u, "bank_no").isEmpty()) return Reply.fail("还没有绑定银行卡");
        for (String k : new String[]{"bank_no", "bank_name", "bank_code", "bank_holder"}) u.addProperty(k, "");
        return Reply.ok("解绑成功");
    }

    /** Withdraw to the bound card: uid, a (md5 pay password), amount, digest, notifyUrl. */
    private Reply withdraw(Req r) {
        JsonObject u = s.state().user(r.str("uid"));
        if (u == null) return Reply.fail("用户不存在");
        if (State.str(u, "bank_no").isEmpty()) return Reply.fail("请先绑定银行卡");
        BigDecimal amt = r.money("amount");
        if (amt == null || amt.signum() <= 0) return Reply.fail("请输入正确的提现金额");
        if (amt.compareTo(State.money(u, "canCashMoney")) > 0) return Reply.fail("提现金额不能超过您的可提现金额");
        String refused = checkPay(u, r.str("a"), amt);
        if (refused != null) return Reply.fail(refused);
        State.setMoney(u, "canCashMoney", State.money(u, "canCashMoney").subtract(amt));
        debit(u, amt);
        addBill(s.state(), u, "", "提现", "提现金额", 1, amt, r.has("digest") ? r.str("digest") : "提现");
        return Reply.ok("提现申请已提交，" + settingText("bank_msg"));
    }

    /** Transfer to another user: userId, authCode (sent to the sender's own mobile), receive_mobile, app_type,
     *  money, pwd (md5 pay password). */
    private Reply transfer(Req r) {
        JsonObject u = Util.user(s, r);
        if (u == null) return Reply.fail("用户不存在");
        String mobile = State.str(u, "userphone");
        if (!s.sms().check(mobile, r.str("authCode"))) return Reply.fail("验证码错误");
        JsonObject to = s.state().userByMobile(r.str("receive_mobile"));
        String appType = r.has("app_type") ? r.str("app_type") : "0";
        if (to == null || !appType.equals(State.str(to, "app_type"))) {
            return Reply.fail("0".equals(appType) ? "收款货主不存在" : "收款车主不存在");
        }
        if (to == u) return Reply.fail("不能转账给自己");
        BigDecimal amt = r.money("money");
        if (amt == null || amt.signum() <= 0) return Reply.fail("您输入的价格不正确，请输入正确的金额");
        String refused = checkPay(u, r.str("pwd"), amt);
        if (refused != null) return Reply.fail(refused);
        s.sms().consume(mobile);
        debit(u, amt);
        credit(to, amt, true);
        addBill(s.state(), u, "", "转账", "转出金额", 1, amt, "转账给" + State.str(to, "userphone"));
        addBill(s.state(), to, "", "转账", "转入金额", 0, amt, "收到" + mobile + "的转账");
        return Reply.ok("转账成功");
    }

    /** Income, outcome and difference of the waybill a bill belongs to. */
    private Reply profit(Req r) {
        JsonObject u = Util.user(s, r);
        if (u == null) return Reply.fail("用户不存在");
        JsonObject bill = s.state().find("bills", "account_id", r.str("account_id"));
        if (bill == null || !State.str(bill, "user_id").equals(State.str(u, "ID"))) return Reply.fail("账单不存在");
        String src = State.str(bill, "source_no");
        BigDecimal in = BigDecimal.ZERO, out = BigDecimal.ZERO;
        List<JsonObject> lines = src.isEmpty() ? Collections.singletonList(bill) : s.state().where("bills", "source_no", src);
        for (JsonObject b : lines) {
            if (!State.str(b, "user_id").equals(State.str(u, "ID"))) continue;
            if ("1".equals(State.str(b, "pay_type"))) out = out.add(State.money(b, "amount"));
            else in = in.add(State.money(b, "amount"));
        }
        BigDecimal diff = in.subtract(out);
        JsonObject d = new JsonObject();
        d.addProperty("income", State.fmt(in));
        d.addProperty("outcome", State.fmt(out));
        d.addProperty("profit", State.fmt(diff));
        d.addProperty("lirunTitle", src.isEmpty() ? "差额计算公式" : "运单" + src + "的利润计算公式");
        d.addProperty("lirunMath", "差额 = 收入 - 支出 = " + State.fmt(in) + " - " + State.fmt(out) + " = " + State.fmt(diff));
        d.addProperty("lirunString", "收入为该运单的收入与充值之和，支出为该运单的运费、补贴等支付之和");
        d.addProperty("real_name", State.str(u, "REAL_NAME"));
        return Reply.ok("", d);
    }

    /** Bills, newest first: userId, style (1 the last 30 days, 2 older), limit, offset (rows to skip), key. */
    private Reply myBill(Req r) {
        JsonObject u = Util.user(s, r);
        if (u == null) return Reply.fail("用户不存在");
        String split = Util.dayFromToday(-30);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject b : s.state().where("bills", "user_id", State.str(u, "ID"))) {
            boolean recent = State.str(b, "create_time").compareTo(split) >= 0;
            if (recent != !"2".equals(r.str("style"))) continue;
            if (!Util.matches(r.str("key"), State.str(b, "source_no"), State.str(b, "source_type"), State.str(b, "remark"),
                    State.str(b, "account_no"), State.str(b, "amountName"))) continue;
            rows.add(State.copyWithout(b, "user_id"));
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = State.str(b, "create_time").compareTo(State.str(a, "create_time"));
                return c != 0 ? c : Long.compare((long) Util.num(State.str(b, "account_id"), 0),
                        (long) Util.num(State.str(a, "account_id"), 0));
            }
        });
        return Reply.ok("", Util.slice(rows, r.integer("offset", 0), r.integer("limit", 10)));
    }

    // ---- coupons -----------------------------------------------------------------------------

    /** style 0 usable, 1 used, 2 expired; page from 1, 10 a page. */
    private Reply coupons(Req r) {
        JsonObject u = Util.user(s, r);
        if (u == null) return Reply.fail("用户不存在");
        String style = r.str("style");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject c : s.state().where("coupons", "user_id", State.str(u, "ID"))) {
            if (style.equals(couponState(c))) rows.add(State.copyWithout(c, "user_id", "used"));
        }
        return Reply.ok("", Util.page(rows, r.integer("page", 1), Util.setting(s, "page_size", 10)));
    }

    /** "0" usable, "1" used, "2" expired. */
    static String couponState(JsonObject c) {
        if ("1".equals(State.str(c, "used"))) return "1";
        return State.str(c, "end_date").compareTo(State.today()) < 0 ? "2" : "0";
    }

    // ---- fee subsidy -------------------------------------------------------------------------

    private JsonObject ownOrder(JsonObject u, String key, String value) {
        JsonObject o = s.state().find("orders", key, value);
        return o != null && State.str(o, "user_id").equals(State.str(u, "ID")) ? o : null;
    }

    /** A subsidy is paid at once when the freight is paid by the shipper at placing (现付). */
    private static boolean subsidyPaidNow(JsonObject o) {
        return "现付".equals(State.str(o, "payment_type"));
    }

    private Reply subsidiesQuery(Req r) {
        JsonObject u = Util.user(s, r);
        if (u == null) return Reply.fail("用户不存在");
        JsonObject o = ownOrder(u, "order_id", r.str("order_id"));
        if (o == null) return Reply.fail("订单不存在");
        JsonObject d = new JsonObject();
        d.addProperty("subsidy_amt", State.fmt(State.money(o, "subsidy_amt")));
        d.addProperty("is_pay", subsidyPaidNow(o));
        return Reply.ok("", d);
    }

    private Reply subsidy(Req r) {
        JsonObject u = Util.user(s, r);
        if (u == null) return Reply.fail("用户不存在");
        JsonObject o = ownOrder(u, "order_no", r.str("orderNo"));
        if (o == null) return Reply.fail("订单不存在");
        String state = State.str(o, "state");
        if (!"1".equals(state) && !"2".equals(state) && !"3".equals(state)) return Reply.fail("该订单不能补贴");
        BigDecimal amt = r.money("money");
        if (amt == null || amt.signum() <= 0) return Reply.fail("您输入的价格不正确，请输入正确的金额");
        if (subsidyPaidNow(o)) {
            String refused = checkPay(u, r.str("pay_pwd"), amt);
            if (refused != null) return Reply.fail(refused);
            debit(u, amt);
            addBill(s.state(), u, State.str(o, "order_no"), "费用补贴", "补贴金额", 1, amt, "钱包支付费用补贴");
        }
        State.setMoney(o, "subsidy_amt", State.money(o, "subsidy_amt").add(amt));
        return Reply.ok("补贴成功");
    }

    // ---- payment server ----------------------------------------------------------------------

    /** Starts a trade for Alipay, WeChat or UnionPay. Form: type, uid, orderNo ("" for a recharge), style
     *  (1 recharge, 2 placed order, 3 order freight, 4 signing, 5 subsidy), amount, subject. */
    private Reply payParams(Req r, String channel) {
        JsonObject u = s.state().user(r.str("uid"));
        if (u == null) return Reply.fail("用户不存在");
        BigDecimal amt = r.money("amount");
        if (amt == null || amt.signum() <= 0) return Reply.fail("金额不正确");
        String style = r.str("style");
        if (!style.equals("1")) {
            JsonObject o = ownOrder(u, "order_no", r.str("orderNo"));
            if (o == null) return Reply.fail("订单不存在");
        }
        long id = s.state().nextId("trades", "id");
        String tradeNo = "T" + System.currentTimeMillis() + id;
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("trade_no", tradeNo);
        t.addProperty("channel", channel);
        t.addProperty("uid", State.str(u, "ID"));
        t.addProperty("orderNo", r.str("orderNo"));
        t.addProperty("style", style);
        t.addProperty("amount", State.fmt(amt));
        t.addProperty("subject", r.str("subject"));
        t.addProperty("paid", "0");
        t.addProperty("create_time", State.now());
        s.state().add("trades", t);
        if ("alipay".equals(channel)) {
            String info = "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + tradeNo
                    + "&total_amount=" + State.fmt(amt) + "&subject=" + r.str("subject") + "&sign_type=RSA2&sign="
                    + Util.md5(tradeNo + State.fmt(amt));
            return Reply.ok("", info);
        }
        if ("union".equals(channel)) return Reply.ok("", tradeNo);
        JsonObject d = new JsonObject();
        d.addProperty("appid", "wxstub" + Util.md5("stub").substring(0, 10));
        d.addProperty("partnerid", "1900000109");
        d.addProperty("prepayid", tradeNo);
        d.addProperty("noncestr", Util.randomHash().substring(0, 16));
        d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        d.addProperty("package", "Sign=WXPay");
        d.addProperty("sign", Util.md5(tradeNo + d.get("noncestr").getAsString()).toUpperCase());
        return Reply.ok("", d);
    }
}
