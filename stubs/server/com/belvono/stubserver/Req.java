// Replacement of the app's backend (stub server): one request with its params (query, form or multipart),
// uploaded files and the base URL the client used (from the Host header).
package com.belvono.stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Req {
    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<String, String>();
    public final Map<String, List<Upload>> files = new LinkedHashMap<String, List<Upload>>();
    final String base;

    Req(String method, String path, String base) {
        this.method = method;
        this.path = path;
        this.base = base;
    }

    /** An uploaded file of a multipart request. */
    public static final class Upload {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** The param as text, "" when absent. */
    public String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    public boolean has(String name) {
        return !str(name).isEmpty();
    }

    public int integer(String name, int def) {
        try {
            return Integer.parseInt(str(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double dbl(String name, double def) {
        try {
            return Double.parseDouble(str(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The param as an amount of money, null when it is not a number. */
    public BigDecimal money(String name) {
        try {
            return new BigDecimal(str(name));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Every uploaded file, whatever its field. */
    public List<Upload> allFiles() {
        List<Upload> all = new ArrayList<Upload>();
        for (List<Upload> l : files.values()) all.addAll(l);
        return all;
    }

    /** The server's own address as the client reached it, e.g. "http://127.0.0.1:9091". */
    public String base() {
        return base;
    }

    void addFile(Upload u) {
        List<Upload> l = files.get(u.field);
        if (l == null) files.put(u.field, l = new ArrayList<Upload>());
        l.add(u);
    }
}
