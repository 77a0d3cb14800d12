// Stand-in for the app's backend (see SixServer): accounts. SMS codes, registration, login by
// password (the md5 hex the app sends) or by code, third-party binding, passwords, logout.
package com.soldavio.six.server;

import com.soldavio.six.server.SixServer.Fail;
import com.soldavio.six.server.SixServer.Handler;
import com.soldavio.six.server.SixServer.Req;
import com.soldavio.six.server.State.Code;
import com.soldavio.six.server.State.User;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

final class Accounts {
    private static final SecureRandom RANDOM = new SecureRandom();

    private Accounts() {
    }

    static void register(Map<String, Handler> r) {
        r.put("/register/get_very_code", Accounts::sendCode);
        r.put("/register/check_very_code", q -> {
            checkCode(q, q.s("username"), q.s("very_code"), false);
            return null;
        });
        r.put("/register/app_register", Accounts::register);
        r.put("/login/login_submit", Accounts::login);
        r.put("/login/logout_submit", q -> {
            q.me().token = "";
            return null;
        });
        r.put("/register/check_is_bind", q -> {
            User u = q.st.users.get(q.st.binds.get(q.s("bind_type") + ":" + q.s("bind_account")));
            if (u == null || q.s("bind_account").isEmpty()) return Json.obj("is_bind", 0);
            Map<String, Object> m = signIn(u, q.s("device"));
            m.put("is_bind", 1);
            return m;
        });
        r.put("/register/bind_three_account", q -> {
            User u = q.st.byPhone(q.s("phone"));
            if (u == null) throw new Fail(1, "该手机号未注册");
            requireVerified(q, q.s("phone"));
            bind(q, u, q.s("bind_type"), q.s("bind_account"));
            return signIn(u, q.s("device"));
        });
        r.put("/login/find_pass", q -> {
            User u = q.st.byPhone(q.s("phone"));
            if (u == null) throw new Fail(1, "该手机号未注册");
            if (q.s("new_pass").isEmpty()) throw new Fail(1, "请输入新密码");
            checkCode(q, q.s("phone"), q.s("very_code"), true);
            u.password = q.s("new_pass");
            return null;
        });
        r.put("/login/set_pass", q -> {
            User u = q.user(q.s("uid"));
            if (q.s("new_pass").isEmpty()) throw new Fail(1, "请输入新密码");
            if (!u.password.isEmpty() && !u.password.equals(q.s("original_pass"))) throw new Fail(1, "原密码错误");
            u.password = q.s("new_pass");
            return null;
        });
        r.put("/login/check_is_set_pass", q -> Json.obj("is_set_pass", q.me().password.isEmpty() ? 0 : 1));
    }

    /** tag: register (phone must be new), login (phone must exist), bind (either; tells which). */
    private static Object sendCode(Req q) {
        String phone = q.s("username"), tag = q.s("tag");
        if (!phone.matches("1\\d{10}")) throw new Fail(1, "请输入正确的手机号");
        boolean registered = q.st.byPhone(phone) != null;
        if (tag.equals("register") && registered) throw new Fail(1, "该手机号已注册");
        if (tag.equals("login") && !registered) throw new Fail(1, "该手机号未注册");
        Code c = new Code();
        c.code = String.format("%04d", RANDOM.nextInt(10000));
        c.expires = q.st.now() + State.CODE_TTL;
        Map<String, Code> byTag = q.st.codes.get(phone);
        if (byTag == null) q.st.codes.put(phone, byTag = new HashMap<>());
        byTag.put(tag, c);
        // The code is only handed to SixServer.log, while the app's backend sends it to the phone
        // by SMS.
        SixServer.log("SMS code " + c.code + " for " + phone + " (" + tag + ")");
        return Json.obj("is_register", registered ? 1 : 0);
    }

    /** A code issued to the phone (any tag): wrong, expired and missing codes are refused. */
    static void checkCode(Req q, String phone, String code, boolean consume) {
        Map<String, Code> byTag = q.st.codes.get(phone);
        if (byTag == null || byTag.isEmpty()) throw new Fail(1, "请先获取验证码");
        boolean expired = false;
        for (Map.Entry<String, Code> e : byTag.entrySet()) {
            if (!e.getValue().code.equals(code)) continue;
            if (e.getValue().expires <= q.st.now()) {
                expired = true;
                continue;
            }
            if (consume) q.st.codes.remove(phone);
            else e.getValue().verified = true;
            return;
        }
        throw new Fail(1, expired ? "验证码已过期,请重新获取" : "验证码错误");
    }

    /** Registration and binding come after check_very_code passed for the phone. */
    private static void requireVerified(Req q, String phone) {
        Map<String, Code> byTag = q.st.codes.get(phone);
        if (byTag != null)
            for (Code c : byTag.values())
                if (c.verified && c.expires > q.st.now()) {
                    q.st.codes.remove(phone);
                    return;
                }
        throw new Fail(1, "请先验证手机号");
    }

    private static Object register(Req q) {
        String phone = q.s("username");
        if (q.st.byPhone(phone) != null) throw new Fail(1, "该手机号已注册");
        if (q.s("nickname").trim().isEmpty()) throw new Fail(1, "请输入昵称");
        String regType = q.s("reg_type");
        if (regType.equals("1") && q.s("password").isEmpty()) throw new Fail(1, "请设置密码");
        if (!regType.equals("1") && q.st.binds.containsKey(regType + ":" + q.s("bind_account")))
            throw new Fail(1, "该账号已绑定");
        requireVerified(q, phone);
        User u = newUser(q.st, phone, q.s("password"), q.s("nickname").trim());
        u.headerImg = q.s("header_img");
        u.sex = q.s("sex").equals("1") ? "1" : "0";
        if (!regType.equals("1")) bind(q, u, regType, q.s("bind_account"));
        return signIn(u, q.s("device"));
    }

    private static User newUser(State st, String phone, String password, String nickname) {
        User u = new User();
        u.uid = st.nextId();
        u.hhId = "66" + u.uid;
        u.phone = phone;
        u.password = password;
        u.nickname = nickname;
        u.created = st.now();
        st.users.put(u.uid, u);
        st.uidByPhone.put(phone, u.uid);
        return u;
    }

    /** The test API's account: registered and signed in on an android device. */
    static User create(State st, String phone, String password, String nickname) {
        User u = newUser(st, phone, password, nickname);
        signIn(u, "android");
        return u;
    }

    private static void bind(Req q, User u, String type, String account) {
        if (account.isEmpty()) throw new Fail(1, "第三方账号信息有误");
        String owner = q.st.binds.get(type + ":" + account);
        if (owner != null && !owner.equals(u.uid)) throw new Fail(1, "该账号已绑定其他手机号");
        q.st.binds.put(type + ":" + account, u.uid);
    }

    /** login_tag pass_login (username, password) or ve_login (username, very_code). */
    private static Object login(Req q) {
        User u = q.st.byPhone(q.s("username"));
        if (u == null) throw new Fail(1, "该手机号未注册");
        if (q.s("login_tag").equals("ve_login")) {
            checkCode(q, u.phone, q.s("very_code"), true);
        } else {
            if (u.password.isEmpty()) throw new Fail(1, "未设置密码,请使用验证码登录");
            if (!u.password.equals(q.s("password"))) throw new Fail(1, "密码错误");
        }
        return signIn(u, q.s("device"));
    }

    /** A new token each time: the one before stops working (one device at a time). */
    private static Map<String, Object> signIn(User u, String device) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        u.token = sb.toString();
        u.device = device;
        return Json.obj("phone", u.phone, "hh_id", u.hhId, "uid", u.uid, "token", u.token, "device", device);
    }
}
