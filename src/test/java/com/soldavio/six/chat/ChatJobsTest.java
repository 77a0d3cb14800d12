/*
 * Drives the app's chat, contact, friend, gift, notification, search, QR-code and group screens
 * under Robolectric, with two or three server accounts taking turns on one device. Each test
 * registers accounts on the test server with account, then switches the device between them with
 * as, which rewrites the stored login values and logs the chat client in again. Screens are opened
 * and worked through helpers such as chatWith, say, tap, row and bubble. Results from child
 * screens pass through openForResult and back, which share lastRequest, so each back must follow
 * its own openForResult. Assertions check what the screens show and what the server state, the
 * chat client and the local store hold afterwards.
 */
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
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.soldavio.six.JobTest;
import com.soldavio.six.R;
import com.soldavio.six.db.LocalDataManager;
import com.soldavio.six.server.State;
import com.soldavio.six.ui.activity.AddFriendActivity;
import com.soldavio.six.ui.activity.AgreeFriendActivity;
import com.soldavio.six.ui.activity.BarrageChatActivity;
import com.soldavio.six.ui.activity.ChatActivity;
import com.soldavio.six.ui.activity.ContactListActivity;
import com.soldavio.six.ui.activity.EditActivity;
import com.soldavio.six.ui.activity.LikeMindedActivity;
import com.soldavio.six.ui.activity.MyCodeActivity;
import com.soldavio.six.ui.activity.NewFriendListActivity;
import com.soldavio.six.ui.activity.SearchChatActivity;
import com.soldavio.six.ui.activity.SearchFriendsLocActivity;
import com.soldavio.six.ui.activity.group.CreatGroupActivity;
import com.soldavio.six.ui.activity.setting.PersonSettingActivity;
import com.soldavio.six.ui.activity.setting.blackList.BlackListActivity;
import com.soldavio.six.ui.activity.ChooseContactListActivity;
import com.soldavio.six.ui.activity.ReportActivity;
import com.soldavio.six.ui.activity.UserDataActivity;
import com.soldavio.six.ui.activity.circleDetails.CircleDetailsActivity;
import com.soldavio.six.ui.activity.home.MainActivity;
import com.soldavio.six.ui.activity.recharge.RechargeActivity;
import com.soldavio.six.ui.activity.setting.messageSetting.MessageSettingActivity;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.zxing.activity.CaptureActivity;
import com.zhihu.matisse.ui.MatisseActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.net.URL;
import java.util.List;
import java.util.function.IntBinaryOperator;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat, contacts, friends and groups, with two accounts playing both sides on one device. */
public class ChatJobsTest extends JobTest {
    /**
     * The phone numbers double as chat account names, so the same constants are passed to
     * chatIntent and conversation as chat ids.
     */
    private static final String ANN = "13900000001", BOB = "13900000002", CAT = "13900000003";
    /**
     * The intent of the screen most recently opened by openForResult, read by back. Only one is
     * kept, so a second openForResult before its back would overwrite it.
     */
    private Intent lastRequest;

    /**
     * Turns the checked IllegalAccessException into an AssertionError so the reflected read can
     * sit inside waitFor conditions without a try block.
     */
    private static Object get(java.lang.reflect.Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Every account gets the same password, sent as the digest TokenUtil makes of "pw".
     */
    private State.User account(String phone, String nick) {
        return server.addUser(phone, TokenUtil.md5HexOrEmpty("pw"), nick);
    }

    /** Logs the device's account out and u in, as the login screens leave it. */
    private void as(State.User u) {
        // Logging the chat client out first drops the previous account's session before the stored
        // values are pointed at u.
        EMClient.getInstance().logout(true);
        // The same keys the login screens write: the short id, uid, phone, token and device of u.
        SharedPrefsUtils.putValue(app(), "id", u.hhId);
        SharedPrefsUtils.putValue(app(), "user_id", u.uid);
        SharedPrefsUtils.putValue(app(), "phone_num", u.phone);
        SharedPrefsUtils.putValue(app(), "token", u.token);
        SharedPrefsUtils.putValue(app(), "device", u.device);
        // Without clearing the cached token, requests after the switch would still carry the
        // previous account's token.
        TokenUtil.clearCachedToken();
        // The local store keeps the uid of the last login; resetting it makes later remark,
        // relation and gift lookups answer for u.
        LocalDataManager.getInstance(app()).resetLoginUid();
        // The chat account is logged in by phone number, which is why the phone constants work as
        // conversation ids.
        chatLogin(u.phone);
        // Lets callbacks queued by the login run before the test acts.
        idle();
    }

    /** A screen whose life the test ends (the app goes to the background when all are stopped). */
    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup runs create, start and resume; the controller is handed back so the test can
        // pause, stop or destroy the screen and put the app in the background.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        idle();
        return c;
    }

    /**
     * chatType 1 opens a one-to-one chat; the notification test swaps in 2 for a group id.
     */
    private static Intent chatIntent(String phone) {
        return new Intent(app(), ChatActivity.class).putExtra("id", phone).putExtra("chatType", 1);
    }

    private static ChatActivity chatWith(String phone) {
        return start(ChatActivity.class, chatIntent(phone));
    }

    private static void say(Activity chat, String text) {
        // The send button sends what the input field holds, so the text is typed first.
        type(chat, R.id.etChatInputContent, text);
        click(chat, R.id.tvChatInputSend);
    }

    /** Opens the screen from started for a result, remembering the request. */
    private <T extends Activity> T openForResult(Activity from, Class<T> type) {
        // peek leaves the intent in the started queue, so next can still take it.
        lastRequest = shadowOf(from).peekNextStartedActivity();
        return next(from, type);
    }

    /** Hands the finished child's result back to the screen that asked for it. */
    private void back(Activity from, Activity child) {
        // The result code and intent are only settled once the child has finished; receiveResult
        // then matches lastRequest to find the request code and calls the parent's
        // onActivityResult.
        assertTrue(child.isFinishing());
        shadowOf(from).receiveResult(lastRequest, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** The row of a list that shows text. */
    private static View row(Activity a, int list, String text) {
        // Only direct children of the list are searched, so a row must be bound on screen; the
        // returned view is the whole row, whose own child ids the tests look up.
        ViewGroup g = a.findViewById(list);
        for (int i = 0; i < g.getChildCount(); i++)
            if (find(g.getChildAt(i), text) != null) return g.getChildAt(i);
        // The failure lists every text on screen, to show what was there instead.
        throw new AssertionError("no row with " + text + " in " + texts(a));
    }

    private static void tap(View v) {
        // performClick returns false when the view has no click listener, so the assertion fails
        // on a view that ignores taps.
        assertTrue(v.performClick());
        idle();
    }

    /** The bubble of the chat message that shows text. */
    private static View bubble(Activity chat, String text) {
        // The search runs over the whole message list, so text that appears in two messages
        // matches whichever find returns first.
        View v = find(chat.findViewById(R.id.message_list), text);
        // Climbs from the text view until it reaches the view with the bubble id or the row itself
        // (whose parent is the list), since the bubble carries the click and long-click listeners;
        // a row with no bubble id stops at the row.
        assertNotNull("no message " + text, v);
        while (v.getId() != R.id.bubble && !(v.getParent() instanceof AbsListView)) v = (View) v.getParent();
        return v;
    }

    /** Presses a button that only reacts by its checked state. */
    private static void press(Activity a, int id) {
        // Unlike tap, the click's return value is ignored: radio buttons and switches toggle their
        // checked state even when no click listener is set.
        a.findViewById(id).performClick();
        idle();
    }

    private static Dialog latestDialog() {
        // ShadowDialog keeps the most recently shown dialog; the assertion fails when none has
        // been shown yet.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return d;
    }

    private static void confirm() {
        // Only works when the latest dialog is a support AlertDialog; the positive button is the
        // confirming one.
        tap(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static EMConversation conversation(String id) {
        // The chat client returns null when no conversation exists, which the deletion checks rely
        // on.
        return EMClient.getInstance().chatManager().getConversation(id);
    }

    private static String badge(Activity a, int id) {
        TextView t = a.findViewById(id);
        // A hidden badge reads as "", whatever stale text it holds, so "" means no unread count is
        // shown.
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    // ---- 1 conversation list ----

    @Test
    public void conversationListShowsSticksDeletesAndCountsUnread() {
        // Bob and Cat each write to Ann from their own login; the messages wait at Ann's chat
        // account until she logs in.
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
        // The second tab holds the conversation list.
        click(home, R.id.tab2);
        // Row names arrive after the rows are bound, so the test waits for both.
        waitFor("names", () -> texts(home).contains("Bob") && texts(home).contains("Cat"));
        List<String> shown = texts(home);
        // newest first, each with its last message, time and unread count; the tab badge sums them
        assertTrue(shown.toString(), shown.indexOf("Cat") < shown.indexOf("Bob"));
        View bobRow = row(home, R.id.rv_message_list, "Bob");
        assertNotNull(find(bobRow, "are you there"));
        assertEquals("2", ((TextView) bobRow.findViewById(R.id.umb_conversation_num)).getText().toString());
        assertFalse(((TextView) bobRow.findViewById(R.id.tv_conversation_date)).getText().toString().isEmpty());
        assertEquals("3", badge(home, R.id.umb_tab_msgnum));

        // rows are told apart by their last message: names arrive a moment after each rebinding
        String bobs = "are you there", cats = "hi from cat";
        // Sticking Bob's row stores BOB in the stick-top list and moves it above Cat's, although
        // Cat's message is newer.
        tap(bobRow.findViewById(R.id.tv_conversation_top));
        assertTrue(LocalDataManager.getInstance(app()).getStickTop().getTopListStr().contains(BOB));
        shown = texts(home);
        assertTrue(shown.toString(), shown.indexOf(bobs) < shown.indexOf(cats));
        // While stuck, the row's button offers to unstick.
        assertNotNull(find(row(home, R.id.rv_message_list, bobs), "取消置顶"));
        tap(row(home, R.id.rv_message_list, bobs).findViewById(R.id.tv_conversation_top));
        assertFalse(LocalDataManager.getInstance(app()).getStickTop().getTopListStr().contains(BOB));
        shown = texts(home);
        assertTrue(shown.toString(), shown.indexOf(cats) < shown.indexOf(bobs));
        // Unsticking rebinds the rows, so the names are awaited again.
        waitFor("names again", () -> find(row(home, R.id.rv_message_list, cats), "Cat") != null
                && find(row(home, R.id.rv_message_list, bobs), "Bob") != null);

        // Deleting a row removes the conversation from the chat client, which is why
        // getConversation(CAT) returns null next.
        tap(row(home, R.id.rv_message_list, cats).findViewById(R.id.tv_conversation_del));
        waitFor("Cat deleted", () -> !texts(home).contains(cats));
        assertNull(conversation(CAT));

        // reading Bob's conversation clears the badge when home comes back
        ctl.pause().stop();
        tap(row(home, R.id.rv_message_list, bobs).findViewById(R.id.ll_conversation_item));
        ChatActivity chat = next(home, ChatActivity.class);
        assertTrue(texts(chat).contains("hello ann"));
        ctl.restart().resume();
        idle();
        // Cat's conversation is gone and Bob's was read, so the total is 0 and the badge is
        // hidden.
        assertEquals("", badge(home, R.id.umb_tab_msgnum));
        assertEquals(0, conversation(BOB).getUnreadMsgCount());
    }

    // ---- 2 one-to-one chat ----

    @Test
    public void chatFromProfileSendsTextEmojiImageAndVoiceToTheOtherAccount() throws Exception {
        State.User ann = account(ANN, "Ann"), bob = account(BOB, "Bob");
        as(bob);
        // The profile loads the user by uid, then shows the name.
        UserDataActivity profile = start(UserDataActivity.class, new Intent(app(), UserDataActivity.class).putExtra("uid", ann.uid));
        waitFor("profile", () -> texts(profile).contains("Ann"));
        click(profile, R.id.tv_personal_profile_chat);
        ChatActivity chat = next(profile, ChatActivity.class);
        // The chat title is filled in only after the other account is looked up.
        waitFor("title", () -> "Ann".contentEquals(((TextView) chat.findViewById(R.id.tv_chat_title)).getText()));

        type(chat, R.id.etChatInputContent, "hi ann ");
        // press opens the emoji panel; the item at position 14 of the first grid under the input
        // menu is clicked, and the expected text below shows what it adds.
        press(chat, R.id.rbChatInputBrow);
        clickEmoji(chat, 14);
        click(chat, R.id.tvChatInputSend);
        String text = "hi ann 👍";
        waitFor("text shown", () -> texts(chat).contains(text));

        // Camera and storage for the image pick, the microphone for the voice message.
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        File photo = new File(app().getFilesDir(), "photo.png");
        // Four header bytes are enough: the test only checks that the image body carries this
        // file's path.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // as the picker hands over a photo just taken: a Uri of the app's file provider
        System.setProperty("matisse.picks", "content://com.soldavio.six.fileprovider/root_path" + photo.getPath());
        click(chat, R.id.rbChatInputImage);
        MatisseActivity picker = openForResult(chat, MatisseActivity.class);
        back(chat, picker);

        // External storage is set to mounted before holding the speak button, as in the voice test
        // further down.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        press(chat, R.id.rbChatInputSpeak);
        holdToSpeak(chat, Duration.ofSeconds(3));

        // Text, image and voice were sent in that order, so indexes 1 and 2 are the image and the
        // voice.
        List<EMMessage> sent = conversation(ANN).getAllMessages();
        assertEquals(3, sent.size());
        assertEquals(photo.getPath(), ((EMImageMessageBody) sent.get(1).getBody()).getLocalUrl());
        // The voice length in seconds comes from the 3 s the clock was advanced while the button
        // was held.
        assertEquals(3, ((EMVoiceMessageBody) sent.get(2).getBody()).getLength());

        as(ann);
        List<EMMessage> got = conversation(BOB).getAllMessages();
        assertEquals(3, got.size());
        // All three arrive unread at Ann's account and stay so until she opens the chat.
        assertEquals(3, conversation(BOB).getUnreadMsgCount());
        ChatActivity annChat = chatWith(BOB);
        waitFor("Ann reads", () -> texts(annChat).contains(text));
        // Opening and showing the chat marks every message read.
        assertEquals(0, conversation(BOB).getUnreadMsgCount());
    }

    private static void clickEmoji(Activity chat, int index) {
        // Takes the first list or grid under the input menu in depth-first order and clicks the
        // item at index.
        AbsListView grid = findGrid(chat.findViewById(R.id.input_menu));
        assertNotNull(grid);
        shadowOf(grid).performItemClick(index);
        idle();
    }

    private static AbsListView findGrid(View v) {
        // Depth-first search that returns the first AbsListView met, or null when the subtree has
        // none.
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
        // The bar with the extra buttons shows because Bob is not Ann's friend.
        waitFor("stranger bar", () -> chat.findViewById(R.id.ll_message_button).getVisibility() == View.VISIBLE);
        click(chat, R.id.iv_chat_more);
        // The more button opens a dialog whose report entry starts the report screen.
        tap(latestDialog().findViewById(R.id.tv_chat_more_report));
        ReportActivity report = next(chat, ReportActivity.class);
        // Picks the first listed reason before submitting.
        tap(((ViewGroup) report.findViewById(R.id.rlv_report_lsit)).getChildAt(0));
        click(report, R.id.tv_more);
        waitFor("report sent", () -> "提交成功".equals(latestToast()));
        // Each report entry holds the reporter's uid at 0 and the reported chat id at 1.
        assertEquals(BOB, server.state().reports.get(0)[1]);
        assertEquals(ann.uid, server.state().reports.get(0)[0]);

        click(chat, R.id.iv_chat_more);
        tap(latestDialog().findViewById(R.id.tv_chat_more_black));
        confirm();
        // The stranger bar hides once the stored relation to BOB is updated after the blacklist
        // call.
        waitFor("blocked", () -> LocalDataManager.getInstance(app()).getFriendNexus(BOB) != null
                && LocalDataManager.getInstance(app()).getFriendNexus(BOB).getNexus() == 164);
        assertEquals(View.GONE, chat.findViewById(R.id.ll_message_button).getVisibility());

        as(bob);
        say(chatWith(ANN), "still there?");
        as(ann);
        // Bob's later message never reaches Ann, so her conversation still holds only the first
        // one.
        assertEquals(1, conversation(BOB).getAllMsgCount());
    }

    @Test
    public void forwardingAMessageSendsItAsACardToAnotherContact() throws Exception {
        State.User ann = account(ANN, "Ann"), bob = account(BOB, "Bob"), cat = account(CAT, "Cat");
        as(cat);
        // Cat and Bob become contacts so Cat is offered in Bob's contact chooser; Ann is only the
        // one Bob writes to.
        EMClient.getInstance().contactManager().addContact(BOB, "hi");
        as(bob);
        EMClient.getInstance().contactManager().acceptInvitation(CAT);
        ChatActivity chat = chatWith(ANN);
        say(chat, "meet Cat at 8");
        // A long click on the bubble opens the message popup; it returns true only when a
        // long-click listener handled it.
        assertTrue(bubble(chat, "meet Cat at 8").performLongClick());
        idle();
        // The popup is found as the latest one the application shadow recorded.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_forward));
        ChooseContactListActivity choose = next(chat, ChooseContactListActivity.class);
        waitFor("contacts", () -> texts(choose).contains("Cat"));
        tap(row(choose, R.id.rv_contact_personnel_list, "Cat"));
        // Choosing a contact sends the message on and shows a toast.
        assertEquals("已转发", latestToast());
        as(cat);
        // Cat receives it in the conversation with Bob, carrying the original text.
        assertEquals("meet Cat at 8", ((EMTextMessageBody) conversation(BOB).getLastMessage().getBody()).getMessage());
    }

    @Test
    public void sayRowShowsThePostAndOpensIt() {
        State.User bob = account(BOB, "Bob");
        // The official account's phone is used as its chat id, both to send from and to open the
        // chat with.
        State.User official = account("16666666666", "66官方");
        as(official);
        EMMessage m = EMMessage.createTxtSendMessage("动态", BOB);
        // Messages flagged with is_say_type are shown by their title and content attributes rather
        // than their body.
        m.setAttribute("is_say_type", true);
        m.setAttribute("title", "你的好友发表了动态");
        m.setAttribute("content", "今天天气不错");
        // cmt_id is handed on as the "id" extra of the post screen opened from the row.
        m.setAttribute("cmt_id", "77");
        EMClient.getInstance().chatManager().sendMessage(m);
        as(bob);
        ChatActivity chat = chatWith("16666666666");
        waitFor("say row", () -> texts(chat).contains("今天天气不错"));
        assertTrue(texts(chat).contains("你的好友发表了动态"));
        tap(bubble(chat, "今天天气不错"));
        // getNextStartedActivity consumes the intent, so it can be checked only once.
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(CircleDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("77", opened.getStringExtra("id"));
    }

    // ---- 3 gifts ----

    @Test
    public void giftIsSentSignedByTheReplyAndTooFewTicketsLeadToRecharge() {
        State.User ann = account(ANN, "Ann"), bob = account(BOB, "Bob");
        // Bob starts with 10 tickets, as the balance line below shows.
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
        // The lollipop costs 10 − 5 = 5 tickets.
        assertEquals(5, server.user(BOB).tickets);
        EMMessage gift = conversation(ANN).getLastMessage();
        // The gift goes out as a chat message flagged with is_gift_type, and the sender's row asks
        // for a reply to sign it.
        assertTrue(gift.getBooleanAttribute("is_gift_type", false));
        waitFor("sender row", () -> texts(chat).contains("对方回复即可签收"));

        // The server clock is moved on before Ann reads the gift.
        server.advanceTime(5);
        as(ann);
        ChatActivity annChat = chatWith(BOB);
        waitFor("receiver row", () -> texts(annChat).contains("回复即可签收"));
        // The receiver keeps an unsigned gift locally until she replies.
        assertTrue(LocalDataManager.getInstance(app()).hasUnsignedGift());
        say(annChat, "谢谢");
        waitFor("signed", () -> !LocalDataManager.getInstance(app()).hasUnsignedGift());
        // Replying signs the gift on the server and credits Ann 5 diamonds, the same number as the
        // tickets Bob spent.
        assertEquals(5, server.user(ANN).diamonds);
        assertTrue(server.state().giftSends.get(0).signed);

        as(bob);
        // The sender's stored status for the gift message changes once the reply has signed it.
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
        // The perfume costs more than the 5 tickets left, so it is refused and nothing is charged.
        waitFor("refused", () -> "门票不足,请先充值".equals(latestToast()));
        assertEquals(5, server.user(BOB).tickets);
        click(again, R.id.rbChatInputGift);
        // The recharge button in the gift dialog leads to the recharge screen.
        tap(latestDialog().findViewById(R.id.tvGiftChooseDialogRecharge));
        next(again, RechargeActivity.class);
    }

    // ---- 4 notification ----

    @Test
    public void messageInTheBackgroundNotifiesAndOpensTheChatUnlessSwitchedOff() throws Exception {
        State.User ann = account(ANN, "Ann"), bob = account(BOB, "Bob");
        as(bob);
        ActivityController<ChatActivity> c = open(ChatActivity.class, chatIntent(ANN));
        say(c.get(), "ping");
        // Destroying the only screen leaves the app in the background, so Ann's login receives
        // Bob's message with nothing on screen.
        c.pause().stop().destroy();
        as(ann);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // Exactly one notification is posted for the one message.
        assertEquals(1, all.size());
        Notification n = all.get(0);
        assertTrue(shadowOf(n).getContentText().toString().endsWith("发来一条消息"));
        // The notification's pending intent opens the one-to-one chat that shows the message.
        Intent launch = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<ChatActivity> opened = open(ChatActivity.class, launch);
        waitFor("chat", () -> texts(opened.get()).contains("ping"));
        opened.pause().stop().destroy();
        // a group's message opens the group's chat
        nm.cancelAll();
        as(bob);
        // Bob creates a group with Ann as member; its id is used as the chat id with chatType 2.
        String group = EMClient.getInstance().groupManager().createGroup("周末爬山", "", new String[]{ANN}, "", new EMGroupOptions()).getGroupId();
        ActivityController<ChatActivity> g = open(ChatActivity.class, chatIntent(group).putExtra("chatType", 2));
        say(g.get(), "集合");
        g.pause().stop().destroy();
        as(ann);
        // The group message's notification opens the group chat, so Ann's reply goes to the group.
        ActivityController<ChatActivity> inGroup = open(ChatActivity.class, shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent());
        say(inGroup.get(), "好的");
        assertEquals(EMMessage.ChatType.GroupChat, conversation(group).getLastMessage().getChatType());
        inGroup.pause().stop().destroy();

        ActivityController<MessageSettingActivity> settings = open(MessageSettingActivity.class,
                new Intent(app(), MessageSettingActivity.class));
        // Switching this off stores MsgNotify as false.
        press(settings.get(), R.id.swMessageNews);
        settings.pause().stop().destroy();
        assertEquals(false, SharedPrefsUtils.getValue(app(), "MsgNotify", true));
        nm.cancelAll();
        as(bob);
        ActivityController<ChatActivity> c2 = open(ChatActivity.class, chatIntent(ANN));
        say(c2.get(), "ping again");
        c2.pause().stop().destroy();
        as(ann);
        // The message is still delivered, only the notification is left out.
        assertEquals(2, conversation(BOB).getAllMsgCount());
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    // ---- 5 friends ----

    /** a invites b in the chat stand-in and b accepts (the accounts' own clients do it). */
    private void befriend(State.User a, State.User b) throws Exception {
        // The invitation goes through the chat client only. The device is left logged in as b,
        // which the callers rely on.
        as(a);
        EMClient.getInstance().contactManager().addContact(b.phone, "");
        as(b);
        EMClient.getInstance().contactManager().acceptInvitation(a.phone);
    }

    @Test
    public void contactsByLetterLikeMindedInBothModesAndAFriendsRemark() throws Exception {
        State.User ann = account(ANN, "Ann"), bob = account(BOB, "Bob"), zhang = account(CAT, "张三");
        // The intent values decide which like-minded mode lists a friend: both show in the chat
        // mode, only Bob in the meet mode.
        bob.intent = "1";
        zhang.intent = "2";
        // Both befriend Ann, and the device ends logged in as Ann.
        befriend(bob, ann);
        befriend(zhang, ann);
        ActivityController<MainActivity> ctl = open(MainActivity.class, new Intent(app(), MainActivity.class));
        MainActivity home = ctl.get();
        click(home, R.id.tab4);
        click(home, R.id.like_minded_iv_list);
        ContactListActivity contacts = next(home, ContactListActivity.class);
        waitFor("contacts", () -> texts(contacts).contains("张三") && texts(contacts).contains("Bob"));
        List<String> t = texts(contacts);
        // Each section letter precedes its rows, and 张三 is filed under Z.
        assertTrue(t.toString(), t.indexOf("B") < t.indexOf("Bob") && t.indexOf("Bob") < t.indexOf("Z")
                && t.indexOf("Z") < t.indexOf("张三"));
        // the index on the right: a touch on Z points the list at 张三's row (after the search row), on A at none
        View bar = contacts.findViewById(R.id.sb_contact_personnel);
        // targetPosition is private, so it is read by reflection.
        java.lang.reflect.Field target = ContactListActivity.class.getDeclaredField("targetPosition");
        target.setAccessible(true);
        // The bar is taken as 27 equal cells with A at the top; 25.5/27 of the height is the
        // middle of cell 25, Z. With a height of 270 the touch lands at y = 255, inside 250–260.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 25.5f / 27, 0));
        waitFor("the list at Z", () -> Integer.valueOf(2).equals(get(target, contacts)));
        // Moving to y = 1 lands in the top cell, A; no contact is filed under A, so the target
        // becomes -1.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 1, 0));
        waitFor("no row at A", () -> Integer.valueOf(-1).equals(get(target, contacts)));

        // The like-minded entries are on home's fourth tab, clicked while the contact list is on
        // top.
        click(home, R.id.v_like_minded_chat);
        LikeMindedActivity chatters = next(home, LikeMindedActivity.class);
        waitFor("chat mode", () -> texts(chatters).contains("Bob") && texts(chatters).contains("张三"));
        click(home, R.id.v_like_minded_feeling);
        LikeMindedActivity feeling = next(home, LikeMindedActivity.class);
        waitFor("meet mode", () -> texts(feeling).contains("Bob"));
        assertFalse(texts(feeling).contains("张三"));

        tap(row(contacts, R.id.rv_contact_personnel_list, "Bob"));
        UserDataActivity profile = next(contacts, UserDataActivity.class);
        // The remark row only gets its click listener once the profile is known to be a friend's.
        waitFor("remark row", () -> profile.findViewById(R.id.remarksLl) != null
                && profile.findViewById(R.id.remarksLl).isShown() && profile.findViewById(R.id.remarksLl).hasOnClickListeners());
        tap(profile.findViewById(R.id.remarksLl));
        EditActivity edit = openForResult(profile, EditActivity.class);
        type(edit, R.id.et_edit_content, "老同学");
        click(edit, R.id.tv_more);
        back(profile, edit);
        // The remark is kept both locally and on the server under Bob's uid.
        waitFor("remark kept here", () -> "老同学".equals(LocalDataManager.getInstance(app()).getRemark(BOB)));
        assertEquals("老同学", server.user(ANN).remarks.get(bob.uid));
    }

    // ---- 6 add a friend, answer the request ----

    @Test
    public void friendRequestFromAProfileIsStoredAtTheOtherAccountAndAccepted() throws Exception {
        State.User ann = account(ANN, "Ann"), bob = account(BOB, "Bob");
        as(bob);
        UserDataActivity profile = start(UserDataActivity.class, new Intent(app(), UserDataActivity.class).putExtra("uid", ann.uid));
        waitFor("profile", () -> texts(profile).contains("Ann"));
        click(profile, R.id.tv_personal_profile_add_friend);
        AddFriendActivity add = next(profile, AddFriendActivity.class);
        // The label with the short id shows that the user lookup finished.
        waitFor("looked up", () -> texts(add).contains("66号:  " + ann.hhId));
        type(add, R.id.et_addfriend_msg, "我是Bob");
        type(add, R.id.et_addfriend_remark, "小安");
        click(add, R.id.tv_more);
        // The screen finishes once the request is sent.
        waitFor("sent", add::isFinishing);
        // The requester's remark is saved on the server straight away.
        assertEquals("小安", server.user(BOB).remarks.get(ann.uid));
        assertTrue(server.user(ANN).requests.containsKey(bob.uid));
        State.User cat = account(CAT, "Cat");
        // Cat asks through the server only; the badge and the new-friends row still count one
        // request, and Cat's stays pending after Ann accepts Bob.
        call(cat, "msg/hx_add_friend", "f_uid", ann.uid, "remark", "");

        as(ann);
        // The local relation for Bob is already set right after Ann's login, before any screen
        // opens.
        assertEquals(166, LocalDataManager.getInstance(app()).getFriendNexus(BOB).getRequest());
        ActivityController<MainActivity> ctl = open(MainActivity.class, new Intent(app(), MainActivity.class));
        MainActivity home = ctl.get();
        assertEquals("1", badge(home, R.id.umb_tab_frindnum));
        click(home, R.id.tab4);
        click(home, R.id.like_minded_iv_list);
        ContactListActivity contacts = next(home, ContactListActivity.class);
        waitFor("request row", () -> texts(contacts).contains("新的朋友 (1)"));
        tap(find(contacts.findViewById(R.id.rv_contact_personnel_list), "新的朋友 (1)"));
        NewFriendListActivity requests = next(contacts, NewFriendListActivity.class);
        waitFor("request", () -> texts(requests).contains("我是Bob"));
        tap(row(requests, R.id.rv_new_friend_list, "我是Bob"));
        AgreeFriendActivity agree = openForResult(requests, AgreeFriendActivity.class);
        waitFor("asker", () -> texts(agree).contains("Bob"));
        type(agree, R.id.et_agreefriend_remark, "老B");
        click(agree, R.id.tv_more);
        waitFor("accepted", agree::isFinishing);
        back(requests, agree);
        // After the result comes back, Bob's request row shows its finished marker.
        assertEquals(View.VISIBLE, row(requests, R.id.rv_new_friend_list, "我是Bob").findViewById(R.id.tv_newfriend_finish).getVisibility());
        assertTrue(server.user(ANN).friends.contains(bob.uid) && server.user(BOB).friends.contains(ann.uid));
        assertTrue(server.user(ANN).requests.containsKey(cat.uid) && !server.user(ANN).friends.contains(cat.uid));
        // Ann's remark for Bob is stored on the server and locally.
        assertEquals("老B", server.user(ANN).remarks.get(bob.uid));
        assertEquals("老B", LocalDataManager.getInstance(app()).getRemark(BOB));

        as(bob);
        // On Bob's side the relation to Ann is updated and the chat holds the acceptance greeting.
        assertEquals(161, LocalDataManager.getInstance(app()).getFriendNexus(ANN).getNexus());
        assertEquals("你好，我已同意添加好友!", ((EMTextMessageBody) conversation(ANN).getLastMessage().getBody()).getMessage());
    }

    // ---- 7 blacklist ----

    @Test
    public void blacklistListsBlockedUsersAndRemovesOne() throws Exception {
        State.User ann = account(ANN, "Ann"), bob = account(BOB, "Bob"), cat = account(CAT, "Cat");
        as(ann);
        // Both are blocked through the chat client directly, without the screens.
        EMClient.getInstance().contactManager().addUserToBlackList(BOB, false);
        EMClient.getInstance().contactManager().addUserToBlackList(CAT, false);
        PersonSettingActivity settings = start(PersonSettingActivity.class);
        click(settings, R.id.tvPersonSettingBlacklist);
        BlackListActivity black = next(settings, BlackListActivity.class);
        // rows are named by the chat account until its profile is stored (MyApplication's profile provider)
        waitFor("blocked users", () -> texts(black).contains(BOB) && texts(black).contains(CAT));
        // The remove button of the row shown under BOB's chat account.
        tap(row(black, R.id.rvBlackList, BOB).findViewById(R.id.tv_blacklist_remove));
        confirm();
        waitFor("removed", () -> !texts(black).contains(BOB));
        // Only CAT remains blocked on the chat server.
        assertEquals(java.util.Collections.singletonList(CAT), EMClient.getInstance().contactManager().getBlackListFromServer());
        // Unblocking resets the stored relation for Bob to 0.
        assertEquals(0, LocalDataManager.getInstance(app()).getFriendNexus(BOB).getNexus());
    }

    // ---- 8 group ----

    @Test
    public void groupCreatedFromTheMessageMenuShowsAsAConversation() {
        State.User ann = account(ANN, "Ann");
        as(ann);
        ActivityController<MainActivity> ctl = open(MainActivity.class, new Intent(app(), MainActivity.class));
        MainActivity home = ctl.get();
        click(home, R.id.tab2);
        click(home, R.id.iv_message_add);
        tap(popup(R.id.tv_message_group));
        CreatGroupActivity create = next(home, CreatGroupActivity.class);
        // Creating with no name only shows a toast and stays on the screen.
        click(create, R.id.tv_more);
        assertEquals("请输入群名称", latestToast());
        click(create, R.id.ll_group_name);
        // The name is entered on the edit screen and returned as its result.
        EditActivity edit = openForResult(create, EditActivity.class);
        type(edit, R.id.et_edit_content, "周末爬山");
        click(edit, R.id.tv_more);
        back(create, edit);
        click(create, R.id.tv_more);
        waitFor("created", () -> "创建成功".equals(latestToast()));
        // On success the create screen opens the new group's chat, with the group id as its "id"
        // extra.
        ChatActivity chat = next(create, ChatActivity.class);
        String groupId = chat.getIntent().getStringExtra("id");
        say(chat, "大家好");
        EMConversation group = conversation(groupId);
        assertEquals(EMConversation.EMConversationType.GroupChat, group.getType());
        assertEquals(EMMessage.Status.SUCCESS, group.getLastMessage().status());
        // Cycling home through stop and resume makes it reload its list, which now holds the
        // group's conversation.
        ctl.pause().stop().restart().resume();
        waitFor("group conversation", () -> texts(home).contains("大家好"));
        tap(row(home, R.id.rv_message_list, "大家好").findViewById(R.id.ll_conversation_item));
        say(next(home, ChatActivity.class), "出发");
        // Both messages, from the create screen's chat and from the list, land in the same group
        // conversation.
        assertEquals(2, group.getAllMsgCount());
        assertEquals(EMMessage.ChatType.GroupChat, group.getLastMessage().getChatType());
    }

    private static View popup(int id) {
        // Reads a view from the content of the latest popup window the application shadow
        // recorded.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    // ---- 9 search ----

    @Test
    public void searchFindsPeopleOnTheServerAndFriendsHereKeepingHistory() throws Exception {
        State.User ann = account(ANN, "Ann"), bob = account(BOB, "Bob"), cat = account(CAT, "Cat");
        // Cat becomes Ann's friend and the device is left as Ann; Bob is not her friend.
        befriend(cat, ann);
        ActivityController<MainActivity> ctl = open(MainActivity.class, new Intent(app(), MainActivity.class));
        MainActivity home = ctl.get();
        click(home, R.id.tab2);
        click(home, R.id.iv_message_add);
        tap(popup(R.id.tv_message_add));
        SearchChatActivity people = next(home, SearchChatActivity.class);
        // Searching with an empty field is refused by a toast.
        click(people, R.id.tv_search_online);
        assertEquals("请输入搜索内容", latestToast());
        // The partial name Bo matches Bob on the server.
        type(people, R.id.et_search_online, "Bo");
        click(people, R.id.tv_search_online);
        waitFor("found", () -> texts(people).contains("Bob"));
        tap(row(people, R.id.rv_search_online, "Bob"));
        // A result row opens the profile with the user's uid.
        assertEquals(bob.uid, shadowOf(people).getNextStartedActivity().getStringExtra("uid"));
        type(people, R.id.et_search_online, "nobody");
        click(people, R.id.tv_search_online);
        // An unmatched query shows the no-result text.
        waitFor("none", () -> texts(people).contains("没有找到相关用户"));

        click(home, R.id.rl_message_list_search);
        SearchFriendsLocActivity friends = next(home, SearchFriendsLocActivity.class);
        // The local search filters Ann's friends as she types, without a search button.
        type(friends, R.id.et_search_loc, "Ca");
        waitFor("friend", () -> texts(friends).contains("Cat"));
        tap(row(friends, R.id.rv_search_loc, "Cat"));
        assertEquals(CAT, next(friends, ChatActivity.class).getIntent().getStringExtra("id"));
        // Opening a result stores that friend in the local search history.
        assertTrue(LocalDataManager.getInstance(app()).getSearchLoc().getSearchLocJson().contains(CAT));
        click(home, R.id.rl_message_list_search);
        SearchFriendsLocActivity again = next(home, SearchFriendsLocActivity.class);
        // The history is listed on reopening, before anything is typed.
        assertTrue(texts(again).contains("Cat"));
        tap(row(again, R.id.rv_search_loc, "Cat").findViewById(R.id.iv_search_history_del));
        // Deleting the entry removes it both from the list and from the stored history.
        assertFalse(texts(again).contains("Cat"));
        assertFalse(LocalDataManager.getInstance(app()).getSearchLoc().getSearchLocJson().contains(CAT));
    }

    // ---- 10 QR codes ----

    @Test
    public void myQrCodeShowsAndScanningItOpensMyProfile() throws Exception {
        State.User ann = account(ANN, "Ann"), bob = account(BOB, "Bob");
        as(ann);
        ActivityController<MainActivity> annHome = open(MainActivity.class, new Intent(app(), MainActivity.class));
        click(annHome.get(), R.id.tab5);
        click(annHome.get(), R.id.ivMineCode);
        MyCodeActivity mine = next(annHome.get(), MyCodeActivity.class);
        waitFor("my code", () -> ((ImageView) mine.findViewById(R.id.iv_code_img)).getDrawable() != null);
        // The test fetches the same code image from the server, with Ann's token as the parameter.
        BufferedImage code = ImageIO.read(new URL(server.url() + "/happen/get_qr_code?param=" + TokenUtil.getToken(app())));
        // & 0xFF keeps the lowest byte of each packed ARGB pixel, its blue channel, which in a
        // black-and-white code equals the grey level.
        File frame = pgm(code.getWidth(), code.getHeight(), (x, y) -> code.getRGB(x, y) & 0xFF);
        // Ann's home is destroyed before the device switches to Bob.
        annHome.pause().stop().destroy();

        as(bob);
        grant(Manifest.permission.CAMERA);
        ActivityController<MainActivity> ctl = open(MainActivity.class, new Intent(app(), MainActivity.class));
        MainActivity home = ctl.get();
        click(home, R.id.tab2);
        click(home, R.id.iv_message_add);
        tap(popup(R.id.tv_message_code));
        // The scan screen's camera reads its frames from this file.
        System.setProperty("camera.frame", frame.getPath());
        CaptureActivity scan = openForResult(home, CaptureActivity.class);
        waitFor("decoded", () -> {
            // Each check moves the main looper on by 200 ms so the preview can deliver frames
            // until one decodes and the screen finishes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the preview's frame interval
            return scan.isFinishing();
        });
        // The decoded result goes back to home, which opens Ann's profile by uid.
        back(home, scan);
        assertEquals(ann.uid, next(home, UserDataActivity.class).getIntent().getStringExtra("uid"));
    }

    /** A grey image as a binary PGM, what the camera stand-in reads. */
    private static File pgm(int w, int h, IntBinaryOperator grey) throws Exception {
        // Writes a binary PGM: the header gives width, height and maximum grey 255, then one byte
        // per pixel, row by row from the top; a 200 × 200 frame is this header plus 40000 bytes.
        File f = File.createTempFile("frame", ".pgm");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(("P5\n" + w + " " + h + "\n255\n").getBytes("US-ASCII"));
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++) out.write(grey.applyAsInt(x, y));
        }
        return f;
    }

    // ---- 11 barrage messages (no route starts the screen: its intent opens it) ----

    @Test
    public void wantToKnowCardShowsItsFieldsAndBefriendsAndRatesTheSender() throws Exception {
        State.User ann = account(ANN, "Ann"), bob = account(BOB, "Bob"), system = account("16666666666", "系统");
        // Bob wants to know Ann: his request waits at her chat account and on the server; a system account
        // brings her his card
        as(bob);
        // Bob's request is made both at the chat account and on the server.
        EMClient.getInstance().contactManager().addContact(ANN, "");
        call(bob, "msg/hx_add_friend", "f_uid", ann.uid, "remark", "");
        as(system);
        EMMessage card = EMMessage.createTxtSendMessage("想认识你", ANN);
        // Key/value pairs for the card's attributes; the loop below steps by 2 to set each pair.
        String[] ext = {"msg_type", "1", "tag", "2", "phone", BOB, "nickname", "Bob", "sex", "0", "is_vip", "0", "age", "25",
                "personalized_label", "爱旅行", "meet_say", "你好呀", "send_stars", "3"};
        for (int i = 0; i < ext.length; i += 2) card.setAttribute(ext[i], ext[i + 1]);
        EMClient.getInstance().chatManager().sendMessage(card);
        as(ann);
        // The screen takes its title and the chat account whose messages it lists as extras.
        Activity screen = start(BarrageChatActivity.class, new Intent(app(), BarrageChatActivity.class)
                .putExtra("title", "想认识消息").putExtra("toChatUserName", system.phone));
        waitFor("card", () -> texts(screen).contains("---来自上墙"));
        // The card shows the sender's name, age, label, greeting and stars.
        assertTrue(texts(screen).toString(), texts(screen).containsAll(java.util.Arrays.asList(
                "想认识消息", "Bob", "25", "爱旅行", "Ta说：你好呀", "★并送了你3颗星星")));
        View list = screen.findViewById(R.id.chatListRv);
        // ++looks runs only when the first two conditions hold, so the wait ends on the second
        // check after they hold: the first such check counts 1 and fails, the next counts 2 and
        // passes.
        int[] looks = {0}; // one more pass of the looper once Bob is stored, for the lookup's answer to reach the row
        waitFor("Bob looked up, the button live", () -> findShown(list, "想认识").hasOnClickListeners()
                && LocalDataManager.getInstance(app()).getUserByPhone(BOB) != null && ++looks[0] > 1);
        tap(findShown(list, "想认识"));
        // Tapping the card's button rates Bob on the server, then makes the two accounts friends.
        waitFor("rated", () -> server.user(BOB).ratings.containsKey(ann.uid));
        assertEquals(Integer.valueOf(2), server.user(BOB).ratings.get(ann.uid));
        assertTrue(server.user(ANN).friends.contains(bob.uid) && server.user(BOB).friends.contains(ann.uid));
        assertEquals(161, LocalDataManager.getInstance(app()).getFriendNexus(BOB).getNexus());
    }

    // ---- rules the jobs rest on ----

    private static void holdToSpeak(Activity chat, Duration held) {
        View button = chat.findViewById(R.id.ivVoiceRecorderButton);
        // Down, then the clock moved on, then up: the recording length comes from the clock
        // advance.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowSystemClock.advanceBy(held); // no idling meanwhile: the pulse animates while the button is held
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        // Idling after release lets the recording be sent or refused.
        idle();
    }

    @Test
    public void voiceWithoutTheMicrophoneOrTooShortSendsNothing() {
        // Ann exists only as the recipient.
        account(ANN, "Ann");
        State.User bob = account(BOB, "Bob");
        as(bob);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChatActivity chat = chatWith(ANN);
        press(chat, R.id.rbChatInputSpeak);
        holdToSpeak(chat, Duration.ofSeconds(3));
        // Without the audio permission the recording fails with a toast; with it, 300 ms is
        // refused as too short, and nothing is sent either time.
        assertEquals("录音失败，请检查录音权限", latestToast());
        grant(Manifest.permission.RECORD_AUDIO);
        holdToSpeak(chat, Duration.ofMillis(300));
        assertEquals("录音时间太短", latestToast());
        assertEquals(0, conversation(ANN).getAllMsgCount());
    }

    @Test
    public void aCodeThatIsNotOursIsRefused() throws Exception {
        State.User bob = account(BOB, "Bob");
        as(bob);
        grant(Manifest.permission.CAMERA);
        // A 200 × 200 code for a web address; dark modules become 0 (black) and light ones 255 in
        // the frame.
        BitMatrix m = new QRCodeWriter().encode("https://example.org/not-a-six-code", BarcodeFormat.QR_CODE, 200, 200);
        File f = pgm(200, 200, (x, y) -> m.get(x, y) ? 0 : 255);
        System.setProperty("camera.frame", f.getPath());
        MainActivity home = open(MainActivity.class, new Intent(app(), MainActivity.class)).get();
        click(home, R.id.tab2);
        click(home, R.id.iv_message_add);
        tap(popup(R.id.tv_message_code));
        CaptureActivity scan = openForResult(home, CaptureActivity.class);
        waitFor("decoded", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return scan.isFinishing();
        });
        back(home, scan);
        // The scanned content is refused by a toast and home starts no screen.
        assertEquals("安全验证不通过...", latestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aDeletedConversationComesBackUnstuck() {
        State.User ann = account(ANN, "Ann"), bob = account(BOB, "Bob");
        as(bob);
        say(chatWith(ANN), "one");
        as(ann);
        ActivityController<MainActivity> ctl = open(MainActivity.class, new Intent(app(), MainActivity.class));
        MainActivity home = ctl.get();
        click(home, R.id.tab2);
        waitFor("row", () -> texts(home).contains("Bob"));
        // The row is stuck, then deleted.
        tap(row(home, R.id.rv_message_list, "one").findViewById(R.id.tv_conversation_top));
        tap(row(home, R.id.rv_message_list, "one").findViewById(R.id.tv_conversation_del));
        waitFor("deleted", () -> !texts(home).contains("Bob"));
        ctl.pause().stop();
        as(bob);
        // Bob's new message creates the conversation again.
        say(chatWith(ANN), "two");
        as(ann);
        ctl.restart().resume();
        waitFor("back", () -> texts(home).contains("two"));
        View row = row(home, R.id.rv_message_list, "two");
        // The returned row is no longer stuck: its button offers to stick again and the tag is
        // hidden.
        assertEquals("置顶", ((TextView) row.findViewById(R.id.tv_conversation_top)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tv_conversation_tag).getVisibility());
    }

    @Test
    public void notificationsOnlyInTheBackgroundAndWithoutDetailsWhenSoSet() {
        State.User ann = account(ANN, "Ann"), bob = account(BOB, "Bob");
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        as(ann);
        // Ann's chat screen stays open, so the app is in the foreground when Bob's message
        // arrives.
        ActivityController<ChatActivity> front = open(ChatActivity.class, chatIntent(CAT));
        as(bob);
        ActivityController<ChatActivity> c1 = open(ChatActivity.class, chatIntent(ANN));
        say(c1.get(), "while you look");
        c1.pause().stop().destroy();
        as(ann);
        // No notification while a screen is shown.
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        // Destroying the open screen puts the app in the background.
        front.pause().stop().destroy();

        ActivityController<MessageSettingActivity> settings = open(MessageSettingActivity.class,
                new Intent(app(), MessageSettingActivity.class));
        // Switching details off makes the notification give only the counts.
        press(settings.get(), R.id.swMessageDetails);
        settings.pause().stop().destroy();
        as(bob);
        ActivityController<ChatActivity> c = open(ChatActivity.class, chatIntent(ANN));
        say(c.get(), "a");
        say(c.get(), "b");
        c.pause().stop().destroy();
        as(ann);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        assertEquals(1, all.size());
        // Two messages from one contact give one notification counting 1 contact and 2 messages.
        assertEquals("有1个联系人发来2消息", shadowOf(all.get(0)).getContentText().toString());
    }

    @Test
    public void askingAFriendAgainIsRefused() throws Exception {
        State.User ann = account(ANN, "Ann"), bob = account(BOB, "Bob");
        // The two are already friends, and the device is left as Bob.
        befriend(ann, bob);
        // This screen takes the phone number in its "uId" extra.
        AddFriendActivity add = start(AddFriendActivity.class, new Intent(app(), AddFriendActivity.class).putExtra("uId", ANN));
        waitFor("looked up", () -> texts(add).contains("66号:  " + ann.hhId));
        type(add, R.id.et_addfriend_msg, "again");
        click(add, R.id.tv_more);
        // The refusal toast comes back, the screen stays open, and Ann receives no new request on
        // the server.
        waitFor("refused", () -> latestToast() != null && latestToast().contains("already a contact"));
        assertFalse(add.isFinishing());
        assertTrue(server.user(ANN).requests.isEmpty());
    }
}
