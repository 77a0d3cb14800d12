/*
 * Robolectric jobs that drive the profile screens of the app against a fake app server, whose
 * records (users, posts, events, visits, reports, stored files) live in server.state(), and
 * against the shared chat SDK client. Each job seeds those records, signs in, taps through the
 * screens, moves between activities with next and back, and then checks both the views and the
 * records the app changed. onChatAs logs the one shared EMClient out when it finishes, so it must
 * run before signIn. The @Before step clears the stored login uid and gives MediaPlayer a fixed
 * source length.
 */
package com.soldavio.six.profile;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMContactManager;
import com.soldavio.six.JobTest;
import com.soldavio.six.db.LocalDataManager;
import com.soldavio.six.R;
import com.soldavio.six.server.State;
import com.soldavio.six.ui.activity.AddFriendActivity;
import com.soldavio.six.ui.activity.AlbumActivity;
import com.soldavio.six.ui.activity.ChatActivity;
import com.soldavio.six.ui.activity.EditAlbumActivity;
import com.soldavio.six.ui.activity.ImagePagerActivity;
import com.soldavio.six.ui.activity.ContactListActivity;
import com.soldavio.six.ui.activity.EditActivity;
import com.soldavio.six.ui.activity.H5WebActivity;
import com.soldavio.six.ui.activity.IndystryActivity;
import com.soldavio.six.ui.activity.TagActivity;
import com.soldavio.six.ui.activity.MedalActivity;
import com.soldavio.six.ui.activity.MyCodeActivity;
import com.soldavio.six.ui.activity.MyVisitorsActivity;
import com.soldavio.six.ui.activity.ReportActivity;
import com.soldavio.six.ui.activity.SocialActivity;
import com.soldavio.six.ui.activity.SpaceStationActivity;
import com.soldavio.six.ui.activity.TogetherDetailsActivity;
import com.soldavio.six.ui.activity.UserDataActivity;
import com.soldavio.six.ui.activity.VoiceCallActivity;
import com.soldavio.six.ui.activity.home.MainActivity;
import com.soldavio.six.ui.activity.myVip.MyVipActivity;
import com.soldavio.six.ui.activity.personalInformation.PersonalInformationActivity;
import com.soldavio.six.ui.activity.setting.SettingActivity;
import com.soldavio.six.ui.activity.wallet.WalletActivity;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.view.UnMsgBar;
import com.soldavio.six.weigets.AutoTagLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My page, editing it, other users' profiles, album, visitors, medals, space station, invites. */
public class ProfileJobsTest extends JobTest {

    /** A fresh app process: no token built for an earlier account, no picks left in the gallery. */
    @Before
    public void freshProcess() {
        // LocalDataManager is a shared instance taken from the application, so clearing its uid
        // here keeps one job's account from reaching the next job's sign-in.
        LocalDataManager.getInstance(app()).resetLoginUid();
        // Robolectric's MediaInfo takes a duration and a preparation delay, so every source any
        // screen plays reports 60 seconds and prepares at once instead of failing as an unknown
        // source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    /** Home, tab 5 (我), once my profile has come from the server. */
    private MainActivity mine(State.User me) {
        MainActivity home = start(MainActivity.class);
        click(home, R.id.tab5);
        // Waiting for the nickname makes sure the profile request has returned before any caller
        // reads or taps my page; without it the page may still show its empty layout.
        waitFor("my nickname", () -> texts(home).contains(me.nickname));
        return home;
    }

    /**
     * A lambda passed to onChatAs can throw the checked exceptions of the chat SDK calls, which
     * Runnable or Consumer would not allow.
     */
    interface ChatStep {
        void run(EMContactManager contacts) throws Exception;
    }

    /** What another phone does on the chat server, before this device signs in. */
    private static void onChatAs(String phone, ChatStep step) throws Exception {
        // Order matters: log in as the other phone, act, then log out and drop the cached token,
        // so the next signIn builds a token for its own account rather than reusing this one.
        chatLogin(phone);
        step.run(EMClient.getInstance().contactManager());
        EMClient.getInstance().logout(true);
        TokenUtil.clearCachedToken();
    }

    /** Hands the result the child screen finished with back to the screen that started it. */
    private static void back(Activity parent, Activity child) {
        // Fails at once if the child never finished, so a result is only handed back from a screen
        // that has closed.
        assertTrue(child.getClass().getSimpleName() + " still open", child.isFinishing());
        // The child's own starting intent is passed as the request so Robolectric can match it to
        // the startActivityForResult call and give the parent the right request code in
        // onActivityResult.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Lets whatever the parent posts from onActivityResult run before the caller checks
        // anything.
        idle();
    }

    /** The image view shows a picture Glide fetched (not its placeholder). */
    private static boolean loaded(ImageView v) {
        Drawable d = v.getDrawable();
        // With a crossfade Glide sets a TransitionDrawable whose second layer is the fetched
        // picture, so that layer is the one to check.
        if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(1);
        // Any other drawable, such as the placeholder, gives false, so waitFor keeps polling until
        // the fetch is done.
        return d instanceof GlideDrawable;
    }

    /** Confirms the dialog the screen shows. */
    private static void yes() {
        // performClick returns true only if a listener ran, so a positive button with nothing
        // wired fails here; the cast expects the support AlertDialog.
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        idle();
    }

    /** Taps the shown text, or the row holding it. */
    private static void clickText(View root, String text) {
        View v = findShown(root, text);
        // Fails with the missing text in the message rather than with a NullPointerException on
        // the next line.
        assertNotNull("no text " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // Climbing to the nearest listening parent means a label inside a list row taps the row,
        // which is where adapters usually put the listener.
        assertTrue(v.performClick());
        idle();
    }

    /** A picture in the device's storage, as the gallery would offer it. */
    private static String picture(String name, int color) throws Exception {
        // The file goes in the app's own external files directory, the place gallery() turns into
        // a FileProvider uri.
        File f = new File(app().getExternalFilesDir(null), name);
        // A 400 by 300 picture filled with one colour, so it is not already the square the crop
        // step later writes.
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality value of 100 has no effect and the colour survives
            // unchanged.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** Lets the picker (Matisse) offer these pictures, as its camera capture hands them over (FileProvider). */
    private static void gallery(String... paths) {
        // Granting camera and storage up front keeps the picker from stopping at a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> uris = new ArrayList<>();
        for (String path : paths)
            uris.add(FileProvider.getUriForFile(app(), "com.soldavio.six.fileprovider", new File(path)).toString());
        // Each call replaces the whole comma-joined list, so a job sets exactly the pictures it
        // wants picked.
        System.setProperty("matisse.picks", String.join(",", uris));
    }

    /** other looked at my profile: they stand in my visitors. */
    private void visited(State.User me, State.User other) {
        State.Visit v = new State.Visit();
        // Ids count up from the current list size: the first visit gets "8000", the twelfth
        // "8011".
        v.id = String.valueOf(8000 + me.visits.size());
        v.viewer = other.uid;
        // Times are in seconds, like the other times the jobs put into the server state.
        v.time = System.currentTimeMillis() / 1000;
        me.visits.add(v);
    }

    /** Their profile, opened from their avatar in my visitors (my page, 我的访客). */
    private UserDataActivity profileOf(State.User me, State.User other) {
        // The visit is added before my page opens, so the visitors screen finds it on its first
        // load.
        visited(me, other);
        MainActivity home = mine(me);
        click(home, R.id.tvMineVisitors);
        MyVisitorsActivity visitors = next(home, MyVisitorsActivity.class);
        waitFor("visitor", () -> texts(visitors).contains(other.nickname));
        clickText(visitors.getWindow().getDecorView(), other.nickname);
        UserDataActivity profile = next(visitors, UserDataActivity.class);
        // This signature is never seeded by these jobs, so its appearance shows that the other
        // user's profile has come back from the server.
        waitFor("their profile", () -> texts(profile).contains("电签：愿你被世界温柔以待"));
        return profile;
    }

    /** Their friend request waits for me on the chat server (their phone sent it). */
    private static void requestFrom(State.User other, String myPhone) throws Exception {
        // Runs as their phone before this device signs in, leaving one pending request for my
        // phone with the greeting "我是" plus their nickname.
        onChatAs(other.phone, contacts -> contacts.addContact(myPhone, "我是" + other.nickname));
    }

    /** I accept their waiting request, as the new-friends list does: friends on both servers. */
    private void accept(State.User me, State.User other) throws Exception {
        // The request is first recorded on the app server so that accepting it there can find it.
        me.requests.put(other.uid, "");
        EMClient.getInstance().contactManager().acceptInvitation(other.phone);
        // Passes only once the app has turned the chat-server acceptance into a friend record on
        // the app server.
        waitFor("friends", () -> me.friends.contains(other.uid));
    }

    /** The first view under root that takes a tap. */
    private static View tappable(View v) {
        // Only this view's own visibility is checked, so GONE and INVISIBLE both hide the whole
        // subtree.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.hasOnClickListeners() && !(v instanceof ViewGroup)) return v;
        // Depth first, children before the group: a banner that listens and holds a listening
        // image gives back the image, and the group itself only when no child takes a tap.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = tappable(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return v.hasOnClickListeners() ? v : null;
    }

    /** Taps an entry of the popup menu the screen opened last. */
    private static void menu(int id) {
        // Takes the most recently shown popup, so the tap that opened the menu must come just
        // before this call.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // findViewById returns null if the id is not in this popup, and performClick returns true
        // only when a listener ran.
        assertTrue(popup.getContentView().findViewById(id).performClick());
        idle();
    }

    /**
     * Adds a post by u; images is a comma-separated list of URLs, and an empty string makes a post
     * with text only.
     */
    private State.Post post(State.User u, String images) {
        State.Post p = new State.Post();
        // Ids count up from the number of posts: the first post is "5000".
        p.id = String.valueOf(5000 + server.state().posts.size());
        p.uid = u.uid;
        p.content = "今天的照片";
        p.sayImg = images;
        p.time = System.currentTimeMillis() / 1000;
        server.state().posts.add(p);
        return p;
    }

    @Test
    public void myPageShowsMyProfileAndOpensEachEntry() throws Exception {
        // A friend request waits in the chat server for me.
        onChatAs("13900000002", contacts -> contacts.addContact("13900000001", "我是小红"));
        server.addUser("13900000002", "", "小红");
        State.User me = signIn("13900000001", "secret1", "小明");
        me.label = "天天开心";
        me.headerImg = server.url() + "/icon/me.png";
        // Expiry one day ahead, in seconds, so my VIP badge must be shown.
        me.vipExpire = System.currentTimeMillis() / 1000 + 86400;
        post(me, server.url() + "/icon/a.png," + server.url() + "/icon/b.png");
        State.Event e = new State.Event();
        e.id = "7001";
        e.uid = me.uid;
        e.label = "吃饭";
        e.desc = "周末聚餐";
        server.state().events.add(e);

        MainActivity home = mine(me);
        waitFor("my page", () -> {
            List<String> shown = texts(home);
            // My id is shown after "66号:" and two spaces, and an event's description gets a
            // leading "#".
            return shown.contains("66号:  " + me.hhId) && shown.contains("天天开心") && shown.contains("#周末聚餐")
                    && home.findViewById(R.id.iv_nick_bar_vip).getVisibility() == View.VISIBLE
                    && home.findViewById(R.id.llMainAlbumLayout).getVisibility() == View.VISIBLE;
        });
        waitFor("my avatar", () -> loaded(home.findViewById(R.id.ivMineAvatar)));
        waitFor("request count", () -> "1".equals(((UnMsgBar) home.findViewById(R.id.umbMineMsgnum)).getText().toString()));

        // Each entry pairs a tap target on my page with the screen it must open; every tap starts
        // again from home.
        Object[][] entries = {{R.id.llMineMy, PersonalInformationActivity.class}, {R.id.llMineAlbum, AlbumActivity.class},
                {R.id.tvMineVisitors, MyVisitorsActivity.class}, {R.id.ivMineCode, MyCodeActivity.class},
                {R.id.tvMineSpace, SpaceStationActivity.class}, {R.id.rvMainSocialActivityMore, SocialActivity.class},
                {R.id.tvMineConversation, ContactListActivity.class}, {R.id.tvMineSetting, SettingActivity.class},
                {R.id.tvMineVip, MyVipActivity.class}, {R.id.tvMineWallet, WalletActivity.class},
                {R.id.tvMineMedal, MedalActivity.class}, {R.id.tvMineTickets, H5WebActivity.class}};
        for (Object[] entry : entries) {
            click(home, (Integer) entry[0]);
            @SuppressWarnings("unchecked") Class<? extends Activity> type = (Class<? extends Activity>) entry[1];
            Activity opened = next(home, type);
            // The new screen must still be open, not closed straight away by a failed load.
            assertTrue(type.getSimpleName(), !opened.isFinishing());
        }
        // The first row of my activities list is the one seeded event, so its details must open
        // with id "7001".
        View row = ((RecyclerView) home.findViewById(R.id.rvMainSocialActivity)).getChildAt(0);
        assertTrue(row.performClick());
        TogetherDetailsActivity details = next(home, TogetherDetailsActivity.class);
        assertEquals("7001", details.getIntent().getStringExtra("id"));
    }

    @Test
    public void editMyProfileIsSavedAndShownOnReturn() throws Exception {
        State.User me = signIn("13900000001", "secret1", "小明");
        MainActivity home = mine(me);
        click(home, R.id.llMineMy);
        PersonalInformationActivity info = next(home, PersonalInformationActivity.class);
        assertTrue(texts(info).contains("小明"));

        click(info, R.id.ll_personal_information_nickname);
        EditActivity edit = next(info, EditActivity.class);
        // The spaces around the nickname must be trimmed: the saved nickname is "大明".
        type(edit, R.id.et_edit_content, "  大明  ");
        click(edit, R.id.tv_more);
        back(info, edit);
        click(info, R.id.ll_personal_information_sign);
        edit = next(info, EditActivity.class);
        type(edit, R.id.et_edit_content, "爱生活");
        click(edit, R.id.tv_more);
        back(info, edit);
        click(info, R.id.ll_personal_information_hight);
        edit = next(info, EditActivity.class);
        // A height far outside 130 to 230 is refused with a toast and the edit screen stays open;
        // "175" is then saved as "175cm".
        type(edit, R.id.et_edit_content, "99999999999");
        click(edit, R.id.tv_more);
        assertEquals("身高必须在130cm-230cm之间", latestToast());
        assertTrue(!edit.isFinishing());
        type(edit, R.id.et_edit_content, "175");
        click(edit, R.id.tv_more);
        back(info, edit);

        click(info, R.id.ll_personal_information_indystry);
        IndystryActivity industry = next(info, IndystryActivity.class);
        clickText(industry.getWindow().getDecorView(), "金融");
        back(info, industry);

        click(info, R.id.ll_personal_information_like_minded);
        TagActivity tags = next(info, TagActivity.class);
        // Tags keep the order they were tapped: the second chip is "旅行" and the saved hobby is
        // "美食,旅行,摄影".
        for (String t : new String[]{"美食", "旅行", "摄影"}) clickText(tags.getWindow().getDecorView(), t);
        click(tags, R.id.tv_more);
        back(info, tags);
        AutoTagLayout chips = info.findViewById(R.id.atl_personal_tag);
        assertEquals(3, chips.getChildCount());
        assertEquals("旅行", ((TextView) chips.getChildAt(1)).getText().toString());

        click(info, R.id.ll_personal_information_gender);
        // Choosing "女" is saved as sex "1".
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女");
        click(info, R.id.ll_personal_information_birth);
        DatePickerDialog dates = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so month 4 is May and the saved date is "1995-5-20",
        // with no zero padding.
        dates.updateDate(1995, 4, 20);
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        gallery(picture("me.png", Color.RED));
        click(info, R.id.ll_personal_information_avatar);
        MatisseActivity picker = next(info, MatisseActivity.class);
        back(info, picker);
        // The system's crop screen writes the square picture where the app asked.
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri out = crop.getParcelableExtra("output");
        Bitmap square = Bitmap.createBitmap(340, 340, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        // Writing a 340 by 340 picture into that output stands in for the crop screen's work, and
        // the OK result with its uri returns it to the app.
        try (FileOutputStream o = new FileOutputStream(out.getPath())) {
            square.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(out));
        idle();

        click(info, R.id.tv_more);
        waitFor("saved", info::isFinishing);
        assertEquals("大明", me.nickname);
        assertEquals("爱生活", me.label);
        assertEquals("金融", me.vocation);
        assertEquals("美食,旅行,摄影", me.hobby);
        assertEquals("1", me.sex);
        assertEquals("1995-5-20", me.birthDay);
        assertEquals("175cm", me.height);
        // headerImg holds the uploaded picture's URL; the part from "UploadImage/" on is the key
        // the fake server stores the file under.
        String key = me.headerImg.substring(me.headerImg.indexOf("UploadImage/"));
        assertTrue(server.file(key).length > 0);

        // Returning to home must make my page reload and show the saved name, signature and
        // avatar.
        back(home, info);
        waitFor("new nickname on my page", () -> texts(home).contains("大明"));
        waitFor("new avatar on my page", () -> loaded(home.findViewById(R.id.ivMineAvatar)));
        assertTrue(texts(home).contains("爱生活"));
    }

    @Test
    public void aCancelledAvatarCropStillSavesTheOtherEdits() throws Exception {
        State.User me = signIn("13900000001", "secret1", "小明");
        MainActivity home = mine(me);
        click(home, R.id.llMineMy);
        PersonalInformationActivity info = next(home, PersonalInformationActivity.class);
        click(info, R.id.ll_personal_information_sign);
        EditActivity edit = next(info, EditActivity.class);
        type(edit, R.id.et_edit_content, "爱生活");
        click(edit, R.id.tv_more);
        back(info, edit);

        gallery(picture("me.png", Color.RED));
        click(info, R.id.ll_personal_information_avatar);
        back(info, next(info, MatisseActivity.class));
        // I back out of the system's crop screen.
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A cancelled crop comes back with no data at all.
        shadowOf(info).receiveResult(crop, Activity.RESULT_CANCELED, null);
        idle();

        click(info, R.id.tv_more);
        waitFor("saved", info::isFinishing);
        assertEquals("爱生活", me.label);
        // No picture was uploaded, so the avatar stays as the new account had it, while the
        // signature edit is still saved.
        assertEquals("", me.headerImg);
        // Saving shows a wait dialog, which must be dismissed even though the avatar step was
        // skipped.
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
        waitFor("the wait dialog gone", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anotherUsersProfileShowsItsTabsAndRecordsMyVisit() {
        State.User other = server.addUser("13900000002", "", "小红");
        other.vocation = "设计";
        post(other, "");
        State.Event e = new State.Event();
        e.id = "7002";
        e.uid = other.uid;
        e.label = "看电影";
        e.desc = "新片首映";
        server.state().events.add(e);
        State.User me = signIn("13900000001", "secret1", "小明");

        UserDataActivity profile = profileOf(me, other);
        waitFor("their info", () -> {
            List<String> shown = texts(profile);
            // With one post and one event the tabs read "个人动态1" and "社交活动1", and their industry
            // shows as "行业：设计".
            return shown.contains("性别：男") && shown.contains("行业：设计") && shown.contains("个人动态1") && shown.contains("社交活动1");
        });
        // Opening their profile adds a visit to their list with me as the viewer.
        assertEquals(me.uid, other.visits.get(0).viewer);
        // The remark row is hidden because we are not friends.
        assertEquals(View.GONE, profile.findViewById(R.id.remarksLl).getVisibility());

        click(profile, R.id.friendRl);
        waitFor("their posts", () -> texts(profile).contains("今天的照片"));
        click(profile, R.id.callRecordRl);
        waitFor("their events", () -> texts(profile).contains("#看电影"));
    }

    @Test
    public void addFriendFromTheirProfileSendsTheRequest() {
        State.User other = server.addUser("13900000002", "", "小红");
        State.User me = signIn("13900000001", "secret1", "小明");
        UserDataActivity profile = profileOf(me, other);
        click(profile, R.id.tv_personal_profile_add_friend);
        AddFriendActivity add = next(profile, AddFriendActivity.class);
        waitFor("their card", () -> texts(add).contains("66号:  " + other.hhId));
        type(add, R.id.et_addfriend_remark, "红红");
        type(add, R.id.et_addfriend_msg, "你好,我是小明");
        click(add, R.id.tv_more);
        waitFor("sent", add::isFinishing);
        // The request is kept on their record under my uid, and the remark on mine under their
        // uid.
        assertTrue(other.requests.containsKey(me.uid));
        assertEquals("红红", me.remarks.get(other.uid));
    }

    @Test
    public void friendsProfileEditsTheRemarkAndDeletesTheFriend() throws Exception {
        State.User other = server.addUser("13900000002", "", "小红");
        // Their request goes out before my sign-in, since onChatAs logs the shared chat client
        // out.
        requestFrom(other, "13900000001");
        State.User me = signIn("13900000001", "secret1", "小明");
        accept(me, other);
        UserDataActivity profile = profileOf(me, other);
        // The remark row only becomes visible and clickable once the profile knows we are friends.
        waitFor("remark row", () -> profile.findViewById(R.id.remarksLl) != null && profile.findViewById(R.id.remarksLl).isShown()
                && profile.findViewById(R.id.remarksLl).hasOnClickListeners());
        assertEquals(View.GONE, profile.findViewById(R.id.tv_personal_profile_add_friend).getVisibility());
        click(profile, R.id.remarksLl);
        EditActivity edit = next(profile, EditActivity.class);
        type(edit, R.id.et_edit_content, "红红");
        click(edit, R.id.tv_more);
        back(profile, edit);
        waitFor("remark saved", () -> "红红".equals(me.remarks.get(other.uid)));
        waitFor("remark shown", () -> "红红".equals(((TextView) profile.findViewById(R.id.remarksEt)).getText().toString()));

        click(profile, R.id.rightIv);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除好友");
        yes();
        waitFor("add button back", () -> profile.findViewById(R.id.tv_personal_profile_add_friend).getVisibility() == View.VISIBLE);
        // Deleting the friend also removes their phone from my contacts on the chat server.
        assertTrue(!EMClient.getInstance().contactManager().getAllContactsFromServer().contains(other.phone));
    }

    @Test
    public void moreDialogBlacklistsAndReports() throws Exception {
        State.User other = server.addUser("13900000002", "", "小红");
        State.User me = signIn("13900000001", "secret1", "小明");
        UserDataActivity profile = profileOf(me, other);
        click(profile, R.id.rightIv);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拉黑");
        yes();
        waitFor("blacklisted", () -> profile.findViewById(R.id.tv_personal_profile_add_friend).getVisibility() == View.GONE);
        assertTrue(EMClient.getInstance().contactManager().getBlackListFromServer().contains(other.phone));
        // Blacklisting also rewrites the locally stored relation for their phone; the job pins its
        // exact value.
        assertEquals(164, LocalDataManager.getInstance(app()).getFriendNexus(other.phone).getNexus());
        click(profile, R.id.rightIv);
        // Removing someone from the blacklist needs no confirmation, unlike adding them.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消拉黑");
        waitFor("unblocked", () -> profile.findViewById(R.id.tv_personal_profile_add_friend).getVisibility() == View.VISIBLE);
        assertTrue(!EMClient.getInstance().contactManager().getBlackListFromServer().contains(other.phone));

        click(profile, R.id.rightIv);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报");
        ReportActivity report = next(profile, ReportActivity.class);
        click(report, R.id.tv_more);
        // An empty report is refused with a toast, and no wait dialog may be showing.
        assertEquals("至少选择一个选项", latestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        clickText(report.getWindow().getDecorView(), "诈骗");
        click(report, R.id.tv_more);
        waitFor("reported", () -> !server.state().reports.isEmpty());
        // A stored report has their phone at index 1 and the chosen reasons at index 2; each
        // reason is added after a comma, so one reason gives ",诈骗".
        assertEquals(other.phone, server.state().reports.get(0)[1]);
        assertEquals(",诈骗", server.state().reports.get(0)[2]);
        waitFor("success shown", () -> report.findViewById(R.id.ll_report_success).getVisibility() == View.VISIBLE);
    }

    @Test
    public void chatAndVoiceCallFromTheirProfile() {
        State.User other = server.addUser("13900000002", "", "小红");
        other.online = 1;
        State.User me = signIn("13900000001", "secret1", "小明");
        server.grant(me.phone, 30, 0);
        UserDataActivity profile = profileOf(me, other);
        click(profile, R.id.tv_personal_profile_chat);
        ChatActivity chat = next(profile, ChatActivity.class);
        // Both the chat and the call screen are given their phone, under the extras "id" and
        // "username".
        assertEquals(other.phone, chat.getIntent().getStringExtra("id"));
        click(profile, R.id.callIv);
        VoiceCallActivity call = next(profile, VoiceCallActivity.class);
        assertEquals(other.phone, call.getIntent().getStringExtra("username"));
    }

    @Test
    public void albumListsMyPhotosAndEditsItsCoverImages() throws Exception {
        State.User me = signIn("13900000001", "secret1", "小明");
        me.bg[0] = server.url() + "/icon/bg1.png";
        me.bg[1] = server.url() + "/icon/bg2.png";
        post(me, server.url() + "/icon/a.png," + server.url() + "/icon/b.png");
        MainActivity home = mine(me);
        click(home, R.id.llMineAlbum);
        AlbumActivity album = next(home, AlbumActivity.class);
        RecyclerView list = album.findViewById(R.id.swipe_target);
        // Three adapter items for my one post; the post's row is at position 2.
        waitFor("my post", () -> list.getAdapter().getItemCount() == 3);
        // A RecyclerView only binds rows it lays out, and findViewHolderForAdapterPosition gives
        // null for an unbound row, so the list is scrolled before the row is read.
        list.scrollToPosition(2);
        idle();
        assertTrue(texts(album).toString(), texts(album).contains("今天的照片"));
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        // A post with two images shows the two-picture layout.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_album_item_albumtwo).getVisibility());
        list.scrollToPosition(0);
        idle();

        waitFor("the covers", () -> tappable(album.findViewById(R.id.b_album_header_banner)) != null);
        assertTrue(tappable(album.findViewById(R.id.b_album_header_banner)).performClick());
        EditAlbumActivity edit = next(album, EditAlbumActivity.class);
        RecyclerView cells = edit.findViewById(R.id.rv_edit_album_list);
        // Two cells for my two covers.
        assertEquals(2, cells.getAdapter().getItemCount());

        gallery(picture("bg3.png", Color.BLUE));
        // Tapping the second cell opens the picker; the picked picture is uploaded and stored as
        // the third cover.
        assertTrue(cells.getChildAt(1).performClick());
        back(edit, next(edit, MatisseActivity.class));
        waitFor("cover added", () -> !me.bg[2].isEmpty());
        String added = me.bg[2];
        assertTrue(server.file(added.substring(added.indexOf("UploadImage/"))).length > 0);
        waitFor("cover shown", () -> cells.getAdapter().getItemCount() == 3);

        // The first cell and the delete entry remove the second cover, bg[1]; the added cover
        // moves up from bg[2] to bg[1] and bg[2] is left empty.
        assertTrue(cells.getChildAt(0).performClick());
        menu(R.id.tv_pop_del);
        waitFor("second cover deleted", () -> me.bg[2].isEmpty());
        assertEquals(added, me.bg[1]);
        waitFor("cover gone", () -> cells.getAdapter().getItemCount() == 2);

        click(edit, R.id.iv_edit_album_first);
        // The large view opens on the first cover, numbered "1/2" now that two covers remain.
        menu(R.id.tv_pop_big);
        ImagePagerActivity pager = next(edit, ImagePagerActivity.class);
        assertEquals(me.bg[0], pager.getIntent().getStringArrayListExtra("images").get(0));
        assertTrue(texts(pager).toString(), texts(pager).contains("1/2"));

        click(edit, R.id.iv_back);
        // Leaving the editor sets result code 666 before the result goes back to the album.
        assertEquals(666, shadowOf(edit).getResultCode());
        back(album, edit);
    }

    @Test
    public void visitorsListPagesDeletesOneAndClears() {
        State.User me = signIn("13900000001", "secret1", "小明");
        State.User last = null;
        // Twelve visitors with phones "13900000111" to "13900000122"; last keeps the twelfth one.
        for (int i = 1; i <= 12; i++) visited(me, last = server.addUser("139000001" + (10 + i), "", "访客" + i));
        String lastUid = last.uid;
        MainActivity home = mine(me);
        click(home, R.id.tvMineVisitors);
        MyVisitorsActivity visitors = next(home, MyVisitorsActivity.class);
        RecyclerView rows = visitors.findViewById(R.id.swipe_target);
        // The first page holds ten rows and ends before "访客2", so the list runs from the visitor
        // added last.
        waitFor("first page", () -> rows.getAdapter().getItemCount() == 10);
        assertTrue(texts(visitors).contains("访客12"));
        assertTrue(!texts(visitors).contains("访客2"));

        ((SwipeToLoadLayout) visitors.findViewById(R.id.sll_visitors_load)).setLoadingMore(true);
        waitFor("second page", () -> rows.getAdapter().getItemCount() == 12);

        // A long press on the top row, "访客12", followed by confirmation deletes that one visit on
        // the server.
        assertTrue(rows.getChildAt(0).performLongClick());
        yes();
        waitFor("one visit gone", () -> me.visits.size() == 11);
        assertTrue(me.visits.stream().noneMatch(v -> v.viewer.equals(lastUid)));
        waitFor("row gone", () -> rows.getAdapter().getItemCount() == 11 && !texts(visitors).contains("访客12"));

        // Clearing also asks for confirmation, then empties the whole visitor list.
        click(visitors, R.id.tv_more);
        yes();
        waitFor("all visits gone", me.visits::isEmpty);
        waitFor("empty list", () -> !texts(visitors).contains("访客11"));
    }

    @Test
    public void medalsShowWhatIEarned() {
        State.User me = signIn("13900000001", "secret1", "小明");
        post(me, "");
        me.vipExpire = System.currentTimeMillis() / 1000 + 86400;
        MainActivity home = mine(me);
        click(home, R.id.tvMineMedal);
        MedalActivity medals = next(home, MedalActivity.class);
        RecyclerView grid = medals.findViewById(R.id.rv_medal_list);
        // One post and an active VIP give three medals; the third is the VIP medal.
        waitFor("medals", () -> grid.getAdapter().getItemCount() == 3);
        assertTrue(tappable(grid.getChildAt(2)).performClick());
        ImagePagerActivity big = next(medals, ImagePagerActivity.class);
        assertEquals(server.url() + "/icon/medal_vip.png", big.getIntent().getStringArrayListExtra("images").get(0));
    }

    @Test
    public void spaceStationShowsMyToolsAndCounts() {
        State.User me = signIn("13900000001", "secret1", "小明");
        me.poo = 3;
        me.besom = 2;
        me.thrown = 5;
        me.swept = 1;
        MainActivity home = mine(me);
        click(home, R.id.tvMineSpace);
        SpaceStationActivity station = next(home, SpaceStationActivity.class);
        waitFor("counts", () -> texts(station).contains("被扔粑粑数:  5"));
        List<String> shown = texts(station);
        // Each counter has its own label: thrown, poo, swept and besom show as 5, 3, 1 and 2.
        assertTrue(shown.toString(), shown.contains("剩余粑粑数:  3") && shown.contains("被清扫数:  1") && shown.contains("剩余扫把数:  2"));
    }

    @Test
    public void invitePageLoadsFromTheServerAndSharesToWeChat() throws Exception {
        State.User me = signIn("13900000001", "secret1", "小明");
        MainActivity home = mine(me);
        waitFor("the invite entry", () -> texts(home).contains("邀请好友瓜分三十万"));
        click(home, R.id.tvMineTickets);
        H5WebActivity web = next(home, H5WebActivity.class);
        // The invite page is loaded from the fake server with a "uri" query, and the fetched page
        // must carry my id.
        String url = shadowOf((WebView) web.findViewById(R.id.wv_web_content)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "/invite.html?uri="));
        String page = fetch(url);
        assertTrue(page, page.contains("填写我的66号:" + me.hhId));

        // The page's share button hands its JSON to the app's bridge.
        String json = page.substring(page.indexOf("JSON.stringify(") + 15, page.indexOf("))'>"));
        // The object the app registered under the name "android" is called by reflection, as the
        // page's script would call it.
        Object bridge = shadowOf((WebView) web.findViewById(R.id.wv_web_content)).getJavascriptInterface("android");
        Method share = bridge.getClass().getMethod("androidInterFace", String.class);
        share.setAccessible(true);
        share.invoke(bridge, json);
        waitFor("share dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wx_friend) != null);
        // Counting requests first means only the one sent by this share is checked.
        int sent = WXAPIFactory.getSentRequests().size();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wx_friend).performClick());
        idle();
        assertEquals(sent + 1, WXAPIFactory.getSentRequests().size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getSentRequests().get(sent);
        // Scene 0 is WeChat's chat-session scene, so the invite goes to a friend rather than to
        // the moments feed.
        assertEquals(0, req.scene);
        assertEquals("一起来66", req.message.title);
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.startsWith(server.url() + "/invite.html?uri="));
    }

    private static String fetch(String url) throws Exception {
        // The "\\A" delimiter makes Scanner read the whole body as one token; next() throws
        // NoSuchElementException on an empty body.
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    // ---- the rules these jobs rest on ----

    @Test
    public void myPageOfANewUserThenTheTicketEntryOnceEnrolled() throws Exception {
        State.User me = signIn("13900000001", "secret1", "小明");
        me.tickets = 7;
        MainActivity home = mine(me);
        waitFor("an empty page", () -> {
            List<String> shown = texts(home);
            // With no photos and no events, the album shows "还没有照片", there is no "更多", and the
            // entry reads as the invite.
            return shown.contains("还没有照片") && !shown.contains("更多") && shown.contains("邀请好友瓜分三十万");
        });

        click(home, R.id.tvMineTickets);
        H5WebActivity invite = next(home, H5WebActivity.class);
        // Meanwhile I join someone's event; closing the page reloads my page.
        State.User host = server.addUser("13900000002", "", "小红");
        State.Event e = new State.Event();
        e.id = "7003";
        e.uid = host.uid;
        // Enrolment is keyed by my uid with a time in seconds.
        e.enrolls.put(me.uid, System.currentTimeMillis() / 1000);
        server.state().events.add(e);
        click(invite, R.id.iv_back);
        back(home, invite);
        waitFor("ticket entry", () -> texts(home).contains("门票"));

        click(home, R.id.tvMineTickets);
        H5WebActivity tickets = next(home, H5WebActivity.class);
        String url = shadowOf((WebView) tickets.findViewById(R.id.wv_web_content)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "/ticket.html?uri="));
        assertTrue(fetch(url).contains("门票余额:7"));
    }

    @Test
    public void sixIdChangesOnceAndOnlyToAFreeWellFormedOne() throws Exception {
        // Another user already holds "abc123", so choosing it passes the format check but fails on
        // save.
        server.addUser("13900000002", "", "小红").hhId = "abc123";
        State.User me = signIn("13900000001", "secret1", "小明");
        String oldId = me.hhId;
        MainActivity home = mine(me);
        click(home, R.id.llMineMy);
        PersonalInformationActivity info = next(home, PersonalInformationActivity.class);

        click(info, R.id.ll_personal_information_id);
        // Changing the id asks for confirmation before the edit screen opens.
        yes();
        EditActivity edit = next(info, EditActivity.class);
        type(edit, R.id.et_edit_content, "123456");
        click(edit, R.id.tv_more);
        // An id of six digits only is refused locally with the format toast, and the screen stays
        // open.
        assertEquals("66号由6-22位,字母和数字组成", latestToast());
        assertTrue(!edit.isFinishing());
        type(edit, R.id.et_edit_content, "abc123");
        click(edit, R.id.tv_more);
        back(info, edit);

        click(info, R.id.ll_personal_information_birth);
        DatePickerDialog dates = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // January 1 of the current year is refused with "日期错误", so the birthday stays as it was.
        dates.updateDate(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR), 0, 1);
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("日期错误", latestToast());

        click(info, R.id.tv_more);
        // The server refuses the taken id; the screen stays open and neither the id nor the
        // birthday changes.
        waitFor("refused", () -> "该66号已被使用".equals(latestToast()));
        assertTrue(!info.isFinishing());
        assertEquals(oldId, me.hhId);
        assertEquals("", me.birthDay);

        click(info, R.id.ll_personal_information_id);
        yes();
        edit = next(info, EditActivity.class);
        type(edit, R.id.et_edit_content, "xyz789");
        click(edit, R.id.tv_more);
        back(info, edit);
        click(info, R.id.tv_more);
        waitFor("saved", info::isFinishing);
        assertEquals("xyz789", me.hhId);
        // Saving the new id leaves the other fields as they were.
        assertEquals("小明", me.nickname);

        back(home, info);
        waitFor("new id", () -> texts(home).contains("66号:  xyz789"));
        click(home, R.id.llMineMy);
        PersonalInformationActivity again = next(home, PersonalInformationActivity.class);
        // After one change the id row is disabled, so it can only be changed once.
        assertTrue(!again.findViewById(R.id.ll_personal_information_id).isEnabled());
    }

    @Test
    public void callButtonIsOffOnAnOfflineUsersProfile() {
        State.User other = server.addUser("13900000003", "", "小刚");
        State.User me = signIn("13900000001", "secret1", "小明");
        UserDataActivity offline = profileOf(me, other);
        // A user whose online flag is never set shows "[电话离线]" and a call icon that takes no tap.
        assertTrue(texts(offline).contains("[电话离线]"));
        assertTrue(!offline.findViewById(R.id.callIv).isClickable());
    }
}
