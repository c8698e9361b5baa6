// Replacement of the app's backend (stub server): content served to web views and downloads — the web pages of
// the seed's "pages" (banner pages, coupon rules), invite-code images under /qrcode/ and the app package under
// /apk/.
package com.belvono.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ContentArea implements Area {
    private StubServer s;

    @Override
    public void register(StubServer server) {
        s = server;
        for (JsonElement e : s.state().list("pages")) {
            final JsonObject page = e.getAsJsonObject();
            s.on(r -> page(page), State.str(page, "path"));
        }
        s.onPrefix("/qrcode/", this::qrcode);
        s.onPrefix("/apk/", this::apk);
    }

    /** The page with {setting} placeholders filled from the seed's settings. */
    private Reply page(JsonObject page) {
        String body = State.str(page, "body");
        JsonObject set = s.state().root().getAsJsonObject("settings");
        if (set != null) for (Map.Entry<String, JsonElement> e : set.entrySet()) body = body.replace("{" + e.getKey() + "}", e.getValue().getAsString());
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + State.str(page, "title") + "</title></head><body><h2>" + State.str(page, "title") + "</h2>" + body
                + "</body></html>";
        return Reply.file("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** /qrcode/<inviteCode>.png: a square picture whose cells are drawn from the code's digest (a stand-in,
     *  not a scannable QR code); only for codes handed out by GetInviteCode. */
    private Reply qrcode(Req r) {
        String name = r.path.substring("/qrcode/".length());
        String code = name.endsWith(".png") ? name.substring(0, name.length() - 4) : name;
        if (s.state().find("users", "invite_code", code) == null) return Reply.notFound(r.path);
        final String bits = Util.md5(code) + Util.md5(code + "1") + Util.md5(code + "2");
        final int n = 21, cell = 10, pad = 20;
        byte[] png = Png.write(n * cell + 2 * pad, n * cell + 2 * pad, new Png.Pixels() {
            @Override
            public int rgb(int px, int py) {
                int x = (px - pad) / cell, y = (py - pad) / cell;
                if (px < pad || py < pad || x >= n || y >= n) return 0xffffff;
                boolean on;
                if ((x < 7 || x >= n - 7) && y < 7 || x < 7 && y >= n - 7) {
                    int fx = x < 7 ? x : x - (n - 7), fy = y < 7 ? y : y - (n - 7);
                    on = fx == 0 || fy == 0 || fx == 6 || fy == 6 || fx >= 2 && fx <= 4 && fy >= 2 && fy <= 4;
                } else {
                    int i = (y * n + x) % (bits.length() * 4);
                    on = ((Character.digit(bits.charAt(i / 4), 16) >> (i % 4)) & 1) == 1;
                }
                return on ? 0 : 0xffffff;
            }
        });
        return Reply.file("image/png", png);
    }

    /** /apk/shipper-<versionName>.apk of a version in the seed's appVersions: a small zip standing in for the
     *  package (there is no real package to hand out). */
    private Reply apk(Req r) throws IOException {
        String name = r.path.substring("/apk/".length());
        for (JsonElement e : s.state().list("appVersions")) {
            JsonObject v = e.getAsJsonObject();
            if (!name.equals(apkName(v))) continue;
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bo);
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Stand-in package of the stub server: app_type " + State.str(v, "app_type") + ", version "
                    + State.str(v, "versionName") + " (" + State.str(v, "internalVersion") + ")\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.close();
            return Reply.file("application/vnd.android.package-archive", bo.toByteArray());
        }
        return Reply.notFound(r.path);
    }

    static String apkName(JsonObject version) {
        return ("2".equals(State.str(version, "app_type")) ? "shipper-" : "app" + State.str(version, "app_type") + "-")
                + State.str(version, "versionName") + ".apk";
    }
}
