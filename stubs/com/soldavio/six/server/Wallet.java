// Stand-in for the app's backend (see SixServer): wallets. Tickets (门票, six_picket) pay for
// gifts, super-likes and calls; diamonds (six_diamond) are earned, exchanged for tickets or VIP,
// or withdrawn as cash. Gifts sent in chat and signed for by the reply. Recharge orders are created
// here and credited only once the payment provider reports them paid: the WeChat Pay and Alipay
// stand-ins (WXAPIFactory.isPaid, PayTask.isPaid), which pay only when a test's own call says so.
// The app's polling call (WeChat) or Alipay's notify asks for that check; nothing else credits.
package com.soldavio.six.server;

import com.soldavio.six.server.SixServer.Fail;
import com.soldavio.six.server.SixServer.Handler;
import com.soldavio.six.server.SixServer.Reply;
import com.soldavio.six.server.SixServer.Req;
import com.soldavio.six.server.State.GiftSend;
import com.soldavio.six.server.State.Income;
import com.soldavio.six.server.State.Order;
import com.soldavio.six.server.State.User;
import com.soldavio.six.server.State.Withdraw;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Wallet {
    private Wallet() {
    }

    static void register(Map<String, Handler> r) {
        r.put("/wallet/user_wallet", q -> {
            User me = q.me();
            List<Object> shops = new ArrayList<>();
            for (String[] s : State.SHOPS)
                shops.add(Json.obj("shop_id", s[0], "need_recharge_money", s[1], "get_six_picket", s[2],
                        "send_six_picket", s[3], "send_vip", s[4], "sale_need_recharge_money", "0"));
            return Json.obj("six_picket", "" + me.tickets, "six_diamond", "" + me.diamonds,
                    "get_withdrawcash", "" + me.diamonds / State.DIAMONDS_PER_YUAN, "is_vip", "" + Users.vip(q, me),
                    "cashcoupon_num", "0", "recharge_list", shops, "uid", me.uid);
        });
        // The first-gift dialog shows once: is_popup 0 the first time, then 1.
        r.put("/wallet/check_is_popup", q -> {
            User me = q.me();
            int shown = me.popupShown ? 1 : 0;
            me.popupShown = true;
            return Json.obj("coupon_desc", "", "is_popup", shown, "six_picket_desc", "", "wishing_bottle_desc", "");
        });
        r.put("/wallet/diamond_ex_picket", q -> {
            User me = q.me();
            int n = q.i("six_diamond", 0);
            if (n <= 0 || (!q.s("six_picket").isEmpty() && q.i("six_picket", -1) != n)) throw new Fail(1, "兑换数量有误");
            if (n > me.diamonds) throw new Fail(1, "钻石不足");
            me.diamonds -= n;
            me.tickets += n;
            return null;
        });
        r.put("/wallet/user_income_detail", q -> {
            User me = q.me();
            List<Object> rows = new ArrayList<>();
            for (Income i : me.income) {
                User f = q.st.users.get(i.from);
                rows.add(0, Json.obj("uid", me.uid, "from_uid", i.from, "header_img", f == null ? "" : f.headerImg,
                        "diamond_detail", i.text, "six_diamond", "" + i.diamonds, "create_time", "" + i.time));
            }
            return SixServer.page(rows, q.pn(), 10);
        });
        r.put("/wallet/withdraw_cash_sub", q -> {
            User me = q.me();
            int n = q.fields.containsKey("six_diamond") ? q.i("six_diamond", 0)
                    : q.i("withdraw_cash", 0) * State.DIAMONDS_PER_YUAN;
            if (n < State.DIAMONDS_PER_YUAN) throw new Fail(1, "提现金额至少1元");
            if (n > me.diamonds) throw new Fail(1, "可提现余额不足");
            me.diamonds -= n;
            Withdraw w = new Withdraw();
            w.diamonds = n;
            w.cash = n / State.DIAMONDS_PER_YUAN;
            w.time = q.st.now();
            me.withdraws.add(w);
            return null;
        });
        r.put("/wallet/get_withdrawcash_detail", q -> {
            User me = q.me();
            List<Object> rows = new ArrayList<>();
            for (Withdraw w : me.withdraws)
                rows.add(0, Json.obj("uid", me.uid, "six_diamond", w.diamonds, "withdraw_cash", w.cash, "create_time", w.time));
            return SixServer.page(rows, q.pn(), 10);
        });
        r.put("/wallet/com_gift_list", q -> {
            User me = q.me();
            List<Object> gifts = new ArrayList<>(), sets = new ArrayList<>();
            for (String[] g : State.GIFTS)
                gifts.add(Json.obj("gift_id", g[0], "gift_name", g[1], "gift_need_picket", g[2],
                        "big_gift_icon", Users.icon(q, "gift_" + g[0]), "small_gift_icon", Users.icon(q, "gift_" + g[0]),
                        "dynamic_effect_url", ""));
            for (String[] s : State.GIFT_SETS) {
                int full = 0;
                String[] ids = s[2].split(","), counts = s[3].split(",");
                for (int i = 0; i < ids.length; i++) full += Integer.parseInt(State.gift(ids[i])[2]) * Integer.parseInt(counts[i]);
                StringBuilder names = new StringBuilder();
                for (String id : ids) names.append(names.length() > 0 ? "," : "").append(State.gift(id)[1]);
                sets.add(Json.obj("gift_icon", Users.icon(q, "gift_set_" + s[0]), "gift_name", names.toString(), "gift_num", s[3],
                        "gift_need_picket", Integer.parseInt(s[4]), "preferential_picket", full - Integer.parseInt(s[4]),
                        "group_id", Integer.parseInt(s[0])));
            }
            return Json.obj("gift_list", gifts, "gift_set_meal", sets, "user_wallet_info", Json.obj("six_picket", "" + me.tickets));
        });
        // tag 1: VIP bought with money; tag 2: VIP by diamonds.
        r.put("/wallet/diamond_exchange_vip_page", q -> {
            User me = q.me();
            List<Object> renewals = new ArrayList<>(), exchanges = new ArrayList<>();
            if (!q.s("tag").equals("2"))
                for (String[] v : State.VIP_RENEWALS)
                    renewals.add(Json.obj("buy_id", Integer.parseInt(v[0]), "get_vip_duration", Integer.parseInt(v[1]),
                            "need_recharge_money", v[2], "additional_send_vip", 0, "again_additional_send_picket", 0,
                            "additional_send_picket", 0));
            if (!q.s("tag").equals("1"))
                for (int[] v : State.VIP_EXCHANGES)
                    exchanges.add(Json.obj("exchange_id", v[0], "get_vip_duration", v[1], "need_sixdiamond", v[2],
                            "check_diamond", me.diamonds >= v[2] ? "" : "钻石不足"));
            return Json.obj("user_info", vipUser(q, me), "renewals_vip_list", renewals, "exchange_vip_list", exchanges);
        });
        r.put("/wallet/exchange_vip_by_diamond", q -> {
            User me = q.me();
            for (int[] v : State.VIP_EXCHANGES)
                if (String.valueOf(v[0]).equals(q.s("exchange_id"))) {
                    if (me.diamonds < v[2]) throw new Fail(1, "钻石不足");
                    me.diamonds -= v[2];
                    addVip(q.st, me, v[1] * 30);
                    return new Reply(0, "兑换成功", null);
                }
            throw new Fail(1, "兑换项目不存在");
        });
        r.put("/wallet/my_vip", q -> {
            User me = q.me();
            List<Object> list = new ArrayList<>();
            for (String[] p : State.VIP_PRIVILEGES)
                list.add(Json.obj("privilege_icon", Users.icon(q, p[0]), "privilege_title", p[1], "privilege_desc", p[2],
                        "keyword", p[1], "keyword_color", "#FFB300"));
            return Json.obj("user_info", vipUser(q, me), "vip_privilege", list);
        });
        r.put("/recharge/app_pay", Wallet::order);
        // The app's confirm after WeChat answered paid: credits the order if WeChat Pay was paid.
        r.put("/recharge/app_polling_pay_succ", q -> {
            User me = q.me();
            Order o = q.st.orders.get(q.s("recharge_id"));
            if (o == null || !o.uid.equals(me.uid)) throw new Fail(1, "订单不存在");
            if (!settle(q.st, o)) throw new Fail(1, "订单未支付");
            return null;
        });
        // Alipay's asynchronous notify (sent by its stand-in after a payment): settles the order.
        r.put("/recharge/alipay_notify", q -> {
            Order o = q.st.orders.get(q.s("out_trade_no"));
            return o != null && settle(q.st, o) ? "success" : "fail";
        });
        r.put("/Msg/send_gift_record", q -> {
            User me = q.me(), to = q.st.byPhone(q.s("phone"));
            String[] g = State.gift(q.s("gift_id"));
            if (to == null) throw new Fail(1, "用户不存在");
            if (to == me) throw new Fail(1, "不能给自己送礼物");
            if (g == null) throw new Fail(1, "礼物不存在");
            if (me.tickets < Integer.parseInt(g[2])) throw new Fail(1, "门票不足,请先充值");
            me.tickets -= Integer.parseInt(g[2]);
            GiftSend s = new GiftSend();
            s.from = me.uid;
            s.to = to.uid;
            s.giftId = g[0];
            s.time = q.st.now();
            q.st.giftSends.add(s);
            return null;
        });
        // Replying to the sender signs for every gift they sent: each is earned as diamonds.
        r.put("/Msg/get_gift_by_reply_msg", q -> {
            User me = q.me(), from = q.st.byPhone(q.s("phone"));
            int count = 0, earned = 0;
            String[] last = null;
            for (GiftSend s : q.st.giftSends)
                if (!s.signed && from != null && s.from.equals(from.uid) && s.to.equals(me.uid)) {
                    s.signed = true;
                    last = State.gift(s.giftId);
                    count++;
                    earned += Integer.parseInt(last[2]);
                    Posts.earn(q, me, from.uid, "收到礼物:" + last[1], Integer.parseInt(last[2]));
                }
            if (last == null) return new Reply(2, "暂无待签收的礼物", null);
            return Json.obj("small_gift_icon", Users.icon(q, "gift_" + last[0]), "dynamic_effect_url", "",
                    "big_gift_icon", Users.icon(q, "gift_" + last[0]), "get_gift_num", "" + count,
                    "get_total_income", "" + me.diamondIncome, "gift_name", last[1], "get_sixdiamond", "" + earned,
                    "receive_time", q.st.now());
        });
    }

    private static Map<String, Object> vipUser(Req q, User u) {
        return Json.obj("header_img", u.headerImg, "nickname", u.nickname, "sex", SixServer.toInt(u.sex, 0),
                "vip_expire_date", u.isVip(q.st.now()) ? u.vipExpire : 0, "is_vip", Users.vip(q, u));
    }

    private static void addVip(State st, User u, int days) {
        u.vipExpire = Math.max(u.vipExpire, st.now()) + days * 86400L;
    }

    private static String[] item(Order o) {
        for (String[] s : o.type.equals("2") ? State.VIP_RENEWALS : State.SHOPS) if (s[0].equals(o.shopId)) return s;
        return null;
    }

    /** Credits the order once, if its provider reports it paid; true when it is (now or before). */
    private static boolean settle(State st, Order o) {
        if (o.paid) return true;
        boolean paid = o.payType.equals("1") ? WXAPIFactory.isPaid(o.payRef) : PayTask.isPaid(o.payRef);
        if (!paid) return false;
        o.paid = true;
        User u = st.users.get(o.uid);
        String[] it = item(o);
        if (o.type.equals("2")) {
            addVip(st, u, Integer.parseInt(it[1]) * 30);
        } else {
            u.tickets += Integer.parseInt(it[2]) + Integer.parseInt(it[3]);
            if (!it[4].equals("0")) addVip(st, u, Integer.parseInt(it[4]));
        }
        return true;
    }

    /**
     * A new order (shop_id, pay_type 1 WeChat / 2 Alipay, recharge_type 1 tickets / 2 VIP) or an
     * existing one (recharge_id). WeChat gets its pay parameters as Base64 twice over JSON, Alipay
     * an order string in result.sign.
     */
    private static Object order(Req q) {
        User me = q.me();
        Order o;
        if (!q.s("recharge_id").isEmpty()) {
            o = q.st.orders.get(q.s("recharge_id"));
            if (o == null || !o.uid.equals(me.uid)) throw new Fail(1, "订单不存在");
        } else {
            o = new Order();
            o.type = q.s("recharge_type").equals("2") ? "2" : "1";
            o.shopId = q.s("shop_id");
            if (item(o) == null) throw new Fail(1, "充值项目不存在");
            if (!q.s("pay_type").equals("1") && !q.s("pay_type").equals("2")) throw new Fail(1, "请选择支付方式");
            o.id = q.st.nextId();
            o.uid = me.uid;
            o.payType = q.s("pay_type");
            o.created = q.st.now();
            String price = item(o)[o.type.equals("2") ? 2 : 1], nonce = UUID.randomUUID().toString().substring(0, 8);
            o.payRef = o.payType.equals("2") ? "out_trade_no=" + o.id + "&total_amount=" + price + "&subject=66门票&nonce_str=" + nonce
                    : "prepay_" + o.id + "_" + nonce;
            q.st.orders.put(o.id, o);
        }
        if (o.payType.equals("2")) return Json.obj("sign", o.payRef);
        String json = Json.write(Json.obj("partner_id", "stand-in", "prepay_id", o.payRef, "package", "Sign=WXPay",
                "noce_str", o.id, "timeStamp", "" + o.created, "sign", "unsigned", "recharge_id", o.id));
        Base64.Encoder b64 = Base64.getEncoder();
        return b64.encodeToString(b64.encode(json.getBytes(StandardCharsets.UTF_8)));
    }
}
