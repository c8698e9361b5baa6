// Replacement of the app's backend (stub server): the in-memory data, loaded from the seed file
// (stubs/server/seed.json). Each list of the seed ("users", "orders", "coupons" ...) is a JSON array of
// objects whose keys are the JSON keys the app reads. Tests read it through StubServer.state().
package com.belvono.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class State {
    private final JsonObject root;

    State(JsonObject root) {
        this.root = root;
    }

    static State load(File seed) throws IOException {
        if (!seed.isFile()) {
            throw new IOException("seed file not found: " + seed.getAbsolutePath()
                    + " (set -Dstub.seed=<path> or run from the project root)");
        }
        String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
        return new State(JsonParser.parseString(text).getAsJsonObject());
    }

    /** The whole data set (live, not a copy). */
    public JsonObject root() {
        return root;
    }

    /** The named list, created empty when the seed has none. */
    public synchronized JsonArray list(String name) {
        JsonElement e = root.get(name);
        if (e == null || !e.isJsonArray()) root.add(name, e = new JsonArray());
        return e.getAsJsonArray();
    }

    /** The first object of the list whose key has this value (compared as text), or null. */
    public synchronized JsonObject find(String list, String key, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equals(str(o, key))) return o;
        }
        return null;
    }

    /** Every object of the list whose key has this value (compared as text). */
    public synchronized List<JsonObject> where(String list, String key, String value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equals(str(o, key))) out.add(o);
        }
        return out;
    }

    /** One more than the largest numeric value of the key in the list. */
    public synchronized long nextId(String list, String key) {
        long max = 0;
        for (JsonElement e : list(list)) {
            try {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), key)));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not count
            }
        }
        return max + 1;
    }

    public synchronized JsonObject add(String list, JsonObject o) {
        list(list).add(o);
        return o;
    }

    public synchronized boolean remove(String list, JsonObject o) {
        return list(list).remove(o);
    }

    // ---- users -------------------------------------------------------------------------------

    public JsonObject user(String id) {
        return find("users", "ID", id);
    }

    public JsonObject userByMobile(String mobile) {
        return find("users", "userphone", mobile);
    }

    /** A user by login name or mobile. */
    public synchronized JsonObject userByName(String name) {
        JsonObject u = find("users", "LOGIN_NAME", name);
        return u != null ? u : userByMobile(name);
    }

    // ---- value helpers -----------------------------------------------------------------------

    /** The key's value as text, "" when absent or null. */
    public static String str(JsonObject o, String key) {
        if (o == null) return "";
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static BigDecimal money(JsonObject o, String key) {
        try {
            return new BigDecimal(str(o, key));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** An amount as text with two decimals, e.g. "123.50". */
    public static String fmt(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static void setMoney(JsonObject o, String key, BigDecimal amount) {
        o.addProperty(key, fmt(amount));
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** A deep copy of the object without the given keys (e.g. password hashes). */
    public static JsonObject copyWithout(JsonObject o, String... keys) {
        JsonObject c = o.deepCopy();
        for (String k : keys) c.remove(k);
        return c;
    }
}
