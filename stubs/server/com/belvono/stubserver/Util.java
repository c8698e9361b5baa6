// Replacement of the app's backend (stub server): small helpers shared by the operation areas.
package com.belvono.stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

final class Util {
    private Util() {
    }

    /** Lower-case hex MD5 of the text, as the app's Md5Utils sends passwords. */
    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomHash() {
        return md5(UUID.randomUUID().toString());
    }

    static boolean isMobile(String s) {
        return s != null && s.matches("\\d{11}");
    }

    /** Compares two password hashes (hex case ignored); an empty stored hash never matches. */
    static boolean samePwd(String stored, String given) {
        return !stored.isEmpty() && stored.equalsIgnoreCase(given == null ? "" : given.trim());
    }

    /** The date (yyyy-MM-dd) this many days from today. */
    static String dayFromToday(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Gives the user a new unused coupon of the amount and type, valid from today for so many days. */
    static void giveCoupon(State st, JsonObject u, int amt, String type, int days) {
        JsonObject c = new JsonObject();
        c.addProperty("coupon_mx_id", String.valueOf(st.nextId("coupons", "coupon_mx_id")));
        c.addProperty("user_id", State.str(u, "ID"));
        c.addProperty("coupon_amt", String.valueOf(amt));
        c.addProperty("coupon_type", type);
        c.addProperty("start_date", State.today());
        c.addProperty("end_date", dayFromToday(days));
        c.addProperty("used", "0");
        st.add("coupons", c);
    }

    /** The user of the request's userId param, or null. */
    static JsonObject user(StubServer s, Req req) {
        return s.state().user(req.str("userId"));
    }

    /** The JSON setting of the seed's "settings" object, or the default. */
    static int setting(StubServer s, String key, int def) {
        JsonObject set = s.state().root().getAsJsonObject("settings");
        try {
            return set != null && set.has(key) ? set.get(key).getAsInt() : def;
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** Page number (from 1) of the rows, size rows a page; [] past the end. */
    static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= rows.size() ? new ArrayList<T>() : new ArrayList<T>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** limit rows after skipping skip rows; [] past the end. */
    static <T> List<T> slice(List<T> rows, int skip, int limit) {
        int from = Math.max(0, skip);
        int to = limit <= 0 ? rows.size() : Math.min(rows.size(), from + limit);
        return from >= rows.size() ? new ArrayList<T>() : new ArrayList<T>(rows.subList(from, to));
    }

    /** True when the text is empty or one of the values contains it. */
    static boolean matches(String key, String... values) {
        if (key == null || key.trim().isEmpty()) return true;
        for (String v : values) if (v != null && v.contains(key.trim())) return true;
        return false;
    }

    /** Distance in km between two points (great circle). */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    static double num(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The city part of an address ("佛山市禅城区..." -> "佛山市"). */
    static String city(String address) {
        int i = address == null ? -1 : address.indexOf('市');
        return i < 0 ? "" : address.substring(0, i + 1);
    }
}
