// Stand-in for the app's backend and the other hosts it calls (upload STS keys, OSS puts, video
// upload, QR image, H5 pages, file downloads), which can't be had: one HTTP server on 127.0.0.1
// (the JDK's com.sun.net.httpserver) that keeps its state in memory (State) and answers the
// form-encoded calls of api/*.java with the JSON the beans read ({errno, errmsg, result}).
// errno: 0 success, 1 refused (the message says why), 2 empty page, 777 token unknown or expired.
// In tests: SixServer s = SixServer.start(0); System.setProperty("six.server", s.url()); ... s.stop().
// As a process: java ... com.soldavio.six.server.SixServer [port] (logs each request and SMS code).
// Chat: in the app's process a start may hand it the chat service's contacts (setChat); run on its
// own it has none, and no friend request is known to be accepted there.
// Push: in the app's process a start may hand it the push service (setPush); run on its own it has
// none and sends no push.
package com.soldavio.six.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;

public final class SixServer {
    interface Handler {
        Object handle(Req q);
    }

    /** A refusal: errno and message go back to the app. */
    static final class Fail extends RuntimeException {
        final int errno;

        Fail(int errno, String msg) {
            super(msg);
            this.errno = errno;
        }
    }

    /** A reply with an errno other than 0 that still carries a result (empty pages). */
    static final class Reply {
        final int errno;
        final String msg;
        final Object result;

        Reply(int errno, String msg, Object result) {
            this.errno = errno;
            this.msg = msg;
            this.result = result;
        }
    }

    final State state = new State();
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Handler> routes = new HashMap<>();
    private volatile BiPredicate<String, String> chat;
    private volatile BiConsumer<String, String> push;

    private SixServer(int port) throws IOException {
        Accounts.register(routes);
        Users.register(routes);
        Posts.register(routes);
        Events.register(routes);
        Calls.register(routes);
        Wallet.register(routes);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public static SixServer start(int port) throws IOException {
        return new SixServer(port);
    }

    /** http://127.0.0.1:port, the value for the six.server setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The chat service's contacts: whether one account (phone) lists another, e.g. EMClient.getInstance()::isContact. */
    public void setChat(BiPredicate<String, String> chat) {
        this.chat = chat;
    }

    boolean chatContact(String account, String other) {
        BiPredicate<String, String> c = chat;
        return c != null && c.test(account, other);
    }

    /** The push service that custom messages (alias, JSON text) go to, e.g. JPushInterface::sendCustomMessage. */
    public void setPush(BiConsumer<String, String> push) {
        this.push = push;
    }

    void push(String alias, Map<String, Object> message) {
        BiConsumer<String, String> p = push;
        if (p != null) p.accept(alias, Json.write(message));
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        SixServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        log("server listening on " + s.url() + " (run the app with -Dsix.server=" + s.url() + ")");
    }

    // ---- Java API for tests ----

    public State state() {
        return state;
    }

    public State.User user(String phone) {
        synchronized (state) {
            return state.byPhone(phone);
        }
    }

    /** The latest SMS code issued for the phone and still valid (any tag), or null. */
    public String smsCode(String phone) {
        synchronized (state) {
            State.Code best = null;
            Map<String, State.Code> byTag = state.codes.get(phone);
            if (byTag != null)
                for (State.Code c : byTag.values())
                    if (c.expires > state.now() && (best == null || c.expires > best.expires)) best = c;
            return best == null ? null : best.code;
        }
    }

    /** A test's own account, signed in (as if registered and logged in on the device): its uid and token are set. */
    public State.User addUser(String phone, String passwordMd5, String nickname) {
        synchronized (state) {
            return Accounts.create(state, phone, passwordMd5, nickname);
        }
    }

    /** Moves the server's clock on (codes expire, VIP ends). */
    public void advanceTime(long seconds) {
        synchronized (state) {
            state.clockOffset += seconds;
        }
    }

    /** A test's own credit (a recharge is credited only once a payment stand-in reports it paid). */
    public void grant(String phone, int tickets, int diamonds) {
        synchronized (state) {
            State.User u = state.byPhone(phone);
            u.tickets += tickets;
            u.diamonds += diamonds;
        }
    }

    /** Stores bytes under the path (e.g. "app/six.apk") and returns their URL. */
    public String putFile(String path, byte[] bytes) {
        synchronized (state) {
            state.files.put(path.replaceFirst("^/+", ""), bytes);
        }
        return url() + "/" + path.replaceFirst("^/+", "");
    }

    public byte[] file(String path) {
        synchronized (state) {
            return state.files.get(path.replaceFirst("^/+", ""));
        }
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            // As sent: a path starting "//" (OSS by IP: endpoint + "/" + "/key") is no authority here.
            String path = ex.getRequestURI().toString().replaceFirst("[?#].*", "");
            byte[] body = readAll(ex.getRequestBody());
            Handler h = routes.get(path);
            if (h != null && method.equals("POST")) {
                Req q = new Req(this, parseForm(new String(body, StandardCharsets.UTF_8), false));
                Map<String, Object> reply;
                synchronized (state) {
                    reply = call(h, q);
                }
                log(method + " " + path + " " + q.fields.keySet() + " -> errno " + reply.get("errno")
                        + ("0".equals(String.valueOf(reply.get("errno"))) ? "" : " " + reply.get("errmsg")));
                send(ex, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
            } else {
                log(method + " " + path);
                Hosts.serve(this, ex, method, path, parseForm(ex.getRequestURI().getRawQuery(), true), body);
            }
        } catch (RuntimeException e) {
            log("error: " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, Object> call(Handler h, Req q) {
        try {
            Object r = h.handle(q);
            if (r instanceof Reply) {
                Reply p = (Reply) r;
                return Json.obj("errno", p.errno, "errmsg", p.msg, "result", p.result);
            }
            return Json.obj("errno", 0, "errmsg", "成功", "result", r);
        } catch (Fail f) {
            return Json.obj("errno", f.errno, "errmsg", f.getMessage());
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Form or query text; keepPlus for raw query strings, where the app puts Base64 unencoded. */
    static Map<String, String> parseForm(String s, boolean keepPlus) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(decode(k, keepPlus), decode(v, keepPlus));
        }
        return m;
    }

    private static String decode(String s, boolean keepPlus) {
        try {
            return URLDecoder.decode(keepPlus ? s.replace("+", "%2B") : s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static void log(String line) {
        System.out.println("[six-server] " + line);
    }

    static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** Page pn (from 1) of size items; an empty page is errno 2. */
    static Object page(List<?> all, int pn, int size) {
        int from = Math.max(0, (pn - 1) * size);
        if (from >= all.size()) return new Reply(2, "暂无数据", Collections.emptyList());
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /**
     * The token TokenUtil builds: Base64 of a JSON object with "-md5-" put in at some position
     * (encodeToken); null when it is not one.
     */
    static Map<String, String> readToken(String token) {
        if (token == null || token.isEmpty()) return null;
        try {
            String b64 = token.replaceAll("-[^-]*-", "").replaceAll("\\s", "");
            return Json.readFlat(new String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** One request: its form fields, plus the fields inside the "param" token. */
    static final class Req {
        final SixServer srv;
        final State st;
        final Map<String, String> fields;
        final Map<String, String> token;

        Req(SixServer srv, Map<String, String> fields) {
            this.srv = srv;
            this.st = srv.state;
            this.fields = fields;
            Map<String, String> t = readToken(fields.get("param"));
            this.token = t == null ? new HashMap<String, String>() : t;
        }

        /** A form field, else a field of the param token, else "". */
        String s(String k) {
            String v = fields.get(k);
            if (v == null) v = token.get(k);
            return v == null ? "" : v;
        }

        int i(String k, int def) {
            return toInt(s(k), def);
        }

        int pn() {
            return Math.max(1, i("pn", 1));
        }

        /** The signed-in user of the param token; errno 777 when the token is not current. */
        State.User me() {
            String uid = token.get("uid"), tok = token.get("token");
            State.User u = uid == null ? null : st.users.get(uid);
            if (u == null || tok == null || tok.isEmpty() || !tok.equals(u.token))
                throw new Fail(777, "登录已过期,请重新登录");
            return u;
        }

        State.User user(String uid) {
            State.User u = st.users.get(uid);
            if (u == null) throw new Fail(1, "用户不存在");
            return u;
        }

        String base() {
            return srv.url();
        }
    }
}
