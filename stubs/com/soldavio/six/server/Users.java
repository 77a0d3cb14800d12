// Stand-in for the app's backend (see SixServer): users. Profiles as MineBean reads them, visitors,
// medals, space-station tools, album and background images, friends, remarks and ratings, reports, feedback,
// people search.
package com.soldavio.six.server;

import com.soldavio.six.server.SixServer.Fail;
import com.soldavio.six.server.SixServer.Handler;
import com.soldavio.six.server.SixServer.Reply;
import com.soldavio.six.server.SixServer.Req;
import com.soldavio.six.server.State.Event;
import com.soldavio.six.server.State.Post;
import com.soldavio.six.server.State.User;
import com.soldavio.six.server.State.Visit;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class Users {
    private Users() {
    }

    static void register(Map<String, Handler> r) {
        r.put("/user/user_info", q -> {
            User me = q.me();
            User u = q.user(!q.s("to_uid").isEmpty() ? q.s("to_uid") : !q.s("uid").isEmpty() ? q.s("uid") : me.uid);
            if (u != me) visit(q, u, me);
            return json(q, u, me);
        });
        r.put("/user/get_user_info_by_Hx_batch_phone", q -> {
            User me = q.me();
            for (String phone : q.s("batch_phone").split(",")) {
                User u = q.st.byPhone(phone.trim());
                if (u != null) return json(q, u, me);
            }
            throw new Fail(1, "用户不存在");
        });
        // 找人: users other than me whose phone or 66号 is the keyword, or whose nickname holds it.
        r.put("/msg/get_info_by_search", q -> {
            User me = q.me();
            String key = q.s("search_val").trim();
            List<Object> rows = new ArrayList<>();
            for (User u : q.st.users.values())
                if (u != me && !key.isEmpty() && (key.equals(u.phone) || key.equals(u.hhId) || u.nickname.contains(key)))
                    rows.add(json(q, u, me));
            return rows.isEmpty() ? new Reply(2, "没有找到相关用户", rows) : rows;
        });
        r.put("/msg/hx_add_friend", q -> {
            User me = q.me(), u = q.user(q.s("f_uid"));
            if (u == me) throw new Fail(1, "不能添加自己为好友");
            if (me.friends.contains(u.uid)) throw new Fail(1, "你们已经是好友了");
            if (!q.s("remark").isEmpty()) me.remarks.put(u.uid, q.s("remark"));
            if (me.requests.remove(u.uid) != null) befriend(me, u);
            else u.requests.put(me.uid, q.s("remark"));
            return null;
        });
        r.put("/msg/query_by_phone", q -> {
            User me = q.me(), u = q.st.byPhone(q.s("phone"));
            if (u == null) throw new Fail(1, "用户不存在");
            return json(q, u, me);
        });
        // The signed-in user's rating of to_uid; a later one replaces it.
        r.put("/msg/rate", q -> {
            q.user(q.s("to_uid")).ratings.put(q.me().uid, q.i("value", 0));
            return null;
        });
        // Called once the user (username, their own phone) has accepted in the chat client: as the
        // backend syncs that account's chat contacts, a request sent to them holds when its sender
        // is now their contact on the chat service; the others stay pending.
        r.put("/msg/get_user_friend", q -> {
            User me = q.me();
            for (String from : new ArrayList<>(me.requests.keySet())) {
                User u = q.st.users.get(from);
                if (u != null && q.srv.chatContact(me.phone, u.phone)) {
                    befriend(me, u);
                    me.requests.remove(from);
                }
            }
            return null;
        });
        r.put("/Msg/dele_friend_by_client_notify", q -> {
            User me = q.me(), u = q.st.byPhone(q.s("friend_phone"));
            if (u == null) throw new Fail(1, "用户不存在");
            me.friends.remove(u.uid);
            u.friends.remove(me.uid);
            me.requests.remove(u.uid);
            u.requests.remove(me.uid);
            return null;
        });
        r.put("/msg/set_user_remark", q -> {
            q.me().remarks.put(q.user(q.s("f_uid")).uid, q.s("remark"));
            return null;
        });
        r.put("/Msg/report_user_by_Hx", q -> {
            User me = q.me();
            if (q.st.byPhone(q.s("report_phone")) == null) throw new Fail(1, "用户不存在");
            if (q.s("report_reason").isEmpty()) throw new Fail(1, "请选择举报原因");
            q.st.reports.add(new String[]{me.uid, q.s("report_phone"), q.s("report_reason")});
            return null;
        });
        r.put("/user/question_feedback", q -> {
            User me = q.me();
            if (q.s("question_desc").trim().isEmpty()) throw new Fail(1, "请输入反馈内容");
            q.st.feedback.add(new String[]{me.uid, q.s("question_desc")});
            return null;
        });
        r.put("/user/get_user_visit", q -> {
            User me = q.me();
            List<Object> rows = new ArrayList<>();
            for (int i = me.visits.size() - 1; i >= 0; i--) {
                Visit v = me.visits.get(i);
                Map<String, Object> m = json(q, q.user(v.viewer), me);
                m.put("v_id", v.id);
                m.put("visit_T", String.valueOf(v.time));
                rows.add(m);
            }
            return SixServer.page(rows, q.pn(), 10);
        });
        r.put("/user/clear_user_visit", q -> {
            User me = q.me();
            if (q.s("tag").equals("all")) me.visits.clear();
            else me.visits.removeIf(v -> v.id.equals(q.s("v_id")));
            return null;
        });
        r.put("/user/get_user_medal", q -> {
            User me = q.me();
            List<Object> list = new ArrayList<>();
            for (String m : medals(q, me)) list.add(Json.obj("icon", icon(q, m)));
            return Json.obj("header_img", me.headerImg, "list", list);
        });
        r.put("/small_cosmos/get_user_tool", q -> {
            User me = q.me();
            return Json.obj("poo", "" + me.poo, "besom", "" + me.besom, "thrown_numbe", "" + me.thrown, "be_swept_num", "" + me.swept);
        });
        r.put("/user/my_photo_info", q -> {
            User me = q.me(), u = q.s("to_uid").isEmpty() ? me : q.user(q.s("to_uid"));
            List<Object> says = new ArrayList<>();
            for (Post p : Posts.byNewest(q.st, u.uid)) says.add(Posts.json(q, p, me));
            Object page = SixServer.page(says, q.pn(), 10);
            return Json.obj("user_info", Json.obj("header_img", u.headerImg, "nickname", u.nickname,
                    "personalized_label", u.label, "sex", u.sex, "background_img", backgrounds(u),
                    "uid", u.uid, "is_boss", 0, "vip_grade", vip(q, u)),
                    "say_info", page instanceof List ? page : new ArrayList<>());
        });
        r.put("/user/set_user_reg_profile", Users::editProfile);
        r.put("/user/edit_user_background_img", q -> {
            User me = q.me();
            for (int i = 0; i < State.BG_KEYS.length; i++)
                if (q.fields.containsKey(State.BG_KEYS[i])) me.bg[i] = q.s(State.BG_KEYS[i]);
            return Json.obj("backgroundImg", backgrounds(me));
        });
        r.put("/user/dele_backgroundImg", q -> {
            User me = q.me();
            // The app indexes its list by slot, so the later images move up one.
            for (int i = 0; i < State.BG_KEYS.length; i++)
                if (State.BG_KEYS[i].equals(q.s("set_img_field"))) {
                    System.arraycopy(me.bg, i + 1, me.bg, i, State.BG_KEYS.length - 1 - i);
                    me.bg[State.BG_KEYS.length - 1] = "";
                }
            return Json.obj("backgroundImg", backgrounds(me));
        });
    }

    private static void befriend(User a, User b) {
        a.friends.add(b.uid);
        b.friends.add(a.uid);
    }

    /** A visit by viewer; a viewer seen before moves to the top. */
    private static void visit(Req q, User u, User viewer) {
        u.visits.removeIf(v -> v.viewer.equals(viewer.uid));
        Visit v = new Visit();
        v.id = q.st.nextId();
        v.viewer = viewer.uid;
        v.time = q.st.now();
        u.visits.add(v);
    }

    private static Object editProfile(Req q) {
        User me = q.me();
        String hh = q.s("hh_id");
        if (!hh.isEmpty() && !hh.equals(me.hhId)) {
            if (!me.statusSet.equals("0")) throw new Fail(1, "66号只可以修改一次");
            for (User o : q.st.users.values()) if (hh.equals(o.hhId)) throw new Fail(1, "该66号已被使用");
            me.hhId = hh;
            me.statusSet = "1";
        }
        if (q.fields.containsKey("nickname") && q.s("nickname").trim().isEmpty()) throw new Fail(1, "昵称不能为空");
        Map<String, String> f = q.fields;
        if (f.containsKey("header_img")) me.headerImg = q.s("header_img");
        if (f.containsKey("nickname")) me.nickname = q.s("nickname").trim();
        if (f.containsKey("sex")) me.sex = q.s("sex");
        if (f.containsKey("personalized_label")) me.label = q.s("personalized_label");
        if (f.containsKey("birth_day")) me.birthDay = q.s("birth_day");
        if (f.containsKey("height")) me.height = q.s("height");
        if (f.containsKey("body_weight")) me.bodyWeight = q.s("body_weight");
        if (f.containsKey("vocation")) me.vocation = q.s("vocation");
        if (f.containsKey("location")) me.location = q.s("location");
        if (f.containsKey("hobby")) me.hobby = q.s("hobby");
        if (f.containsKey("intent")) me.intent = q.s("intent");
        return Json.obj("uid", me.uid, "nickname", me.nickname, "sex", me.sex, "age", age(q, me), "haha_num", me.hhId,
                "header_img", me.headerImg, "birth_day", me.birthDay, "location", me.location, "vocation", me.vocation,
                "height", me.height, "body_weight", me.bodyWeight, "constellation", "",
                "personalized_label", me.label, "hobby", me.hobby, "sex_set", me.sexSet, "status_set", me.statusSet,
                "intent", me.intent);
    }

    /** The profile as MineBean.ResultBean reads it, seen by viewer (remark, friend tag). */
    static Map<String, Object> json(Req q, User u, User viewer) {
        Map<String, Object> bg = Json.obj();
        for (int i = 0; i < State.BG_KEYS.length; i++) bg.put(State.BG_KEYS[i], u.bg[i]);
        List<String> imgs = new ArrayList<>();
        List<Post> posts = Posts.byNewest(q.st, u.uid);
        for (Post p : posts)
            for (String img : Posts.cover(p).split(","))
                if (!img.isEmpty() && imgs.size() < 4) imgs.add(img);
        List<Object> releases = new ArrayList<>();
        boolean enrolled = false;
        for (Event e : q.st.events) {
            if (e.uid.equals(u.uid)) releases.add(0, Events.info(e, viewer));
            enrolled |= e.enrolls.containsKey(u.uid);
        }
        List<String> medals = medals(q, u);
        return Json.obj("age", age(q, u), "background_img", bg, "birth_day", u.birthDay, "body_weight", u.bodyWeight,
                "constellation", "", "header_img", u.headerImg, "height", u.height, "hh_id", u.hhId, "hobby", u.hobby,
                "intent", u.intent, "is_friend_tag", viewer.friends.contains(u.uid) ? 1 : 0, "location", u.location,
                "nickname", u.nickname, "personalized_label", u.label, "phone", u.phone, "sex", u.sex,
                "sex_set", u.sexSet, "status_set", u.statusSet, "uid", u.uid, "say_img", String.join(",", imgs),
                "say_num", posts.size(), "release_num", releases.size(), "vocation", u.vocation,
                "remark", remark(viewer, u.uid), "profile_like_num", "0", "like_status", "0", "vip_grade", vip(q, u),
                "medal_icon", medals.isEmpty() ? "" : icon(q, medals.get(0)), "is_boss", 0,
                "enroll_status", enrolled ? "1" : "0", "online_status", u.online, "tel_signature", u.telSignature,
                "diamond_income", u.diamondIncome, "tel_cost", String.valueOf(u.telPlan), "is_index_admin", u.admin ? 1 : 0,
                "release_info", releases);
    }

    static String remark(User viewer, String uid) {
        String r = viewer == null ? null : viewer.remarks.get(uid);
        return r == null ? "" : r;
    }

    static int vip(Req q, User u) {
        return u.isVip(q.st.now()) ? 1 : 0;
    }

    /** Age in years from birth_day (yyyy-MM-dd...), "" when unknown. */
    static String age(Req q, User u) {
        if (!u.birthDay.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) return "";
        String[] d = u.birthDay.split("[- ]");
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(q.st.now() * 1000);
        int age = now.get(Calendar.YEAR) - Integer.parseInt(d[0]);
        int m = now.get(Calendar.MONTH) + 1, day = now.get(Calendar.DAY_OF_MONTH);
        if (m < Integer.parseInt(d[1]) || (m == Integer.parseInt(d[1]) && day < Integer.parseInt(d[2]))) age--;
        return String.valueOf(Math.max(0, age));
    }

    static String backgrounds(User u) {
        List<String> list = new ArrayList<>();
        for (String b : u.bg) if (!b.isEmpty()) list.add(b);
        return String.join(",", list);
    }

    /** Medals earned: for posting, for publishing an event, for being a VIP. */
    private static List<String> medals(Req q, User u) {
        List<String> m = new ArrayList<>();
        for (Iterator<Post> it = q.st.posts.iterator(); it.hasNext() && m.isEmpty(); )
            if (it.next().uid.equals(u.uid)) m.add("medal_say");
        for (Event e : q.st.events)
            if (e.uid.equals(u.uid)) {
                m.add("medal_event");
                break;
            }
        if (u.isVip(q.st.now())) m.add("medal_vip");
        return m;
    }

    static String icon(Req q, String name) {
        return q.base() + "/icon/" + name + ".png";
    }
}
