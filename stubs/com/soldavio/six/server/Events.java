// Stand-in for the app's backend (see SixServer): events ("一起"): themes, publishing (gift boxes
// paid in tickets), the filtered list, detail, enrolment and cancelling, registrations, my events.
package com.soldavio.six.server;

import com.soldavio.six.server.SixServer.Fail;
import com.soldavio.six.server.SixServer.Handler;
import com.soldavio.six.server.SixServer.Req;
import com.soldavio.six.server.State.Event;
import com.soldavio.six.server.State.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Events {
    /** Intents a profile names: code, name. */
    static final String[][] INTENTS = {{"1", "情感"}, {"2", "商务"}, {"3", "休闲"}};

    private Events() {
    }

    static void register(Map<String, Handler> r) {
        r.put("/release/release_theme_list", q -> {
            q.me();
            List<Object> themes = new ArrayList<>();
            for (String[] t : State.THEMES)
                themes.add(Json.obj("theme_id", Integer.parseInt(t[0]), "theme_name", t[1],
                        "theme_icon", Users.icon(q, "theme_" + t[0]), "selected_icon", Users.icon(q, "theme_" + t[0] + "_on")));
            List<Object> result = new ArrayList<>();
            result.add(Json.obj("categroy_name", "热门主题", "categroy_list", themes));
            return result;
        });
        r.put("/release/release_date", Events::publish);
        r.put("/release/get_release_list", Events::list);
        r.put("/user/interset_filter", Events::people);
        r.put("/release/get_single_date_detail", q -> {
            q.me();
            Event e = find(q);
            List<Object> enrolled = new ArrayList<>();
            for (Map.Entry<String, Long> en : e.enrolls.entrySet()) {
                User u = q.st.users.get(en.getKey());
                enrolled.add(Json.obj("header_img", u.headerImg, "nickname", u.nickname, "phone", u.phone, "sex", u.sex,
                        "is_boss", 0, "vip_grade", Users.vip(q, u), "enroll_time", "" + en.getValue()));
            }
            Map<String, Object> m = info(e, q.me());
            m.putAll(Json.obj("time", e.time, "addr", e.addr, "show_addr", e.showAddr, "uid", e.uid,
                    "enroll_user_info", enrolled, "reply_list", new ArrayList<>()));
            return m;
        });
        r.put("/release/release_enroll", q -> {
            User me = q.me();
            Event e = find(q);
            if (e.uid.equals(me.uid)) throw new Fail(1, "不能报名自己发布的活动");
            if (e.enrolls.containsKey(me.uid)) throw new Fail(1, "你已经报名了");
            if ((e.enrollSex.equals("0") || e.enrollSex.equals("1")) && !e.enrollSex.equals(me.sex))
                throw new Fail(1, "该活动限" + (e.enrollSex.equals("0") ? "男" : "女") + "生报名");
            e.enrolls.put(me.uid, q.st.now());
            return null;
        });
        r.put("/release/cancel_enroll_release", q -> {
            if (find(q).enrolls.remove(q.me().uid) == null) throw new Fail(1, "你还没有报名");
            return null;
        });
        r.put("/release/get_active_enroll_detail", q -> {
            User me = q.me();
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<String, Long> en : find(q).enrolls.entrySet()) {
                User u = q.st.users.get(en.getKey());
                rows.add(0, Json.obj("uid", u.uid, "header_img", u.headerImg, "nickname", u.nickname,
                        "remark", Users.remark(me, u.uid), "sex", SixServer.toInt(u.sex, 0), "is_boss", 0,
                        "vip_grade", Users.vip(q, u), "enroll_time", en.getValue()));
            }
            return SixServer.page(rows, q.pn(), 10);
        });
        r.put("/release/my_release_date", q -> {
            User me = q.me(), u = q.s("to_uid").isEmpty() ? me : q.user(q.s("to_uid"));
            List<Object> rows = new ArrayList<>();
            for (Event e : q.st.events)
                if (e.uid.equals(u.uid)) {
                    Map<String, Object> m = info(e, me);
                    m.put("time", e.time);
                    m.put("addr", e.addr);
                    m.put("show_addr", e.showAddr);
                    rows.add(0, m);
                }
            return SixServer.page(rows, q.pn(), 10);
        });
        r.put("/release/set_my_release_date", q -> {
            Event e = find(q);
            if (!e.uid.equals(q.me().uid)) throw new Fail(1, "只能删除自己发布的活动");
            q.st.events.remove(e);
            return null;
        });
    }

    private static Event find(Req q) {
        Event e = q.st.event(q.s("release_id"));
        if (e == null) throw new Fail(1, "活动不存在或已删除");
        return e;
    }

    /** An event as MineBean.ResultBean.ReleaseInfoBean reads it; tag 1 own event, 2 someone else's. */
    static Map<String, Object> info(Event e, User viewer) {
        return Json.obj("tag", e.uid.equals(viewer.uid) ? "1" : "2", "label", e.label, "image", e.image,
                "is_have_gift", e.box.isEmpty() ? "0" : "1", "release_id", e.id, "desc", e.desc);
    }

    private static Object publish(Req q) {
        User me = q.me();
        String themeId = null;
        for (String[] t : State.THEMES) if (t[1].equals(q.s("label"))) themeId = t[0];
        if (themeId == null) throw new Fail(1, "请选择活动主题");
        Event e = new Event();
        Map<String, String> gifts = q.s("gift_info").isEmpty() ? null : Json.readFlat(q.s("gift_info"));
        Map<String, String> sets = q.s("gift_set_meal").isEmpty() ? null : Json.readFlat(q.s("gift_set_meal"));
        int cost = State.fillBox(gifts, sets, e.box);
        if (cost > me.tickets) throw new Fail(1, "门票不足,请先充值");
        me.tickets -= cost;
        e.id = q.st.nextId();
        e.uid = me.uid;
        e.label = q.s("label");
        e.themeId = themeId;
        e.time = q.s("time");
        e.addr = q.s("addr");
        e.showAddr = q.s("show_addr");
        e.desc = q.s("desc");
        e.image = q.s("image");
        e.enrollSex = q.s("enroll_sex");
        e.created = q.st.now();
        q.st.events.add(e);
        return null;
    }

    /** Newest first, filtered by the publisher's sex (2 = any), age "min,max" and city. */
    private static Object list(Req q) {
        q.me();
        String sex = q.s("sex"), city = q.s("city");
        String[] age = q.s("age").split(",");
        List<Object> rows = new ArrayList<>();
        for (Event e : q.st.events) {
            User u = q.st.users.get(e.uid);
            if (!fits(q, u, sex, age) || !(e.addr + e.showAddr).contains(city)) continue;
            rows.add(0, Json.obj("uid", u.uid, "header_img", u.headerImg, "label_icon", Users.icon(q, "theme_" + e.themeId),
                    "is_have_gift", e.box.isEmpty() ? 0 : 2, "is_vip", Users.vip(q, u)));
        }
        return SixServer.page(rows, q.pn(), 10);
    }

    /** The filter's sex (0 man, 1 woman, else any) and age "min,max" (unset: any). */
    static boolean fits(Req q, User u, String sex, String[] age) {
        if ((sex.equals("0") || sex.equals("1")) && !sex.equals(u.sex)) return false;
        if (age.length != 2) return true;
        int a = SixServer.toInt(Users.age(q, u), -1);
        return a >= SixServer.toInt(age[0], 0) && a <= SixServer.toInt(age[1], Integer.MAX_VALUE);
    }

    /** The same filter for people (contacts tab): type 1 情感, 2 商务, 3 休闲 is one of their intents. */
    private static Object people(Req q) {
        User me = q.me();
        String type = q.s("type"), city = q.s("city"), want = "";
        for (String[] t : INTENTS) if (t[0].equals(type)) want = t[1];
        List<Object> rows = new ArrayList<>();
        for (User u : q.st.users.values()) {
            List<String> labels = new ArrayList<>(), icons = new ArrayList<>();
            for (String i : u.intent.split(","))
                for (String[] t : INTENTS)
                    if (i.equals(t[0]) || i.equals(t[1])) {
                        labels.add(t[1]);
                        icons.add(Users.icon(q, "intent_" + t[0]));
                    }
            if (u == me || !fits(q, u, q.s("sex"), q.s("age").split(",")) || !u.location.replaceAll("[ -]", "").contains(city)
                    || !type.isEmpty() && !labels.contains(want)) continue;
            Map<String, Object> m = Users.json(q, u, me);
            m.putAll(Json.obj("label", String.join(",", labels), "label_img", String.join(",", icons), "show_img", u.bg[0]));
            rows.add(m);
        }
        return SixServer.page(rows, q.pn(), 10);
    }
}
