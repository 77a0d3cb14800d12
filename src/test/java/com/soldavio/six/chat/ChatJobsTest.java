package com.soldavio.six.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.soldavio.six.JobTest;
import com.soldavio.six.R;
import com.soldavio.six.db.LocalDataManager;
import com.soldavio.six.server.State;
import com.soldavio.six.ui.activity.ChatActivity;
import com.soldavio.six.ui.activity.ChooseContactListActivity;
import com.soldavio.six.ui.activity.circleDetails.CircleDetailsActivity;
import com.soldavio.six.ui.activity.ReportActivity;
import com.soldavio.six.ui.activity.UserDataActivity;
import com.soldavio.six.ui.activity.home.MainActivity;
import com.soldavio.six.ui.activity.recharge.RechargeActivity;
import com.soldavio.six.ui.activity.setting.messageSetting.MessageSettingActivity;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.util.TokenUtil;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 14: chat, contacts, friends and groups, with two accounts playing both sides on one device. */
public class ChatJobsTest extends JobTest {
    private static final String ANN = "13900000001", BOB = "13900000002", CAT = "13900000003";
    private Intent lastRequest;

    @After
    public void closeScreens() {
        System.clearProperty("matisse.picks");
        System.clearProperty("camera.frame");
    }

    private State.User account(String phone, String nick) {
        return server.addUser(phone, TokenUtil.md5HexOrEmpty("pw"), nick);
    }

    /** Logs the device's account out and u in, as the login screens leave it. */
    private void as(State.User u) {
        EMClient.getInstance().logout(true);
        SharedPrefsUtils.putValue(app(), "id", u.hhId);
        SharedPrefsUtils.putValue(app(), "user_id", u.uid);
        SharedPrefsUtils.putValue(app(), "phone_num", u.phone);
        SharedPrefsUtils.putValue(app(), "token", u.token);
        SharedPrefsUtils.putValue(app(), "device", u.device);
        TokenUtil.clearCachedToken();
        LocalDataManager.getInstance(app()).resetLoginUid();
        EMClient.getInstance().login(u.phone, "CHAT_PASSWORD", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
                throw new AssertionError(message);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        idle();
    }

    /** A screen whose life the test ends (the app goes to the background when all are stopped). */
    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        idle();
        return c;
    }

    private static Intent chatIntent(String phone) {
        return new Intent(app(), ChatActivity.class).putExtra("id", phone).putExtra("chatType", 1);
    }

    private static ChatActivity chatWith(String phone) {
        return start(ChatActivity.class, chatIntent(phone));
    }

    private static void say(Activity chat, String text) {
        type(chat, R.id.etChatInputContent, text);
        click(chat, R.id.tvChatInputSend);
    }

    /** Opens the screen from started for a result, remembering the request. */
    private <T extends Activity> T openForResult(Activity from, Class<T> type) {
        lastRequest = shadowOf(from).peekNextStartedActivity();
        return next(from, type);
    }

    /** Hands the finished child's result back to the screen that asked for it. */
    private void back(Activity from, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(from).receiveResult(lastRequest, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The TextView under root showing exactly text, or null. */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    /** The row of a list that shows text. */
    private static View row(Activity a, int list, String text) {
        ViewGroup g = a.findViewById(list);
        for (int i = 0; i < g.getChildCount(); i++)
            if (find(g.getChildAt(i), text) != null) return g.getChildAt(i);
        throw new AssertionError("no row with " + text + " in " + texts(a));
    }

    private static void tap(View v) {
        assertTrue(v.performClick());
        idle();
    }

    /** The bubble of the chat message that shows text. */
    private static View bubble(Activity chat, String text) {
        View v = find(chat.findViewById(R.id.message_list), text);
        assertNotNull("no message " + text, v);
        while (v.getId() != R.id.bubble && !(v.getParent() instanceof AbsListView)) v = (View) v.getParent();
        return v;
    }

    /** Presses a button that only reacts by its checked state. */
    private static void press(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static Dialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return d;
    }

    private static void confirm() {
        tap(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static EMConversation conversation(String id) {
        return EMClient.getInstance().chatManager().getConversation(id);
    }

    private static String badge(Activity a, int id) {
        TextView t = a.findViewById(id);
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    // ---- 1 conversation list ----

    @Test
    public void conversationListShowsSticksDeletesAndCountsUnread() {
        State.User ann = account(ANN, "Ann"), bob = account(BOB, "Bob"), cat = account(CAT, "Cat");
        as(bob);
        ChatActivity c = chatWith(ANN);
        say(c, "hello ann");
        say(c, "are you there");
        as(cat);
        say(chatWith(ANN), "hi from cat");
        as(ann);
        ActivityController<MainActivity> ctl = open(MainActivity.class, new Intent(app(), MainActivity.class));
        MainActivity home = ctl.get();
        click(home, R.id.tab2);
        waitFor("names", () -> texts(home).contains("Bob") && texts(home).contains("Cat"));
        List<String> shown = texts(home);
        // newest first, each with its last message, time and unread count; the tab badge sums them
        assertTrue(shown.toString(), shown.indexOf("Cat") < shown.indexOf("Bob"));
        View bobRow = row(home, R.id.rv_message_list, "Bob");
        assertNotNull(find(bobRow, "are you there"));
        assertEquals("2", ((TextView) bobRow.findViewById(R.id.umb_conversation_num)).getText().toString());
        assertFalse(((TextView) bobRow.findViewById(R.id.tv_conversation_date)).getText().toString().isEmpty());
        assertEquals("3", badge(home, R.id.umb_tab_msgnum));

        tap(bobRow.findViewById(R.id.tv_conversation_top));
        assertTrue(LocalDataManager.getInstance(app()).getStickTop().getTopListStr().contains(BOB));
        shown = texts(home);
        assertTrue(shown.toString(), shown.indexOf("Bob") < shown.indexOf("Cat"));
        assertNotNull(find(row(home, R.id.rv_message_list, "Bob"), "取消置顶"));
        tap(row(home, R.id.rv_message_list, "Bob").findViewById(R.id.tv_conversation_top));
        assertFalse(LocalDataManager.getInstance(app()).getStickTop().getTopListStr().contains(BOB));
        shown = texts(home);
        assertTrue(shown.toString(), shown.indexOf("Cat") < shown.indexOf("Bob"));

        tap(row(home, R.id.rv_message_list, "Cat").findViewById(R.id.tv_conversation_del));
        waitFor("Cat deleted", () -> !texts(home).contains("Cat"));
        assertNull(conversation(CAT));

        // reading Bob's conversation clears the badge when home comes back
        ctl.pause().stop();
        tap(row(home, R.id.rv_message_list, "Bob").findViewById(R.id.ll_conversation_item));
        ChatActivity chat = next(home, ChatActivity.class);
        assertTrue(texts(chat).contains("hello ann"));
        ctl.restart().resume();
        idle();
        assertEquals("", badge(home, R.id.umb_tab_msgnum));
        assertEquals(0, conversation(BOB).getUnreadMsgCount());
    }

    // ---- 2 one-to-one chat ----

    @Test
    public void chatFromProfileSendsTextEmojiImageAndVoiceToTheOtherAccount() throws Exception {
        State.User ann = account(ANN, "Ann"), bob = account(BOB, "Bob");
        as(bob);
        UserDataActivity profile = start(UserDataActivity.class, new Intent(app(), UserDataActivity.class).putExtra("uid", ann.uid));
        waitFor("profile", () -> texts(profile).contains("Ann"));
        click(profile, R.id.tv_personal_profile_chat);
        ChatActivity chat = next(profile, ChatActivity.class);
        waitFor("title", () -> "Ann".contentEquals(((TextView) chat.findViewById(R.id.tv_chat_title)).getText()));

        type(chat, R.id.etChatInputContent, "hi ann ");
        press(chat, R.id.rbChatInputBrow);
        clickEmoji(chat, 14);
        click(chat, R.id.tvChatInputSend);
        String text = "hi ann 👍";
        waitFor("text shown", () -> texts(chat).contains(text));

        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        File photo = new File(app().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        System.setProperty("matisse.picks", photo.getPath());
        click(chat, R.id.rbChatInputImage);
        MatisseActivity picker = openForResult(chat, MatisseActivity.class);
        back(chat, picker);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        press(chat, R.id.rbChatInputSpeak);
        View button = chat.findViewById(R.id.ivVoiceRecorderButton);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();

        List<EMMessage> sent = conversation(ANN).getAllMessages();
        assertEquals(3, sent.size());
        assertEquals(EMMessage.Type.IMAGE, sent.get(1).getType());
        assertEquals(EMMessage.Type.VOICE, sent.get(2).getType());

        as(ann);
        List<EMMessage> got = conversation(BOB).getAllMessages();
        assertEquals(3, got.size());
        assertEquals(3, conversation(BOB).getUnreadMsgCount());
        ChatActivity annChat = chatWith(BOB);
        waitFor("Ann reads", () -> texts(annChat).contains(text));
        assertEquals(0, conversation(BOB).getUnreadMsgCount());
    }

    private static void clickEmoji(Activity chat, int index) {
        AbsListView grid = findGrid(chat.findViewById(R.id.input_menu));
        assertNotNull(grid);
        shadowOf(grid).performItemClick(index);
        idle();
    }

    private static AbsListView findGrid(View v) {
        if (v instanceof AbsListView) return (AbsListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AbsListView g = findGrid(((ViewGroup) v).getChildAt(i));
                if (g != null) return g;
            }
        return null;
    }

    @Test
    public void chatMoreMenuReportsAndBlacklists() {
        State.User ann = account(ANN, "Ann"), bob = account(BOB, "Bob");
        as(bob);
        say(chatWith(ANN), "buy my stuff");
        as(ann);
        ChatActivity chat = chatWith(BOB);
        waitFor("stranger bar", () -> chat.findViewById(R.id.ll_message_button).getVisibility() == View.VISIBLE);
        click(chat, R.id.iv_chat_more);
        tap(latestDialog().findViewById(R.id.tv_chat_more_report));
        ReportActivity report = next(chat, ReportActivity.class);
        tap(((ViewGroup) report.findViewById(R.id.rlv_report_lsit)).getChildAt(0));
        click(report, R.id.tv_more);
        waitFor("report sent", () -> "提交成功".equals(latestToast()));
        assertEquals(BOB, server.state().reports.get(0)[1]);
        assertEquals(ann.uid, server.state().reports.get(0)[0]);

        click(chat, R.id.iv_chat_more);
        tap(latestDialog().findViewById(R.id.tv_chat_more_black));
        confirm();
        waitFor("blocked", () -> LocalDataManager.getInstance(app()).getFriendNexus(BOB) != null
                && LocalDataManager.getInstance(app()).getFriendNexus(BOB).getNexus() == 164);
        assertEquals(View.GONE, chat.findViewById(R.id.ll_message_button).getVisibility());

        as(bob);
        say(chatWith(ANN), "still there?");
        as(ann);
        assertEquals(1, conversation(BOB).getAllMsgCount());
    }

    @Test
    public void forwardingAMessageSendsItAsACardToAnotherContact() throws Exception {
        State.User ann = account(ANN, "Ann"), bob = account(BOB, "Bob"), cat = account(CAT, "Cat");
        as(cat);
        EMClient.getInstance().contactManager().addContact(BOB, "hi");
        as(bob);
        EMClient.getInstance().contactManager().acceptInvitation(CAT);
        ChatActivity chat = chatWith(ANN);
        say(chat, "meet Cat at 8");
        assertTrue(bubble(chat, "meet Cat at 8").performLongClick());
        idle();
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_forward));
        ChooseContactListActivity choose = next(chat, ChooseContactListActivity.class);
        waitFor("contacts", () -> texts(choose).contains("Cat"));
        tap(row(choose, R.id.rv_contact_personnel_list, "Cat"));
        assertEquals("已转发", latestToast());
        as(cat);
        assertEquals("meet Cat at 8", ((com.hyphenate.chat.EMTextMessageBody) conversation(BOB).getLastMessage().getBody()).getMessage());
    }

    @Test
    public void sayRowShowsThePostAndOpensIt() {
        State.User bob = account(BOB, "Bob");
        State.User official = account("16666666666", "66官方");
        as(official);
        EMMessage m = EMMessage.createTxtSendMessage("动态", BOB);
        m.setAttribute("is_say_type", true);
        m.setAttribute("title", "你的好友发表了动态");
        m.setAttribute("content", "今天天气不错");
        m.setAttribute("cmt_id", "77");
        EMClient.getInstance().chatManager().sendMessage(m);
        as(bob);
        ChatActivity chat = chatWith("16666666666");
        waitFor("say row", () -> texts(chat).contains("今天天气不错"));
        assertTrue(texts(chat).contains("你的好友发表了动态"));
        tap(bubble(chat, "今天天气不错"));
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(CircleDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("77", opened.getStringExtra("id"));
    }

    // ---- 3 gifts ----

    @Test
    public void giftIsSentSignedByTheReplyAndTooFewTicketsLeadToRecharge() {
        State.User ann = account(ANN, "Ann"), bob = account(BOB, "Bob");
        server.grant(BOB, 10, 0);
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        as(bob);
        ChatActivity chat = chatWith(ANN);
        click(chat, R.id.rbChatInputGift);
        Dialog gifts = latestDialog();
        waitFor("gift list", () -> find(gifts.getWindow().getDecorView(), "棒棒糖") != null);
        assertNotNull(find(gifts.getWindow().getDecorView(), "余额：10票"));
        View lolly = find(gifts.getWindow().getDecorView(), "棒棒糖");
        while (!(lolly.getParent() instanceof android.support.v7.widget.RecyclerView)) lolly = (View) lolly.getParent();
        tap(lolly);
        tap(gifts.findViewById(R.id.tvGiftChooseDialogSpend));
        waitFor("gift sent", () -> conversation(ANN) != null && conversation(ANN).getAllMsgCount() == 1);
        assertEquals(5, server.user(BOB).tickets);
        EMMessage gift = conversation(ANN).getLastMessage();
        assertTrue(gift.getBooleanAttribute("is_gift_type", false));
        waitFor("sender row", () -> texts(chat).contains("对方回复即可签收"));

        server.advanceTime(5);
        as(ann);
        ChatActivity annChat = chatWith(BOB);
        waitFor("receiver row", () -> texts(annChat).contains("回复即可签收"));
        System.out.println("GIFT " + LocalDataManager.getInstance(app()).getGiftStatus(gift.getMsgId()) + " " + LocalDataManager.getInstance(app()).hasUnsignedGift() + " " + texts(annChat));
        assertTrue(LocalDataManager.getInstance(app()).hasUnsignedGift());
        say(annChat, "谢谢");
        waitFor("signed", () -> !LocalDataManager.getInstance(app()).hasUnsignedGift());
        assertEquals(5, server.user(ANN).diamonds);
        assertTrue(server.state().giftSends.get(0).signed);

        as(bob);
        assertEquals(1, LocalDataManager.getInstance(app()).getGiftStatus(gift.getMsgId()));
        ChatActivity again = chatWith(ANN);
        waitFor("signed row", () -> texts(again).contains("礼物对方已签收"));
        click(again, R.id.rbChatInputGift);
        Dialog more = latestDialog();
        waitFor("gift list", () -> find(more.getWindow().getDecorView(), "香水") != null);
        View perfume = find(more.getWindow().getDecorView(), "香水");
        while (!(perfume.getParent() instanceof android.support.v7.widget.RecyclerView)) perfume = (View) perfume.getParent();
        tap(perfume);
        tap(more.findViewById(R.id.tvGiftChooseDialogSpend));
        waitFor("refused", () -> "门票不足,请先充值".equals(latestToast()));
        assertEquals(5, server.user(BOB).tickets);
        click(again, R.id.rbChatInputGift);
        tap(latestDialog().findViewById(R.id.tvGiftChooseDialogRecharge));
        next(again, RechargeActivity.class);
    }

    // ---- 4 notification ----

    @Test
    public void messageInTheBackgroundNotifiesAndOpensTheChatUnlessSwitchedOff() {
        State.User ann = account(ANN, "Ann"), bob = account(BOB, "Bob");
        as(bob);
        ActivityController<ChatActivity> c = open(ChatActivity.class, chatIntent(ANN));
        say(c.get(), "ping");
        c.pause().stop().destroy();
        as(ann);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        assertEquals(1, all.size());
        Notification n = all.get(0);
        System.out.println("NOTE: " + shadowOf(n).getContentText());
        Intent launch = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<ChatActivity> opened = open(ChatActivity.class, launch);
        waitFor("chat", () -> texts(opened.get()).contains("ping"));
        opened.pause().stop().destroy();

        ActivityController<MessageSettingActivity> settings = open(MessageSettingActivity.class,
                new Intent(app(), MessageSettingActivity.class));
        press(settings.get(), R.id.swMessageNews);
        settings.pause().stop().destroy();
        assertEquals(false, SharedPrefsUtils.getValue(app(), "MsgNotify", true));
        nm.cancelAll();
        as(bob);
        ActivityController<ChatActivity> c2 = open(ChatActivity.class, chatIntent(ANN));
        say(c2.get(), "ping again");
        c2.pause().stop().destroy();
        as(ann);
        assertEquals(2, conversation(BOB).getAllMsgCount());
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }
}
