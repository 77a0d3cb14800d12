// Stand-in for the app's backend (see SixServer): voice calls. Call info (signature, cost plan,
// online status), the lists of people to call, call logs, and what answered calls cost: each minute
// costs the caller the callee's plan in tickets, which the callee earns as diamonds.
package com.soldavio.six.server;

import com.soldavio.six.server.SixServer.Fail;
import com.soldavio.six.server.SixServer.Handler;
import com.soldavio.six.server.SixServer.Req;
import com.soldavio.six.server.State.Call;
import com.soldavio.six.server.State.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Calls {
    private Calls() {
    }

    static void register(Map<String, Handler> r) {
        r.put("/tel/set_tel_diamond", q -> {
            int plan = q.i("set_tag", 0);
            if (plan < 1 || plan > 3) throw new Fail(1, "请选择通话资费");
            q.me().telPlan = plan;
            return null;
        });
        r.put("/tel/set_tel_status", q -> {
            q.me().online = q.i("cur_status", 0) == 1 ? 1 : 0;
            return null;
        });
        r.put("/tel/set_tel_info", q -> {
            q.me().telSignature = q.s("tel_signature");
            return null;
        });
        r.put("/tel/get_user_wallet", q -> Json.obj("six_picket", q.me().tickets));
        r.put("/tel/tel_info", q -> {
            User me = q.me();
            Map<String, Object> m = Users.json(q, q.s("uid").isEmpty() ? me : q.user(q.s("uid")), me);
            m.put("tel_cost", m.get("tel_cost") + "钻/分钟");
            return m;
        });
        r.put("/tel/tel_push", q -> {
            q.me();
            q.user(q.s("to_uid"));
            return null;
        });
        r.put("/tel/record_user_call", Calls::record);
        r.put("/tel/get_user_call_log", q -> {
            User me = q.me();
            List<Object> rows = new ArrayList<>();
            for (Call c : me.calls) {
                Map<String, Object> m = row(q, q.user(c.peer), me);
                m.put("call_begin_time", c.begin);
                m.put("call_status", c.status);
                m.put("talk_time", c.talk);
                rows.add(0, m);
            }
            return SixServer.page(rows, q.pn(), 10);
        });
        // tag 1 friends, 2 strangers, anything else everyone; online people first.
        r.put("/tel/get_communication_friend", q -> {
            User me = q.me();
            int tag = q.i("tag", 3);
            List<Object> online = new ArrayList<>(), offline = new ArrayList<>();
            for (User u : q.st.users.values()) {
                if (u == me || (tag == 1 && !me.friends.contains(u.uid)) || (tag == 2 && me.friends.contains(u.uid)))
                    continue;
                (u.online == 1 ? online : offline).add(0, row(q, u, me));
            }
            online.addAll(offline);
            return SixServer.page(online, q.pn(), 10);
        });
    }

    /** The caller reports the call: status 1 unanswered or 2 answered, talk_time in minutes. */
    private static Object record(Req q) {
        User me = q.me(), peer = q.user(q.s("call_uid"));
        int status = q.i("call_status", 1) == 2 ? 2 : 1, minutes = Math.max(0, q.i("talk_time", 0));
        long begin = q.i("call_begin_time", 0);
        addCall(me, peer.uid, begin, status, minutes);
        addCall(peer, me.uid, begin, status + 2, minutes);
        if (status == 2 && minutes > 0) {
            int cost = Math.min(me.tickets, minutes * peer.telPlan);
            me.tickets -= cost;
            if (cost > 0) Posts.earn(q, peer, me.uid, "通话收入", cost);
        }
        return null;
    }

    private static void addCall(User u, String peer, long begin, int status, int minutes) {
        Call c = new Call();
        c.peer = peer;
        c.begin = begin;
        c.status = status;
        c.talk = minutes;
        u.calls.add(c);
    }

    /** A person as TelBean.ResultBean reads them (CallListAdapter cuts "钻/分钟" off tel_cost for the price). */
    private static Map<String, Object> row(Req q, User u, User viewer) {
        return Json.obj("uid", u.uid, "nickname", u.nickname, "remark", Users.remark(viewer, u.uid),
                "header_img", u.headerImg, "sex", SixServer.toInt(u.sex, 0), "age", Users.age(q, u),
                "vip_grade", Users.vip(q, u), "tel_cost", u.telPlan + "钻/分钟", "tel_signature", u.telSignature,
                "online_status", u.online, "call_begin_time", 0, "call_status", 0, "talk_time", 0);
    }
}
