// Replacement of the app's backend (stub server): the shipper's orders after placing (lists by state,
// withdraw, share, pay the freight, sign, rate, complain, details, print, receipts, convert to whole truck).
// Order states: 0 cancelled, 1 waiting for a driver, 2 waiting for pickup, 3 in transit, 4 signed.
package com.belvono.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class OrdersArea implements Area {
    static final String[] STATE_NAMES = {"已取消", "待抢单", "待提货", "运输中", "已完成"};
    private StubServer s;

    @Override
    public void register(StubServer server) {
        s = server;
        s.on(this::myOrders, "/Api/GetMyOrdersNew", "/J56Api/GetMyOrdersNew", "/FreightApi/GetMyOrdersNew",
                "/AppApi/GetMyOrdersNew");
        s.on(this::withdraw, "/Api/ConferCancel", "/AppApi/ConferCancel", "/FreightApi/ConferCancel");
        s.on(this::shareMsg, "/ShareApi/GetShareMsg");
        s.on(this::sharePage, "/share/order.html");
        s.on(this::payTotal, "/J56Api/GetPayTotal_amt");
        s.on(this::payByWallet, "/J56Api/HandoverToVerify", "/AppApi/HandoverToVerify");
        s.on(this::checkSign, "/FreightApi/GetCheckSign", "/AppApi/GetCheckSign");
        s.on(this::uploadReturnImgs, "/J56Api/UploadReturnImgs");
        s.on(this::handOver, "/J56Api/DHandingOverNewHz");
        s.on(this::signCoupon, "/FreightApi/GetSignCouponMsg");
        s.on(this::detail, "/AppApi/GetOrderDetailNew");
        s.on(this::print, "/AppApi/GetOrderPrint");
        s.on(this::toWholeTruck, "/FreightApi/CarpoolingToVehicle");
        s.on(this::grade, "/Api/AddGrade");
        s.on(this::complaint, "/FreightApi/TransportComplaint");
        s.on(this::myGoods, "/Api/GetMyGoods");
        s.on(this::orderDetail, "/Api/GetOrderDetail");
        s.on(this::stockSearch, "/Api/StockSearch");
        s.on(this::scoresOfUser, "/Api/GetScoreQuery");
        s.on(this::scoresOfOrder, "/Api/GetOrderScore");
        s.on(this::orderNoById, "/Api/GetOrderNoById");
    }

    // ---- helpers shared with other areas -----------------------------------------------------

    static String stateName(JsonObject o) {
        int st = (int) Util.num(State.str(o, "state"), 0);
        return st >= 0 && st < STATE_NAMES.length ? STATE_NAMES[st] : "";
    }

    /** The last stop of the order (its destination). */
    static JsonObject lastStop(JsonObject o) {
        JsonArray body = o.has("body") ? o.getAsJsonArray("body") : new JsonArray();
        return body.size() == 0 ? new JsonObject() : body.get(body.size() - 1).getAsJsonObject();
    }

    /** The names, phones and addresses of every destination, as one text for searching. */
    static String stopsText(JsonObject o) {
        StringBuilder sb = new StringBuilder();
        if (o.has("body")) {
            for (JsonElement e : o.getAsJsonArray("body")) {
                JsonObject b = e.getAsJsonObject();
                sb.append(State.str(b, "receive_name")).append('\n').append(State.str(b, "receive_mobile")).append('\n')
                        .append(State.str(b, "receive_address")).append('\n');
            }
        }
        return sb.toString();
    }

    /** The orders of the user, newest first. */
    static List<JsonObject> ordersOf(State st, String userId) {
        List<JsonObject> l = st.where("orders", "user_id", userId);
        Collections.sort(l, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return State.str(b, "create_time").compareTo(State.str(a, "create_time"));
            }
        });
        return l;
    }

    /** The freight still to pay on the order. */
    static BigDecimal due(JsonObject o) {
        return "1".equals(State.str(o, "paid")) ? BigDecimal.ZERO : State.money(o, "total_amt");
    }

    static void trace(State st, JsonObject o, String content) {
        JsonObject t = new JsonObject();
        t.addProperty("order_id", State.str(o, "order_id"));
        t.addProperty("time", State.now());
        t.addProperty("content", content);
        st.add("traces", t);
        JsonObject m = new JsonObject();
        m.addProperty("message_id", String.valueOf(st.nextId("messages", "message_id")));
        m.addProperty("receiver_userid", State.str(o, "user_id"));
        m.addProperty("receiver_mobile", State.str(o, "client_mobile"));
        m.addProperty("send_userid", "0");
        m.addProperty("send_mobile", "");
        m.addProperty("create_time", State.now());
        m.addProperty("orderNo", State.str(o, "order_no"));
        m.addProperty("message", content);
        m.addProperty("msg_from", "订单消息");
        m.addProperty("mess_type", "1");
        m.addProperty("is_read", "0");
        m.addProperty("valid", "1");
        st.add("messages", m);
    }

    static String lastTrace(State st, JsonObject o) {
        List<JsonObject> l = st.where("traces", "order_id", State.str(o, "order_id"));
        return l.isEmpty() ? "" : State.str(l.get(l.size() - 1), "content");
    }

    /** Signs the order: state 4, ready to be rated; the driver gets the freight and subsidy, the shipper the
     *  cash collected on delivery. */
    static void sign(State st, JsonObject o) {
        o.addProperty("state", "4");
        o.addProperty("sign_time", State.now());
        o.addProperty("scoreType", 1);
        trace(st, o, "货物已签收");
        JsonObject driver = st.user(State.str(o, "diver_id"));
        BigDecimal pay = State.money(o, "total_amt").add(State.money(o, "subsidy_amt"));
        if (driver != null && pay.signum() > 0) {
            WalletArea.credit(driver, pay, true);
            WalletArea.addBill(st, driver, State.str(o, "order_no"), "运费收入", "运费", 0, pay, "订单签收运费到账");
        }
        JsonObject shipper = st.user(State.str(o, "user_id"));
        BigDecimal agent = State.money(o, "agent_amt");
        if (shipper != null && agent.signum() > 0) {
            WalletArea.credit(shipper, agent, true);
            WalletArea.addBill(st, shipper, State.str(o, "order_no"), "代收货款", "代收货款", 0, agent, "代收货款到账");
        }
    }

    /** The order row the order lists read (GoodsOrder). */
    static JsonObject goodsOrder(JsonObject o) {
        JsonObject d = new JsonObject();
        d.addProperty("order_id", State.str(o, "order_id"));
        d.addProperty("order_no", State.str(o, "order_no"));
        d.addProperty("client_address", State.str(o, "client_address"));
        d.addProperty("receive_address", State.str(lastStop(o), "receive_address"));
        d.addProperty("xf_pay_type", "1".equals(State.str(o, "paid")) ? "0" : State.str(o, "xf_pay_type"));
        d.addProperty("scoreType", (int) Util.num(State.str(o, "scoreType"), 1));
        d.addProperty("diver_id", State.str(o, "diver_id"));
        d.addProperty("total_amt", State.fmt(State.money(o, "total_amt")));
        d.addProperty("goods_name", State.str(o, "goods_name"));
        d.addProperty("state", State.str(o, "state"));
        d.addProperty("create_time", State.str(o, "create_time"));
        return d;
    }

    private JsonObject own(JsonObject u, String key, String value) {
        JsonObject o = s.state().find("orders", key, value);
        return o != null && u != null && State.str(o, "user_id").equals(State.str(u, "ID")) ? o : null;
    }

    // ---- operations --------------------------------------------------------------------------

    /** userId, where (search text), queryTheNumber (page from 1), style (state 0-4). */
    private Reply myOrders(Req r) {
        JsonObject u = Util.user(s, r);
        if (u == null) return Reply.fail("用户不存在");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject o : ordersOf(s.state(), State.str(u, "ID"))) {
            if (!State.str(o, "state").equals(r.str("style"))) continue;
            if (!Util.matches(r.str("where"), State.str(o, "order_no"), State.str(o, "client_address"),
                    stopsText(o), State.str(o, "goods_name"))) continue;
            rows.add(goodsOrder(o));
        }
        return Reply.ok("", Util.page(rows, r.integer("queryTheNumber", 1), Util.setting(s, "page_size", 10)));
    }

    /** Withdraws an order not yet picked up (userId, orderNo; conferId is not used). */
    private Reply withdraw(Req r) {
        JsonObject u = Util.user(s, r);
        JsonObject o = own(u, "order_no", r.str("orderNo"));
        if (o == null) return Reply.fail("订单不存在");
        String st = State.str(o, "state");
        if (!"1".equals(st) && !"2".equals(st)) return Reply.fail("该订单" + stateName(o) + "，不能撤单");
        o.addProperty("state", "0");
        o.addProperty("cancel_time", State.now());
        trace(s.state(), o, "货主已撤单");
        if ("1".equals(State.str(o, "paid"))) {
            BigDecimal back = State.money(o, "total_amt");
            WalletArea.credit(u, back, false);
            WalletArea.addBill(s.state(), u, State.str(o, "order_no"), "撤单退款", "退款金额", 0, back, "撤单退回运费");
            o.addProperty("paid", "0");
            return Reply.ok("撤单成功，运费" + State.fmt(back) + "元已退回钱包");
        }
        return Reply.ok("撤单成功");
    }

    private Reply shareMsg(Req r) {
        JsonObject o = s.state().find("orders", "order_id", r.str("id"));
        if (o == null) return Reply.fail("订单不存在");
        JsonObject d = new JsonObject();
        d.addProperty("headMsg", "货源：" + Util.city(State.str(o, "client_address")) + "→"
                + Util.city(State.str(lastStop(o), "receive_address")) + " " + State.str(o, "goods_name"));
        d.addProperty("url", r.base() + "/share/order.html?id=" + State.str(o, "order_id"));
        d.addProperty("contentMsg", "从" + State.str(o, "client_address") + "到" + State.str(lastStop(o), "receive_address")
                + "，" + State.str(o, "car_type") + "，运费" + State.fmt(State.money(o, "total_amt")) + "元，快来抢单！");
        return Reply.ok("", d);
    }

    private Reply sharePage(Req r) {
        JsonObject o = s.state().find("orders", "order_id", r.str("id"));
        String body = o == null ? "<p>货源不存在</p>" : "<h3>" + State.str(o, "order_no") + " " + stateName(o) + "</h3><p>"
                + State.str(o, "client_address") + " → " + State.str(lastStop(o), "receive_address") + "</p><p>"
                + State.str(o, "goods_name") + "，运费" + State.fmt(State.money(o, "total_amt")) + "元</p>";
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>货源分享</title></head><body>" + body
                + "</body></html>";
        return Reply.file("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject payable(JsonObject o) {
        return o != null && "2".equals(State.str(o, "state")) && "1".equals(State.str(o, "xf_pay_type"))
                && due(o).signum() > 0 ? o : null;
    }

    private Reply payTotal(Req r) {
        JsonObject o = payable(own(Util.user(s, r), "order_id", r.str("order_id")));
        if (o == null) return Reply.fail("该订单无需支付");
        JsonObject d = new JsonObject();
        d.addProperty("total_amt", State.fmt(due(o)));
        return Reply.ok("", d);
    }

    private Reply payByWallet(Req r) {
        JsonObject u = Util.user(s, r);
        JsonObject o = payable(own(u, "order_id", r.str("order_id")));
        if (o == null) return Reply.fail("该订单无需支付");
        BigDecimal amt = due(o);
        String refused = WalletArea.checkPay(u, r.str("password"), amt);
        if (refused != null) return Reply.fail(refused);
        WalletArea.debit(u, amt);
        o.addProperty("paid", "1");
        o.addProperty("paid_by", "wallet");
        WalletArea.addBill(s.state(), u, State.str(o, "order_no"), "运费支付", "运费", 1, amt, "钱包支付运费");
        return Reply.ok("支付成功");
    }

    private JsonObject usableCoupon(JsonObject u, String id) {
        JsonObject c = s.state().find("coupons", "coupon_mx_id", id);
        return c != null && State.str(c, "user_id").equals(State.str(u, "ID")) && "0".equals(WalletArea.couponState(c)) ? c : null;
    }

    private boolean hasUsableCoupon(JsonObject u) {
        for (JsonObject c : s.state().where("coupons", "user_id", State.str(u, "ID"))) {
            if ("0".equals(WalletArea.couponState(c))) return true;
        }
        return false;
    }

    private static boolean needsReceipt(JsonObject o) {
        return "1".equals(State.str(o, "form_qty")) && !(o.has("return_imgs") && o.getAsJsonArray("return_imgs").size() > 0);
    }

    private Reply checkSign(Req r) {
        JsonObject u = Util.user(s, r);
        JsonObject o = own(u, "order_id", r.str("order_id"));
        if (o == null) return Reply.fail("订单不存在");
        if (!"3".equals(State.str(o, "state"))) return Reply.fail("该订单" + stateName(o) + "，不能签收");
        BigDecimal due = due(o);
        JsonObject used = s.state().find("coupons", "coupon_mx_id", State.str(o, "coupon_mx_id"));
        JsonObject d = new JsonObject();
        d.addProperty("order_id", State.str(o, "order_id"));
        d.addProperty("orderNo", State.str(o, "order_no"));
        d.addProperty("payMoney", State.fmt(due));
        d.addProperty("total_amt", State.fmt(State.money(o, "total_amt")));
        d.addProperty("coupon_msg", used == null ? "" : "（优惠券已抵扣" + State.str(used, "coupon_amt") + "元）");
        d.addProperty("agent_amt", State.fmt(State.money(o, "agent_amt")));
        d.addProperty("is_pay", due.signum() > 0);
        d.addProperty("is_rtn_form", needsReceipt(o));
        d.addProperty("is_coupon", due.signum() > 0 && hasUsableCoupon(u));
        return Reply.ok("", d);
    }

    private Reply uploadReturnImgs(Req r) {
        JsonObject o = s.state().find("orders", "order_no", r.str("orderNo"));
        if (o == null) return Reply.fail("订单不存在");
        List<Req.Upload> files = r.allFiles();
        if (files.isEmpty()) return Reply.fail("请选择照片上传");
        JsonArray imgs = o.has("return_imgs") ? o.getAsJsonArray("return_imgs") : new JsonArray();
        for (Req.Upload f : files) imgs.add(s.saveFile(f.fileName, f.contentType, f.bytes));
        o.add("return_imgs", imgs);
        return Reply.ok("上传成功");
    }

    /** Signs (payment_method 1: paying the rest from the wallet when payPwd is given) or prepares an online
     *  payment (payment_method 2; the order is signed when the payment is notified). */
    private Reply handOver(Req r) {
        JsonObject u = Util.user(s, r);
        JsonObject o = own(u, "order_id", r.str("order_id"));
        if (o == null) return Reply.fail("订单不存在");
        if (!"3".equals(State.str(o, "state"))) return Reply.fail("该订单" + stateName(o) + "，不能签收");
        if (needsReceipt(o)) return Reply.fail("请先上传回单");
        BigDecimal due = due(o);
        JsonObject coupon = null;
        String cid = r.str("coupon_mx_id");
        if (due.signum() > 0 && !cid.isEmpty() && !"0".equals(cid)) {
            coupon = usableCoupon(u, cid);
            if (coupon == null) return Reply.fail("优惠券不可用");
            due = due.subtract(State.money(coupon, "coupon_amt")).max(BigDecimal.ZERO);
        }
        if ("2".equals(r.str("payment_method"))) {
            if (due.signum() <= 0) return Reply.fail("该订单无需在线支付");
            o.addProperty("sign_coupon_mx_id", coupon == null ? "" : cid);
            return Reply.ok("请完成支付");
        }
        if (due.signum() > 0 || coupon != null) {
            if (due.signum() > 0) {
                if (!r.has("payPwd")) return Reply.fail("请选择支付方式");
                String refused = WalletArea.checkPay(u, r.str("payPwd"), due);
                if (refused != null) return Reply.fail(refused);
                WalletArea.debit(u, due);
                WalletArea.addBill(s.state(), u, State.str(o, "order_no"), "运费支付", "运费", 1, due, "签收时钱包支付运费");
            }
            if (coupon != null) coupon.addProperty("used", "1");
            o.addProperty("paid", "1");
            o.addProperty("paid_by", "wallet");
        }
        sign(s.state(), o);
        return Reply.ok("签收成功");
    }

    /** After signing, the shipper gets an order-reward coupon once per order. */
    private Reply signCoupon(Req r) {
        JsonObject u = Util.user(s, r);
        JsonObject o = own(u, "order_id", r.str("order_id"));
        if (o == null) return Reply.fail("订单不存在");
        JsonObject d = new JsonObject();
        int amt = Util.setting(s, "order_coupon_amt", 5);
        if (!"4".equals(State.str(o, "state")) || "1".equals(State.str(o, "sign_coupon_given")) || amt <= 0) {
            d.addProperty("couponMsg", "");
            return Reply.ok("", d);
        }
        Util.giveCoupon(s.state(), u, amt, "3", 30);
        o.addProperty("sign_coupon_given", "1");
        d.addProperty("couponMsg", "恭喜获得" + amt + "元优惠券");
        return Reply.ok("", d);
    }

    private JsonObject driverOf(JsonObject o) {
        return s.state().user(State.str(o, "diver_id"));
    }

    private JsonObject vehicleOf(JsonObject o) {
        return s.state().find("vehicles", "driver_id", State.str(o, "diver_id"));
    }

    /** The stops of the order, pickup first (Body rows). */
    static JsonArray stops(JsonObject o) {
        JsonArray a = new JsonArray();
        JsonObject first = new JsonObject();
        first.addProperty("receive_name", State.str(o, "client_name"));
        first.addProperty("receive_mobile", State.str(o, "client_mobile"));
        first.addProperty("receive_address", State.str(o, "client_address"));
        first.addProperty("receive_latitude", State.str(o, "client_latitude"));
        first.addProperty("receive_longitude", State.str(o, "client_longitude"));
        a.add(first);
        if (o.has("body")) for (JsonElement e : o.getAsJsonArray("body")) a.add(e.deepCopy());
        return a;
    }

    private Reply detail(Req r) {
        JsonObject o = s.state().find("orders", "order_no", r.str("orderNo"));
        if (o == null) return Reply.fail("订单不存在");
        JsonObject drv = driverOf(o), car = vehicleOf(o);
        JsonObject d = new JsonObject();
        d.addProperty("orderNo", State.str(o, "order_no"));
        d.addProperty("driver", State.str(drv, "REAL_NAME"));
        d.addProperty("driver_id", State.str(o, "diver_id"));
        d.addProperty("driver_mobile", State.str(drv, "userphone"));
        d.addProperty("driver_url", drv == null ? "" : StubServer.fileUrl(r, State.str(drv, "avatar")));
        d.addProperty("car_no", State.str(car, "car_no"));
        d.addProperty("kilometre", State.str(o, "kilometre"));
        d.addProperty("totalNew", State.fmt(State.money(o, "total_amt").add(State.money(o, "subsidy_amt"))));
        d.addProperty("order_car_type", State.str(o, "order_car_type"));
        d.addProperty("agent_amt", State.fmt(State.money(o, "agent_amt")));
        d.addProperty("payment_type", State.str(o, "payment_type"));
        d.addProperty("specifications", State.str(o, "goods_name") + " " + State.str(o, "qty") + "件/" + State.str(o, "wgt")
                + "kg/" + State.str(o, "cube") + "立方");
        d.addProperty("additional_remark", State.str(o, "services"));
        d.addProperty("remark", State.str(o, "remark"));
        d.addProperty("th_time", State.str(o, "th_time"));
        d.addProperty("state", stateName(o));
        d.add("body", stops(o));
        return Reply.ok("", d);
    }

    private Reply print(Req r) {
        JsonObject o = s.state().find("orders", "order_no", r.str("orderNo"));
        if (o == null) return Reply.fail("订单不存在");
        JsonObject shipper = s.state().user(State.str(o, "user_id"));
        JsonObject to = lastStop(o);
        JsonObject d = new JsonObject();
        String company = State.str(shipper, "company_short_name");
        d.addProperty("title", (company.isEmpty() ? "" : company) + "货物托运单");
        d.addProperty("print_label_title", (company.isEmpty() ? "" : company) + "货物标签");
        d.addProperty("orderNo", State.str(o, "order_no"));
        d.addProperty("create_time", State.str(o, "create_time"));
        d.addProperty("payment_type", State.str(o, "payment_type"));
        d.addProperty("specifications", State.str(o, "goods_name") + " " + State.str(o, "qty") + "件");
        d.addProperty("agent_amt", State.fmt(State.money(o, "agent_amt")));
        d.addProperty("total_amt", State.fmt(State.money(o, "total_amt")));
        d.addProperty("receive_name", State.str(to, "receive_name"));
        d.addProperty("receive_mobile", State.str(to, "receive_mobile"));
        d.addProperty("receive_address", State.str(to, "receive_address"));
        d.addProperty("receive_CityName", Util.city(State.str(to, "receive_address")));
        d.addProperty("client_name", State.str(o, "client_name"));
        d.addProperty("client_mobile", State.str(o, "client_mobile"));
        d.addProperty("client_address", State.str(o, "client_address"));
        d.addProperty("client_CityName", Util.city(State.str(o, "client_address")));
        JsonObject set = s.state().root().getAsJsonObject("settings");
        d.addProperty("center_tel", set != null && set.has("hotline") ? set.get("hotline").getAsString() : "");
        return Reply.ok("", d);
    }

    /** 拼车 order (waiting for a driver or for pickup) to whole truck: status "2" asks to confirm (the price
     *  difference in the message), "1" done (a prepaid order pays the difference from the wallet), "-1" wallet too
     *  low, "0" not possible. */
    private Reply toWholeTruck(Req r) {
        JsonObject u = Util.user(s, r);
        JsonObject o = own(u, "order_id", r.str("orderId"));
        String st = State.str(o, "state");
        if (o == null || !"0".equals(State.str(o, "order_car_type")) || !"1".equals(st) && !"2".equals(st)) {
            return Reply.envelope(0, "该订单不能转整车", "");
        }
        BigDecimal whole = Pricing.wholeTruckPrice(s.state(), o);
        BigDecimal diff = whole.subtract(State.money(o, "total_amt")).max(BigDecimal.ZERO);
        if (!"1".equals(r.str("isConfire"))) return Reply.envelope(2, "转整车需补差价" + State.fmt(diff) + "元", "");
        boolean paid = "1".equals(State.str(o, "paid"));
        if (paid && State.money(u, "my_money").compareTo(diff) < 0) return Reply.envelope(-1, "您的余额不足请去充值再来！", "");
        if (paid && diff.signum() > 0) {
            WalletArea.debit(u, diff);
            WalletArea.addBill(s.state(), u, State.str(o, "order_no"), "转整车", "补差价", 1, diff, "拼车转整车补差价");
        }
        o.addProperty("order_car_type", "1");
        State.setMoney(o, "total_amt", State.money(o, "total_amt").add(diff));
        trace(s.state(), o, "拼车已转整车");
        return Reply.ok("转整车成功");
    }

    /** Rating: checkture (0 shipper, 1 driver, 2 receiver, 3 platform), userId, orderNo, content, temp (1-5). */
    private Reply grade(Req r) {
        JsonObject u = Util.user(s, r);
        if (u == null) return Reply.fail("用户不存在");
        int star = r.integer("temp", 0);
        if (star < 1 || star > 5) return Reply.fail("请选择星星评价等级");
        if (!r.has("content")) return Reply.fail("评论请输入内容");
        JsonObject o = own(u, "order_no", r.str("orderNo"));
        if (!"3".equals(r.str("checkture"))) {
            if (o == null) return Reply.fail("订单不存在");
            if (!"4".equals(State.str(o, "state"))) return Reply.fail("订单签收后才能评价");
        }
        JsonObject g = new JsonObject();
        g.addProperty("order_no", r.str("orderNo"));
        g.addProperty("user_id", State.str(u, "ID"));
        g.addProperty("checkture", r.str("checkture"));
        String target = "";
        if (o != null && "1".equals(r.str("checkture"))) target = State.str(o, "diver_id");
        if (o != null && "0".equals(r.str("checkture"))) target = State.str(o, "user_id");
        g.addProperty("target_userid", target);
        g.addProperty("score", star);
        g.addProperty("score_content", r.str("content"));
        g.addProperty("create_time", State.now());
        s.state().add("grades", g);
        if (o != null) o.addProperty("scoreType", 0);
        return Reply.ok("评价成功");
    }

    private Reply complaint(Req r) {
        JsonObject u = Util.user(s, r);
        if (u == null) return Reply.fail("用户不存在");
        if (!r.has("content")) return Reply.fail("请输入内容");
        JsonObject o = own(u, "order_no", r.str("orderNo"));
        if (o == null) return Reply.fail("订单不存在");
        JsonObject c = new JsonObject();
        c.addProperty("order_no", r.str("orderNo"));
        c.addProperty("user_id", State.str(u, "ID"));
        c.addProperty("checkture", r.str("checkture"));
        c.addProperty("content", r.str("content"));
        c.addProperty("create_time", State.now());
        s.state().add("complaints", c);
        return Reply.ok("投诉已提交，我们会尽快处理");
    }

    /** My goods: userId, type (0 waiting for pickup, 1 in transit, 2 signed), limit, offset (rows to skip), key. */
    private Reply myGoods(Req r) {
        JsonObject u = Util.user(s, r);
        if (u == null) return Reply.fail("用户不存在");
        String state = String.valueOf(r.integer("type", 0) + 2);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject o : ordersOf(s.state(), State.str(u, "ID"))) {
            if (!state.equals(State.str(o, "state"))) continue;
            JsonObject drv = driverOf(o), car = vehicleOf(o), to = lastStop(o);
            if (!Util.matches(r.str("key"), State.str(o, "order_no"), State.str(o, "goods_name"), State.str(drv, "REAL_NAME"),
                    State.str(to, "receive_name"), State.str(to, "receive_address"), State.str(car, "car_no"))) continue;
            JsonObject d = new JsonObject();
            d.addProperty("order_id", State.str(o, "order_id"));
            d.addProperty("orderNo", State.str(o, "order_no"));
            d.addProperty("goods_name", State.str(o, "goods_name"));
            d.addProperty("state", stateName(o));
            d.addProperty("driverID", State.str(o, "diver_id"));
            d.addProperty("driverName", State.str(drv, "REAL_NAME"));
            d.addProperty("driverMobile", State.str(drv, "userphone"));
            d.addProperty("car_no", State.str(car, "car_no"));
            d.addProperty("FCarTypeName", State.str(o, "car_type"));
            d.addProperty("trace_content", lastTrace(s.state(), o));
            boolean mainLine = o.has("is_main_line") && o.get("is_main_line").isJsonPrimitive()
                    && ("true".equals(State.str(o, "is_main_line")) || "1".equals(State.str(o, "is_main_line")));
            d.addProperty("is_main_line", mainLine);
            d.addProperty("main_line_statec", mainLine ? "专线" + stateName(o) : "");
            d.addProperty("receive_name", State.str(to, "receive_name"));
            d.addProperty("receive_mobile", State.str(to, "receive_mobile"));
            rows.add(d);
        }
        return Reply.ok("", Util.slice(rows, r.integer("offset", 0), r.integer("limit", 10)));
    }

    /** Order lookup by number (OrderDetail). */
    private Reply orderDetail(Req r) {
        JsonObject o = s.state().find("orders", "order_no", r.str("orderNo"));
        if (o == null) return Reply.fail("未找到该订单");
        JsonObject to = lastStop(o);
        JsonObject d = new JsonObject();
        d.addProperty("orderNo", State.str(o, "order_no"));
        d.addProperty("real_th_time", State.str(o, "th_time"));
        for (String k : new String[]{"goods_name", "qty", "wgt", "cube", "remark", "payment_type", "client_name",
                "client_address", "client_mobile"}) {
            d.addProperty(k, State.str(o, k));
        }
        d.addProperty("agent_amt", State.fmt(State.money(o, "agent_amt")));
        d.addProperty("total_amt", State.fmt(State.money(o, "total_amt")));
        d.addProperty("receive_CityName", Util.city(State.str(to, "receive_address")));
        d.addProperty("receive_name", State.str(to, "receive_name"));
        d.addProperty("receive_address", State.str(to, "receive_address"));
        d.addProperty("receive_mobile", State.str(to, "receive_mobile"));
        return Reply.ok("", d);
    }

    /** Stock rows of a partner number. */
    private Reply stockSearch(Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject st : s.state().where("stocks", "partner_no", r.str("partnerNo"))) {
            rows.add(State.copyWithout(st, "partner_no"));
        }
        return Reply.ok("", rows);
    }

    /** Ratings as ScoreQuery rows (rater's name and avatar), newest first. */
    private List<JsonObject> scoreRows(Req r, List<JsonObject> grades) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject g : grades) {
            JsonObject rater = s.state().user(State.str(g, "user_id"));
            JsonObject d = new JsonObject();
            d.addProperty("score", (int) Util.num(State.str(g, "score"), 0));
            d.addProperty("score_content", State.str(g, "score_content"));
            d.addProperty("create_time", State.str(g, "create_time"));
            d.addProperty("name", State.str(rater, "REAL_NAME"));
            d.addProperty("imgUrl", rater == null ? "" : StubServer.fileUrl(r, State.str(rater, "avatar")));
            rows.add(d);
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return State.str(b, "create_time").compareTo(State.str(a, "create_time"));
            }
        });
        return rows;
    }

    /** The ratings received by query_userId. */
    private Reply scoresOfUser(Req r) {
        if (s.state().user(r.str("query_userId")) == null) return Reply.fail("用户不存在");
        return Reply.ok("", scoreRows(r, s.state().where("grades", "target_userid", r.str("query_userId"))));
    }

    /** The ratings given on an order of the user. */
    private Reply scoresOfOrder(Req r) {
        JsonObject o = own(Util.user(s, r), "order_no", r.str("orderNo"));
        if (o == null) return Reply.fail("订单不存在");
        return Reply.ok("", scoreRows(r, s.state().where("grades", "order_no", r.str("orderNo"))));
    }

    private Reply orderNoById(Req r) {
        JsonObject o = own(Util.user(s, r), "order_id", r.str("order_id"));
        if (o == null) return Reply.fail("订单不存在");
        JsonObject d = new JsonObject();
        d.addProperty("orderNo", State.str(o, "order_no"));
        return Reply.ok("", d);
    }
}
