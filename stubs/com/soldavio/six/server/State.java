// Stand-in for the app's backend (see SixServer): everything it knows, in memory. Each reply is
// computed from what earlier requests put here. Public fields, so tests can read what a call did.
package com.soldavio.six.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class State {
    /** Seconds a SMS code stays valid. */
    static final long CODE_TTL = 300;
    static final String[] BG_KEYS = {"backgroudimgOne", "backgroudimgTwo", "backgroudimgThree",
            "backgroudimgFour", "backgroudimgFive", "backgroudimgSix"};

    // Catalogs (configuration the server is set up with).
    /** Gifts: id, name, price in tickets (门票). */
    static final String[][] GIFTS = {{"1", "玫瑰", "1"}, {"2", "棒棒糖", "5"}, {"3", "香水", "20"}, {"4", "钻戒", "99"}};
    /** Gift sets: group id, name, gift ids, counts, price in tickets. */
    static final String[][] GIFT_SETS = {{"1", "甜蜜套餐", "1,2", "3,2", "10"}, {"2", "豪华套餐", "3,4", "1,1", "100"}};
    /** Event themes: id, name. */
    static final String[][] THEMES = {{"1", "吃饭"}, {"2", "看电影"}, {"3", "运动"}, {"4", "旅行"}, {"5", "唱歌"}, {"6", "喝咖啡"}};
    /** Recharge shops: id, price (yuan), tickets, bonus tickets, VIP days given. */
    static final String[][] SHOPS = {{"1", "6", "60", "0", "0"}, {"2", "30", "300", "30", "0"}, {"3", "98", "980", "120", "30"}};
    /** VIP by diamonds: exchange id, months (the app shows "个月"), diamonds. */
    static final int[][] VIP_EXCHANGES = {{1, 1, 300}, {2, 3, 800}, {3, 12, 3000}};
    /** VIP by money: buy id, months, price (yuan). */
    static final String[][] VIP_RENEWALS = {{"1", "1", "18"}, {"2", "3", "48"}, {"3", "12", "168"}};
    /** VIP privileges: icon name, title, description. */
    static final String[][] VIP_PRIVILEGES = {{"vip_badge", "尊贵标识", "昵称旁显示会员标识"},
            {"vip_visitor", "访客记录", "查看全部访客"}, {"vip_ticket", "门票优惠", "充值赠送更多门票"}};
    /** Diamonds per yuan when diamonds are withdrawn as cash. */
    static final int DIAMONDS_PER_YUAN = 10;

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> uidByPhone = new HashMap<>();
    /** Third-party accounts: bind_type + ":" + bind_account -> uid. */
    public final Map<String, String> binds = new HashMap<>();
    /** SMS codes: phone -> tag -> code. */
    public final Map<String, Map<String, Code>> codes = new HashMap<>();
    public final List<Post> posts = new ArrayList<>();
    public final List<Event> events = new ArrayList<>();
    public final List<GiftSend> giftSends = new ArrayList<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<String[]> reports = new ArrayList<>();
    public final List<String[]> feedback = new ArrayList<>();
    /** Uploaded files: path (without the leading "/") -> bytes. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** STS security tokens handed out -> expiry (seconds). */
    public final Map<String, Long> stsTokens = new HashMap<>();
    /** VOD uploads: videoId -> {video path, cover path}. */
    public final Map<String, String[]> videos = new HashMap<>();
    long clockOffset;
    private long seq = 1000;

    long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    User byPhone(String phone) {
        String uid = uidByPhone.get(phone);
        return uid == null ? null : users.get(uid);
    }

    Post post(String id) {
        for (Post p : posts) if (p.id.equals(id)) return p;
        return null;
    }

    Event event(String id) {
        for (Event e : events) if (e.id.equals(id)) return e;
        return null;
    }

    static String[] gift(String id) {
        for (String[] g : GIFTS) if (g[0].equals(id)) return g;
        return null;
    }

    /**
     * Ticket cost and gift units of a gift box chosen as gift_info {gift_id: count} and
     * gift_set_meal {group_id: count}; the units go into box.
     */
    static int fillBox(Map<String, String> giftInfo, Map<String, String> giftSets, List<String> box) {
        int cost = 0;
        if (giftInfo != null) {
            for (Map.Entry<String, String> e : giftInfo.entrySet()) {
                String[] g = gift(e.getKey());
                int n = SixServer.toInt(e.getValue(), 0);
                if (g == null || n <= 0) throw new SixServer.Fail(1, "礼物不存在");
                cost += Integer.parseInt(g[2]) * n;
                for (int i = 0; i < n; i++) box.add(g[0]);
            }
        }
        if (giftSets != null) {
            for (Map.Entry<String, String> e : giftSets.entrySet()) {
                String[] set = null;
                for (String[] s : GIFT_SETS) if (s[0].equals(e.getKey())) set = s;
                int n = SixServer.toInt(e.getValue(), 0);
                if (set == null || n <= 0) throw new SixServer.Fail(1, "礼物套餐不存在");
                cost += Integer.parseInt(set[4]) * n;
                String[] ids = set[2].split(","), counts = set[3].split(",");
                for (int k = 0; k < n; k++)
                    for (int i = 0; i < ids.length; i++)
                        for (int c = Integer.parseInt(counts[i]); c > 0; c--) box.add(ids[i]);
            }
        }
        return cost;
    }

    public static final class User {
        public String uid, phone, hhId, password = "", token = "", device = "";
        public String nickname = "", headerImg = "", sex = "0", birthDay = "", height = "", bodyWeight = "";
        public String vocation = "", location = "", hobby = "", intent = "", label = "", sexSet = "0", statusSet = "0";
        public String telSignature = "";
        public final String[] bg = new String[BG_KEYS.length];
        /** 门票 (tickets) and 钻石 (diamonds); diamondIncome counts every diamond earned. */
        public int tickets, diamonds, diamondIncome;
        public int telPlan = 1, online, poo, besom, thrown, swept;
        public long vipExpire, created;
        public boolean popupShown;
        /** A feed admin (is_index_admin): may delete any post from the home feed. */
        public boolean admin;
        public final Set<String> friends = new LinkedHashSet<>();
        /** Friend requests sent to this user: from uid -> remark the sender gave. */
        public final Map<String, String> requests = new LinkedHashMap<>();
        public final Map<String, String> remarks = new HashMap<>();
        /** Ratings this user was given: from uid -> value. */
        public final Map<String, Integer> ratings = new HashMap<>();
        public final List<Visit> visits = new ArrayList<>();
        public final List<Remind> reminders = new ArrayList<>();
        public final List<Call> calls = new ArrayList<>();
        public final List<Income> income = new ArrayList<>();
        public final List<Withdraw> withdraws = new ArrayList<>();

        User() {
            Arrays.fill(bg, "");
        }

        public boolean isVip(long now) {
            return vipExpire > now;
        }
    }

    public static final class Code {
        public String code;
        public long expires;
        public boolean verified;
    }

    public static final class Post {
        public String id, uid, content = "", addr = "", sayImg = "", sayVideo = "", coverImg = "", limitSex = "2";
        public long time;
        /** Who liked the post -> when. */
        public final Map<String, Long> likes = new LinkedHashMap<>();
        public final List<SuperPraise> supers = new ArrayList<>();
        public final List<Comment> comments = new ArrayList<>();
        /** Gift units left in the post's gift box, and who has opened it. */
        public final List<String> box = new ArrayList<>();
        public final Set<String> claimed = new LinkedHashSet<>();
    }

    public static final class SuperPraise {
        public String uid;
        public int num;
        public long time;
    }

    public static final class Comment {
        public String id, postId, from, to, text;
        public long time;
        public final List<Reply> replies = new ArrayList<>();
    }

    public static final class Reply {
        public String id, commentId, from, to, text;
        public long time;
    }

    public static final class Event {
        public String id, uid, label = "", themeId = "", time = "", addr = "", showAddr = "", desc = "", image = "";
        public String enrollSex = "";
        public long created;
        public final Map<String, Long> enrolls = new LinkedHashMap<>();
        public final List<String> box = new ArrayList<>();
        public final Set<String> claimed = new LinkedHashSet<>();
    }

    /** A message reminder: msg_type 1 comment, 2 reply, 3 like, 4 super-like. */
    public static final class Remind {
        public String cmtId, from, type, text;
        public long time;
        public boolean read;
    }

    public static final class Visit {
        public String id, viewer;
        public long time;
    }

    /** A call log row: status 1 out unanswered, 2 out answered, 3 in missed, 4 in answered. */
    public static final class Call {
        public String peer;
        public long begin;
        public int status, talk;
    }

    public static final class Income {
        public String from, text;
        public int diamonds;
        public long time;
    }

    public static final class Withdraw {
        public int diamonds, cash;
        public long time;
    }

    public static final class GiftSend {
        public String from, to, giftId;
        public long time;
        public boolean signed;
    }

    /**
     * A recharge order: recharge_type 1 a shop (tickets), 2 a VIP renewal (buy id). payRef is what
     * the payment provider knows it by (WeChat prepay id, Alipay order string); paid is set once,
     * when the provider reports it paid and the order is credited.
     */
    public static final class Order {
        public String id, uid, shopId, payType, type = "1", payRef;
        public long created;
        public boolean paid;
    }
}
