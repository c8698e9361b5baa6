// Replacement of the app's backend (stub server): places and vehicles (nearby vehicles and their counts,
// driver positions, freight-price tips, common routes, platform statistics).
// Vehicle "state": 1 idle, 2 in transit, 3 can take a shared load; "return_trip" 1 = a return-trip vehicle;
// "line" 1 = runs a dedicated line.
package com.belvono.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class PlacesArea implements Area {
    /** Vehicles farther than this from the asked point are not "nearby". */
    static final double NEAR_KM = 50;
    private StubServer s;

    @Override
    public void register(StubServer server) {
        s = server;
        s.on(this::vehicleInfo, "/Api/GetVehicleInfo");
        s.on(this::vehicleMsg, "/AppApi/GetVehicleMsg");
        s.on(this::distribution, "/Api/GetVehicleDistributionNew");
        s.on(this::position, "/Api/PositionQuery", "/FreightApi/PositionQuery");
        s.on(this::tips, "/Api/GetCurCarQuery");
        s.on(this::routes, "/Api/GetCommonRoute");
        s.on(this::deleteRoute, "/Api/DelCommonRote");
        s.on(this::saveRoute, "/Api/CreateCommonRoute");
        s.on(this::ptTotal, "/J56Api/GetPtDataTotalQuery");
        s.on(this::ptQuery, "/Api/GetPtDataQuery");
    }

    /** Vehicles within NEAR_KM of (lat, lot) that serve the service type, nearest first; each with "_km". */
    private List<JsonObject> near(Req r, String type) {
        double lat = r.dbl("lat", Double.NaN), lot = r.dbl("lot", Double.NaN);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : s.state().list("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if ("2".equals(type) && !"1".equals(State.str(v, "return_trip"))) continue;
            if ("3".equals(type) && !"1".equals(State.str(v, "line"))) continue;
            double km = Double.isNaN(lat) || Double.isNaN(lot) ? 0
                    : Util.km(lat, lot, Util.num(State.str(v, "latitude"), 0), Util.num(State.str(v, "longitude"), 0));
            if (km > NEAR_KM) continue;
            JsonObject c = v.deepCopy();
            c.addProperty("_km", Math.round(km * 10) / 10.0);
            out.add(c);
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(a.get("_km").getAsDouble(), b.get("_km").getAsDouble());
            }
        });
        return out;
    }

    private static int count(List<JsonObject> l, String key, String value) {
        int n = 0;
        for (JsonObject v : l) if (value.equals(State.str(v, key))) n++;
        return n;
    }

    private Reply vehicleInfo(Req r) {
        if (!r.has("lat") || !r.has("lot")) return Reply.fail("请提供位置");
        List<JsonObject> all = near(r, "1"), back = near(r, "2"), line = near(r, "3");
        JsonObject d = new JsonObject();
        JsonObject pc = new JsonObject();
        pc.addProperty("pc_kx", count(all, "state", "1"));
        pc.addProperty("pc_ysz", count(all, "state", "2"));
        pc.addProperty("pc_kpc", count(all, "state", "3"));
        d.add("pc", pc);
        JsonObject zc = new JsonObject();
        zc.addProperty("zc_kx", count(all, "state", "1"));
        zc.addProperty("zc_ysz", count(all, "state", "2"));
        d.add("zc", zc);
        JsonObject fcc = new JsonObject();
        fcc.addProperty("fcc_kx", count(back, "state", "1"));
        fcc.addProperty("fcc_ysz", count(back, "state", "2"));
        d.add("fcc", fcc);
        JsonObject zx = new JsonObject();
        zx.addProperty("zx_kx", count(line, "state", "1"));
        zx.addProperty("zx_ysz", count(line, "state", "2"));
        d.add("zx", zx);
        return Reply.ok("", d);
    }

    /** Nearby vehicles: userId, lat, lot, order_car_type, page (from 1). */
    private Reply vehicleMsg(Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject v : near(r, r.str("order_car_type"))) {
            JsonObject drv = s.state().user(State.str(v, "driver_id"));
            JsonObject d = new JsonObject();
            d.addProperty("driver_id", State.str(v, "driver_id"));
            d.addProperty("driver_name", State.str(drv, "REAL_NAME"));
            d.addProperty("img_url", drv == null ? "" : StubServer.fileUrl(r, State.str(drv, "avatar")));
            d.addProperty("car_no", State.str(v, "car_no"));
            d.addProperty("car_type", State.str(v, "car_type"));
            d.addProperty("specifications", State.str(v, "specifications"));
            d.addProperty("kilometre", State.str(v, "_km"));
            d.addProperty("provenance", State.str(v, "provenance"));
            d.addProperty("destination", State.str(v, "destination"));
            d.addProperty("state", State.str(v, "state"));
            rows.add(d);
        }
        return Reply.ok("", Util.page(rows, r.integer("page", 1), Util.setting(s, "page_size", 10)));
    }

    private Reply distribution(Req r) {
        List<JsonObject> l = near(r, r.str("order_car_type"));
        JsonArray a = new JsonArray();
        for (JsonObject v : l) {
            JsonObject d = new JsonObject();
            d.addProperty("lat", Util.num(State.str(v, "latitude"), 0));
            d.addProperty("lot", Util.num(State.str(v, "longitude"), 0));
            d.addProperty("state", State.str(v, "state"));
            a.add(d);
        }
        JsonObject d = new JsonObject();
        d.addProperty("total_ysz", count(l, "state", "2"));
        d.addProperty("total_kx", count(l, "state", "1"));
        d.addProperty("total_kpc", count(l, "state", "3"));
        d.add("data", a);
        return Reply.ok("", d);
    }

    /** Where a driver is: userId = the driver's user id (or mobile = the driver's mobile). */
    private Reply position(Req r) {
        JsonObject drv = s.state().user(r.str("userId"));
        if (drv == null && r.has("mobile")) drv = s.state().userByMobile(r.str("mobile"));
        JsonObject v = drv == null ? null : s.state().find("vehicles", "driver_id", State.str(drv, "ID"));
        if (v == null) return Reply.fail("没有该司机的位置信息");
        JsonObject d = new JsonObject();
        d.addProperty("car_no", State.str(v, "car_no"));
        d.addProperty("userName", State.str(drv, "REAL_NAME"));
        d.addProperty("userMobile", State.str(drv, "userphone"));
        d.addProperty("latitude", State.str(v, "latitude"));
        d.addProperty("longitude", State.str(v, "longitude"));
        d.addProperty("cReturnMsg", "定位成功");
        d.addProperty("nSucceedCount", "1");
        return Reply.ok("", d);
    }

    /** Freight-price tips for the city: the seed's tips of that city, else the start prices of the vehicle types. */
    private Reply tips(Req r) {
        String city = r.has("city") ? r.str("city") : "佛山市";
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject t : s.state().where("tips", "city", city)) {
            JsonObject d = new JsonObject();
            d.addProperty("message", State.str(t, "message"));
            rows.add(d);
        }
        if (rows.isEmpty()) {
            for (JsonElement e : s.state().list("vehicleTypes")) {
                JsonObject vt = e.getAsJsonObject(), d = new JsonObject();
                d.addProperty("message", city + " " + State.str(vt, "FCarTypeName") + " 起步价" + State.str(vt, "start_price")
                        + "元（" + State.str(vt, "start_km") + "公里内）");
                rows.add(d);
            }
        }
        return Reply.ok("", rows);
    }

    private Reply routes(Req r) {
        JsonObject u = Util.user(s, r);
        if (u == null) return Reply.fail("用户不存在");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject l : s.state().where("routes", "user_id", State.str(u, "ID"))) rows.add(State.copyWithout(l, "user_id"));
        return Reply.ok("", rows);
    }

    private JsonObject ownRoute(JsonObject u, String id) {
        JsonObject l = s.state().find("routes", "common_route_id", id);
        return l != null && u != null && State.str(l, "user_id").equals(State.str(u, "ID")) ? l : null;
    }

    private Reply deleteRoute(Req r) {
        JsonObject l = ownRoute(Util.user(s, r), r.str("common_route_id"));
        if (l == null) return Reply.fail("路线不存在");
        s.state().remove("routes", l);
        return Reply.ok("删除成功");
    }

    /** operation_type 1 adds a route, 2 updates common_route_id; body = JSON array of stops
     *  {client_name, client_mobile, lot, lat, address, address_add}, origin first. */
    private Reply saveRoute(Req r) {
        JsonObject u = Util.user(s, r);
        if (u == null) return Reply.fail("用户不存在");
        if (!r.has("route_name")) return Reply.fail("请输入路线名称");
        JsonArray stops;
        try {
            stops = JsonParser.parseString(r.str("body")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.fail("请选择地址");
        }
        if (stops.size() < 2) return Reply.fail("请至少选择始发地和一个目的地");
        JsonArray mx = new JsonArray();
        for (JsonElement e : stops) {
            JsonObject a = e.getAsJsonObject();
            if (State.str(a, "address").isEmpty()) return Reply.fail("请选择地址");
            JsonObject b = new JsonObject();
            b.addProperty("address", State.str(a, "address"));
            b.addProperty("address_add", State.str(a, "address_add"));
            b.addProperty("latitude", State.str(a, "lat"));
            b.addProperty("longitude", State.str(a, "lot"));
            b.addProperty("client_name", State.str(a, "client_name"));
            b.addProperty("client_mobile", State.str(a, "client_mobile"));
            mx.add(b);
        }
        JsonObject l;
        if ("2".equals(r.str("operation_type"))) {
            l = ownRoute(u, r.str("common_route_id"));
            if (l == null) return Reply.fail("路线不存在");
        } else {
            l = new JsonObject();
            l.addProperty("common_route_id", String.valueOf(s.state().nextId("routes", "common_route_id")));
            l.addProperty("user_id", State.str(u, "ID"));
            s.state().add("routes", l);
        }
        l.addProperty("route_name", r.str("route_name"));
        l.add("bas_common_route_mx", mx);
        return Reply.ok("2".equals(r.str("operation_type")) ? "修改成功" : "添加成功");
    }

    /** Platform counts of all orders by state. */
    private Reply ptTotal(Req r) {
        int[] n = new int[5];
        int sum = 0;
        for (JsonElement e : s.state().list("orders")) {
            int st = (int) Util.num(State.str(e.getAsJsonObject(), "state"), -1);
            if (st >= 0 && st < 5) n[st]++;
            sum++;
        }
        JsonObject d = new JsonObject();
        d.addProperty("total_sum", sum);
        d.addProperty("total_dqd", n[1]);
        d.addProperty("total_dth", n[2]);
        d.addProperty("total_ysz", n[3]);
        d.addProperty("total_ywc", n[4]);
        return Reply.ok("", d);
    }

    /** Platform orders of one state: operationType 1..4 = order state 1..4, page from 1. */
    private Reply ptQuery(Req r) {
        String st = r.str("operationType");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        List<JsonObject> orders = new ArrayList<JsonObject>();
        for (JsonElement e : s.state().list("orders")) if (st.equals(State.str(e.getAsJsonObject(), "state"))) orders.add(e.getAsJsonObject());
        Collections.sort(orders, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return State.str(b, "create_time").compareTo(State.str(a, "create_time"));
            }
        });
        for (JsonObject o : orders) {
            JsonObject d = new JsonObject();
            d.addProperty("orderNo", State.str(o, "order_no"));
            d.addProperty("client_address", State.str(o, "client_address"));
            d.addProperty("receive_address", State.str(OrdersArea.lastStop(o), "receive_address"));
            rows.add(d);
        }
        return Reply.ok("", Util.page(rows, r.integer("page", 1), Util.setting(s, "page_size", 10)));
    }
}
