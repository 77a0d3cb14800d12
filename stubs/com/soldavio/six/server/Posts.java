// Stand-in for the app's backend (see SixServer): posts ("说说") with images or video and gift
// boxes, the home and friend feeds, likes, super-likes (paid in tickets), comments and replies,
// and the message reminders they leave for the post's owner (each also pushed to the owner's alias, their uid).
package com.soldavio.six.server;

import com.soldavio.six.server.SixServer.Fail;
import com.soldavio.six.server.SixServer.Handler;
import com.soldavio.six.server.SixServer.Reply;
import com.soldavio.six.server.SixServer.Req;
import com.soldavio.six.server.State.Comment;
import com.soldavio.six.server.State.Income;
import com.soldavio.six.server.State.Post;
import com.soldavio.six.server.State.Remind;
import com.soldavio.six.server.State.SuperPraise;
import com.soldavio.six.server.State.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Posts {
    private Posts() {
    }

    static void register(Map<String, Handler> r) {
        r.put("/happen/add_say", Posts::add);
        r.put("/happen/set_user_say_img_addr", q -> {
            Post p = mine(q, q.s("cmt_id"));
            if (q.fields.containsKey("say_video")) setVideo(q, p, q.s("say_video"));
            else p.sayImg = q.s("say_img");
            return null;
        });
        r.put("/api/home", q -> feed(q, null));
        r.put("/api/friand", q -> feed(q, q.me()));
        r.put("/happen/get_single_say_detail", q -> json(q, find(q, q.s("cmt_id")), q.me()));
        r.put("/happen/user_point_like_say", q -> like(q, true));
        r.put("/happen/cancel_ponit_like", q -> like(q, false));
        r.put("/happen/set_super_praise", Posts::superPraise);
        r.put("/happen/add_reply_comment", Posts::comment);
        r.put("/happen/dele_my_comment", Posts::deleteComment);
        r.put("/happen/dele_my_cmt", q -> {
            Post p = q.me().admin ? find(q, q.s("cmt_id")) : mine(q, q.s("cmt_id"));
            q.st.posts.remove(p);
            for (User u : q.st.users.values()) u.reminders.removeIf(m -> m.cmtId.equals(p.id));
            return null;
        });
        r.put("/happen/get_new_comment_and_reply_msg", q -> {
            User me = q.me();
            List<Object> rows = new ArrayList<>();
            for (Comment c : find(q, q.s("cmt_id")).comments) rows.add(0, comment(q, c, me));
            return SixServer.page(rows, q.pn(), 10);
        });
        r.put("/happen/get_reply_msg_by_MsgId", q -> {
            User me = q.me();
            Comment c = findComment(q, q.s("msg_id"));
            if (c == null) throw new Fail(1, "评论不存在或已删除");
            Map<String, Object> m = comment(q, c, me);
            List<?> all = (List<?>) m.get("reply_msg");
            Object page = SixServer.page(all, q.pn(), 10);
            m.put("reply_msg", page instanceof List ? page : Collections.emptyList());
            m.put("reply_id", "");
            return page instanceof List || q.pn() == 1 ? m : new Reply(2, "暂无数据", m);
        });
        r.put("/happen/get_say_msg_by_cmt_id", Posts::interactions);
        r.put("/happen/get_gift_by_click_box", Posts::openBox);
        r.put("/happen/get_user_msg", q -> {
            User me = q.me();
            List<Object> rows = new ArrayList<>();
            for (Remind m : me.reminders) rows.add(0, reminder(q, m, me));
            Object page = SixServer.page(rows, q.pn(), 10);
            return page instanceof Reply ? new Reply(2, "暂无数据", Json.obj("list", rows.subList(0, 0)))
                    : Json.obj("list", page);
        });
        r.put("/happen/set_msg_is_read", q -> {
            for (Remind m : q.me().reminders) m.read = true;
            return null;
        });
        r.put("/happen/clear_my_msg", q -> {
            q.me().reminders.clear();
            return null;
        });
    }

    private static Object add(Req q) {
        User me = q.me();
        Post p = new Post();
        int cost = State.fillBox(gifts(q, "gift_info"), gifts(q, "gift_set_meal"), p.box);
        if (q.s("content").trim().isEmpty() && q.s("say_img").isEmpty() && q.s("say_video").isEmpty() && p.box.isEmpty())
            throw new Fail(1, "说点什么吧");
        if (cost > me.tickets) throw new Fail(1, "门票不足,请先充值");
        me.tickets -= cost;
        p.id = q.st.nextId();
        p.uid = me.uid;
        p.content = q.s("content");
        p.addr = q.s("addr");
        p.sayImg = q.s("say_img");
        p.limitSex = q.s("limit_sex").isEmpty() ? "2" : q.s("limit_sex");
        p.time = q.st.now();
        if (!q.s("say_video").isEmpty()) setVideo(q, p, q.s("say_video"));
        q.st.posts.add(p);
        return Json.obj("cmt_id", p.id);
    }

    /** say_video is the id the video upload gave back; the post shows its stored video and cover. */
    private static void setVideo(Req q, Post p, String video) {
        String[] v = q.st.videos.get(video);
        p.sayVideo = v == null ? video : q.base() + "/" + v[0];
        p.coverImg = v == null ? "" : q.base() + "/" + v[1];
    }

    /** gift_info / gift_set_meal: a JSON object {id: count}. */
    private static Map<String, String> gifts(Req q, String field) {
        if (q.s(field).isEmpty()) return null;
        Map<String, String> m = Json.readFlat(q.s(field));
        if (m == null) throw new Fail(1, "礼物信息有误");
        return m;
    }

    /** Newest first, 10 a page: everyone's (friendsOf null) or friendsOf's and their friends'. */
    private static Object feed(Req q, User friendsOf) {
        User me = q.me();
        List<Object> rows = new ArrayList<>();
        for (Post p : byNewest(q.st, null))
            if (friendsOf == null || p.uid.equals(friendsOf.uid) || friendsOf.friends.contains(p.uid))
                rows.add(json(q, p, me));
        Object page = SixServer.page(rows, q.pn(), 10);
        List<Object> none = Collections.emptyList();
        return page instanceof Reply ? new Reply(2, "暂无数据", Json.obj("list", none, "bannerInfo", none))
                : Json.obj("list", page, "bannerInfo", none);
    }

    static List<Post> byNewest(State st, String uid) {
        List<Post> list = new ArrayList<>();
        for (Post p : st.posts) if (uid == null || p.uid.equals(uid)) list.add(0, p);
        return list;
    }

    private static Post find(Req q, String id) {
        Post p = q.st.post(id);
        if (p == null) throw new Fail(1, "动态不存在或已删除");
        return p;
    }

    private static Post mine(Req q, String id) {
        Post p = find(q, id);
        if (!p.uid.equals(q.me().uid)) throw new Fail(1, "只能操作自己的动态");
        return p;
    }

    /** The comment with this msg_id, or the comment holding the reply with this id. */
    private static Comment findComment(Req q, String msgId) {
        for (Post p : q.st.posts)
            for (Comment c : p.comments) {
                if (c.id.equals(msgId)) return c;
                for (State.Reply r : c.replies) if (r.id.equals(msgId)) return c;
            }
        return null;
    }

    static String cover(Post p) {
        return !p.coverImg.isEmpty() ? p.coverImg : p.sayImg;
    }

    /** 1 text, 2 text and images, 3 images, 4 text and video, 5 video. */
    private static String tag(Post p) {
        boolean text = !p.content.trim().isEmpty();
        if (!p.sayVideo.isEmpty()) return text ? "4" : "5";
        if (!p.sayImg.isEmpty()) return text ? "2" : "3";
        return "1";
    }

    /** A post as HomeBean.ResultBean.ListBean (and WonderfulDetailsBean, AlbumBean) read it. */
    static Map<String, Object> json(Req q, Post p, User viewer) {
        User u = q.st.users.get(p.uid);
        List<Object> likers = new ArrayList<>();
        for (String uid : p.likes.keySet()) {
            User l = q.st.users.get(uid);
            if (l != null) likers.add(0, Json.obj("uid", l.uid, "nickname", l.nickname, "header_img", l.headerImg,
                    "sex", l.sex, "phone", l.phone));
        }
        List<Object> replies = new ArrayList<>();
        for (Comment c : p.comments) {
            replies.add(replyRow(q, c.id, c.from, c.to, c.text, c.time, "1", "", viewer));
            for (State.Reply r : c.replies) replies.add(replyRow(q, c.id, r.from, r.to, r.text, r.time, "2", r.id, viewer));
        }
        int total = 0;
        boolean mine = false;
        Set<String> superUids = new LinkedHashSet<>();
        for (int i = p.supers.size() - 1; i >= 0; i--) {
            SuperPraise s = p.supers.get(i);
            total += s.num;
            mine |= s.uid.equals(viewer.uid);
            superUids.add(s.uid);
        }
        List<Object> superUsers = new ArrayList<>();
        for (String uid : superUids) superUsers.add(Json.obj("uid", uid, "header_img", q.st.users.get(uid).headerImg));
        return Json.obj("cmt_id", p.id, "uid", p.uid, "content", p.content, "like_num", "" + p.likes.size(),
                "publish_nickname", u.nickname, "remark", Users.remark(viewer, u.uid), "publish_header_img", u.headerImg,
                "publish_sex", u.sex, "publish_phone", u.phone, "reply_num", "" + replies.size(),
                "is_point_like", p.likes.containsKey(viewer.uid) ? "already_point_like" : "not_point_like",
                "point_like_user", likers, "reply_list", replies, "say_img", p.sayImg, "say_addr", p.addr,
                "say_tag", tag(p), "say_T", "" + p.time, "is_friend_tag", viewer.friends.contains(u.uid) ? 1 : 0,
                "vip_grade", Users.vip(q, u), "addr", p.addr, "cover_img", p.coverImg, "say_video", p.sayVideo,
                "is_boss", 0, "is_have_gift", p.box.isEmpty() ? "0" : "1", "is_point_super_praise", mine ? 1 : 0,
                "super_praise_num", "" + total, "super_praise_count", "" + p.supers.size(),
                "super_praise_user", superUsers, "age", Users.age(q, u), "share_tag", 0,
                "tel_signature", u.telSignature, "wanna_meets", 0);
    }

    private static Map<String, Object> replyRow(Req q, String msgId, String from, String to, String text, long time,
                                                String type, String replyId, User viewer) {
        User f = q.st.users.get(from), t = q.st.users.get(to);
        return Json.obj("msg_id", msgId, "fromuid", from, "from_nickname", f.nickname, "touid", to,
                "to_nickname", t == null ? "" : t.nickname, "header_img", f.headerImg, "sex", f.sex, "reply_msg", text,
                "create_time", "" + time, "msg_type", type, "remark", Users.remark(viewer, from),
                "toremark", Users.remark(viewer, to), "reply_id", replyId);
    }

    /** A comment as CommentBean.ResultBean reads it, with all its replies. */
    private static Map<String, Object> comment(Req q, Comment c, User viewer) {
        User f = q.st.users.get(c.from);
        List<Object> replies = new ArrayList<>();
        for (State.Reply r : c.replies) {
            User rf = q.st.users.get(r.from), rt = q.st.users.get(r.to);
            replies.add(Json.obj("remark", Users.remark(viewer, r.from), "toremark", Users.remark(viewer, r.to),
                    "reply_id", r.id, "fromuid", r.from, "from_nickname", rf.nickname, "touid", r.to,
                    "to_nickname", rt == null ? "" : rt.nickname, "reply_msg", r.text));
        }
        return Json.obj("is_boss", 0, "vip_grade", Users.vip(q, f), "remark", Users.remark(viewer, c.from),
                "msg_id", c.id, "cmt_id", c.postId, "fromuid", c.from, "nickname", f.nickname, "header_img", f.headerImg,
                "sex", f.sex, "create_time", "" + c.time, "comment_content", c.text, "reply_num", "" + c.replies.size(),
                "reply_msg", replies);
    }

    private static void remind(Req q, String to, String from, Post p, String type, String text) {
        User u = q.st.users.get(to);
        if (u == null || to.equals(from)) return;
        Remind m = new Remind();
        m.cmtId = p.id;
        m.from = from;
        m.type = type;
        m.text = text;
        m.time = q.st.now();
        u.reminders.add(m);
        int unread = 0;
        for (Remind r : u.reminders) if (!r.read) unread++;
        // MsgInfo's msg_type: 2 like, 3 comment (a reply too), 5 super-like
        q.srv.push(to, Json.obj("msg_type", type.equals("3") ? 2 : type.equals("4") ? 5 : 3, "unread_num", "" + unread,
                "header_img", q.st.users.get(from).headerImg, "cmt_id", p.id));
    }

    private static Map<String, Object> reminder(Req q, Remind m, User me) {
        Post p = q.st.post(m.cmtId);
        User f = q.st.users.get(m.from);
        return Json.obj("cmt_id", m.cmtId, "content", p == null ? "" : p.content, "create_time", "" + m.time,
                "msg_type", m.type, "reply_msg", m.text, "say_img", p == null ? "" : cover(p).split(",")[0],
                "say_tag", p == null ? "1" : tag(p), "nickname", f.nickname, "header_img", f.headerImg,
                "uid", f.uid, "remark", Users.remark(me, f.uid), "phone", f.phone);
    }

    private static Object like(Req q, boolean on) {
        User me = q.me();
        Post p = find(q, q.s("cmt_id"));
        if (on) {
            if (p.likes.containsKey(me.uid)) throw new Fail(1, "已经赞过了");
            p.likes.put(me.uid, q.st.now());
            remind(q, p.uid, me.uid, p, "3", "");
        } else {
            if (p.likes.remove(me.uid) == null) throw new Fail(1, "还没有赞过");
            User owner = q.st.users.get(p.uid);
            owner.reminders.removeIf(m -> m.cmtId.equals(p.id) && m.from.equals(me.uid) && m.type.equals("3"));
        }
        Map<String, Object> m = json(q, p, me);
        return Json.obj("point_like_user", m.get("point_like_user"), "like_num", m.get("like_num"));
    }

    /** n super-likes of 6 tickets each (the app's rate) go from the viewer to the post's owner (as diamonds). */
    private static Object superPraise(Req q) {
        User me = q.me();
        Post p = find(q, q.s("cmt_id"));
        int n = q.i("super_praise_num", 0);
        if (p.uid.equals(me.uid)) throw new Fail(1, "不能给自己超级赞");
        if (n <= 0) throw new Fail(1, "超级赞数量有误");
        if (me.tickets < 6 * n) throw new Fail(1, "门票不足,请先充值");
        me.tickets -= 6 * n;
        SuperPraise s = new SuperPraise();
        s.uid = me.uid;
        s.num = n;
        s.time = q.st.now();
        p.supers.add(s);
        earn(q, q.st.users.get(p.uid), me.uid, "超级赞", 6 * n);
        remind(q, p.uid, me.uid, p, "4", "超级赞 x" + n);
        return json(q, p, me).get("super_praise_user");
    }

    static void earn(Req q, User u, String from, String what, int diamonds) {
        u.diamonds += diamonds;
        u.diamondIncome += diamonds;
        Income i = new Income();
        i.from = from;
        i.text = what;
        i.diamonds = diamonds;
        i.time = q.st.now();
        u.income.add(i);
    }

    /** A comment on post cmt_id, or with msg_id (not "0", the home feed's "none") a reply within that comment to touid. */
    private static Object comment(Req q) {
        User me = q.me();
        String text = q.s("reply_content");
        if (text.trim().isEmpty()) throw new Fail(1, "评论内容不能为空");
        Post p;
        if (!q.s("msg_id").isEmpty() && !q.s("msg_id").equals("0")) {
            Comment c = findComment(q, q.s("msg_id"));
            if (c == null) throw new Fail(1, "评论不存在或已删除");
            State.Reply r = new State.Reply();
            r.id = q.st.nextId();
            r.commentId = c.id;
            r.from = me.uid;
            r.to = q.st.users.containsKey(q.s("touid")) ? q.s("touid") : c.from;
            r.text = text;
            r.time = q.st.now();
            c.replies.add(r);
            p = q.st.post(c.postId);
            remind(q, r.to, me.uid, p, "2", text);
        } else {
            p = find(q, q.s("cmt_id"));
            Comment c = new Comment();
            c.id = q.st.nextId();
            c.postId = p.id;
            c.from = me.uid;
            c.to = p.uid;
            c.text = text;
            c.time = q.st.now();
            p.comments.add(c);
            remind(q, p.uid, me.uid, p, "1", text);
        }
        return json(q, p, me);
    }

    /** msg_id: a comment (with its replies) or a reply; by its writer or the post's owner. */
    private static Object deleteComment(Req q) {
        User me = q.me();
        Comment c = findComment(q, q.s("msg_id"));
        if (c == null) throw new Fail(1, "评论不存在或已删除");
        Post p = q.st.post(c.postId);
        boolean owner = p.uid.equals(me.uid);
        if (c.id.equals(q.s("msg_id"))) {
            if (!owner && !c.from.equals(me.uid)) throw new Fail(1, "只能删除自己的评论");
            p.comments.remove(c);
        } else {
            for (State.Reply r : c.replies)
                if (r.id.equals(q.s("msg_id"))) {
                    if (!owner && !r.from.equals(me.uid)) throw new Fail(1, "只能删除自己的评论");
                    c.replies.remove(r);
                    break;
                }
        }
        return json(q, p, me);
    }

    /** msg_type 1 comments and replies, 3 likes, 4 super-likes; newest first, 10 a page. */
    private static Object interactions(Req q) {
        User me = q.me();
        Post p = find(q, q.s("cmt_id"));
        List<Object> rows = new ArrayList<>();
        String type = q.s("msg_type");
        if (type.equals("4")) {
            for (SuperPraise s : p.supers) {
                User u = q.st.users.get(s.uid);
                rows.add(0, Json.obj("uid", u.uid, "nickname", u.nickname, "header_img", u.headerImg, "sex", u.sex,
                        "vip_grade", "" + Users.vip(q, u), "super_praise_num", "" + s.num, "create_time", "" + s.time));
            }
        } else if (type.equals("3")) {
            for (Map.Entry<String, Long> e : p.likes.entrySet())
                rows.add(0, interaction(q, e.getKey(), null, "", e.getValue(), "3", me));
        } else {
            for (Comment c : p.comments) {
                rows.add(0, interaction(q, c.from, null, c.text, c.time, "1", me));
                for (State.Reply r : c.replies) rows.add(0, interaction(q, r.from, r.to, r.text, r.time, "2", me));
            }
        }
        return SixServer.page(rows, q.pn(), 10);
    }

    private static Map<String, Object> interaction(Req q, String from, String to, String text, long time, String type,
                                                   User me) {
        User u = q.st.users.get(from), t = to == null ? null : q.st.users.get(to);
        return Json.obj("sex", u.sex, "header_img", u.headerImg, "nickname", u.nickname, "content", text,
                "to_nickname", t == null ? "" : t.nickname, "is_friend_tag", me.friends.contains(from) ? "1" : "0",
                "uid", from, "remark", Users.remark(me, from), "phone", u.phone, "is_boss", 0,
                "vip_grade", Users.vip(q, u), "create_time", "" + time, "msg_type", type);
    }

    /** Opens the gift box of post type_id (type 1) or event type_id (type 2): one gift, as diamonds. */
    private static Object openBox(Req q) {
        User me = q.me();
        String owner, limit;
        List<String> box;
        Set<String> claimed;
        if (q.s("type").equals("2")) {
            State.Event e = q.st.event(q.s("type_id"));
            if (e == null) throw new Fail(1, "活动不存在或已删除");
            owner = e.uid;
            limit = e.enrollSex;
            box = e.box;
            claimed = e.claimed;
        } else {
            Post p = find(q, q.s("type_id"));
            owner = p.uid;
            limit = p.limitSex;
            box = p.box;
            claimed = p.claimed;
        }
        if (owner.equals(me.uid)) throw new Fail(1, "不能领取自己的礼物");
        if (claimed.contains(me.uid)) throw new Fail(1, "你已经领取过了");
        if (box.isEmpty()) throw new Fail(1, claimed.isEmpty() ? "没有可领取的礼物" : "礼物已被领完");
        if ((limit.equals("0") || limit.equals("1")) && !limit.equals(me.sex)) throw new Fail(1, "性别不符,无法领取");
        String[] g = State.gift(box.remove(0));
        claimed.add(me.uid);
        earn(q, me, owner, "领取礼物:" + g[1], Integer.parseInt(g[2]));
        return new Reply(0, "获得礼物:" + g[1], null);
    }
}
