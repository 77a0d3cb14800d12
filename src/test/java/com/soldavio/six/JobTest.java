package com.soldavio.six;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.soldavio.six.db.DbSessionHolder;
import com.soldavio.six.db.LocalDataManager;
import com.soldavio.six.server.SixServer;
import com.soldavio.six.server.State;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.util.TokenUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import rx.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the server stand-in on a free loopback port, the app pointed at it
 * through the six.server setting, and the few steps every job test takes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected SixServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port. url() carries the one it chose.
        server = SixServer.start(0);
        // The server's contact checks and its pushes go through the same chat and push clients the
        // app uses.
        server.setChat(EMClient.getInstance()::isContact);
        server.setPush(JPushInterface::sendCustomMessage);
        // The property must be set before any screen starts, because the app finds the server
        // through it.
        System.setProperty("six.server", server.url());
        // a process starts with no request token built (the sandbox keeps statics between tests)
        TokenUtil.clearCachedToken();
    }

    @After
    public void stopServer() {
        System.clearProperty("six.server");
        server.stop();
    }

    /** What the device stand-ins were told to hand back (gallery picks, camera frame, clip, platform account) ends with the test. */
    @After
    public void clearDeviceInputs() {
        // Each test sets the device inputs it needs. None carry over.
        for (String k : new String[]{"matisse.picks", "camera.frame", "aliyun.crop.path", "sharesdk.user.id", "sharesdk.user.name", "sharesdk.user.icon"}) System.clearProperty(k);
    }

    /** The test's process ends: timers and requests its screens left running (e.g. home's 15 s poll) stop with it. */
    @After
    public void endProcess() {
        // Shutdown stops the scheduler threads with the work still queued on them. start brings up
        // fresh ones for the next test.
        Schedulers.shutdown();
        Schedulers.start();
    }

    /** Nor do the singletons outlive it: the local store would keep this test's Application (and prefs). */
    @After
    public void dropSingletons() throws Exception {
        // Each class must keep a static field named "instance", or this throws
        // NoSuchFieldException.
        for (Class<?> c : new Class<?>[]{LocalDataManager.class, DbSessionHolder.class, com.soldavio.six.util.FriendRepository.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // the event bus too: this test's screens stay subscribed (and answer the next test's events)
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        // Once the field is null, the next EventBus.getDefault() builds a new bus with no
        // subscribers.
        bus.setAccessible(true);
        bus.set(null, null);
        // The cached token goes too, since it was built from this test's prefs.
        TokenUtil.clearCachedToken();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until the condition holds: server replies come back on it. A condition
     * that fails an assertion (a row not there yet) counts as not yet holding.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 10 s of wall time, checked every 20 ms. idle() runs before each check so
        // replies posted to the main looper are delivered.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            AssertionError notYet = null;
            try {
                if (condition.getAsBoolean()) return;
            } catch (AssertionError e) {
                // The last assertion failure is kept as the cause of the timeout.
                notYet = e;
            }
            if (System.currentTimeMillis() >= end) {
                throw new AssertionError("timed out waiting for " + what, notYet);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * An account registered on the server and signed in on this device, the way the login
     * screens leave it: the stored ids and token (the request token built afresh from them), the
     * push alias, and the chat account logged in.
     */
    protected State.User signIn(String phone, String password, String nickname) {
        // The server holds the password as TokenUtil.md5HexOrEmpty gives it.
        State.User u = server.addUser(phone, TokenUtil.md5HexOrEmpty(password), nickname);
        Context c = app();
        SharedPrefsUtils.putValue(c, "id", u.hhId);
        SharedPrefsUtils.putValue(c, "user_id", u.uid);
        SharedPrefsUtils.putValue(c, "phone_num", u.phone);
        SharedPrefsUtils.putValue(c, "token", u.token);
        SharedPrefsUtils.putValue(c, "device", u.device);
        // The cache is cleared after the prefs are written, so the next request builds its token
        // from these values.
        TokenUtil.clearCachedToken();
        JPushInterface.setAlias(c, 1, u.uid);
        chatLogin(phone);
        return u;
    }

    /** The chat account logged in on this device, as the login screens do it. */
    protected static void chatLogin(String phone) {
        // Every account logs in with the same password string. A failed login throws on the thread
        // the callback runs on.
        EMClient.getInstance().login(phone, "CHAT_PASSWORD", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
                throw new AssertionError("chat login: " + message);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** A request as another phone's app sends it for user u: form fields, param = u's token; it must succeed. */
    protected String call(State.User u, String path, String... fields) throws Exception {
        // uid, device and token go through TokenUtil.encodeToken into the single param field.
        Map<String, String> t = new HashMap<>();
        t.put("uid", u.uid);
        t.put("device", u.device);
        t.put("token", u.token);
        StringBuilder body = new StringBuilder("param=" + URLEncoder.encode(TokenUtil.encodeToken(t), "UTF-8"));
        // fields holds name/value pairs: an odd count throws ArrayIndexOutOfBoundsException. Only
        // the values are URL-encoded.
        for (int i = 0; i < fields.length; i += 2)
            body.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/" + path).openConnection();
        // Enabling output turns the request into a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // getInputStream throws on an HTTP error status, so a failing reply ends the test before
        // the errno check.
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        }
        String reply = b.toString("UTF-8");
        // Success means the reply text contains "errno":0 exactly as written.
        assertTrue(path + ": " + reply, reply.contains("\"errno\":0"));
        return reply;
    }

    protected static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen the given one started last, checking its type. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so the next call sees the one
        // after.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        return start(type, intent);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        // performClick returns false when the view has no click listener, so such a view fails
        // here.
        assertTrue(v.performClick());
        idle();
    }

    /**
     * Only the text is set, with no key events. Text-change listeners still fire.
     */
    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        idle();
    }

    protected static String latestToast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    /** Every text the screen shows, in view order: what a user reads on it. */
    protected static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The texts shown under v, in view order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    /** The TextView under root showing exactly text, shown or not, or null. */
    protected static TextView find(View root, String text) {
        return find(root, text, false);
    }

    /** The shown TextView under root showing exactly text, or null. */
    protected static TextView findShown(View root, String text) {
        return find(root, text, true);
    }

    private static TextView find(View v, String text, boolean shownOnly) {
        // With shownOnly set, a hidden view is skipped with all its children. A parent is checked
        // before its children, so the first match in view order wins.
        if (shownOnly && v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text, shownOnly);
                if (found != null) return found;
            }
        return null;
    }

    private static void collect(View v, List<String> out) {
        // INVISIBLE and GONE subtrees and empty texts are left out.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
