// Replacement of the app's backend (stub server): placing an order (catalogues, settings, adverts, quotes,
// the order itself, recent shippers and consignees).
package com.belvono.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class PlaceOrderArea implements Area {
    private StubServer s;

    @Override
    public void register(StubServer server) {
        s = server;
        s.on(this::vehicleTypes, "/Api/GetVehicleTypeNew02");
        s.on(r -> Reply.ok("", copies("goodsTypes")), "/J56Api/GetGoodsType");
        s.on(r -> Reply.ok("", copies("sizeTypes")), "/J56Api/GetGoodsSizeType");
        s.on(r -> Reply.ok("", copies("basGoods")), "/Api/GetBas_goods");
        s.on(this::systemSetting, "/Api/GetSystemSetting");
        s.on(this::popupAdverts, "/Api/GetPopupAdverts");
        s.on(this::price, "/Api/GetPriceNew02");
        s.on(this::placeOrder, "/OrderApi/PlaceOrderNew01");
        s.on(r -> records(r, true), "/Api/GetClientRecord");
        s.on(r -> records(r, false), "/Api/GetReceiveRecord");
    }

    private JsonArray copies(String list) {
        return s.state().list(list).deepCopy();
    }

    private Reply vehicleTypes(Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : s.state().list("vehicleTypes")) {
            a.add(State.copyWithout(e.getAsJsonObject(), "start_price", "start_km", "km_price"));
        }
        if (a.size() == 0) return Reply.fail("没有车型数据");
        JsonObject d = new JsonObject();
        JsonElement idx = s.state().root().get("vehicleTypeIndex");
        int index = idx == null ? 0 : idx.getAsInt();
        d.addProperty("index", Math.max(0, Math.min(index, a.size() - 1)));
        d.add("data", a);
        return Reply.ok("", d);
    }

    /** type 3: insured-value service switch; type 4: the insurance rate in percent. */
    private Reply systemSetting(Req r) {
        JsonObject set = s.state().find("systemSettings", "type", r.str("type"));
        if (set == null) return Reply.fail("没有该设置");
        return Reply.ok("", State.str(set, "value"));
    }

    /** Start-up adverts; the register advert (coupon_type 1) is not shown to a logged-in user. */
    private Reply popupAdverts(Req r) {
        boolean loggedIn = Util.user(s, r) != null;
        JsonArray msgs = new JsonArray();
        for (JsonElement e : s.state().list("adverts")) {
            JsonObject a = e.getAsJsonObject();
            if (loggedIn && "1".equals(State.str(a, "coupon_type"))) continue;
            JsonObject m = new JsonObject();
            m.addProperty("url", StubServer.fileUrl(r, State.str(a, "url")));
            m.addProperty("coupon_type", State.str(a, "coupon_type"));
            String to = State.str(a, "tranferUrl");
            m.addProperty("tranferUrl", to.startsWith("/") ? r.base() + to : to);
            msgs.add(m);
        }
        JsonObject d = new JsonObject();
        d.addProperty("proportion", State.str(s.state().root(), "advertProportion"));
        d.add("popMsg", msgs);
        return Reply.ok("", d);
    }

    private static JsonArray parseBody(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonArray() ? e.getAsJsonArray() : null;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /** A quote; its inputs are kept under the returned uid, from which PlaceOrderNew01 creates the order. */
    private Reply price(Req r) {
        JsonObject u = s.state().user(r.str("userid"));
        if (u == null) return Reply.fail("请先登录");
        JsonArray stops = parseBody(r.str("body"));
        if (stops == null || stops.size() == 0 || State.str(stops.get(0).getAsJsonObject(), "address").isEmpty()) {
            return Reply.fail("请选择始发地");
        }
        if (stops.size() < 2) return Reply.fail("请选择目的地");
        for (JsonElement e : stops) {
            JsonObject st = e.getAsJsonObject();
            if (State.str(st, "address").isEmpty() || State.str(st, "lat").isEmpty() || State.str(st, "lot").isEmpty()) {
                return Reply.fail("请选择目的地");
            }
        }
        String type = r.str("orderCarType");
        if (!type.matches("[0-4]")) return Reply.fail("请选择服务类型");
        if (("0".equals(type) || "3".equals(type) || "4".equals(type)) && r.dbl("wgt", 0) <= 0 && r.dbl("cube", 0) <= 0) {
            return Reply.fail("请输入物品信息");
        }
        if (("1".equals(type) || "2".equals(type)) && s.state().find("vehicleTypes", "FCarTypeID", r.str("BDVehicleTypeval")) == null) {
            return Reply.fail("请选择车型");
        }
        JsonObject d = Pricing.quote(s.state(), r, stops, u);
        JsonObject q = s.state().find("quotes", "uid", r.str("uid"));
        if (q == null || !State.str(q, "user_id").equals(State.str(u, "ID"))) {
            q = new JsonObject();
            q.addProperty("uid", "Q" + s.state().nextId("quotes", "id"));
            q.addProperty("id", s.state().nextId("quotes", "id"));
            s.state().add("quotes", q);
        }
        q.addProperty("user_id", State.str(u, "ID"));
        for (String k : r.params.keySet()) if (!"uid".equals(k) && !"body".equals(k)) q.addProperty(k, r.str(k));
        q.add("body", stops);
        q.add("price", d);
        d.addProperty("uid", State.str(q, "uid"));
        return Reply.ok("", d);
    }

    /** Creates the order from the quote uid; pays it from the wallet for 现付 + 钱包支付. */
    private Reply placeOrder(Req r) {
        JsonObject u = s.state().user(r.str("userid"));
        if (u == null) return Reply.fail("请先登录");
        JsonObject existing = s.state().find("orders", "order_no", r.str("orderNo"));
        if (existing != null && State.str(existing, "user_id").equals(State.str(u, "ID"))) {
            JsonObject d = new JsonObject();
            d.addProperty("orderNo", State.str(existing, "order_no"));
            d.addProperty("order_id", State.str(existing, "order_id"));
            d.addProperty("couponUrl", "");
            return Reply.ok("订单已提交", d);
        }
        JsonObject q = s.state().find("quotes", "uid", r.str("uid"));
        if (q == null || !State.str(q, "user_id").equals(State.str(u, "ID"))) return Reply.fail("报价已失效，请重新计价");
        JsonObject price = q.getAsJsonObject("price");
        if (State.money(price, "total_amt").signum() <= 0) return Reply.fail("运费不能为 0元");
        BigDecimal total = r.money("total_amt");
        if (total == null || total.signum() < 0) return Reply.fail("金额不正确");
        String payment = r.str("payment_type");
        if (!"现付".equals(payment) && !"到付".equals(payment) && !"月结".equals(payment)) return Reply.fail("请选择结算方式");
        if ("月结".equals(payment) && !"1".equals(State.str(price, "is_arrear_amt"))) return Reply.fail("您没有月结权限");
        JsonObject coupon = null;
        String cid = r.str("coupon_mx_id");
        if (!cid.isEmpty() && !"0".equals(cid)) {
            coupon = s.state().find("coupons", "coupon_mx_id", cid);
            if (coupon == null || !State.str(coupon, "user_id").equals(State.str(u, "ID")) || !"0".equals(WalletArea.couponState(coupon))) {
                return Reply.fail("优惠券不可用");
            }
        }
        boolean wallet = "现付".equals(payment) && "钱包支付".equals(r.str("paykindStore")) && !"1".equals(r.str("xf_pay_type"));
        if (wallet) {
            String refused = WalletArea.checkPay(u, r.str("pay_pwd"), total);
            if (refused != null) return Reply.fail(refused);
        }
        JsonObject o = newOrder(u, q, r, total);
        if (coupon != null) {
            coupon.addProperty("used", "1");
            o.addProperty("coupon_mx_id", cid);
        }
        if (wallet) {
            WalletArea.debit(u, total);
            o.addProperty("paid", "1");
            o.addProperty("paid_by", "wallet");
            WalletArea.addBill(s.state(), u, State.str(o, "order_no"), "运费支付", "运费", 1, total, "钱包支付运费");
        }
        boolean first = s.state().where("orders", "user_id", State.str(u, "ID")).isEmpty();
        s.state().add("orders", o);
        OrdersArea.trace(s.state(), o, "订单已发布，等待司机抢单");
        String couponUrl = "";
        int amt = Util.setting(s, "order_coupon_amt", 5);
        if (first && amt > 0) {
            Util.giveCoupon(s.state(), u, amt, "3", 30);
            couponUrl = StubServer.fileUrl(r, "coupon_gift.png");
        }
        JsonObject d = new JsonObject();
        d.addProperty("orderNo", State.str(o, "order_no"));
        d.addProperty("order_id", State.str(o, "order_id"));
        d.addProperty("couponUrl", couponUrl);
        return Reply.ok("下单成功", d);
    }

    private JsonObject newOrder(JsonObject u, JsonObject q, Req r, BigDecimal total) {
        State st = s.state();
        JsonObject price = q.getAsJsonObject("price");
        JsonArray stops = q.getAsJsonArray("body");
        String type = State.str(q, "orderCarType");
        long id = st.nextId("orders", "order_id");
        JsonObject o = new JsonObject();
        o.addProperty("order_id", String.valueOf(id));
        o.addProperty("order_no", "HZ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", id % 10000));
        o.addProperty("user_id", State.str(u, "ID"));
        o.addProperty("state", "1");
        o.addProperty("order_car_type", type);
        JsonObject vt = st.find("vehicleTypes", "FCarTypeID", State.str(q, "BDVehicleTypeval"));
        boolean truck = "1".equals(type) || "2".equals(type);
        o.addProperty("FCarTypeID", State.str(q, "BDVehicleTypeval"));
        o.addProperty("car_type", truck ? State.str(vt, "FCarTypeName") : "");
        String spec = "";
        if (truck && vt != null && vt.has("car_spec")) {
            for (JsonElement e : vt.getAsJsonArray("car_spec")) {
                if (State.str(e.getAsJsonObject(), "car_spec_id").equals(State.str(q, "car_spec_id"))) {
                    spec = State.str(e.getAsJsonObject(), "car_spec_name");
                }
            }
        }
        o.addProperty("specifications", spec);
        JsonObject g = st.find("goodsTypes", "FGoodsID", State.str(q, "goodsnameval"));
        o.addProperty("goods_name", g != null ? State.str(g, "FGoodsName") : "货物");
        o.addProperty("goods_type_id", State.str(q, "goods_type_id"));
        o.addProperty("qty", State.str(q, "qty"));
        o.addProperty("wgt", State.str(q, "wgt"));
        o.addProperty("cube", State.str(q, "cube"));
        JsonObject from = stops.get(0).getAsJsonObject();
        o.addProperty("client_name", State.str(from, "client_name"));
        o.addProperty("client_mobile", State.str(from, "client_mobile"));
        o.addProperty("client_address", (State.str(from, "address") + " " + State.str(from, "address_add")).trim());
        o.addProperty("client_latitude", State.str(from, "lat"));
        o.addProperty("client_longitude", State.str(from, "lot"));
        JsonArray body = new JsonArray();
        for (int i = 1; i < stops.size(); i++) {
            JsonObject a = stops.get(i).getAsJsonObject(), b = new JsonObject();
            b.addProperty("receive_name", State.str(a, "client_name"));
            b.addProperty("receive_mobile", State.str(a, "client_mobile"));
            b.addProperty("receive_address", (State.str(a, "address") + " " + State.str(a, "address_add")).trim());
            b.addProperty("receive_latitude", State.str(a, "lat"));
            b.addProperty("receive_longitude", State.str(a, "lot"));
            body.add(b);
        }
        o.add("body", body);
        o.addProperty("kilometre", State.str(price, "kilometre"));
        o.addProperty("total_amt", State.fmt(total));
        o.addProperty("total_amtb", State.str(price, "total_amtb"));
        o.addProperty("agent_amt", State.str(q, "agent_amt").isEmpty() ? "0" : State.str(q, "agent_amt"));
        o.addProperty("insure_amt", r.str("insure_amt"));
        o.addProperty("goods_insure_amt", r.str("goods_insure_amt"));
        o.addProperty("payment_type", r.str("payment_type"));
        o.addProperty("xf_pay_type", "现付".equals(r.str("payment_type")) && "1".equals(r.str("xf_pay_type")) ? "1" : "0");
        o.addProperty("df_pay_type", r.str("df_pay_type"));
        o.addProperty("paid", "0");
        o.addProperty("th_time", r.str("th_time"));
        o.addProperty("create_time", State.now());
        o.addProperty("remark", r.str("remark"));
        o.addProperty("diver_id", "");
        o.addProperty("scoreType", 1);
        o.addProperty("subsidy_amt", "0.00");
        o.addProperty("coupon_mx_id", "");
        o.addProperty("form_qty", State.str(q, "form_qty"));
        o.addProperty("services", services(q));
        o.addProperty("is_main_line", "3".equals(type));
        return o;
    }

    private static String services(JsonObject q) {
        String[][] names = {{"is_load_amt", "装车"}, {"is_unload_amt", "卸车"}, {"upload", "上楼"}, {"atypia", "异形"},
                {"form_qty", "电子回单"}, {"is_rtn_origin_form", "原单返回"}, {"is_build_in", "安装"}, {"is_pickup_return", "提送货往返"}};
        StringBuilder sb = new StringBuilder();
        for (String[] n : names) {
            if ("1".equals(State.str(q, n[0]))) sb.append(sb.length() == 0 ? "" : "、").append(n[1]);
        }
        return sb.toString();
    }

    /** Recent shippers (client) or consignees (receive) of the user's orders, newest first, distinct, count rows. */
    private Reply records(Req r, boolean client) {
        JsonObject u = Util.user(s, r);
        if (u == null) return Reply.fail("用户不存在");
        int count = r.integer("count", 10);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        Set<String> seen = new LinkedHashSet<String>();
        String p = client ? "client_" : "receive_";
        for (JsonObject o : OrdersArea.ordersOf(s.state(), State.str(u, "ID"))) {
            List<JsonObject> people = new ArrayList<JsonObject>();
            if (client) {
                JsonObject c = new JsonObject();
                for (String k : new String[]{"name", "mobile", "address", "latitude", "longitude"}) {
                    c.addProperty(p + k, State.str(o, "client_" + k));
                }
                people.add(c);
            } else if (o.has("body")) {
                for (JsonElement e : o.getAsJsonArray("body")) people.add(e.getAsJsonObject());
            }
            for (JsonObject x : people) {
                String key = State.str(x, p + "name") + "|" + State.str(x, p + "mobile") + "|" + State.str(x, p + "address");
                if (rows.size() >= count || !seen.add(key)) continue;
                JsonObject d = new JsonObject();
                d.addProperty(p + "id", String.valueOf(seen.size()));
                for (String k : new String[]{"name", "mobile", "address", "latitude", "longitude"}) {
                    d.addProperty(p + k, State.str(x, p + k));
                }
                rows.add(d);
            }
        }
        return Reply.ok("", rows);
    }
}
