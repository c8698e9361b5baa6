// Replacement of the app's backend (stub server): negotiations (协商) between the shipper and the driver of an
// order. Confer "sate": 0 unconfirmed, 1 agreed, 2 returned by the receiver, 3 withdrawn by the applicant.
package com.belvono.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class NegotiationArea implements Area {
    private StubServer s;

    @Override
    public void register(StubServer server) {
        s = server;
        s.on(this::confers, "/Api/GetConfer");
        s.on(this::conferables, "/Api/GetConferable");
        s.on(r -> decide(r, true, 1, "已同意该协商"), "/api/ConferConfirm");
        s.on(r -> decide(r, true, 2, "撤单成功"), "/api/ConferCancel");
        s.on(r -> decide(r, false, 3, "撤销成功"), "/api/ConferRemove");
        s.on(this::addConfer, "/Api/AddConfer");
    }

    /** userId, type (1 asked by the user, 2 received by the user), limit, offset (rows to skip), key. */
    private Reply confers(Req r) {
        JsonObject u = Util.user(s, r);
        if (u == null) return Reply.fail("用户不存在");
        boolean received = "2".equals(r.str("type"));
        List<JsonObject> mine = s.state().where("confers", received ? "incept_userid" : "apply_userid", State.str(u, "ID"));
        Collections.sort(mine, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = State.str(b, "applyTime").compareTo(State.str(a, "applyTime"));
                return c != 0 ? c : Long.compare((long) Util.num(State.str(b, "confer_id"), 0), (long) Util.num(State.str(a, "confer_id"), 0));
            }
        });
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject c : mine) {
            // the row shows the other party: the applicant of a received one, the receiver of an own request
            JsonObject other = s.state().user(State.str(c, received ? "apply_userid" : "incept_userid"));
            if (!Util.matches(r.str("key"), State.str(c, "order_no"), State.str(other, "REAL_NAME"), State.str(c, "confer_content"))) continue;
            int sate = (int) Util.num(State.str(c, "sate"), 0);
            JsonObject d = new JsonObject();
            d.addProperty("confer_id", (long) Util.num(State.str(c, "confer_id"), 0));
            d.addProperty("orderNo", State.str(c, "order_no"));
            d.addProperty("applyName", State.str(other, "REAL_NAME"));
            d.addProperty("applyTime", State.str(c, "applyTime"));
            d.addProperty("apply_Mobile", State.str(other, "userphone"));
            d.addProperty("sate", sate);
            d.addProperty("is_ty", received && sate == 0 ? 1 : 0);
            d.addProperty("is_td", received && sate == 0 ? 1 : 0);
            d.addProperty("confer_content", State.str(c, "confer_content"));
            rows.add(d);
        }
        return Reply.ok("", Util.slice(rows, r.integer("offset", 0), r.integer("limit", 10)));
    }

    /** The user's orders with a driver (waiting for pickup or in transit) and no open negotiation. */
    private Reply conferables(Req r) {
        JsonObject u = Util.user(s, r);
        if (u == null) return Reply.fail("用户不存在");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject o : OrdersArea.ordersOf(s.state(), State.str(u, "ID"))) {
            String st = State.str(o, "state");
            if (!"2".equals(st) && !"3".equals(st) || hasOpenConfer(State.str(o, "order_no"))) continue;
            JsonObject drv = s.state().user(State.str(o, "diver_id")), to = OrdersArea.lastStop(o);
            if (!Util.matches(r.str("key"), State.str(o, "order_no"), State.str(o, "goods_name"), State.str(drv, "REAL_NAME"),
                    State.str(to, "receive_name"))) continue;
            JsonObject d = new JsonObject();
            d.addProperty("orderNo", State.str(o, "order_no"));
            d.addProperty("state", OrdersArea.stateName(o));
            d.addProperty("goods_name", State.str(o, "goods_name"));
            d.addProperty("incept_User", State.str(drv, "REAL_NAME"));
            d.addProperty("incept_UserMobile", State.str(drv, "userphone"));
            d.addProperty("receive_name", State.str(to, "receive_name"));
            d.addProperty("receive_mobile", State.str(to, "receive_mobile"));
            rows.add(d);
        }
        return Reply.ok("", Util.slice(rows, r.integer("offset", 0), r.integer("limit", 10)));
    }

    boolean hasOpenConfer(String orderNo) {
        for (JsonObject c : s.state().where("confers", "order_no", orderNo)) if ("0".equals(State.str(c, "sate"))) return true;
        return false;
    }

    /** conferId, userId, orderNo: the receiver agrees (1) or returns (2), the applicant withdraws (3). */
    private Reply decide(Req r, boolean byReceiver, int sate, String done) {
        JsonObject u = Util.user(s, r);
        JsonObject c = s.state().find("confers", "confer_id", r.str("conferId"));
        if (u == null || c == null || !State.str(c, byReceiver ? "incept_userid" : "apply_userid").equals(State.str(u, "ID"))) {
            return Reply.fail("协商不存在");
        }
        if (!"0".equals(State.str(c, "sate"))) return Reply.fail("该协商已处理");
        c.addProperty("sate", sate);
        c.addProperty("done_time", State.now());
        if (sate == 1 && c.has("changes")) apply(c);
        return Reply.ok(done);
    }

    /** An agreed negotiation changes the order's goods and contacts. */
    private void apply(JsonObject c) {
        JsonObject o = s.state().find("orders", "order_no", State.str(c, "order_no"));
        if (o == null) return;
        JsonObject ch = c.getAsJsonObject("changes");
        for (String k : new String[]{"qty", "wgt", "cube", "client_name", "client_mobile"}) if (ch.has(k)) o.add(k, ch.get(k));
        JsonObject to = OrdersArea.lastStop(o);
        if (ch.has("receive_name")) to.add("receive_name", ch.get("receive_name"));
        if (ch.has("receive_mobile")) to.add("receive_mobile", ch.get("receive_mobile"));
        OrdersArea.trace(s.state(), o, "协商已同意：" + State.str(c, "confer_content"));
    }

    /** A proposal on an order, from one side of it to the other; "" = unchanged, flags "1" = asked for. */
    private Reply addConfer(Req r) {
        JsonObject u = Util.user(s, r);
        if (u == null) return Reply.fail("用户不存在");
        JsonObject o = s.state().find("orders", "order_no", r.str("orderNo"));
        if (o == null) return Reply.fail("订单不存在");
        String me = State.str(u, "ID"), shipper = State.str(o, "user_id"), driver = State.str(o, "diver_id");
        if (!me.equals(shipper) && !me.equals(driver)) return Reply.fail("您不是该订单的参与方，不能协商");
        if (driver.isEmpty()) return Reply.fail("该订单还没有司机接单，不能协商");
        String st = State.str(o, "state");
        if (!"2".equals(st) && !"3".equals(st)) return Reply.fail("该订单" + OrdersArea.stateName(o) + "，不能协商");
        if (hasOpenConfer(State.str(o, "order_no"))) return Reply.fail("该订单已有未处理的协商");
        StringBuilder content = new StringBuilder();
        JsonObject changes = new JsonObject();
        String[][] values = {{"qty", "件数"}, {"wgt", "重量"}, {"cube", "体积"}, {"delayAmt", "延误费"}, {"foor_amt", "上楼费"},
                {"an_amt", "安装费"}, {"transfer_in_amt", "干线费"}, {"client_name", "发货人"}, {"client_mobile", "发货人电话"},
                {"receive_name", "收货人"}, {"receive_mobile", "收货人电话"}};
        for (String[] v : values) {
            if (!r.has(v[0])) continue;
            if (v[0].endsWith("mobile") && !Util.isMobile(r.str(v[0]))) return Reply.fail("请输入正确的" + v[1]);
            if (!v[0].endsWith("name") && !v[0].endsWith("mobile") && Util.num(r.str(v[0]), -1) < 0) return Reply.fail(v[1] + "不正确");
            content.append(content.length() == 0 ? "" : ",").append(v[1]).append(':').append(r.str(v[0]));
            changes.addProperty(v[0], r.str(v[0]));
        }
        String[][] flags = {{"is_load_amt", "装货"}, {"is_unload_amt", "卸货"}, {"is_rtn_form", "回单"},
                {"is_rtn_origin_form", "原单返回"}, {"atypia", "异形"}, {"floor", "上楼"}, {"install", "安装"}};
        for (String[] f : flags) {
            if (!"1".equals(r.str(f[0]))) continue;
            if ("floor".equals(f[0]) && r.has("foor_amt") || "install".equals(f[0]) && r.has("an_amt")) continue;
            content.append(content.length() == 0 ? "" : ",").append(f[1]);
            changes.addProperty(f[0], "1");
        }
        if (content.length() == 0) return Reply.fail("请填写协商内容");
        JsonObject c = new JsonObject();
        c.addProperty("confer_id", s.state().nextId("confers", "confer_id"));
        c.addProperty("order_no", State.str(o, "order_no"));
        c.addProperty("apply_userid", me);
        c.addProperty("incept_userid", me.equals(shipper) ? driver : shipper);
        c.addProperty("applyTime", State.now());
        c.addProperty("sate", 0);
        c.addProperty("confer_content", content.toString());
        c.add("changes", changes);
        s.state().add("confers", c);
        return Reply.ok("协商已提交");
    }
}
