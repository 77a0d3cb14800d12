/*
 * Drives the settings screens reached from home's "我的" tab against the test server. Each test
 * signs in, clicks through real screens and then checks both the device (stored prefs, push
 * settings, notifications, downloaded files) and the server's state. The helpers work on
 * Robolectric's queues of started activities, dialogs and services. Those queues are drained as
 * they are read, so each check sees only what happened since the last one. Before each test the
 * local-store singletons are cleared, and after it the update offer is removed, so nothing carries
 * over between tests.
 */
package com.soldavio.six.settings;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.soldavio.six.JobTest;
import com.soldavio.six.R;
import com.soldavio.six.db.DbSessionHolder;
import com.soldavio.six.db.LocalDataManager;
import com.soldavio.six.server.State;
import com.soldavio.six.services.LoadUpDataService;
import com.soldavio.six.ui.activity.FirstActivity;
import com.soldavio.six.ui.activity.home.MainActivity;
import com.soldavio.six.ui.activity.login.NewLoginActivity;
import com.soldavio.six.ui.activity.login.SelectLoginActivity;
import com.soldavio.six.ui.activity.setting.AccountSafetyActivity;
import com.soldavio.six.ui.activity.setting.PersonSettingActivity;
import com.soldavio.six.ui.activity.setting.SettingActivity;
import com.soldavio.six.ui.activity.setting.aboutSix.AboutSixActivity;
import com.soldavio.six.ui.activity.setting.blackList.BlackListActivity;
import com.soldavio.six.ui.activity.setting.feedBack.FeedBackActivity;
import com.soldavio.six.ui.activity.setting.messageSetting.MessageSettingActivity;
import com.soldavio.six.ui.activity.setting.passWordSetting.PassWordSettingActivity;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.util.TokenUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings reached from home's "我的" tab. */
public class SettingsJobsTest extends JobTest {
    /**
     * The signed-in account, and the key used to look it up on the server.
     */
    private static final String PHONE = "13800001717";

    /** Each test is a fresh process: the local store's singletons start again on this Application. */
    @Before
    public void freshLocalStore() {
        // A null instance makes the next getInstance build against this test's Application and
        // database instead of an earlier test's.
        ReflectionHelpers.setStaticField(LocalDataManager.class, "instance", null);
        ReflectionHelpers.setStaticField(DbSessionHolder.class, "instance", null);
    }

    @After
    public void noUpdate() {
        // Without this, an offer set by one test would show up when the next test opens home.
        System.clearProperty("pgyer.update");
    }

    /** Signed in (password "abc123"), home open on "我的", its settings entry clicked. */
    private SettingActivity settings() {
        signIn(PHONE, "abc123", "小六");
        MainActivity home = start(MainActivity.class);
        // tab5 is clicked first so that the settings entry exists when it is clicked.
        click(home, R.id.tab5);
        click(home, R.id.tvMineSetting);
        return nextOf(home, SettingActivity.class);
    }

    /** Skips what the screen started before (home starts nothing else a user sees). */
    private static <T extends Activity> T nextOf(Activity from, Class<T> type) {
        Intent i;
        // Peeking leaves the matching intent in place for next. Intents for other screens are
        // taken off until the wanted one is at the head.
        while ((i = shadowOf(from).peekNextStartedActivity()) != null && !i.getComponent().getClassName().equals(type.getName()))
            shadowOf(from).getNextStartedActivity();
        return next(from, type);
    }

    /**
     * Click, then expect that exact screen to be the next one started.
     */
    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        click(from, id);
        return next(from, type);
    }

    /** Clicks the button of the dialog on top that reads the given text. */
    private static void press(String text) {
        // Only the dialog shown most recently is searched.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        View v = find(d.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " on the dialog", v);
        // performClick answers true only when a click listener ran, so this also proves the button
        // is wired.
        assertTrue(v.performClick());
        idle();
    }

    /** A switch takes the click but has no click listener (performClick answers false). */
    private static void toggle(Activity a, int id) {
        // The return value is ignored on purpose. idle lets the switch's posted work finish before
        // any pref is read.
        a.findViewById(id).performClick();
        idle();
    }

    private static String pref(String key) {
        // The "-" default tells a removed key apart from an empty value, and String.valueOf lets
        // non-string values be compared too.
        return String.valueOf(SharedPrefsUtils.getValue(app(), key, "-"));
    }

    private static boolean flag(String key) {
        // An unset flag counts as on, matching the switches starting checked.
        return (Boolean) SharedPrefsUtils.getValue(app(), key, true);
    }

    /** The screens the app (its Application or a screen) started since last asked. */
    private static List<String> started() {
        List<String> out = new ArrayList<>();
        // Each call consumes the Application's queue, so a second call returns only screens
        // started after the first.
        for (Intent i; (i = shadowOf((android.app.Application) app()).getNextStartedActivity()) != null; )
            out.add(i.getComponent().getClassName());
        return out;
    }

    private static boolean started(Class<? extends Activity> type) {
        // Because this drains the queue, polling it inside waitFor also discards the other screens
        // started meanwhile.
        return started().contains(type.getName());
    }

    /** 退出登录, confirmed: the login screen opens. */
    private static void logout(SettingActivity s) {
        click(s, R.id.tvSettingExit);
        // Confirms the logout dialog.
        press("是");
        waitFor("login screen", () -> started(SelectLoginActivity.class));
    }

    // ---- 1 account safety and password ----

    @Test
    public void passwordChangeLetsTheNewOneLogIn() {
        SettingActivity s = settings();
        AccountSafetyActivity safety = open(s, R.id.tvSettingPassword, AccountSafetyActivity.class);
        // The status text arrives after a server answer, so it is awaited rather than read at
        // once.
        waitFor("password status", () -> texts(safety).contains("已设置"));
        PassWordSettingActivity pw = open(safety, R.id.tvAccountSafetyTitle, PassWordSettingActivity.class);
        // The old-password field is enabled only when the account already has a password (compare
        // anAccountWithoutPassword).
        assertTrue(pw.findViewById(R.id.etPassInit).isEnabled());
        type(pw, R.id.etPassInit, "abc123");
        type(pw, R.id.etPassNew, "xyz789");
        click(pw, R.id.tv_more);
        waitFor("password changed", pw::isFinishing);
        assertEquals("密码修改成功...", latestToast());
        // The server keeps the md5 hex of the new password, not the plain text.
        assertEquals(TokenUtil.md5HexOrEmpty("xyz789"), server.user(PHONE).password);

        logout(s);
        SelectLoginActivity select = start(SelectLoginActivity.class);
        NewLoginActivity login = open(select, R.id.tvSelectLogin, NewLoginActivity.class);
        type(login, R.id.etLoginAccount, PHONE);
        // Five characters keep the login button disabled. The six-character passwords below do
        // enable it.
        type(login, R.id.etLoginPassword, "xyz78");
        assertFalse("too short to send", login.findViewById(R.id.tvLoginBtn).isEnabled());
        type(login, R.id.etLoginPassword, "abc123");
        click(login, R.id.tvLoginBtn);
        // The server rejects the replaced password with this toast.
        waitFor("old password refused", () -> "密码错误".equals(latestToast()));
        type(login, R.id.etLoginPassword, "xyz789");
        click(login, R.id.tvLoginBtn);
        waitFor("home", () -> started(MainActivity.class));
        // A successful login leaves the chat client signed in as the phone number and stores the
        // server's uid under user_id.
        assertEquals(PHONE, EMClient.getInstance().getCurrentUser());
        assertEquals(server.user(PHONE).uid, pref("user_id"));
    }

    @Test
    public void passwordEntriesAreCheckedBeforeAndByTheServer() {
        SettingActivity s = settings();
        AccountSafetyActivity safety = open(s, R.id.tvSettingPassword, AccountSafetyActivity.class);
        waitFor("password status", () -> texts(safety).contains("已设置"));
        PassWordSettingActivity pw = open(safety, R.id.tvAccountSafetyTitle, PassWordSettingActivity.class);
        type(pw, R.id.etPassNew, "xyz789");
        // With only the new field filled the button is disabled, yet the click still reaches the
        // screen's own check, which shows the toast.
        assertFalse("完成 waits for both fields", pw.moreTextView.isEnabled());
        click(pw, R.id.tv_more);
        assertEquals("请填全!!", latestToast());
        type(pw, R.id.etPassInit, "wrong1");
        assertTrue(pw.moreTextView.isEnabled());
        click(pw, R.id.tv_more);
        waitFor("refused", () -> "原密码错误".equals(latestToast()));
        assertFalse(pw.isFinishing());
        // The server's hash is still that of the original password.
        assertEquals(TokenUtil.md5HexOrEmpty("abc123"), server.user(PHONE).password);
    }

    @Test
    public void anAccountWithoutPasswordSetsOneWithoutTheOld() {
        SettingActivity s = settings();
        // This is cleared after sign-in, so the screen learns of it only when it asks the server
        // on opening.
        server.user(PHONE).password = "";
        AccountSafetyActivity safety = open(s, R.id.tvSettingPassword, AccountSafetyActivity.class);
        waitFor("password status", () -> texts(safety).contains("未添加"));
        PassWordSettingActivity pw = open(safety, R.id.tvAccountSafetyTitle, PassWordSettingActivity.class);
        // With no password set, the old-password field cannot be used, and the new one is sent
        // alone.
        assertFalse(pw.findViewById(R.id.etPassInit).isEnabled());
        type(pw, R.id.etPassNew, "first1");
        click(pw, R.id.tv_more);
        waitFor("password set", pw::isFinishing);
        assertEquals(TokenUtil.md5HexOrEmpty("first1"), server.user(PHONE).password);
    }

    // ---- 2 message settings ----

    @Test
    public void messageSettingsAreStoredAndGivenToPush() {
        SettingActivity s = settings();
        PersonSettingActivity person = open(s, R.id.tvSettingPerson, PersonSettingActivity.class);
        MessageSettingActivity msg = open(person, R.id.tvPersonSettingMessage, MessageSettingActivity.class);
        Switch news = msg.findViewById(R.id.swMessageNews);
        Switch sound = msg.findViewById(R.id.swMessageSound);
        // Both switches start checked, which is also what flag's default of true assumes.
        assertTrue(news.isChecked() && sound.isChecked());
        toggle(msg, R.id.swMessageSound);
        assertFalse(flag("Msg_Sound"));
        // Push builder 1 drops DEFAULT_SOUND when sound is turned off, and drops DEFAULT_VIBRATE
        // next, leaving only lights.
        assertEquals(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE,
                JPushInterface.getPushNotificationBuilder(1).notificationDefaults);
        toggle(msg, R.id.swMessageVibrate);
        assertFalse(flag("Msg_Vibrate"));
        assertEquals(Notification.DEFAULT_LIGHTS, JPushInterface.getPushNotificationBuilder(1).notificationDefaults);
        toggle(msg, R.id.swMessageDetails);
        assertFalse(flag("MsgNtifyDetails"));
        toggle(msg, R.id.swMessageNews);
        // Turning news off stops push altogether and disables the sub-switches, with sound checked
        // as the example.
        assertFalse(flag("MsgNotify"));
        assertTrue(JPushInterface.isPushStopped(msg));
        assertFalse(sound.isEnabled());

        // A new screen reads the stored flags back, so all four switches appear off.
        MessageSettingActivity again = open(person, R.id.tvPersonSettingMessage, MessageSettingActivity.class);
        for (int id : new int[]{R.id.swMessageNews, R.id.swMessageDetails, R.id.swMessageSound, R.id.swMessageVibrate})
            assertFalse(((Switch) again.findViewById(id)).isChecked());
        toggle(again, R.id.swMessageNews);
        // Turning news back on resumes push and re-enables the sub-switches.
        assertFalse(JPushInterface.isPushStopped(again));
        assertTrue(((Switch) again.findViewById(R.id.swMessageSound)).isEnabled());
    }

    // ---- 3 blacklist ----

    @Test
    public void blacklistIsReachedFromSettings() throws Exception {
        String other = "13800001718";
        // A second server account with an empty password, used only as the one to block.
        server.addUser(other, "", "黑名单里的人");
        SettingActivity s = settings();
        // Blocked through the chat client directly, after sign-in and before the list screen
        // opens.
        EMClient.getInstance().contactManager().addUserToBlackList(other, false);
        PersonSettingActivity person = open(s, R.id.tvSettingPerson, PersonSettingActivity.class);
        BlackListActivity black = open(person, R.id.tvPersonSettingBlacklist, BlackListActivity.class);
        // The remove button appears once the list has loaded a row.
        waitFor("blacklist", () -> black.findViewById(R.id.tv_blacklist_remove) != null);
        assertTrue(texts(black).toString(), texts(black).contains(other)); // the name comes on a later look-up
        click(black, R.id.tv_blacklist_remove);
        press("是");
        waitFor("removed", () -> black.findViewById(R.id.tv_blacklist_remove) == null);
        // The server's blacklist confirms the removal, not just the screen.
        assertTrue(EMClient.getInstance().contactManager().getBlackListFromServer().isEmpty());
    }

    // ---- 4 feedback ----

    @Test
    public void feedbackReachesTheServer() {
        SettingActivity s = settings();
        FeedBackActivity fb = open(s, R.id.tvSettingFeedback, FeedBackActivity.class);
        // Content made only of spaces counts as empty.
        type(fb, R.id.etFeedbackContent, "   ");
        click(fb, R.id.tv_more);
        assertEquals("内容不能为空!!!", latestToast());
        type(fb, R.id.etFeedbackContent, "通话时偶尔没有声音");
        click(fb, R.id.tv_more);
        waitFor("sent", fb::isFinishing);
        assertEquals("提交成功", latestToast());
        State st = server.state();
        assertEquals(1, st.feedback.size());
        // Each feedback entry on the server is the sender's uid followed by the text.
        assertArrayEquals(new String[]{server.user(PHONE).uid, "通话时偶尔没有声音"}, st.feedback.get(0));
    }

    @Test
    public void feedbackWithAnExpiredLoginIsNotTakenForSent() {
        SettingActivity s = settings();
        // The server's token no longer matches the one the app holds, so its next request is
        // treated as an expired login.
        server.user(PHONE).token = "elsewhere";
        FeedBackActivity fb = open(s, R.id.tvSettingFeedback, FeedBackActivity.class);
        type(fb, R.id.etFeedbackContent, "通话时偶尔没有声音");
        click(fb, R.id.tv_more);
        waitFor("refused", () -> "登录已过期,请重新登录".equals(latestToast()));
        // The refused request stored no feedback.
        assertTrue(server.state().feedback.isEmpty());
    }

    // ---- 5 about and update ----

    private String offer(int versionCode, String note) {
        // Filler bytes served by the test server, so the download can be compared byte for byte.
        byte[] apk = new byte[50_000];
        Arrays.fill(apk, (byte) 7);
        String url = server.putFile("app/six-2.0.apk", apk);
        // versionCode is sent as a string, and releaseNote is JSON nested as a string value, which
        // is why JSONObject.quote escapes it.
        String json = "{\"code\":0,\"data\":{\"versionCode\":\"" + versionCode + "\",\"versionName\":\"2.0\","
                + "\"releaseNote\":" + org.json.JSONObject.quote(note) + ",\"downloadURL\":\"" + url + "\"}}";
        // The offer is handed over through this property, which noUpdate clears after each test.
        System.setProperty("pgyer.update", json);
        return url;
    }

    @Test
    public void aboutOffersTheUpdateAndDownloadsIt() throws Exception {
        SettingActivity s = settings();
        AboutSixActivity about = open(s, R.id.tvSettingAbout, AboutSixActivity.class);
        // The installed version shows as v1.0(1). An offered code of 1 is therefore no newer,
        // while 2 is.
        assertTrue(texts(about).toString(), texts(about).contains("v1.0(1)"));
        offer(1, "{\"size\":\"8M\",\"content\":\"修复问题\"}");
        click(about, R.id.tvAboutBtn);
        assertEquals("已是最新版本...", latestToast());

        offer(2, "{\"size\":\"8M\",\"content\":\"修复问题\"}");
        click(about, R.id.tvAboutBtn);
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog takes its version from versionName, and its size and content from the nested
        // release note.
        assertEquals("版本: 2.0", ((TextView) d.findViewById(R.id.tvUpdataCode)).getText().toString());
        assertEquals("包体积: 8M", ((TextView) d.findViewById(R.id.tvUpdataSize)).getText().toString());
        assertEquals("修复问题", ((TextView) d.findViewById(R.id.tvUpdataContent)).getText().toString());
        Notification n = download(about, d);
        // Progress reaches 100 even though the notice ends titled as failed, so the whole file
        // arrived.
        assertEquals("downloaded to the end", 100, n.extras.getInt(Notification.EXTRA_PROGRESS));
        File[] saved = downloads();
        assertEquals(1, saved.length);
        // The one saved file holds exactly the bytes the server served.
        assertArrayEquals(server.file("app/six-2.0.apk"), java.nio.file.Files.readAllBytes(saved[0].toPath()));
    }

    /** 立即更新 on the dialog (storage granted, on mobile data), the service started as Android would. */
    private static Notification download(Activity from, Dialog d) {
        // Granting storage up front lets the click go straight on without a permission request.
        shadowOf(from.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(d.findViewById(R.id.tvUpdataStart).performClick());
        idle();
        // The button that confirms downloading on mobile data.
        press("有钱任性");
        Intent service = shadowOf(from).getNextStartedService();
        assertEquals(LoadUpDataService.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run started services by itself, so the service is built and started
        // with the very intent the app sent.
        Robolectric.buildService(LoadUpDataService.class, service).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // the test's bytes are no APK signed as this app: never installed, the download ends as failed
        waitFor("download ended", () -> {
            // The download reports on notification 66, and the wait ends once its title reads as
            // failed.
            Notification n = shadowOf(nm).getNotification(66);
            return n != null && "下载失败(╥﹏╥)".equals(n.extras.getString(Notification.EXTRA_TITLE));
        });
        return shadowOf(nm).getNotification(66);
    }

    private static File[] downloads() {
        // The folder the update service saves into on external storage.
        return new File(android.os.Environment.getExternalStorageDirectory(), "six/download").listFiles();
    }

    @Test
    public void anIncompleteOfferShowsNothingAndAMissingFileFails() {
        SettingActivity s = settings();
        AboutSixActivity about = open(s, R.id.tvSettingAbout, AboutSixActivity.class);
        offer(2, "{\"size\":\"8M\"}");
        click(about, R.id.tvAboutBtn);
        // A note without content shows no update dialog, and the check button stays usable.
        assertNull(about.getFragmentManager().findFragmentByTag("upData"));
        assertTrue(about.findViewById(R.id.tvAboutBtn).isEnabled());

        String url = offer(2, "{\"size\":\"8M\",\"content\":\"修复问题\"}");
        // The offer now points at a file the server does not have, so the download fails and
        // nothing is saved.
        System.setProperty("pgyer.update", System.getProperty("pgyer.update").replace(url, url + ".gone"));
        click(about, R.id.tvAboutBtn);
        download(about, ShadowDialog.getLatestDialog());
        assertEquals(0, downloads().length);
    }

    @Test
    public void homeOffersOnlyANewerVersion() {
        // Code 1 equals the installed version, so home offers nothing.
        offer(1, "{\"size\":\"8M\",\"content\":\"修复问题\"}");
        signIn(PHONE, "abc123", "小六");
        MainActivity same = start(MainActivity.class);
        assertNull(same.getFragmentManager().findFragmentByTag("upData"));

        // With an unreadable note, home still shows the dialog and its version. By contrast, About
        // showed nothing for a note that lacked content.
        offer(2, "not json");
        MainActivity home = start(MainActivity.class);
        assertNotNull(home.getFragmentManager().findFragmentByTag("upData"));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("版本: 2.0", ((TextView) d.findViewById(R.id.tvUpdataCode)).getText().toString());
    }

    // ---- 6 log out ----

    @Test
    public void logoutReturnsToLoginAndTheNextStartToo() {
        // Running the first-run guide first means the later start tests routing rather than the
        // guide.
        start(FirstActivity.class); // the first run's guide
        SettingActivity s = settings();
        // The alias is set as login would set it, so logout's clearing of it can be seen.
        JPushInterface.setAlias(s, 1, server.user(PHONE).uid); // as the login screens leave it
        LocalDataManager local = LocalDataManager.getInstance(app());
        local.saveFriendNexus("13900000001", "", 161, 161);
        // A friend row owned by this account before logout.
        assertEquals(1, local.getFriendNexusByRequest(161).size());
        logout(s);
        assertTrue(s.isFinishing());
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        // Logout also ends the login on the server, clears the stored uid and drops the push
        // alias.
        assertEquals("", server.user(PHONE).token);
        assertEquals("-", pref("user_id"));
        assertNull(JPushInterface.getAlias());

        FirstActivity first = start(FirstActivity.class);
        waitFor("routed", first::isFinishing);
        List<String> next = started();
        // After logout the next start goes to login and never to home.
        assertTrue(next.contains(SelectLoginActivity.class.getName()) && !next.contains(MainActivity.class.getName()));

        signIn("13800001719", "abc123", "下一位");
        // The same manager, now signed in as another account, finds none of the first account's
        // rows.
        assertTrue("rows of the account that left", local.getFriendNexusByRequest(161).isEmpty());
    }

    @Test
    public void logoutClearsTheDeviceEvenWhenTheServerIsDown() {
        SettingActivity s = settings();
        // Port 1 on loopback refuses connections, so the server call fails. The device must still
        // be signed out locally.
        System.setProperty("six.server", "http://127.0.0.1:1"); // nothing listens there
        logout(s);
        assertEquals("-", pref("user_id"));
        assertFalse(EMClient.getInstance().isLoggedInBefore());
    }
}
