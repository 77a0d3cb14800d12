/*
 * Drives the call features end to end on one device with two accounts. switchTo saves and restores
 * each account's preference files and chat login, so the same process plays caller and callee in
 * turn. Each scenario dials from the drawer, a profile or a chat. later() moves the main looper's
 * clock so the call timers run. The tests then check the screens' texts and the server's State
 * records: call status, talk minutes and tickets. Started screens are taken from the start queue
 * and kept as controllers, so closeScreens can tear them down after each test.
 */
package com.soldavio.six.calls;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.soldavio.six.JobTest;
import com.soldavio.six.R;
import com.soldavio.six.server.State;
import com.soldavio.six.ui.activity.ChatActivity;
import com.soldavio.six.ui.activity.UserDataActivity;
import com.soldavio.six.ui.activity.VideoCallActivity;
import com.soldavio.six.ui.activity.VoiceCallActivity;
import com.soldavio.six.ui.activity.home.MainActivity;
import com.soldavio.six.ui.activity.recharge.RechargeActivity;
import com.soldavio.six.ui.base.BaseCallActivity;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.window.CallWindowManager;
import com.soldavio.six.window.WindowShowService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The call drawer, voice and video calls, the floating call window; two accounts on one
 * device, as the chat stand-in plays both phones. The screens' timers follow the test's clock
 * (idleFor); the billed minutes follow the wall clock (System.currentTimeMillis in app classes), so
 * calls here last under a minute and bill one.
 */
public class CallJobsTest extends JobTest {
    /**
     * The preference files swapped for each account: the named file, plus the default shared
     * preferences, written as null (see prefs).
     */
    private static final String[] PREF_FILES = {"66_data", null};
    /** What each phone keeps (its preferences) while the other one is in hand. */
    private final Map<String, Map<String, Map<String, ?>>> phones = new HashMap<>();
    /**
     * Every controller built by launch, in order, so closeScreens can take each one through pause,
     * stop and destroy.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** The phone plays its ringtone and tones. */
    @Before
    public void phone() {
        // Every media source reports a 600 000 ms duration with no preparation delay, so ringtones
        // and tones can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
    }

    /**
     * Shows a call screen or the call window on the display, so that their timers run (a window
     * that is not shown stops its chronometers). Other screens are left undrawn: drawing costs.
     */
    private static <T> T shown(java.util.function.Supplier<T> window) {
        // The property is set only while the supplier runs; finally clears it even if building
        // throws, so screens built later stay unmarked.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        try {
            return window.get();
        } finally {
            System.clearProperty("robolectric.areWindowsMarkedVisible");
        }
    }

    private static SharedPreferences prefs(String file) {
        // A null name selects the app's default preferences; any other name opens that private
        // file.
        return file == null ? PreferenceManager.getDefaultSharedPreferences(app()) : app().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /** Bob signed in once on his phone and put it away; Me signed in on the phone in hand. */
    private State.User[] twoAccounts() {
        // The callee signs in first. switchTo(null) then saves its preferences under its chat user
        // and logs the chat out, leaving the device empty for the second sign-in.
        State.User bob = signIn("13900000002", "pw2", "Bob");
        switchTo(null);
        State.User me = signIn("13900000001", "pw1", "Me");
        // Index 0 is the account in hand and index 1 the one put aside; every test unpacks them in
        // that order.
        return new State.User[]{me, bob};
    }

    /** Puts this phone aside (its preferences and chat login) and takes up the other's. */
    private void switchTo(State.User to) {
        // The snapshot is keyed by the current chat user and later looked up by to.phone; the two
        // match because chatLogin logs in with the phone number.
        String from = EMClient.getInstance().getCurrentUser();
        Map<String, Map<String, ?>> kept = new HashMap<>();
        for (String f : PREF_FILES) {
            // Each file is copied before it is cleared. The key is String.valueOf(f), so the
            // default preferences are stored under "null".
            kept.put(String.valueOf(f), new HashMap<>(prefs(f).getAll()));
            // commit() writes synchronously, so the app finds the file empty on its next read.
            prefs(f).edit().clear().commit();
        }
        if (from != null) phones.put(from, kept);
        EMClient.getInstance().logout(true);
        // The request token is built from the stored ids, which just changed, so any cached one is
        // dropped.
        TokenUtil.clearCachedToken();
        // With a null target the phone is only put aside, as twoAccounts does between its two
        // sign-ins.
        if (to == null) return;
        for (String f : PREF_FILES) {
            SharedPreferences.Editor e = prefs(f).edit();
            // phones.get(to.phone) holds a snapshot only if that account was put aside earlier;
            // otherwise this throws NullPointerException.
            for (Map.Entry<String, ?> v : phones.get(to.phone).get(String.valueOf(f)).entrySet()) {
                Object o = v.getValue();
                // getAll returns plain Objects, so each value is written back through the putter
                // for its runtime type; the string-set case is an unchecked cast.
                if (o instanceof String) e.putString(v.getKey(), (String) o);
                else if (o instanceof Integer) e.putInt(v.getKey(), (Integer) o);
                else if (o instanceof Boolean) e.putBoolean(v.getKey(), (Boolean) o);
                else if (o instanceof Long) e.putLong(v.getKey(), (Long) o);
                else if (o instanceof Float) e.putFloat(v.getKey(), (Float) o);
                else if (o instanceof Set) e.putStringSet(v.getKey(), (Set<String>) o);
            }
            e.commit();
        }
        TokenUtil.clearCachedToken();
        chatLogin(to.phone);
        // Runs what the restored login posted to the main looper before the test reads any screen.
        idle();
    }

    /** What another phone does on the chat server only, while this phone's app stays as it is. */
    private static void chatAs(String name, ChatStep step) throws Exception {
        // Only the chat login changes here; the preferences stay as they are, so the app's screens
        // keep acting as the account in hand.
        String mine = EMClient.getInstance().getCurrentUser();
        EMClient.getInstance().logout(true);
        chatLogin(name);
        // Runs while the other user is logged in to chat, for example to place a call or send a
        // message from that account.
        step.run();
        EMClient.getInstance().logout(true);
        if (mine != null) chatLogin(mine);
        idle();
    }

    private interface ChatStep {
        void run() throws Exception;
    }

    private static void later(long millis) {
        // Moves the main looper's clock forward by millis and runs everything due in that span;
        // call timers and delayed closes advance only this way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Opens the screen the app started last, keeping its lifecycle in hand. */
    private <T extends Activity> ActivityController<T> open(Class<T> type) {
        // Server replies arrive on the looper, so this polls until a start is queued, takes it off
        // the queue and checks its class.
        waitFor(type.getSimpleName(), () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    private <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        // Only call screens (BaseCallActivity subclasses) are built with visible windows, so their
        // chronometers tick.
        ActivityController<T> c = BaseCallActivity.class.isAssignableFrom(type)
                ? shown(() -> Robolectric.buildActivity(type, intent).setup()) : Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        idle();
        return c;
    }

    /** The screens close with the test, so that none of them reacts to the next test's events. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : screens) {
            // Each step is tried on its own, so a screen the test already stopped, or that
            // finished itself, still reaches destroy.
            for (Runnable step : new Runnable[]{c::pause, c::stop, c::destroy}) {
                try {
                    step.run();
                } catch (RuntimeException e) {
                    // already past that step
                }
            }
        }
    }

    private MainActivity home() {
        // Builds a new home screen through launch, so it is also closed after the test.
        return launch(MainActivity.class, new Intent(app(), MainActivity.class)).get();
    }

    private MainActivity openDrawer() {
        MainActivity home = home();
        click(home, R.id.iv_home_head);
        return home;
    }

    /** What the drawer shows (it slides open on a drawn screen; here it is read where it stands). */
    private static List<String> drawer(MainActivity home) {
        List<String> out = new ArrayList<>();
        ViewGroup left = home.findViewById(R.id.leftCl);
        // Reads only the drawer panel's children and leaves out the rest of the home screen.
        for (int i = 0; i < left.getChildCount(); i++) out.addAll(texts(left.getChildAt(i)));
        return out;
    }

    /** The drawer's rows, each as the texts it shows. */
    private static List<String> rows(MainActivity home) {
        RecyclerView list = home.findViewById(R.id.recycleview);
        List<String> out = new ArrayList<>();
        // A hidden list yields no rows, so waitFor conditions on row counts keep waiting until it
        // shows.
        if (list.getVisibility() != View.VISIBLE) return out;
        // Joins each row's texts with single spaces: a row showing a name, "2钻/分钟" and a signature
        // becomes "name 2钻/分钟 signature". The startsWith and endsWith checks rely on this order.
        for (int i = 0; i < list.getChildCount(); i++) out.add(String.join(" ", texts(list.getChildAt(i))));
        return out;
    }

    /** Taps the row that shows the name: on its text (call) or its avatar (profile). */
    private static void tapRow(MainActivity home, String name, int part) {
        // The list fills from a server reply, so this first waits for the row to appear.
        waitFor(name + " listed", () -> rows(home).stream().anyMatch(r -> r.startsWith(name)));
        RecyclerView list = home.findViewById(R.id.recycleview);
        List<String> rows = rows(home);
        for (int i = 0; i < rows.size(); i++)
            if (rows.get(i).startsWith(name)) assertTrue(list.getChildAt(i).findViewById(part).performClick());
        idle();
    }

    /** Me calls Bob from the drawer; Bob's phone is then in hand and shows the incoming call. */
    private VoiceCallActivity[] dialAndRing(State.User bob) {
        MainActivity home = openDrawer();
        tapRow(home, "Bob", R.id.contentRl);
        VoiceCallActivity call = open(VoiceCallActivity.class).get();
        waitFor("dialling", () -> text(call, R.id.tv_call_state).equals("正在呼叫..."));
        // The device now belongs to the callee, whose ringing screen is the next start in the
        // queue.
        switchTo(bob);
        VoiceCallActivity ring = open(VoiceCallActivity.class).get();
        waitFor("incoming", () -> text(ring, R.id.tv_call_state).equals("来电..."));
        assertEquals("Me", text(ring, R.id.tv_nick));
        // Both screens stay alive across switches: the caller's at index 0 and the callee's at
        // index 1.
        return new VoiceCallActivity[]{call, ring};
    }

    /** The dialog showing that text, once it shows. */
    private static Dialog dialog(String text) {
        // A one-element array lets the lambda hand back its find; if several showing dialogs
        // match, the last one found wins.
        Dialog[] found = new Dialog[1];
        waitFor("dialog " + text, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void callDrawer() {
        State.User[] a = twoAccounts();
        State.User me = a[0], bob = a[1];
        State.User carol = server.addUser("13900000003", TokenUtil.md5HexOrEmpty("pw3"), "Carol");
        // The friendship is written on both server records directly, so the friends tab has one
        // entry and the strangers tab keeps only the other account.
        me.friends.add(carol.uid);
        carol.friends.add(me.uid);
        bob.telSignature = "晚上有空";
        bob.telPlan = 2;
        me.diamondIncome = 12;
        MainActivity home = openDrawer();
        waitFor("strangers", () -> rows(home).size() == 1);
        // The price and signature come from the server fields set just above.
        assertTrue(rows(home).get(0), rows(home).get(0).startsWith("Bob") && rows(home).get(0).endsWith("2钻/分钟 晚上有空"));
        // The 12 set as diamondIncome shows as the drawer's profit figure.
        waitFor("my call info", () -> drawer(home).contains("[电话离线]") && text(home, R.id.nv_left_content_profit).equals("12"));
        click(home, R.id.friendRl);
        waitFor("friends", () -> rows(home).size() == 1 && rows(home).get(0).startsWith("Carol"));
        // The friend's plan and signature were never set, so the row shows 1钻/分钟 and 愿你被世界温柔以待.
        assertTrue(rows(home).get(0), rows(home).get(0).endsWith("1钻/分钟 愿你被世界温柔以待"));

        // Tapping the drawer's head sets online to 1 on the server; tapping the name below sets it
        // back to 0.
        click(home, R.id.nv_left_content_head_L);
        waitFor("online", () -> drawer(home).contains("[电话在线]"));
        assertEquals(1, me.online);
        click(home, R.id.nv_left_content_name);
        waitFor("offline", () -> drawer(home).contains("[电话离线]"));
        assertEquals(0, me.online);

        EditText sign = home.findViewById(R.id.lefthoneSignEt);
        sign.setText("只聊五分钟");
        // The IME send action is what submits the edited signature.
        sign.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor("signature saved", () -> "只聊五分钟".equals(me.telSignature));

        // Each plan button sets the matching telPlan on the server: btn3 gives 3 and btn2 gives 2.
        click(home, R.id.nv_left_content_btn3);
        waitFor("plan 3", () -> me.telPlan == 3);
        click(home, R.id.nv_left_content_btn2);
        waitFor("plan 2", () -> me.telPlan == 2);

        // What the server now holds is what Bob's list shows of me.
        switchTo(bob);
        MainActivity bobs = openDrawer();
        waitFor("Me listed", () -> rows(bobs).stream().anyMatch(r -> r.startsWith("Me") && r.endsWith("2钻/分钟 只聊五分钟")));
    }

    @Test
    public void voiceCallFromDrawer() {
        State.User[] a = twoAccounts();
        State.User me = a[0], bob = a[1];
        // The caller starts with 10 tickets; after one billed minute at 2 a minute, 8 are left.
        server.grant(me.phone, 10, 0);
        bob.telPlan = 2;
        VoiceCallActivity[] c = dialAndRing(bob);
        VoiceCallActivity call = c[0], ring = c[1];
        assertEquals("Bob", text(call, R.id.tv_nick));

        click(ring, R.id.btn_answer_call);
        assertEquals("通话中...", text(ring, R.id.tv_call_state));
        switchTo(me);
        assertEquals("通话中...", text(call, R.id.tv_call_state));
        // 10 tickets at Bob's 2 a minute: five minutes, counting down from the first second.
        assertEquals("00:04:59", text(call, R.id.telCostTv));
        later(30_000);
        // The pattern accepts 29 or 30 because the second boundary may fall on either side after
        // 30 s of looper time.
        assertTrue(text(call, R.id.chronometer), text(call, R.id.chronometer).matches("00:00:(29|30)"));
        assertTrue(text(call, R.id.telCostTv), text(call, R.id.telCostTv).matches("00:04:(29|30)"));

        click(call, R.id.muteLl);
        // The first tap turns the speaker on and the second turns it off; the mute tap before them
        // is only checked not to fail.
        click(call, R.id.hfLl);
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.isSpeakerphoneOn());
        click(call, R.id.hfLl);
        assertFalse(audio.isSpeakerphoneOn());
        click(call, R.id.btn_hangup_call);
        // Lets the delayed close after the hang-up run.
        later(1000);
        waitFor("call recorded", () -> me.calls.size() == 1);
        assertEquals(2, me.calls.get(0).status);
        // Under a minute of talk bills one whole minute, so talk is 1 and 10 − 2 = 8 tickets
        // remain.
        assertEquals(1, me.calls.get(0).talk);
        assertEquals(4, bob.calls.get(0).status);
        assertEquals(8, me.tickets);
        waitFor("call screen closed", call::isFinishing);

        switchTo(bob);
        assertEquals("对方已挂断", text(ring, R.id.tv_call_state));
        later(1000);
        assertTrue(ring.isFinishing());
        MainActivity bobs = home();
        // The callee's profit is the 2 diamonds from that one minute.
        waitFor("Bob's profit", () -> text(bobs, R.id.nv_left_content_profit).equals("2"));
        switchTo(me);
        MainActivity home = home();
        click(home, R.id.callRecordRl);
        waitFor("my records", () -> rows(home).size() == 1 && rows(home).get(0).contains("通话1分钟"));
    }

    @Test
    public void receiveVoiceCallAndRefuse() {
        State.User[] a = twoAccounts();
        State.User me = a[0], bob = a[1];
        server.grant(me.phone, 10, 0);
        VoiceCallActivity[] c = dialAndRing(bob);
        VoiceCallActivity call = c[0], ring = c[1];
        assertEquals(View.VISIBLE, ring.findViewById(R.id.btn_answer_call).getVisibility());
        assertEquals(View.VISIBLE, ring.findViewById(R.id.btn_refuse_call).getVisibility());

        click(ring, R.id.btn_refuse_call);
        assertEquals("已拒绝", text(ring, R.id.tv_call_state));
        switchTo(me);
        assertEquals("对方拒绝接听", text(call, R.id.tv_call_state));
        later(1000);
        assertTrue(ring.isFinishing());
        waitFor("call recorded", () -> me.calls.size() == 1);
        assertEquals(1, me.calls.get(0).status);
        assertEquals(3, bob.calls.get(0).status);
        // A refused call bills nothing: the caller keeps all 10 tickets.
        assertEquals(10, me.tickets);
    }

    @Test
    public void callerSeesOfflineAndBusy() throws Exception {
        State.User[] a = twoAccounts();
        State.User me = a[0], bob = a[1];
        server.grant(me.phone, 10, 0);
        // Dan has an account but never signed in on a phone.
        server.addUser("13900000004", TokenUtil.md5HexOrEmpty("pw4"), "Dan");
        MainActivity home = openDrawer();
        tapRow(home, "Dan", R.id.contentRl);
        VoiceCallActivity toDan = open(VoiceCallActivity.class).get();
        // That account never logged in to chat, so dialling it ends in the offline state and a
        // toast.
        waitFor("offline", () -> text(toDan, R.id.tv_call_state).equals("对方不在线"));
        assertEquals("对方不在线，请稍后再拨", latestToast());
        later(1000);
        waitFor("call screen closed", toDan::isFinishing);

        // Bob is on the phone with Carol.
        chatAs("13900000003", () -> {
        });
        // The second account calls the third while the device stays on the caller's account, so
        // the next call finds the callee busy.
        chatAs(bob.phone, () -> EMClient.getInstance().callManager().makeVoiceCall("13900000003"));
        tapRow(home, "Bob", R.id.contentRl);
        VoiceCallActivity toBob = open(VoiceCallActivity.class).get();
        waitFor("busy", () -> text(toBob, R.id.tv_call_state).equals("对方正在通话中，请稍后再拨"));
        later(1000);
        // Both failed attempts are recorded; the busy one comes second, at index 1.
        waitFor("both recorded", () -> me.calls.size() == 2);
        assertEquals(1, me.calls.get(1).status);
        assertEquals(3, bob.calls.get(0).status);
    }

    @Test
    public void unansweredCallEndsAfter50Seconds() {
        State.User[] a = twoAccounts();
        State.User me = a[0], bob = a[1];
        server.grant(me.phone, 10, 0);
        MainActivity home = openDrawer();
        tapRow(home, "Bob", R.id.contentRl);
        VoiceCallActivity call = open(VoiceCallActivity.class).get();
        waitFor("dialling", () -> text(call, R.id.tv_call_state).equals("正在呼叫..."));
        // Still dialling at 49 s and cancelled by 51 s, so the timeout falls between the two.
        later(49_000);
        assertEquals("正在呼叫...", text(call, R.id.tv_call_state));
        later(2_000);
        assertEquals("已取消", text(call, R.id.tv_call_state));
        later(1000);
        waitFor("call recorded", () -> me.calls.size() == 1);
        assertEquals(1, me.calls.get(0).status);

        // Bob's phone comes on: no call rings, the missed one is in his records.
        switchTo(bob);
        // Once the callee's phone comes back, no ringing screen starts for the call that already
        // ended.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        MainActivity bobs = openDrawer();
        click(bobs, R.id.callRecordRl);
        waitFor("missed", () -> rows(bobs).size() == 1 && rows(bobs).get(0).contains("来电未接听"));
    }

    @Test
    public void callCancelledWhileRingingIsMissedOnBobsPhone() {
        State.User[] a = twoAccounts();
        State.User me = a[0], bob = a[1];
        server.grant(me.phone, 10, 0);
        VoiceCallActivity[] c = dialAndRing(bob);
        switchTo(me);
        click(c[0], R.id.btn_hangup_call);
        later(1000);
        waitFor("call recorded", () -> me.calls.size() == 1);
        assertEquals(1, me.calls.get(0).status);

        switchTo(bob);
        assertEquals("未接听", text(c[1], R.id.tv_call_state));
        later(1000);
        assertTrue(c[1].isFinishing());
        MainActivity bobs = openDrawer();
        // The red dot stays until the records tab is opened, and the tap hides it.
        assertEquals(View.VISIBLE, bobs.findViewById(R.id.callRecordRedIv).getVisibility());
        click(bobs, R.id.callRecordRl);
        assertEquals(View.INVISIBLE, bobs.findViewById(R.id.callRecordRedIv).getVisibility());
        waitFor("missed", () -> rows(bobs).size() == 1 && rows(bobs).get(0).contains("来电未接听"));
    }

    @Test
    public void tooFewTicketsOpenRecharge() {
        State.User[] a = twoAccounts();
        State.User me = a[0], bob = a[1];
        // One ticket is less than the callee's price of 2 a minute.
        server.grant(me.phone, 1, 0);
        bob.telPlan = 2;
        String noTickets = "您的6票不足, 无法通话, 充值后再试吧";

        // From the drawer.
        MainActivity home = openDrawer();
        tapRow(home, "Bob", R.id.contentRl);
        Dialog recharge = dialog(noTickets);
        ((android.support.v7.app.AlertDialog) recharge).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The dialog's positive button starts the recharge screen.
        assertEquals(RechargeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // From Bob's profile.
        recharge.dismiss();
        tapRow(home, "Bob", R.id.headIv);
        UserDataActivity profile = open(UserDataActivity.class).get();
        waitFor("profile", () -> texts(profile).contains("电话：2票/分钟"));
        click(profile, R.id.callIv);
        dialog(noTickets);

        // From the chat: the call screen finds the wallet short and goes home, which offers the recharge.
        dialog(noTickets).dismiss();
        // Opens a one-to-one chat with the callee; the extras name the peer and the chat type.
        ChatActivity chat = launch(ChatActivity.class, new Intent(app(), ChatActivity.class).putExtra("id", bob.phone).putExtra("chatType", 1)).get();
        clickMenuItem(chat, "电话");
        // The call screen does start; the home screen then follows in the queue, and both are
        // taken off in that order.
        open(VoiceCallActivity.class);
        open(MainActivity.class);
        dialog(noTickets);
        // A short wallet leaves no call record on the server.
        assertEquals(0, me.calls.size());
    }

    /** Opens the chat's extend menu with the input row's 更多 and taps its item (电话, 视频, ...). */
    private static void clickMenuItem(Activity chat, String label) {
        View item = find(chat.getWindow().getDecorView(), label);
        assertNotNull(label, item);
        // The item is present but hidden until 更多 opens the menu; the two asserts check both
        // states.
        assertFalse(item.isShown());
        click(chat, R.id.ivChatInputMore);
        assertTrue(item.isShown());
        assertTrue(item.performClick());
        idle();
    }

    @Test
    public void floatingCallWindow() {
        State.User[] a = twoAccounts();
        State.User me = a[0], bob = a[1];
        server.grant(me.phone, 10, 0);
        // With the overlay permission granted, retracting goes straight to the floating-window
        // service without a dialog.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity home = openDrawer();
        tapRow(home, "Bob", R.id.contentRl);
        ActivityController<VoiceCallActivity> screen = open(VoiceCallActivity.class);
        VoiceCallActivity call = screen.get();
        waitFor("dialling", () -> text(call, R.id.tv_call_state).equals("正在呼叫..."));
        switchTo(bob);
        VoiceCallActivity ring = open(VoiceCallActivity.class).get();
        waitFor("incoming", () -> text(ring, R.id.tv_call_state).equals("来电..."));
        click(ring, R.id.btn_answer_call);
        switchTo(me);
        later(30_000);

        click(call, R.id.callRetractIv);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WindowShowService.class.getName(), service.getComponent().getClassName());
        // The service is built with visible windows so the floating window's timers tick.
        shown(() -> Robolectric.buildService(WindowShowService.class, service).create().startCommand(0, 1));
        // The call screen leaves the foreground while the window shows the call.
        screen.pause().stop();
        assertTrue(CallWindowManager.getInstance().isShowing());
        View window = null;
        // Picks, among all views added to the window manager, the one that holds the call-time
        // field.
        for (View v : ((ShadowWindowManagerImpl) shadowOf((WindowManager) app().getSystemService(Context.WINDOW_SERVICE))).getViews())
            if (v.findViewById(R.id.winCallTimeTv) != null) window = v;
        assertNotNull(window);
        later(10_000);
        // 30 s before the retract plus 10 s after it gives 00:00:40.
        assertEquals("00:00:40", text(window, R.id.winCallTimeTv));
        // At the default 1 ticket a minute, 10 tickets count down from 00:09:59; 40 s later the
        // display still starts with 00:09:.
        assertTrue(text(window, R.id.winCostTimeTv), text(window, R.id.winCostTimeTv).startsWith("00:09:"));

        assertTrue(window.performClick());
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VoiceCallActivity.class.getName(), back.getComponent().getClassName());
        // The same controller takes the returning intent, so the original call screen comes back
        // instead of a new one.
        screen.newIntent(back).restart().resume();
        idle();
        assertFalse(CallWindowManager.getInstance().isShowing());
        assertEquals("通话中...", text(call, R.id.tv_call_state));
        // No looper time has passed since the window showed 40 s, so the screen shows the same
        // value.
        assertEquals("00:00:40", text(call, R.id.chronometer));
        click(call, R.id.btn_hangup_call);
        later(1000);
        waitFor("call recorded", () -> me.calls.size() == 1);
        assertEquals(1, me.calls.get(0).talk);
    }

    @Test
    public void floatingWindowAsksForTheOverlayPermission() {
        State.User[] a = twoAccounts();
        server.grant(a[0].phone, 10, 0);
        MainActivity home = openDrawer();
        tapRow(home, "Bob", R.id.contentRl);
        VoiceCallActivity call = open(VoiceCallActivity.class).get();
        waitFor("dialling", () -> text(call, R.id.tv_call_state).equals("正在呼叫..."));
        // The overlay permission is not granted here, so retracting asks for it in a dialog.
        click(call, R.id.callRetractIv);
        ((AlertDialog) dialog("您的手机没有授予悬浮窗权限，请开启后再试")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // No window service is started before the permission is held.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertFalse(CallWindowManager.getInstance().isShowing());

        // granted there, the user comes back: the call goes on in the floating window
        ShadowSettings.setCanDrawOverlays(true);
        // The settings screen returns RESULT_CANCELED, yet the window is expected, so only
        // canDrawOverlays decides the outcome.
        shadowOf(call).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse("call screen closed", call.isFinishing());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("no floating window started", service);
        shown(() -> Robolectric.buildService(WindowShowService.class, service).create().startCommand(0, 1));
        assertTrue(CallWindowManager.getInstance().isShowing());
    }

    @Test
    public void videoCallFromChat() throws Exception {
        State.User[] a = twoAccounts();
        State.User me = a[0], bob = a[1];
        ActivityController<ChatActivity> chat = launch(ChatActivity.class,
                new Intent(app(), ChatActivity.class).putExtra("id", bob.phone).putExtra("chatType", 1));
        clickMenuItem(chat.get(), "视频");
        ActivityController<VideoCallActivity> mine = open(VideoCallActivity.class);
        VideoCallActivity call = mine.get();
        assertEquals("正在呼叫...", text(call, R.id.tv_call_state));

        switchTo(bob);
        ActivityController<VideoCallActivity> bobs = open(VideoCallActivity.class);
        VideoCallActivity ring = bobs.get();
        assertEquals("来电...", text(ring, R.id.tv_call_state));
        // The caller's nickname fills in after the screen opens, so this waits for it.
        waitFor("caller", () -> text(ring, R.id.tv_nick).equals("Me"));
        click(ring, R.id.btn_answer_call);
        assertEquals("通话中...", text(ring, R.id.tv_call_state));

        // Both phones leave their screens; a message reaches me while the call runs, and its
        // notification returns to the call.
        bobs.pause().stop();
        switchTo(me);
        assertEquals("通话中...", text(call, R.id.tv_call_state));
        mine.pause().stop();
        chat.pause().stop();
        // The message is sent from the callee's chat account while the call screens are stopped.
        chatAs(bob.phone, () -> EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("在吗", me.phone)));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected: the one for this message.
        waitFor("notification", () -> shadowOf(nm).getAllNotifications().size() == 1);
        PendingIntent tap = shadowOf(nm).getAllNotifications().get(0).contentIntent;
        // The notification's tap intent leads back to the video call screen, which the test then
        // resumes.
        Intent back = shadowOf(tap).getSavedIntent();
        assertEquals(VideoCallActivity.class.getName(), back.getComponent().getClassName());
        mine.newIntent(back).restart().resume();
        idle();
        assertEquals("通话中...", text(call, R.id.tv_call_state));

        click(call, R.id.btn_hangup_call);
        // The hang-up state shows at once; the screen finishes a second later.
        assertEquals("挂断", text(call, R.id.tv_call_state));
        later(1000);
        assertTrue(call.isFinishing());
        switchTo(bob);
        assertEquals("对方已挂断", text(ring, R.id.tv_call_state));
        later(1000);
        assertTrue(ring.isFinishing());
    }
}
