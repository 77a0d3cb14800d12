// Stand-in for the app's backend (see SixServer): the other hosts the app calls. Upload keys (STS,
// as KeyInfo reads them), OSS PutObject (the bytes are stored under their object key, with or
// without the bucket in front, and served back by URL), the video upload the VOD stand-in posts
// (/upload/vod), the QR image of the signed-in user, the H5 invite
// and ticket pages, plain icons for catalog entries, and any stored file (e.g. an app update).
package com.soldavio.six.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.soldavio.six.server.SixServer.Fail;
import com.soldavio.six.server.SixServer.Req;
import com.soldavio.six.server.State.User;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Hosts {
    /** The salt util/TokenUtil.decodeToken checks QR codes with. */
    private static final String QR_SALT = "TOKEN_SALT_PLACEHOLDER";
    private static final String BUCKET = "example-bucket/";
    private static final SecureRandom RANDOM = new SecureRandom();

    private Hosts() {
    }

    static void serve(SixServer srv, HttpExchange ex, String method, String path, Map<String, String> query, byte[] body)
            throws IOException {
        String key = path.replaceFirst("^/+", "");
        if (key.startsWith(BUCKET)) key = key.substring(BUCKET.length());
        String type = "application/json; charset=utf-8";
        byte[] out;
        int code = 200;
        synchronized (srv.state) {
            State st = srv.state;
            if (method.equals("GET") && (key.equals("upload/get_stskey") || key.equals("upload/get_uploadVideo_auth"))) {
                out = sts(srv, query, key.equals("upload/get_stskey")).getBytes(StandardCharsets.UTF_8);
            } else if (method.equals("POST") && key.equals("upload/vod")) {
                out = vod(srv, ex.getRequestHeaders().getFirst("Content-Type"), body);
                if (out == null) {
                    code = 403;
                    out = "{\"error\":\"InvalidSecurityToken\"}".getBytes(StandardCharsets.UTF_8);
                }
            } else if (method.equals("PUT")) {
                // This stub stores the body without reading the Authorization header or checking
                // any request signature, and it checks the security token only when one is sent.
                // OSS itself verifies the request's signature against the access key secret.
                String token = ex.getRequestHeaders().getFirst("x-oss-security-token");
                if (token != null && !validSts(st, token)) {
                    code = 403;
                    type = "application/xml";
                    out = "<Error><Code>InvalidSecurityToken</Code></Error>".getBytes(StandardCharsets.UTF_8);
                } else {
                    st.files.put(key, body);
                    ex.getResponseHeaders().set("ETag", "\"" + hex("MD5", body).toUpperCase() + "\"");
                    ex.getResponseHeaders().set("x-oss-request-id", st.nextId());
                    out = new byte[0];
                    SixServer.log("stored " + key + " (" + body.length + " bytes)");
                }
            } else if (method.equals("GET") && key.equals("happen/get_qr_code")) {
                type = "image/png";
                out = qr(srv, query);
                if (out == null) code = 403;
            } else if (method.equals("GET") && (key.equals("invite.html") || key.equals("ticket.html"))) {
                type = "text/html; charset=utf-8";
                out = page(st, srv.url(), key.startsWith("invite"), query.get("uri")).getBytes(StandardCharsets.UTF_8);
            } else if (method.equals("GET") && key.matches("icon/[\\w-]+\\.png")) {
                type = "image/png";
                int[] px = new int[48 * 48];
                java.util.Arrays.fill(px, key.hashCode() & 0xFFFFFF | 0x404040);
                out = png(48, 48, px);
            } else if (method.equals("GET") && st.files.containsKey(key)) {
                type = key.endsWith(".png") ? "image/png" : key.matches(".*\\.jpe?g") ? "image/jpeg"
                        : key.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
                out = st.files.get(key);
            } else {
                code = 404;
                type = "text/plain";
                out = ("no " + method + " " + path).getBytes(StandardCharsets.UTF_8);
            }
        }
        SixServer.send(ex, code, type, out == null ? new byte[0] : out);
    }

    /** KeyInfo: keys for uploads, an hour long. OSS keys also go to a device without an account (keyword). */
    private static String sts(SixServer srv, Map<String, String> query, boolean oss) {
        try {
            if (!oss || query.containsKey("param") || !query.containsKey("keyword"))
                new Req(srv, query).me();
        } catch (Fail f) {
            return Json.write(Json.obj("errno", f.errno, "errmsg", f.getMessage()));
        }
        String token = hex("SHA-1", random());
        long expires = srv.state.now() + 3600;
        srv.state.stsTokens.put(token, expires);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        return Json.write(Json.obj("errno", 0, "errmsg", "成功", "result", Json.obj("AccessKeyId", "STS." + srv.state.nextId(),
                "AccessKeySecret", hex("MD5", random()), "Expiration", iso.format(new Date(expires * 1000)),
                "SecurityToken", token)));
    }

    private static boolean validSts(State st, String token) {
        Long expires = st.stsTokens.get(token);
        return expires != null && expires > st.now();
    }

    /** The multipart video upload: fields accessKeyId, securityToken, ...; files video and image. */
    private static byte[] vod(SixServer srv, String contentType, byte[] body) {
        Map<String, byte[]> parts = multipart(contentType, body);
        byte[] token = parts.get("securityToken");
        if (token == null || !validSts(srv.state, new String(token, StandardCharsets.UTF_8))
                || parts.get("video") == null || parts.get("image") == null) return null;
        String id = srv.state.nextId();
        String video = "vod/" + id + ".mp4", cover = "vod/" + id + ".png";
        srv.state.files.put(video, parts.get("video"));
        srv.state.files.put(cover, parts.get("image"));
        srv.state.videos.put(id, new String[]{video, cover});
        SixServer.log("video " + id + " stored (" + parts.get("video").length + " bytes)");
        return Json.write(Json.obj("videoId", id, "url", srv.url() + "/" + cover)).getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return parts;
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    /** The signed-in user's QR code, in the form TokenUtil.decodeToken reads back to the uid. */
    private static byte[] qr(SixServer srv, Map<String, String> query) {
        User me;
        try {
            me = new Req(srv, query).me();
        } catch (Fail f) {
            return null;
        }
        String payload = "qrzj" + me.uid;
        String text = payload + "-" + Base64.getEncoder().encodeToString(
                (payload + hex("SHA-1", QR_SALT.getBytes(StandardCharsets.UTF_8))).getBytes(StandardCharsets.UTF_8));
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            int[] px = new int[240 * 240];
            for (int y = 0; y < 240; y++)
                for (int x = 0; x < 240; x++) px[y * 240 + x] = m.get(x, y) ? 0 : 0xFFFFFF;
            return png(240, 240, px);
        } catch (WriterException e) {
            return null;
        }
    }

    /** The H5 page for ?uri= (TokenUtil.encodeParams of {uid}); the invite page shares itself (H5WebActivity's bridge). */
    private static String page(State st, String base, boolean invite, String uri) {
        Map<String, String> params = new HashMap<>();
        try {
            Base64.Decoder d = Base64.getMimeDecoder();
            params = SixServer.parseForm(new String(d.decode(d.decode(uri == null ? "" : uri.replaceAll("\\s", ""))),
                    StandardCharsets.UTF_8), false);
        } catch (IllegalArgumentException ignored) {
        }
        User u = st.users.get(params.get("uid"));
        String title = invite ? "邀请好友" : "我的门票";
        String text = u == null ? "请先登录" : invite ? "邀请好友注册,填写我的66号:" + u.hhId : "门票余额:" + u.tickets;
        String share = u == null || !invite ? "" : "<button onclick='android.androidInterFace(JSON.stringify(" + Json.write(Json.obj(
                "title", "一起来66", "content", text, "url", base + "/invite.html?uri=" + uri, "pic", base + "/icon/invite.png"))
                + "))'>分享给好友</button>";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p>" + share + "</body></html>";
    }

    private static byte[] random() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        return b;
    }

    private static String hex(String algorithm, byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algorithm).digest(data)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain RGB PNG. */
    static byte[] png(int w, int h, int[] rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        int c = rgb[y * w + x];
                        z.write(c >> 16 & 255);
                        z.write(c >> 8 & 255);
                        z.write(c & 255);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
