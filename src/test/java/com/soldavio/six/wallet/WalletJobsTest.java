/*
 * Drives wallet, recharge, VIP, gift-warehouse, first-gift-popup and H5 payment screens end to end
 * under Robolectric, against the fake server state that the JobTest base class supplies. Each test
 * signs a user in, seeds tickets and diamonds with server.grant, walks the screens with the base
 * class's click, type, next and waitFor helpers, then checks both the on-screen text and the
 * server's user and order records. Payment outcomes come from the static answers set on the
 * WXAPIFactory and PayTask fakes, so they are reset before and after every test. The private steps
 * at the bottom run the main looper, find views by their text and pass activity results by hand.
 */
package com.soldavio.six.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.soldavio.six.JobTest;
import com.soldavio.six.R;
import com.soldavio.six.bean.WxPayEncryptionBean;
import com.soldavio.six.bean.WxPayNewBean;
import com.soldavio.six.event.IntNotifier;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.server.State;
import com.soldavio.six.ui.activity.H5WebActivity;
import com.soldavio.six.ui.activity.bill.BillActivity;
import com.soldavio.six.ui.activity.diamond.DiamondRechargeActivity;
import com.soldavio.six.ui.activity.exchangeSixTicket.ExchangeTicketActivity;
import com.soldavio.six.ui.activity.giftWarehouse.GiftWarehouseActivity;
import com.soldavio.six.ui.activity.home.MainActivity;
import com.soldavio.six.ui.activity.myVip.MyVipActivity;
import com.soldavio.six.ui.activity.recharge.RechargeActivity;
import com.soldavio.six.ui.activity.revenueBreakdown.RevenueBreakdownActivity;
import com.soldavio.six.ui.activity.vipRecharge.VipRechargeActivity;
import com.soldavio.six.ui.activity.wallet.WalletActivity;
import com.soldavio.six.ui.activity.withdraw.WithdrawActivity;
import com.soldavio.six.ui.activity.wonderfulRelease.WonderfulReleaseActivity;
import com.soldavio.six.util.GiftDraft;
import com.soldavio.six.util.TicketCounter;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.view.dialog.NoviceGiftDialog;
import com.soldavio.six.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet, recharge, VIP, gift warehouse, tickets and the first-gift popup, H5 pay. */
public class WalletJobsTest extends JobTest {

    @Before
    public void forgetTheLastAccount() {
        // Resets the answers before each test as well as after, so a test starts from the same
        // payment answers even if an earlier run ended without reaching its @After.
        paymentsAnswerUnpaidAgain();
    }

    @After
    public void paymentsAnswerUnpaidAgain() {
        // Both fakes are static, so an answer such as ERR_OK or "9000" set inside a test would
        // otherwise carry into the next test's payments.
        WXAPIFactory.setPayResult(BaseResp.ERR_USER_CANCEL);
        PayTask.setResultStatus("6001");
    }

    // ---- jobs ----

    @Test
    public void walletShowsBalancesIncomeAndWithdrawsAndExchanges() {
        State.User me = signIn("13800000001", "secret1", "小明");
        State.User friend = server.addUser("13800000002", TokenUtil.md5HexOrEmpty("secret2"), "小红");
        // Seeds 12 tickets and 250 diamonds; the withdrawable amount is shown as diamonds divided
        // by 10, so 250 appears as "可提现25元".
        server.grant(me.phone, 12, 250);
        State.Income gift = new State.Income();
        gift.from = friend.uid;
        gift.text = "收到礼物:玫瑰";
        gift.diamonds = 10;
        gift.time = System.currentTimeMillis() / 1000;
        me.income.add(gift);

        // The wallet is reached through the fifth home tab and its wallet entry rather than
        // started directly, so the test also covers that navigation.
        MainActivity home = start(MainActivity.class);
        click(home, R.id.tab5);
        click(home, R.id.tvMineWallet);
        WalletActivity wallet = next(home, WalletActivity.class);
        waitFor("the wallet", () -> texts(wallet).containsAll(Arrays.asList("12", "250", "可提现25元")));

        click(wallet, R.id.tvWalletRevenue);
        RevenueBreakdownActivity revenue = next(wallet, RevenueBreakdownActivity.class);
        waitFor("the income", () -> shows(revenue, "收到礼物:玫瑰"));

        click(wallet, R.id.llWalletDiamond);
        DiamondRechargeActivity diamonds = next(wallet, DiamondRechargeActivity.class);
        waitFor("the diamonds", () -> texts(diamonds).contains("可提现25元"));
        click(diamonds, R.id.tv_more);
        WithdrawActivity withdraw = next(diamonds, WithdrawActivity.class);
        type(withdraw, R.id.etWithdrawMoney, "20");
        click(withdraw, R.id.tvWithdrawSubmit);
        waitFor("the withdrawal", withdraw::isFinishing);
        // Withdrawing 20 yuan costs 200 diamonds at the same 10-to-1 rate: 250 - 200 = 50.
        assertEquals(50, me.diamonds);
        // Robolectric does not deliver the finished screen's result by itself, so it is handed
        // back here and the diamond screen then reloads 50 diamonds, shown as 5 yuan.
        returnResult(diamonds, withdraw);
        waitFor("the diamonds after it", () -> texts(diamonds).containsAll(Arrays.asList("50", "可提现5元")));

        click(diamonds, R.id.clDiamondRechargeSix);
        ExchangeTicketActivity exchange = next(diamonds, ExchangeTicketActivity.class);
        type(exchange, R.id.etExchangeTicketDiamond, "30");
        assertTrue(texts(exchange).toString(), texts(exchange).contains("可兑换30张6票"));
        click(exchange, R.id.tvExchangeTicketSubmit);
        waitFor("the exchange", exchange::isFinishing);
        // Exchanging is one diamond per ticket: 50 - 30 = 20 diamonds and 12 + 30 = 42 tickets,
        // and 20 diamonds then show as 2 yuan withdrawable.
        assertEquals(20, me.diamonds);
        assertEquals(42, me.tickets);
        returnResult(diamonds, exchange);
        // The results go back in stack order, the exchange to the diamond screen and then the
        // diamond screen to the wallet, which refreshes all three figures.
        returnResult(wallet, diamonds);
        waitFor("the wallet after both", () -> texts(wallet).containsAll(Arrays.asList("42", "20", "可提现2元")));

        click(wallet, R.id.tvWalletBill);
        BillActivity bill = next(wallet, BillActivity.class);
        waitFor("the withdrawal record", () -> shows(bill, "提现了20元"));
    }

    @Test
    public void rechargeLeftUnpaidShowsTheFailureAndKeepsTheBalance() {
        State.User me = signIn("13800000001", "secret1", "小明");
        server.grant(me.phone, 12, 0);
        RechargeActivity recharge = start(RechargeActivity.class);
        waitFor("the packages", () -> shows(recharge, "60票") && texts(recharge).contains("12"));
        assertTrue(texts(recharge).toString(), texts(recharge).containsAll(Arrays.asList("￥6", "300票", "再送30张6票", "￥98", "再送120张6票+1个月会员")));

        tap(recharge, "60票");
        payWith(recharge, R.id.tvPayDialogWxPay);
        // The WeChat fake answers with the cancel code set in the @Before, so the order stays
        // unpaid and the balance keeps its 12 tickets.
        nextWhenStarted(recharge, WXPayEntryActivity.class);
        waitFor("the failure", () -> "取消支付".equals(latestToast()));
        assertEquals(12, me.tickets);
        // Exactly one order exists: choosing the package creates it on the server even though it
        // is never paid.
        assertEquals(1, server.state().orders.size());
        assertFalse(server.state().orders.values().iterator().next().paid);
        assertTrue(texts(recharge).toString(), texts(recharge).contains("12"));
    }

    @Test
    public void rechargePaidThroughWeChatIsConfirmedAndCredited() {
        State.User me = signIn("13800000001", "secret1", "小明");
        server.grant(me.phone, 12, 0);
        WXAPIFactory.setPayResult(BaseResp.ERR_OK);
        RechargeActivity recharge = start(RechargeActivity.class);
        waitFor("the packages", () -> shows(recharge, "300票"));

        tap(recharge, "300票");
        payWith(recharge, R.id.tvPayDialogWxPay);
        nextWhenStarted(recharge, WXPayEntryActivity.class);
        waitFor("the success", () -> "支付成功".equals(latestToast()));
        // 342 is the 12 already held plus 330 credited for the 300-ticket package and its bonus.
        waitFor("the new balance", () -> texts(recharge).contains("342"));
        assertEquals(342, me.tickets);
    }

    @Test
    public void vipIsExchangedForDiamondsAndBoughtWithMoney() {
        State.User me = signIn("13800000001", "secret1", "小明");
        // Gives 1000 diamonds and no tickets; the 300-diamond VIP offer leaves 700.
        server.grant(me.phone, 0, 1000);
        MainActivity home = start(MainActivity.class);
        click(home, R.id.tab5);
        click(home, R.id.tvMineVip);
        MyVipActivity myVip = next(home, MyVipActivity.class);
        waitFor("my VIP", () -> shows(myVip, "您还不是会员"));
        assertTrue(texts(myVip).toString(), texts(myVip).containsAll(Arrays.asList("开通", "会员特权", "尊贵标识", "访客记录", "门票优惠")));

        click(myVip, R.id.clMyVipLayout);
        VipRechargeActivity vip = next(myVip, VipRechargeActivity.class);
        waitFor("the offers", () -> shows(vip, "￥18") && texts(vip).contains("开通VIP获得更多专享特权"));
        choose(vip, R.id.rbVipRechargeDiamond);
        waitFor("the diamond offers", () -> shows(vip, "300"));
        tap(vip, "300");
        waitFor("the exchange", () -> "兑换成功".equals(latestToast()));
        assertEquals(700, me.diamonds);
        // The expiry after the diamond exchange is kept so that the money purchase can be checked
        // as adding exactly 30 days (30 × 86400 seconds) to it.
        long exchanged = me.vipExpire;
        assertTrue(me.isVip(System.currentTimeMillis() / 1000));
        waitFor("the new expiry", () -> texts(vip).contains(expiry(exchanged)));

        // From here on the Alipay fake answers "9000", the status this test uses for a paid order.
        PayTask.setResultStatus("9000");
        choose(vip, R.id.rbVipRechargeMoney);
        waitFor("the money offers", () -> shows(vip, "￥18"));
        tap(vip, "￥18");
        payWith(vip, R.id.tvPayDialogAlipay);
        waitFor("the VIP bought", () -> me.vipExpire == exchanged + 30 * 86400L);
        waitFor("the expiry after it", () -> texts(vip).contains(expiry(me.vipExpire)));
        // The diamond count is unchanged because the second month is paid with money, not
        // diamonds.
        assertEquals(700, me.diamonds);
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp") // a phone's height: the grid keeps a row beside the chosen set
    public void giftWarehouseCountsGiftsIntoThePostDraftAndLeadsToRecharge() {
        State.User me = signIn("13800000001", "secret1", "小明");
        // 30 tickets are granted and none are spent: the warehouse only builds a draft of chosen
        // gifts, so the balance is still 30 at the end.
        server.grant(me.phone, 30, 0);
        // GiftDraft is a shared singleton, so it is cleared first so that a previous test's chosen
        // gifts cannot show up in this draft.
        GiftDraft.INSTANCE.clear();
        WonderfulReleaseActivity release = start(WonderfulReleaseActivity.class);
        click(release, R.id.clReleaseGift);
        GiftWarehouseActivity warehouse = next(release, GiftWarehouseActivity.class);
        waitFor("the gifts", () -> shows(warehouse, "玫瑰") && texts(warehouse).contains("余额: 30票"));
        assertTrue(texts(warehouse).toString(), texts(warehouse).containsAll(Arrays.asList("棒棒糖", "5票", "香水", "20票", "玫瑰×3 + 棒棒糖×2", "香水×1 + 钻戒×1")));

        // The row is looked up before tapping so that its own plus button can be pressed, raising
        // the rose count from 1 to 2.
        View rose = row(warehouse, "玫瑰");
        tap(warehouse, "玫瑰");
        assertTrue(rose.findViewById(R.id.ivCounterPlus).performClick());
        tap(warehouse, "玫瑰×3 + 棒棒糖×2");
        assertTrue(texts(warehouse).toString(), texts(warehouse).contains("共计: 12票"));
        // With 12 tickets already counted, tapping the perfume opens a dialog instead of adding
        // it; its positive button leads to RechargeActivity and the total stays at 12.
        tap(warehouse, "香水");
        AlertDialog shortOf = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shortOf.isShowing());
        assertTrue(shortOf.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        idle();
        next(warehouse, RechargeActivity.class);
        assertTrue(texts(warehouse).toString(), texts(warehouse).contains("共计: 12票"));

        click(warehouse, R.id.tvGiftWarehouseSubmit);
        assertTrue(warehouse.isFinishing());
        returnResult(release, warehouse);
        // "等 7个礼物" counts 2 single roses plus the set's 3 roses and 2 lollipops: 2 + 3 + 2 = 7.
        assertTrue(texts(release).toString(), texts(release).containsAll(Arrays.asList("等 7个礼物", "共计: 12票")));
        click(release, R.id.ivReleaseBack);
        // Leaving the release screen asks, through a framework DialogFragment tagged "草稿", whether
        // to keep the draft; confirming it saves the draft into GiftDraft.
        android.app.DialogFragment save = (android.app.DialogFragment) release.getFragmentManager().findFragmentByTag("草稿");
        assertTrue(save.getDialog().findViewById(R.id.tvSaveChooseTrue).performClick());
        assertTrue(GiftDraft.INSTANCE.getSaved());
        // The draft stores chosen gifts and chosen sets in two maps keyed by "1": two single gifts
        // and one set.
        assertEquals(Integer.valueOf(2), GiftDraft.INSTANCE.getGift().getChooseGiftMap().get("1"));
        assertEquals(Integer.valueOf(1), GiftDraft.INSTANCE.getGift().getChooseGiftMealMap().get("1"));
        assertEquals(30, me.tickets);
    }

    @Test
    public void homeLoadsMyTicketsAndShowsTheFirstGiftPopup() {
        State.User me = signIn("13800000001", "secret1", "小明");
        server.grant(me.phone, 66, 0);
        // TicketCounter is a shared singleton; setting it to -1 first means reaching 66 can only
        // come from the home screen loading this user's balance.
        TicketCounter.INSTANCE.setTicketCount(-1);
        MainActivity home = start(MainActivity.class);
        waitFor("my tickets", () -> TicketCounter.INSTANCE.getTicketCount() == 66);
        waitFor("the popup", () -> home.getFragmentManager().findFragmentByTag("NoviceGiftDialog") != null);
        Dialog popup = ((NoviceGiftDialog) home.getFragmentManager().findFragmentByTag("NoviceGiftDialog")).getDialog();
        assertTrue(popup.isShowing());
        ViewPager pages = (ViewPager) popup.findViewById(R.id.vpNoviceGiftPage);
        // The links live on the popup's second and third pages, and frame() lets the pager lay out
        // the page it just moved to before the link is looked for.
        pages.setCurrentItem(1);
        frame();
        clickLink(pages, "我的钱包");
        next(home, WalletActivity.class);
        pages.setCurrentItem(2);
        frame();
        clickLink(pages, "充值");
        next(home, RechargeActivity.class);
        assertTrue(popup.findViewById(R.id.ivNoviceGiftClose).performClick());
        idle();
        assertFalse(popup.isShowing());
        // Closing the popup is reported to the server, which records it on the user.
        assertTrue(me.popupShown);
    }

    @Test
    public void h5PagePaysItsOrderThroughWeChatAndGetsTheResult() throws Exception {
        State.User me = signIn("13800000001", "secret1", "小明");
        MainActivity home = start(MainActivity.class);
        click(home, R.id.tab5);
        click(home, R.id.tvMineTickets);
        H5WebActivity page = next(home, H5WebActivity.class);
        WebView web = (WebView) page.getWindow().getDecorView().findViewById(R.id.wv_web_content);
        // The page exposes a JavaScript interface under the name "android"; its getRechargeId
        // method is found and called by reflection, as the page's own script would call it.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        assertNotNull(bridge);
        Method getRechargeId = bridge.getClass().getMethod("getRechargeId", String.class);
        getRechargeId.setAccessible(true);
        // The order id is taken from a real order created through the API, so the bridge is called
        // with an id the fake server knows.
        String orderId = pageOrder("1");

        getRechargeId.invoke(bridge, orderId);
        nextWhenStarted(page, WXPayEntryActivity.class);
        // After the cancelled WeChat payment the activity runs this script URL on the page, and no
        // tickets are added.
        assertEquals("javascript:setSubmitButtonUndisabled()", shadowOf(web).getLastLoadedUrl());
        assertEquals(0, me.tickets);

        WXAPIFactory.setPayResult(BaseResp.ERR_OK);
        getRechargeId.invoke(bridge, orderId);
        nextWhenStarted(page, WXPayEntryActivity.class);
        // After a paid answer the page closes itself and opens a fresh H5 page whose url ends in
        // "/ticket.html", and 60 tickets are credited for package "1".
        waitFor("the ticket page", page::isFinishing);
        H5WebActivity tickets = next(page, H5WebActivity.class);
        assertTrue(tickets.getIntent().getStringExtra("url").endsWith("/ticket.html"));
        assertEquals(60, me.tickets);
        // IntNotifier is a singleton, so the page is removed from its listeners before the next
        // test begins.
        IntNotifier.getInstance().removeListener(page);
    }

    // ---- rules ----

    @Test
    public void unpaidFailedOrPendingPaymentsAddNoTicketsOrVip() {
        State.User me = signIn("13800000001", "secret1", "小明");
        server.grant(me.phone, 12, 0);
        RechargeActivity recharge = start(RechargeActivity.class);
        waitFor("the packages", () -> shows(recharge, "60票"));
        // Each pair is an Alipay status and the toast it must produce; neither answer may credit
        // tickets.
        String[][] answers = {{"4000", "支付失败"}, {"8000", "支付订单处理中,请稍候查看,如有疑问请联系小6"}};
        for (String[] answer : answers) {
            PayTask.setResultStatus(answer[0]);
            tap(recharge, "60票");
            payWith(recharge, R.id.tvPayDialogAlipay);
            waitFor("Alipay's " + answer[0], () -> answer[1].equals(latestToast()));
        }
        // ERR_COMM makes the WeChat fake report a failure, which shows "支付失败" just as the Alipay
        // failure did.
        WXAPIFactory.setPayResult(BaseResp.ERR_COMM);
        tap(recharge, "60票");
        payWith(recharge, R.id.tvPayDialogWxPay);
        nextWhenStarted(recharge, WXPayEntryActivity.class);
        waitFor("WeChat's failure", () -> "支付失败".equals(latestToast()));
        // One more frame lets any late screen update land before the balance on screen is checked.
        frame();
        assertEquals(12, me.tickets);
        assertTrue(texts(recharge).toString(), texts(recharge).contains("12"));

        VipRechargeActivity vip = start(VipRechargeActivity.class);
        waitFor("the offers", () -> shows(vip, "￥18"));
        tap(vip, "￥18");
        payWith(vip, R.id.tvPayDialogWxPay);
        nextWhenStarted(vip, WXPayEntryActivity.class);
        // Four unpaid orders: the two Alipay tries, the failed WeChat try and the VIP purchase,
        // which still gets the cancel answer from the @Before.
        assertEquals(4, server.state().orders.size());
        for (State.Order o : server.state().orders.values()) assertFalse(o.paid);
        assertFalse(me.isVip(System.currentTimeMillis() / 1000));
    }

    @Test
    public void withdrawalsAndExchangesStayWithinTheBalance() {
        State.User me = signIn("13800000001", "secret1", "小明");
        server.grant(me.phone, 0, 250);
        DiamondRechargeActivity diamonds = start(DiamondRechargeActivity.class);
        waitFor("the diamonds", () -> texts(diamonds).contains("可提现25元"));

        click(diamonds, R.id.tv_more);
        WithdrawActivity withdraw = next(diamonds, WithdrawActivity.class);
        // 26 is over the 25 yuan shown, so the screen refuses it itself; the toast is checked at
        // once, with no server round trip.
        type(withdraw, R.id.etWithdrawMoney, "26");
        click(withdraw, R.id.tvWithdrawSubmit);
        assertEquals("请输入不超过可提现金额的整数", latestToast());
        // The server balance drops to 150 diamonds while the screen still shows 25 yuan, so 20
        // passes the screen's check but the server refuses it.
        server.grant(me.phone, 0, -100);
        type(withdraw, R.id.etWithdrawMoney, "20");
        click(withdraw, R.id.tvWithdrawSubmit);
        waitFor("the refusal", () -> "可提现余额不足".equals(latestToast()));
        assertFalse(withdraw.isFinishing());

        click(diamonds, R.id.clDiamondRechargeSix);
        ExchangeTicketActivity exchange = next(diamonds, ExchangeTicketActivity.class);
        // 251 is over the 250 diamonds the screen last loaded and is refused locally; 200 passes
        // locally but is over the server's 150.
        type(exchange, R.id.etExchangeTicketDiamond, "251");
        click(exchange, R.id.tvExchangeTicketSubmit);
        assertEquals("请输入不超过钻石余额的整数", latestToast());
        type(exchange, R.id.etExchangeTicketDiamond, "200");
        click(exchange, R.id.tvExchangeTicketSubmit);
        waitFor("the refusal", () -> "钻石不足".equals(latestToast()));
        assertFalse(exchange.isFinishing());

        click(diamonds, R.id.clDiamondRechargeVip);
        VipRechargeActivity vip = next(diamonds, VipRechargeActivity.class);
        // The 3000-diamond VIP offer is shown with "钻石不足", and tapping it leaves diamonds,
        // tickets, withdrawals and VIP status all unchanged.
        waitFor("the diamond offers", () -> shows(vip, "3000") && texts(vip).contains("钻石不足"));
        tap(vip, "3000");
        assertEquals(150, me.diamonds);
        assertEquals(0, me.tickets);
        assertTrue(me.withdraws.isEmpty());
        assertFalse(me.isVip(System.currentTimeMillis() / 1000));
    }

    // ---- steps ----

    /** Runs the frames due (list layouts, dialogs) as the screen draws them. */
    private static void frame() {
        // Advancing the main looper's clock by 50 ms runs the posted and delayed work that draws
        // lists and dialogs; a plain idle would only run what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Checks a radio button (a tab). */
    private static void choose(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idles after the click so that the tab's listener and any request it starts have run
        // before the next check.
        idle();
    }

    private static boolean shows(Activity a, String text) {
        // A frame is run before each read, so a waitFor polling this method lets the screen draw
        // between checks.
        frame();
        return texts(a).contains(text);
    }

    /** Taps the row or button showing the text: its nearest clickable view. */
    private static void tap(Activity a, String text) {
        frame();
        // Starts from the text's own view and climbs parent by parent to the nearest one with a
        // click listener, so tapping a label inside a list row clicks the row.
        View v = findShown(a.getWindow().getDecorView(), text);
        assertNotNull("nothing shows " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        assertTrue(v.performClick());
        idle();
    }

    /** The list row (a RecyclerView's child) showing the text. */
    private static View row(Activity a, String text) {
        frame();
        // Climbs to the direct child of the RecyclerView, the whole row, so the buttons inside it
        // can be found.
        View v = findShown(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Taps the link (a clickable span) over the words in the page's text. */
    private static void clickLink(ViewGroup pages, String words) {
        List<TextView> all = new ArrayList<>();
        collectTexts(pages, all);
        for (TextView t : all) {
            if (!(t.getText() instanceof Spanned)) continue;
            Spanned s = (Spanned) t.getText();
            for (ClickableSpan link : s.getSpans(0, s.length(), ClickableSpan.class)) {
                // Only a span whose covered text equals the words exactly is clicked; a span with
                // extra or fewer characters is skipped.
                if (!s.subSequence(s.getSpanStart(link), s.getSpanEnd(link)).toString().equals(words)) continue;
                link.onClick(t);
                idle();
                return;
            }
        }
        // Reached only when no TextView in the pager holds a matching clickable span.
        throw new AssertionError("no link " + words);
    }

    private static void collectTexts(View v, List<TextView> out) {
        // A depth-first walk collects every TextView, including those nested in groups, in layout
        // order.
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), out);
    }

    /** Chooses the channel in the pay dialog the screen opened. */
    private static void payWith(AppCompatActivity a, int channel) {
        // The pay dialog appears only after the screen's order request returns, so the test waits
        // for the support fragment tagged "支付".
        waitFor("the pay dialog", () -> a.getSupportFragmentManager().findFragmentByTag("支付") != null);
        DialogFragment pay = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("支付");
        assertTrue(pay.getDialog().findViewById(channel).performClick());
        idle();
    }

    /** Opens the screen once it has been started (WeChat answers after the order comes back). */
    private static <T extends Activity> T nextWhenStarted(Activity from, Class<T> type) {
        // Returns the next started activity once one exists, so callers wait for WeChat to be
        // opened instead of failing if it has not started yet.
        waitFor(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    /** Hands the finished screen's result to the one that started it. */
    private static void returnResult(Activity parent, Activity child) {
        // Passes the child's own result code and result intent to the parent, the step a real
        // system would perform when the child finishes.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    private static String expiry(long seconds) {
        // Seconds are turned into milliseconds and formatted in the default time zone, followed by
        // two spaces and "到期", matching the expiry text on the VIP screen.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000)) + "  到期";
    }

    /** The order the H5 ticket page creates for the package chosen on it, as it sends it. */
    private static String pageOrder(String shopId) {
        // Creates a recharge order for the shop id through the same API the page uses and blocks
        // until the first answer arrives.
        WxPayEncryptionBean order = ApiClient.getUserApi()
                .createRechargeOrder(TokenUtil.getToken(app()), shopId, "1", "1").toBlocking().first();
        // The result is Base64-decoded twice to reach the JSON, which is parsed as a WxPayNewBean
        // to read its recharge id.
        String json = new String(Base64.decode(new String(Base64.decode(order.getResult(), Base64.DEFAULT)), Base64.DEFAULT));
        return new Gson().fromJson(json, WxPayNewBean.class).getRecharge_id();
    }
}
