/*
 * Robolectric jobs that drive the real sign-in screens through their visible steps: the first-run
 * guide, phone registration with an avatar, password and SMS-code login, password reset,
 * third-party sign-in and the forced logout. They run against the fake server held by the base
 * test, reading issued codes, users and binds back from it. Each job starts a screen, types and
 * clicks, then waits for the next screen to be started and picks it up before going on. Most jobs
 * end by checking the session that the shared preferences, the push alias and the chat client hold
 * for the server's account.
 */
package com.soldavio.six.login;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.soldavio.six.JobTest;
import com.soldavio.six.R;
import com.soldavio.six.server.State;
import com.soldavio.six.ui.activity.FirstActivity;
import com.soldavio.six.ui.activity.ProtocolActivity;
import com.soldavio.six.ui.activity.home.MainActivity;
import com.soldavio.six.ui.activity.login.NewLoginActivity;
import com.soldavio.six.ui.activity.login.NewRegisteredActivity;
import com.soldavio.six.ui.activity.login.PerfectInformationActivity;
import com.soldavio.six.ui.activity.login.PhoneCodeActivity;
import com.soldavio.six.ui.activity.login.ResetPasswordActivity;
import com.soldavio.six.ui.activity.login.SelectLoginActivity;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.util.TokenUtil;
import com.zhihu.matisse.ui.MatisseActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start and guide, registration, the logins, forgotten password, third-party sign-in, forced logout. */
public class LoginJobsTest extends JobTest {
    /**
     * Eleven-digit number used by every job; the registration job shows a ten-digit one leaves the
     * submit button disabled.
     */
    private static final String PHONE = "13800138000";

    @Test
    public void firstRunGuidePagesThroughToSelectLogin() {
        FirstActivity first = start(FirstActivity.class);
        ViewPager pages = first.findViewById(R.id.welcomeVp);
        RadioGroup dots = first.findViewById(R.id.rgWelcomeIndicator);
        View now = first.findViewById(R.id.btWelcomeNow);
        assertEquals(View.VISIBLE, first.findViewById(R.id.clWelcomeLayout).getVisibility());
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(1);
        idle();
        assertEquals(R.id.rbWelcomeTwo, dots.getCheckedRadioButtonId());
        assertEquals(View.GONE, now.getVisibility());
        pages.setCurrentItem(2);
        idle();
        assertEquals(R.id.rbWelcomeThere, dots.getCheckedRadioButtonId());
        assertEquals(View.GONE, dots.getVisibility());
        assertEquals(View.VISIBLE, now.getVisibility());
        click(first, R.id.btWelcomeNow);
        SelectLoginActivity select = next(first, SelectLoginActivity.class);
        assertTrue(texts(select).containsAll(asList("登录", "注册")));
        assertTrue(first.isFinishing());
    }

    @Test
    public void laterRunOpensSelectLoginAfterTwoSecondsOrHomeWhenSignedIn() {
        // With the first-run flag false the guide layout stays hidden and nothing is started at
        // once, so the next screen only appears after waiting.
        SharedPrefsUtils.putValue(app(), "isFirst", false);
        FirstActivity first = start(FirstActivity.class);
        assertEquals(View.GONE, first.findViewById(R.id.clWelcomeLayout).getVisibility());
        assertNull(shadowOf(first).peekNextStartedActivity());
        waitForStart(first);
        next(first, SelectLoginActivity.class);

        signIn(PHONE, "secret1", "小六");
        // A second launch with a stored session goes to home instead of the login choice.
        first = start(FirstActivity.class);
        waitForStart(first);
        assertTrue(texts(next(first, MainActivity.class)).contains("首页"));
    }

    @Test
    public void registerByPhoneWithAvatarThenHome() throws Exception {
        SelectLoginActivity select = start(SelectLoginActivity.class);
        click(select, R.id.tvSelectRegistered);
        NewRegisteredActivity reg = next(select, NewRegisteredActivity.class);
        click(reg, R.id.tvRegisteredAgreement);
        next(reg, ProtocolActivity.class);
        type(reg, R.id.etRegisteredPhone, "1380013800");
        assertFalse(reg.findViewById(R.id.tvRegisteredBtn).isEnabled());
        type(reg, R.id.etRegisteredPhone, PHONE);
        click(reg, R.id.tvRegisteredBtn);

        PhoneCodeActivity code = next(reg, PhoneCodeActivity.class);
        // The code screen requests a code on its own; the toast confirms the server issued it.
        waitFor("the code", () -> "验证码已发送".equals(latestToast()));
        TextView resend = code.findViewById(R.id.tvPhoneCodeTimer);
        assertTrue(resend.getText().toString().endsWith("秒后重新发送"));
        assertFalse(resend.isEnabled());
        // Moving the main looper clock 61 seconds on runs the resend countdown out, bringing back
        // the request label and enabling it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", resend.getText().toString());
        assertTrue(resend.isEnabled());
        // The fake server keeps the last code it issued per phone, so the job can type the real
        // one.
        type(code, R.id.etInputCode, server.smsCode(PHONE));
        click(code, R.id.tvPhoneCodeBtn);
        waitForStart(code);

        ResetPasswordActivity pass = next(code, ResetPasswordActivity.class);
        assertTrue(texts(pass).contains("设置密码"));
        type(pass, R.id.etResetPassword, "secret1");
        click(pass, R.id.tvResetPasswordBtn);

        PerfectInformationActivity info = next(pass, PerfectInformationActivity.class);
        // The avatar flow needs camera and storage access, so these are granted before the avatar
        // is tapped.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = photo();
        // The picker run below hands back this file, as the crop request's data check shows.
        System.setProperty("matisse.picks", photo.getPath());
        type(info, R.id.etPerfactNick, "小六");
        // the avatar picked twice: the crop screen writes the square picture to the Uri it is
        // given and answers OK with no data (return-data false), or with an empty one
        for (Intent cropped : new Intent[]{null, new Intent()}) {
            click(info, R.id.ivPerfactAvatar);
            // The pick request uses request code 789 and the crop request uses 100; forResult
            // discards any other requests that come before.
            IntentForResult pick = forResult(info, 789);
            // The real picker screen is built from the request and its result is fed back to the
            // info screen, which then asks for a crop.
            MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, pick.intent).setup().get();
            shadowOf(info).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            IntentForResult crop = forResult(info, 100);
            assertEquals(Uri.fromFile(photo), crop.intent.getData());
            Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The picture is written to the path the crop request names, so the screen finds a
            // file after an OK without data.
            Files.copy(photo.toPath(), new File(out.getPath()).toPath());
            shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
            idle();
            assertTrue("submit enabled after crop " + cropped, info.findViewById(R.id.tvPerfectBtn).isEnabled());
        }
        // The job later expects sex "1" for this choice.
        info.findViewById(R.id.rbPerfactGirl).performClick();
        click(info, R.id.tvPerfectBtn);
        waitForStart(info);

        MainActivity home = next(info, MainActivity.class);
        assertTrue(texts(home).contains("首页"));
        State.User u = server.user(PHONE);
        assertEquals("小六", u.nickname);
        assertEquals("1", u.sex);
        // The server stores the MD5 hex of the password, not the password itself.
        assertEquals(TokenUtil.md5HexOrEmpty("secret1"), u.password);
        // The avatar URL's path is looked up among the files the server received; non-empty bytes
        // mean the cropped picture was uploaded.
        byte[] avatar = server.file(URI.create(u.headerImg).getPath());
        assertTrue(u.headerImg, avatar != null && avatar.length > 0);
        assertStoredSession(u);
    }

    @Test
    public void passwordLoginEnablesOnlyWithAccountAndSixCharsThenHome() {
        server.addUser(PHONE, TokenUtil.md5HexOrEmpty("secret1"), "小六");
        NewLoginActivity login = openLogin();
        View button = login.findViewById(R.id.tvLoginBtn);
        type(login, R.id.etLoginPassword, "secret1");
        assertFalse(button.isEnabled());
        type(login, R.id.etLoginAccount, PHONE);
        assertTrue(button.isEnabled());
        type(login, R.id.etLoginPassword, "secre");
        assertFalse(button.isEnabled());
        type(login, R.id.etLoginPassword, "secret1");
        // The account field gets focus before the text is typed and its clear icon tapped; the
        // icon empties the field and disables the button.
        login.findViewById(R.id.etLoginAccount).requestFocus();
        type(login, R.id.etLoginAccount, "1");
        click(login, R.id.ivLoginAccount);
        assertEquals("", ((TextView) login.findViewById(R.id.etLoginAccount)).getText().toString());
        assertFalse(button.isEnabled());
        type(login, R.id.etLoginAccount, PHONE);
        click(login, R.id.tvLoginBtn);
        waitForStart(login);
        assertTrue(texts(next(login, MainActivity.class)).contains("首页"));
        assertStoredSession(server.user(PHONE));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        server.addUser(PHONE, TokenUtil.md5HexOrEmpty("secret1"), "小六");
        NewLoginActivity login = openLogin();
        type(login, R.id.etLoginAccount, PHONE);
        type(login, R.id.etLoginPassword, "secret2");
        click(login, R.id.tvLoginBtn);
        // The server's refusal text appears as a toast, no screen starts, the button stays usable
        // and no session is stored.
        waitFor("the refusal", () -> "密码错误".equals(latestToast()));
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertTrue(login.findViewById(R.id.tvLoginBtn).isEnabled());
        assertEquals("", SharedPrefsUtils.getValue(app(), "user_id", ""));
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void emptyAccountIsRefusedBeforeAnyCode() {
        NewLoginActivity login = openLogin();
        click(login, R.id.tvLoginCode);
        assertEquals("请输入手机号/66号", latestToast());
        click(login, R.id.tvLoginForget);
        assertEquals("请输入手机号/66号", latestToast());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void smsCodeLoginRefusesAWrongCodeThenGoesHome() {
        // An empty password hash: this user can only sign in by code.
        server.addUser(PHONE, "", "小六");
        NewLoginActivity login = openLogin();
        type(login, R.id.etLoginAccount, PHONE);
        click(login, R.id.tvLoginCode);
        PhoneCodeActivity code = next(login, PhoneCodeActivity.class);
        assertTrue(texts(code).containsAll(asList("验证手机", "登录")));
        waitFor("the code", () -> "验证码已发送".equals(latestToast()));
        String right = server.smsCode(PHONE);
        // The wrong code is the right one plus one, wrapped to four digits: "0420" gives "0421",
        // and "9999" gives 10000 % 10000 = 0, typed as "0000".
        type(code, R.id.etInputCode, String.format("%04d", (Integer.parseInt(right) + 1) % 10000));
        click(code, R.id.tvPhoneCodeBtn);
        waitFor("the refusal", () -> "验证码错误".equals(latestToast()));
        assertNull(shadowOf(code).peekNextStartedActivity());
        type(code, R.id.etInputCode, right);
        click(code, R.id.tvPhoneCodeBtn);
        waitForStart(code);
        next(code, MainActivity.class);
        assertStoredSession(server.user(PHONE));
    }

    @Test
    public void forgottenPasswordSetsANewOneAndTheOldOneNoLongerWorks() {
        server.addUser(PHONE, TokenUtil.md5HexOrEmpty("oldpass1"), "小六");
        NewLoginActivity login = openLogin();
        type(login, R.id.etLoginAccount, PHONE);
        click(login, R.id.tvLoginForget);
        PhoneCodeActivity code = next(login, PhoneCodeActivity.class);
        assertTrue(texts(code).contains("找回密码"));
        // Here the wait is on the server having issued a code rather than on the toast.
        waitFor("the code", () -> server.smsCode(PHONE) != null);
        type(code, R.id.etInputCode, server.smsCode(PHONE));
        click(code, R.id.tvPhoneCodeBtn);
        waitForStart(code);
        ResetPasswordActivity reset = next(code, ResetPasswordActivity.class);
        assertTrue(texts(reset).contains("重置密码"));
        type(reset, R.id.etResetPassword, "newpass1");
        click(reset, R.id.tvResetPasswordBtn);
        waitForStart(reset);
        next(reset, MainActivity.class);
        State.User u = server.user(PHONE);
        assertEquals(TokenUtil.md5HexOrEmpty("newpass1"), u.password);
        assertStoredSession(u);

        // After the reset the old password is refused.
        login = openLogin();
        type(login, R.id.etLoginAccount, PHONE);
        type(login, R.id.etLoginPassword, "oldpass1");
        click(login, R.id.tvLoginBtn);
        waitFor("the refusal", () -> "密码错误".equals(latestToast()));
    }

    @Test
    public void unboundThirdPartyAccountBindsThePhoneThenHome() {
        server.addUser(PHONE, "", "小六");
        // The system property sets the id the third-party sign-in reports; the server has no bind
        // for it, so the phone must be verified.
        System.setProperty("sharesdk.user.id", "wx-openid-1");
        SelectLoginActivity select = start(SelectLoginActivity.class);
        click(select, R.id.ivSelectWeichat);
        waitForStart(select);
        NewRegisteredActivity reg = next(select, NewRegisteredActivity.class);
        assertTrue(texts(reg).containsAll(asList("验证手机", "绑定即表示同意")));
        type(reg, R.id.etRegisteredPhone, PHONE);
        click(reg, R.id.tvRegisteredBtn);
        waitForStart(reg);
        PhoneCodeActivity code = next(reg, PhoneCodeActivity.class);
        assertTrue(texts(code).contains("登录"));
        type(code, R.id.etInputCode, server.smsCode(PHONE));
        click(code, R.id.tvPhoneCodeBtn);
        waitForStart(code);
        next(code, MainActivity.class);
        State.User u = server.user(PHONE);
        // The bind key joins a platform number and the third-party id, and it must now point to
        // the existing user.
        assertEquals(u.uid, server.state().binds.get("2:wx-openid-1"));
        assertStoredSession(u);
    }

    @Test
    public void unboundThirdPartyAccountWithAnAvatarRegistersANewPhoneWithItThenHome() {
        // The avatar URL reported by the third party is expected to become the new user's avatar
        // unchanged, so no picture is picked and a nickname alone enables submit.
        String icon = server.url() + "/img/weibo-avatar.png";
        System.setProperty("sharesdk.user.id", "wb-uid-1");
        System.setProperty("sharesdk.user.name", "微博小六");
        System.setProperty("sharesdk.user.icon", icon);
        SelectLoginActivity select = start(SelectLoginActivity.class);
        click(select, R.id.ivSelectWeibo);
        waitForStart(select);
        NewRegisteredActivity reg = next(select, NewRegisteredActivity.class);
        type(reg, R.id.etRegisteredPhone, PHONE);
        click(reg, R.id.tvRegisteredBtn);
        waitForStart(reg);
        PhoneCodeActivity code = next(reg, PhoneCodeActivity.class);
        type(code, R.id.etInputCode, server.smsCode(PHONE));
        click(code, R.id.tvPhoneCodeBtn);
        waitForStart(code);
        PerfectInformationActivity info = next(code, PerfectInformationActivity.class);
        type(info, R.id.etPerfactNick, "小六");
        click(info, R.id.tvPerfectBtn);
        waitForStart(info);
        next(info, MainActivity.class);
        State.User u = server.user(PHONE);
        assertEquals(icon, u.headerImg);
        assertEquals(u.uid, server.state().binds.get("4:wb-uid-1"));
        assertStoredSession(u);
    }

    @Test
    public void boundThirdPartyAccountGoesStraightHome() {
        State.User u = server.addUser(PHONE, "", "小六");
        // A bind already on the server means the sign-in skips registration and goes straight
        // home.
        server.state().binds.put("3:qq-openid-1", u.uid);
        System.setProperty("sharesdk.user.id", "qq-openid-1");
        SelectLoginActivity select = start(SelectLoginActivity.class);
        click(select, R.id.ivSelectQQ);
        waitForStart(select);
        next(select, MainActivity.class);
        assertStoredSession(server.user(PHONE));
    }

    @Test
    public void chatLoginOnAnotherDeviceLogsOutToSelectLoginWithItsDialog() {
        signIn(PHONE, "secret1", "小六");
        // The push alias is set so that the logout can be seen clearing it.
        JPushInterface.setAlias(app(), 1, server.user(PHONE).uid);
        MainActivity home = start(MainActivity.class);
        // Screens that home starts by itself are drained so that next() afterwards finds only the
        // screen the logout opens.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what home opened on its own
        }
        // The chat client reports a login from another device, which must finish home, open the
        // login choice with its dialog and clear the session.
        EMClient.getInstance().disconnectByServer(EMError.USER_LOGIN_ANOTHER_DEVICE);
        idle();
        assertTrue(home.isFinishing());
        next(home, SelectLoginActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(asList("帐号在其他设备登陆", "重新登陆")));
        assertEquals("", SharedPrefsUtils.getValue(app(), "user_id", ""));
        assertNull(JPushInterface.getAlias());
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    // ---- steps of these jobs ----

    private NewLoginActivity openLogin() {
        SelectLoginActivity select = start(SelectLoginActivity.class);
        click(select, R.id.tvSelectLogin);
        return next(select, NewLoginActivity.class);
    }

    /**
     * Uses peek so the started screen stays queued for the next() call that follows.
     */
    private static void waitForStart(Activity from) {
        waitFor("a screen started from " + from.getClass().getSimpleName(),
                () -> shadowOf(from).peekNextStartedActivity() != null);
    }

    /** The screen's request for a result with that code (taken off the started list too). */
    private static IntentForResult forResult(Activity from, int requestCode) {
        // Each round pops one result request and also the matching plain start entry, so both
        // started lists stay aligned; requests with other codes are dropped, and running out fails
        // the job.
        IntentForResult r;
        do {
            r = shadowOf(from).getNextStartedActivityForResult();
            assertNotNull("no request " + requestCode, r);
            shadowOf(from).getNextStartedActivity();
        } while (r.requestCode != requestCode);
        return r;
    }

    /** What the signed-in screens leave stored, and the push alias, for the server's account. */
    private static void assertStoredSession(State.User u) {
        assertEquals(u.hhId, SharedPrefsUtils.getValue(app(), "id", ""));
        assertEquals(u.uid, SharedPrefsUtils.getValue(app(), "user_id", ""));
        assertEquals(u.phone, SharedPrefsUtils.getValue(app(), "phone_num", ""));
        assertEquals(u.token, SharedPrefsUtils.getValue(app(), "token", ""));
        assertEquals("android", SharedPrefsUtils.getValue(app(), "device", ""));
        assertEquals(u.uid, JPushInterface.getAlias());
        assertEquals(u.phone, EMClient.getInstance().getCurrentUser());
    }

    private static File photo() throws Exception {
        // A 400 by 300 solid blue PNG in the app cache, overwritten on each call; the quality
        // value of 100 has no effect on lossless PNG.
        File f = new File(app().getCacheDir(), "photo.png");
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

}
