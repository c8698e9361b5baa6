// Replacement of the app's backend (stub server): freight tariff. Computes a quote (the app's Price) from the
// stops, the service type, the vehicle, the goods and the services, using the seed's "pricing" and
// "vehicleTypes" (start_price, start_km, km_price).
// Service types (orderCarType): 0 拼车, 1 整车, 2 返程车, 3 专线, 4 城配.
package com.belvono.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

final class Pricing {
    static final String[] TYPE_NAMES = {"拼车", "整车", "返程车", "专线", "城配"};
    /** Beyond this distance the platform has no tariff: the shipper offers a price (is_offer 1). */
    static final double MAX_KM = 300;

    private Pricing() {
    }

    private static double p(State st, String key) {
        JsonObject pr = st.root().getAsJsonObject("pricing");
        return pr == null ? 0 : Util.num(State.str(pr, key), 0);
    }

    private static BigDecimal amt(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP);
    }

    /** Road distance in km along the stops (straight legs times 1.3), one decimal. */
    static double km(JsonArray stops, String latKey, String lngKey) {
        double sum = 0;
        for (int i = 1; i < stops.size(); i++) {
            JsonObject a = stops.get(i - 1).getAsJsonObject(), b = stops.get(i).getAsJsonObject();
            sum += Util.km(Util.num(State.str(a, latKey), 0), Util.num(State.str(a, lngKey), 0),
                    Util.num(State.str(b, latKey), 0), Util.num(State.str(b, lngKey), 0));
        }
        return Math.round(sum * 1.3 * 10) / 10.0;
    }

    /** Base freight of a whole vehicle of that type over km. */
    static double truck(State st, String carTypeId, double km) {
        JsonObject vt = st.find("vehicleTypes", "FCarTypeID", carTypeId);
        if (vt == null) return -1;
        return Util.num(State.str(vt, "start_price"), 0)
                + Math.max(0, km - Util.num(State.str(vt, "start_km"), 0)) * Util.num(State.str(vt, "km_price"), 0);
    }

    /** Base freight of goods shipped by weight/volume (拼车/城配 "pc", 专线 "zx"). */
    static double byGoods(State st, String kind, double wgt, double cube, double km) {
        double v = Math.max(wgt * p(st, kind + "_kg_price"), cube * p(st, kind + "_cube_price"));
        return Math.max(p(st, kind + "_min"), v * (1 + km / 100.0));
    }

    /** What the order would cost as a whole truck (for converting a 拼车 order). */
    static BigDecimal wholeTruckPrice(State st, JsonObject order) {
        JsonArray stops = OrdersArea.stops(order);
        double km = km(stops, "receive_latitude", "receive_longitude");
        double base = truck(st, State.str(order, "FCarTypeID"), km);
        if (base < 0) base = truck(st, "25", km);
        return amt(base * p(st, "discount_rate"));
    }

    /** The quote for the request's params (see GetPriceNew02), null fields never; total 0 with is_offer 1 when
     *  there is no tariff and no offered price. */
    static JsonObject quote(State st, Req r, JsonArray stops, JsonObject user) {
        String type = r.str("orderCarType");
        int t = (int) Util.num(type, 1);
        double km = km(stops, "lat", "lot");
        double wgt = r.dbl("wgt", 0), cube = r.dbl("cube", 0);
        double trans;
        if (t == 1 || t == 2) {
            trans = truck(st, r.str("BDVehicleTypeval"), km);
            if (t == 2 && trans > 0) trans *= p(st, "return_trip_rate");
        } else {
            trans = byGoods(st, t == 3 ? "zx" : "pc", wgt, cube, km);
        }
        boolean priced = trans > 0 && km <= MAX_KM;
        double floorQty = r.dbl("floor_qty", 0);
        double upFloor = !"1".equals(r.str("upload")) ? 0
                : "1".equals(r.str("is_lift")) ? p(st, "upload_price") : Math.max(1, floorQty) * p(st, "floor_price");
        double strange = "1".equals(r.str("atypia")) ? p(st, "atypia_price") : 0;
        double load = "1".equals(r.str("is_load_amt")) ? p(st, "load_price") : 0;
        double unload = "1".equals(r.str("is_unload_amt")) ? p(st, "unload_price") : 0;
        double rtnForm = ("1".equals(r.str("form_qty")) ? p(st, "form_price") : 0)
                + ("1".equals(r.str("is_rtn_origin_form")) ? p(st, "rtn_origin_form_price") : 0);
        double buildIn = 0;
        if ("1".equals(r.str("is_build_in"))) {
            JsonObject g = st.find("basGoods", "goods_id", r.str("build_in_goods_id"));
            buildIn = Util.num(State.str(g, "build_in_price"), 0) * Math.max(1, r.dbl("build_in_qty", 1));
        }
        double carriage = t == 3 && "1".equals(r.str("is_carriage")) ? p(st, "carriage_amt") : 0;
        double tripBack = t == 1 && "1".equals(r.str("is_pickup_return")) && priced ? trans * p(st, "pickup_return_rate") : 0;
        double services = upFloor + strange + load + unload + rtnForm + buildIn;
        double custom = r.dbl("custom_cost", 0);
        BigDecimal totalB, total;
        if (custom > 0) {
            totalB = amt(custom + services + carriage + tripBack);
            total = totalB;
        } else if (priced) {
            double plat = trans * 0.05;
            totalB = amt(trans + plat + services + carriage + tripBack);
            total = amt(totalB.doubleValue() * p(st, "discount_rate"));
        } else {
            totalB = BigDecimal.ZERO;
            total = BigDecimal.ZERO;
        }
        JsonObject d = new JsonObject();
        d.addProperty("uid", "");
        // No tariff and no offered price: "0", the text the app takes for "enter an expected price".
        d.addProperty("total_amt", total.signum() == 0 ? "0" : State.fmt(total));
        d.addProperty("total_amtb", totalB.signum() == 0 ? "0" : State.fmt(totalB));
        d.addProperty("is_offer", priced ? 0 : 1);
        d.addProperty("kilometre", String.valueOf(km));
        d.addProperty("price_type", custom > 0 ? "期望运费" : (t >= 0 && t < TYPE_NAMES.length ? TYPE_NAMES[t] : "") + "运价");
        d.addProperty("trans_amt", State.fmt(amt(custom > 0 ? custom : priced ? trans : 0)));
        d.addProperty("plat_amt", State.fmt(amt(custom > 0 || !priced ? 0 : trans * 0.05)));
        d.addProperty("up_floor_amt", State.fmt(amt(upFloor)));
        d.addProperty("strange_amt", State.fmt(amt(strange)));
        d.addProperty("load_amt", State.fmt(amt(load)));
        d.addProperty("unload_amt", State.fmt(amt(unload)));
        d.addProperty("rtn_form_amt", State.fmt(amt(rtnForm)));
        d.addProperty("build_in_amt", State.fmt(amt(buildIn)));
        d.addProperty("trans_amt_return", State.fmt(amt(tripBack)));
        d.addProperty("carriage_amt", t == 3 ? State.fmt(amt(carriage)) : "0");
        d.addProperty("insure_rate", insureRate(st));
        d.addProperty("insure_amt", "0");
        d.addProperty("is_coupon", hasUsableCoupon(st, user));
        d.addProperty("is_arrear_amt", "1".equals(State.str(user, "app_user_right")) ? "1" : "0");
        d.addProperty("is_modify_total_amt", "1");
        d.addProperty("placeWay", type);
        d.addProperty("placeType", t >= 0 && t < TYPE_NAMES.length ? TYPE_NAMES[t] : "");
        d.addProperty("my_money", State.fmt(State.money(user, "my_money")));
        for (String k : new String[]{"plat_dispatch_amt", "fall_amt", "plat_fall_ml_amt", "chartered_car_amt", "order_deposit_rate",
                "order_deposit_amt", "dispatch_price", "posthaste_amt", "force_insure_amt"}) {
            d.addProperty(k, "0");
        }
        d.addProperty("longlat", "");
        d.addProperty("nSucceedCount", "0");
        d.addProperty("cReturnMsg", priced || custom > 0 ? "" : "该线路暂无运价，请输入期望运费");
        d.addProperty("EID", State.str(user, "EID"));
        return d;
    }

    static double insureRate(State st) {
        JsonObject s = st.find("systemSettings", "type", "4");
        return Util.num(State.str(s, "value"), 0);
    }

    static boolean hasUsableCoupon(State st, JsonObject user) {
        for (JsonElement e : st.list("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (State.str(c, "user_id").equals(State.str(user, "ID")) && "0".equals(WalletArea.couponState(c))) return true;
        }
        return false;
    }
}
