package com.soldavio.six.calls;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.soldavio.six.JobTest;
import com.soldavio.six.R;
import com.soldavio.six.server.State;
import com.soldavio.six.ui.activity.VoiceCallActivity;
import com.soldavio.six.ui.activity.home.MainActivity;
import com.soldavio.six.util.TokenUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 15: the call drawer, voice and video calls, the floating call window; two accounts on one
 * device. The call screen and the call lists read the wall clock, which here follows the test's
 * clock (instrumentedPackages), so a minute of call passes with idleFor.
 */
@Config(instrumentedPackages = {"com.soldavio.six.ui.activity.VoiceCallActivity", "com.soldavio.six.adapter.CallListAdapter",
        "com.soldavio.six.utils.TimeUtils"})
public class CallJobsTest extends JobTest {
    private final Map<String, Map<String, Map<String, ?>>> devices = new HashMap<>();

    private static final String[] PREF_FILES = {"66_data", null};

    private static SharedPreferences prefs(String file) {
        return file == null ? PreferenceManager.getDefaultSharedPreferences(app()) : app().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * The phone shows its screens (so the call timers run) and plays sounds: the ringtone and the
     * dialling tone.
     */
    @Before
    public void phone() {
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
    }

    @After
    public void phoneOff() {
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    /** Two accounts: the first signed in, left, and the second signed in (the one that is on the device). */
    private State.User[] twoAccounts() {
        State.User bob = signIn("13900000002", "pw2", "Bob");
        State.User me = switchTo(null);
        me = signIn("13900000001", "pw1", "Me");
        TokenUtil.clearCachedToken();
        return new State.User[]{me, bob};
    }

    /**
     * The other phone: what this one keeps (its preferences) is put aside and the other's put back,
     * and the chat account changes. One process plays both phones, as the chat stand-in does.
     */
    private State.User switchTo(State.User to) {
        String from = EMClient.getInstance().getCurrentUser();
        Map<String, Map<String, ?>> kept = new HashMap<>();
        for (String f : PREF_FILES) {
            kept.put(String.valueOf(f), new HashMap<>(prefs(f).getAll()));
            prefs(f).edit().clear().commit();
        }
        if (from != null) devices.put(from, kept);
        EMClient.getInstance().logout(true);
        TokenUtil.clearCachedToken();
        if (to == null) return null;
        Map<String, Map<String, ?>> back = devices.get(to.phone);
        for (String f : PREF_FILES) {
            SharedPreferences.Editor e = prefs(f).edit();
            for (Map.Entry<String, ?> v : back.get(String.valueOf(f)).entrySet()) {
                Object o = v.getValue();
                if (o instanceof String) e.putString(v.getKey(), (String) o);
                else if (o instanceof Integer) e.putInt(v.getKey(), (Integer) o);
                else if (o instanceof Boolean) e.putBoolean(v.getKey(), (Boolean) o);
                else if (o instanceof Long) e.putLong(v.getKey(), (Long) o);
                else if (o instanceof Float) e.putFloat(v.getKey(), (Float) o);
                else if (o instanceof Set) e.putStringSet(v.getKey(), (Set<String>) o);
            }
            e.commit();
        }
        EMClient.getInstance().login(to.phone, "CHAT_PASSWORD", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        idle();
        return to;
    }

    private static void later(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The drawer's rows, each as the texts it shows. */
    private static List<String> rows(MainActivity home) {
        RecyclerView list = home.findViewById(R.id.recycleview);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder s = new StringBuilder();
            collect(list.getChildAt(i), s);
            out.add(s.toString().trim());
        }
        return out;
    }

    private static void collect(View v, StringBuilder s) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) s.append(((TextView) v).getText()).append(' ');
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), s);
    }

    private static void clickRow(MainActivity home, int row) {
        RecyclerView list = home.findViewById(R.id.recycleview);
        assertTrue(list.getChildAt(row).findViewById(R.id.contentRl).performClick());
        idle();
    }

    private MainActivity openDrawer() {
        MainActivity home = start(MainActivity.class);
        click(home, R.id.iv_home_head);
        return home;
    }

    @Test
    public void callDrawer() {
        State.User[] a = twoAccounts();
        State.User me = a[0], bob = a[1];
        server.grant(bob.phone, 0, 0);
        bob.telSignature = "晚上有空";
        bob.telPlan = 2;
        MainActivity home = openDrawer();
        waitFor("strangers", () -> rows(home).size() == 1);
        System.out.println(rows(home));
        assertTrue(rows(home).get(0), rows(home).get(0).contains("Bob") && rows(home).get(0).contains("2钻/分钟")
                && rows(home).get(0).contains("晚上有空"));
        click(home, R.id.friendRl);
        waitFor("no friends", () -> home.findViewById(R.id.iv_social_empty).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.recycleview).getVisibility() == View.GONE);

        // online state
        click(home, R.id.nv_left_content_head_L);
        waitFor("online", () -> texts(home).contains("[电话在线]"));
        assertEquals(1, server.user(me.phone).online);
        click(home, R.id.nv_left_content_name);
        waitFor("offline", () -> texts(home).contains("[电话离线]"));
        assertEquals(0, server.user(me.phone).online);

        // signature
        EditText sign = home.findViewById(R.id.lefthoneSignEt);
        sign.setText("只聊五分钟");
        sign.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor("signature", () -> "只聊五分钟".equals(server.user(me.phone).telSignature));

        // cost plan
        click(home, R.id.nv_left_content_btn3);
        waitFor("plan", () -> server.user(me.phone).telPlan == 3);
        click(home, R.id.nv_left_content_btn1);
        waitFor("plan", () -> server.user(me.phone).telPlan == 1);
    }

    @Test
    public void voiceCallFromDrawer() {
        State.User[] a = twoAccounts();
        State.User me = a[0], bob = a[1];
        server.grant(me.phone, 10, 0);
        bob.telPlan = 2;
        MainActivity home = openDrawer();
        waitFor("strangers", () -> rows(home).size() == 1);
        clickRow(home, 0);
        waitFor("call screen", () -> shadowOf(home).peekNextStartedActivity() != null);
        VoiceCallActivity call = next(home, VoiceCallActivity.class);
        waitFor("dialling", () -> text(call, R.id.tv_call_state).equals("正在呼叫..."));
        System.out.println(texts(call));
        System.out.println("DBG wv0=" + call.findViewById(R.id.chronometer).getWindowVisibility() + " home=" + home.getWindow().getDecorView().getWindowVisibility());
        later(1);
        System.out.println("DBG wv1=" + call.findViewById(R.id.chronometer).getWindowVisibility() + " home=" + home.getWindow().getDecorView().getWindowVisibility());

        switchTo(bob);
        waitFor("ringing", () -> shadowOf(home).peekNextStartedActivity() != null);
        VoiceCallActivity ring = next(home, VoiceCallActivity.class);
        waitFor("incoming", () -> text(ring, R.id.tv_call_state).equals("来电..."));
        System.out.println(texts(ring));
        System.out.println("DBG wv2=" + call.findViewById(R.id.chronometer).getWindowVisibility() + " ring=" + ring.getWindow().getDecorView().getWindowVisibility());
        click(ring, R.id.btn_answer_call);
        assertEquals("通话中...", text(ring, R.id.tv_call_state));
        assertEquals("通话中...", text(call, R.id.tv_call_state));
        System.out.println("DBG before " + System.currentTimeMillis() + " " + android.os.SystemClock.uptimeMillis() + " " + org.robolectric.annotation.LooperMode.class);
        later(90);
        System.out.println("DBG after " + System.currentTimeMillis() + " " + android.os.SystemClock.uptimeMillis()+ " " + texts(call));
        switchTo(me);
        System.out.println(texts(call));
        click(call, R.id.muteLl);
        click(call, R.id.hfLl);
        click(call, R.id.btn_hangup_call);
        later(1);
        waitFor("record", () -> server.user(me.phone).calls.size() == 1);
        System.out.println(texts(call));
        for (String f : new String[]{"answered", "acceptTime", "callDurationMinutes", "callResultCode"}) {
            try {
                java.lang.reflect.Field fl = VoiceCallActivity.class.getDeclaredField(f);
                fl.setAccessible(true);
                System.out.println("DBG " + f + "=" + fl.get(call));
            } catch (Exception e) { throw new RuntimeException(e); }
        }
        for (String f : new String[]{"mVisible", "mStarted", "mRunning", "mFormat"}) {
            try {
                java.lang.reflect.Field fl = android.widget.Chronometer.class.getDeclaredField(f);
                fl.setAccessible(true);
                System.out.println("DBG " + f + "=" + fl.get(call.findViewById(R.id.chronometer)));
            } catch (Exception e) { throw new RuntimeException(e); }
        }
        System.out.println("DBG wv=" + call.findViewById(R.id.chronometer).getWindowVisibility() + " " + call.findViewById(R.id.chronometer).isAttachedToWindow());
        System.out.println("DBG now=" + System.currentTimeMillis() + " sc=" + android.os.SystemClock.currentThreadTimeMillis() + " cs=" + call.findViewById(R.id.chronometer).isShown());
        assertEquals(2, server.user(me.phone).calls.get(0).status);
        assertEquals(2, server.user(me.phone).calls.get(0).talk);
        assertEquals(6, server.user(me.phone).tickets);
    }
}
