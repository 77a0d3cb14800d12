/*
 * Drives the app's home feed and post screens under Robolectric, checking each user job against
 * both what the screens show and the server's State. Each test seeds accounts and posts straight
 * through server calls (other, say, comment, befriend), signs in, then opens MainActivity through
 * home(), which waits for the first page. Rows are reached by adapter position through row(),
 * which scrolls and lays out the list before returning the view. Gestures are built from raw
 * MotionEvents and followed by idle(); waitFor polls conditions that depend on network replies.
 * openForResult and back share the request field and must be called as a pair.
 */
package com.soldavio.six.feed;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aliyun.demo.crop.AliyunVideoCrop;
import com.bumptech.glide.request.Request;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.soldavio.six.JobTest;
import com.soldavio.six.R;
import com.soldavio.six.db.LocalDataManager;
import com.soldavio.six.server.State;
import com.soldavio.six.services.UpLoadImgService;
import com.soldavio.six.ui.activity.AlbumActivity;
import com.soldavio.six.ui.activity.ChatActivity;
import com.soldavio.six.ui.activity.HomeCommentLoveDetailActivity;
import com.soldavio.six.ui.activity.HomeMessageRemindActivity;
import com.soldavio.six.ui.activity.ReplyActivity;
import com.soldavio.six.ui.activity.SearchAddrActivity;
import com.soldavio.six.ui.activity.UserDataActivity;
import com.soldavio.six.ui.activity.circleDetails.CircleDetailsActivity;
import com.soldavio.six.ui.activity.giftWarehouse.GiftWarehouseActivity;
import com.soldavio.six.ui.activity.home.MainActivity;
import com.soldavio.six.ui.activity.recharge.RechargeActivity;
import com.soldavio.six.ui.activity.superPraiseDetails.SuperPraiseActivity;
import com.soldavio.six.ui.activity.wonderfulRelease.WonderfulReleaseActivity;
import com.soldavio.six.ui.fragment.EventContentFragment;
import com.soldavio.six.ui.fragment.LatestContentFragment;
import com.soldavio.six.util.TicketCounter;
import com.soldavio.six.util.TokenUtil;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed and its posts, from the home screen (tab 1). */
public class FeedJobsTest extends JobTest {

    // ---- steps ----

    /** The signed-in user of the device. */
    private State.User login() {
        // The account the device signs into; tests usually seed the other accounts' posts first
        // and call this afterwards.
        return signIn("13800000001", "secret1", "Me");
    }

    private State.User other(String phone, String nickname) {
        // Creates the account only on the server, with the hash of a fixed password; it never
        // signs in on the device and acts only through call(u, ...).
        return server.addUser(phone, TokenUtil.md5HexOrEmpty("pw"), nickname);
    }

    /** u publishes a post (fields as add_say takes them); its id. */
    private String say(State.User u, String content, String... more) throws Exception {
        // Builds the flat key/value array add_say takes, content first and then the caller's
        // pairs; say(ann, "x", "say_img", p) gives the four entries content, x, say_img, p.
        String[] f = new String[more.length + 2];
        f[0] = "content";
        f[1] = content;
        System.arraycopy(more, 0, f, 2, more.length);
        // Takes the new post's id from the raw reply, quoted or bare; "cmt_id":"42" and
        // "cmt_id":42 both give 42, because \w+ stops at the closing quote.
        Matcher m = Pattern.compile("\"cmt_id\":\"?(\\w+)").matcher(call(u, "happen/add_say", f));
        // A reply without a cmt_id fails the test here rather than returning null.
        assertTrue(m.find());
        return m.group(1);
    }

    private String comment(State.User u, String postId, String text) throws Exception {
        // An empty msg_id is sent with the comment; the reply itself is not read.
        call(u, "happen/add_reply_comment", "cmt_id", postId, "reply_content", text, "msg_id", "");
        // The new comment's id is read back as the post's last comment in server state, so this
        // relies on comments being appended in order. The post must still exist, or post() returns
        // null.
        State.Post p = post(postId);
        return p.comments.get(p.comments.size() - 1).id;
    }

    private void befriend(State.User a, State.User b) throws Exception {
        // Each side sends its own add-friend call, so both accounts have asked for the friendship.
        call(a, "msg/hx_add_friend", "f_uid", b.uid);
        call(b, "msg/hx_add_friend", "f_uid", a.uid);
    }

    private State.Post post(String id) {
        // A linear scan over the server's posts that returns null once an id is gone; the delete
        // tests rely on that null.
        for (State.Post p : server.state().posts) if (p.id.equals(id)) return p;
        return null;
    }

    private static byte[] jpeg() {
        // A small solid-colour bitmap compressed to JPEG at quality 90; the bytes are stored on
        // the server as a post's picture.
        Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xFF3688FF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The list of one home tab (66圈 = EventContentFragment, 好友 = LatestContentFragment). */
    private static RecyclerView feed(MainActivity home, Class<? extends Fragment> tab) {
        // Takes the first attached fragment of the given class and returns its rv_list. A tab
        // whose fragment is not yet in the manager fails with an AssertionError that names the
        // class.
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.rv_list);
        throw new AssertionError("no " + tab.getSimpleName());
    }

    private static int rows(RecyclerView rv) {
        // A list with no adapter yet counts as zero rows, so waitFor conditions can poll before
        // the first page arrives.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The row at adapter position pos, scrolled into view. */
    private static View row(RecyclerView rv, int pos) {
        // Scrolling alone may not bind the row until a layout pass runs, so idle() lets posted
        // layout work run first.
        rv.scrollToPosition(pos);
        idle();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        // If the holder is still missing, the list is measured at exactly its current size and
        // laid out in place, which binds the rows now in view; then the lookup is retried once.
        if (h == null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
            h = rv.findViewHolderForAdapterPosition(pos);
        }
        if (h == null) throw new AssertionError("no row " + pos);
        return h.itemView;
    }

    /** The first row of the list whose texts include text. */
    private static View row(RecyclerView rv, String text) {
        // Scrolls through every position from 0, so the cost grows with the list's length; the
        // first row that matches wins.
        for (int i = 0; i < rows(rv); i++) {
            View r = row(rv, i);
            // List.contains needs one whole text equal to the argument, so a substring of a longer
            // text does not match here.
            if (texts(r).contains(text)) return r;
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean shows(RecyclerView rv, String text) {
        // The same scan as row(rv, text), but it answers false instead of throwing, so it can sit
        // inside waitFor conditions.
        for (int i = 0; i < rows(rv); i++) if (texts(row(rv, i)).contains(text)) return true;
        return false;
    }

    private static String text(View root, int id) {
        // Assumes the view with that id is a TextView; any other type throws ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View v) {
        // performClick is false when the view has no click listener, so a tap that reached nothing
        // fails the test; idle() then runs the work the click posted.
        assertTrue(v.performClick());
        idle();
    }

    private static void click(View root, int id) {
        assertTrue(root.findViewById(id).performClick());
        idle();
    }

    /** A finger drag of dy pixels on v (down, moves, up). */
    private static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        // A downward drag (dy > 0, pull to refresh) starts 5 px below the top and an upward one 5
        // px above the bottom, so the finger stays inside the view. On a 1000 px view, a drag of
        // -400 runs from y 995 to 595.
        float x = v.getWidth() / 2f, y = dy > 0 ? 5 : v.getHeight() - 5;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 16 ms apart, each a tenth further along: with dy 400 the finger passes y+40,
        // y+80 and so on to y+400.
        for (int i = 1; i <= 10; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        // The release comes 200 ms after the down, at the final position, which ends the gesture
        // for refresh and load-more handlers.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    /** A tap (down, up) delivered as touch events, for views that act on touch. */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // Down and up at (2,2) only 50 ms apart, well under the long-press timeout, so touch
        // handlers see a plain tap; the super-like view is reached this way.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 2, 2, 0));
        idle();
    }

    private static View find(View root, String text, boolean part) {
        // Depth-first search that checks the root before its children and returns the first
        // TextView, including EditText and Button subclasses, whose text contains the substring;
        // null when none matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text, true);
                if (v != null) return v;
            }
        return null;
    }

    /** Press and hold: down, then a move after the long-press time. */
    private static void hold(View v) throws InterruptedException {
        // The down is sent first, then the thread sleeps in real time for the long-press timeout
        // plus 100 ms before the move and the up arrive.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        Thread.sleep(ViewConfiguration.getLongPressTimeout() + 100);
        // The move stays at the touch-down point, so it cannot cancel the press as a drag; the
        // event times 700 and 750 ms after the down sit past the long-press window.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_MOVE, 2, 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 750, MotionEvent.ACTION_UP, 2, 2, 0));
        idle();
    }

    private static void selectTab(MainActivity home, int index) {
        // The tab's selectable view is the parent of its custom view, and clicking that parent
        // selects the tab; index 0 is the 66圈 list and 1 the 好友 list.
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        ((View) tabs.getTabAt(index).getCustomView().getParent()).performClick();
        idle();
    }

    /** "删除" in the menu that popped up (it must be offered). */
    private static void popupDelete() {
        // Reads the most recent popup window from the shadow application; it must be showing and
        // its delete entry visible, or the test fails before any click.
        PopupWindow menu = shadowOf((Application) app()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        View del = menu.getContentView().findViewById(R.id.tv_pop_del);
        assertEquals(View.VISIBLE, del.getVisibility());
        click(del);
    }

    private static AlertDialog dialog() {
        // The latest dialog must be a support AlertDialog and showing; a framework dialog or a
        // dismissed one fails with the message given.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("a dialog shows", d instanceof AlertDialog && d.isShowing());
        return (AlertDialog) d;
    }

    private static void grantAll() {
        // Location, camera and both storage permissions are granted on the shadow application, so
        // the app's permission checks see them as held during the publish flows.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A photo on the device, larger than the app uploads. */
    private static File picture(String name) throws Exception {
        // 1600x1200 at quality 95, written to the app's files directory; the publish test later
        // requires the stored upload to be at most 1280 wide, so this source is wider than that
        // bound.
        Bitmap bm = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xFF2E8B57);
        File f = new File(app().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return f;
    }

    /**
     * The intent last opened by openForResult; back() sends its result to this request, so each
     * openForResult must be matched by back() before the next one.
     */
    private Intent request;

    /** Opens the screen from started for a result, remembering the request. */
    private <T extends Activity> T openForResult(Activity from, Class<T> type) {
        // peekNextStartedActivity leaves the intent in the queue while keeping a reference, so
        // next() is still handed the same start.
        request = shadowOf(from).peekNextStartedActivity();
        return next(from, type);
    }

    /** Hands the finished child's result back to the screen that asked for it. */
    private void back(Activity from, Activity child) {
        // The child must already be finishing after setting its result; receiveResult then passes
        // that code and intent to the caller's onActivityResult under the remembered request.
        assertTrue(child.isFinishing());
        shadowOf(from).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** A screen started for a result that answers at once (picker, capture stand-ins): run it, hand back its result. */
    private void finish(Activity from, Class<? extends Activity> type) {
        // For screens that set their result and finish as soon as they are created, with no
        // interaction in between.
        back(from, openForResult(from, type));
    }

    /** HomeFragment takes the rows' delete and the pushed counts 1 s after it shows (onResume). */
    private static void attached() throws InterruptedException {
        // Sleeps in real time past the one-second delay, then idles, so the delayed work
        // HomeFragment scheduled in onResume has run before the test goes on.
        Thread.sleep(1200);
        idle();
    }

    /** The picture an image view shows: the address of the load Glide completed into it, or null. */
    private static Object shown(ImageView v) {
        // Glide keeps its Request in the view's tag; anything else there throws
        // ClassCastException.
        Request r = (Request) v.getTag();
        try {
            // The request's private model field holds the address that was loaded. It is read only
            // once the request is complete, so a load still in flight gives null; a missing field
            // fails the test.
            Field model = r.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return r.isComplete() ? model.get(r) : null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private MainActivity home() {
        MainActivity home = start(MainActivity.class);
        // Row 0 of the 66圈 list is a header, so more than one row means at least one post has
        // arrived; an empty server shows the placeholder instead, and either ends the wait.
        waitFor("the feed's first page", () -> rows(feed(home, EventContentFragment.class)) > 1
                || home.findViewById(R.id.iv_home_empty).isShown());
        return home;
    }

    // ---- jobs ----

    /** Both tabs list the server's posts newest first; pull to refresh, load more, callers strip. */
    @Test
    public void browseTheFeed() throws Exception {
        // Ann's eleven posts, one with a picture and Bob's post make thirteen; Bob's, the newest,
        // gets Ann's like so its count reads 1.
        State.User ann = other("13800000002", "Ann"), bob = other("13800000003", "Bob");
        for (int i = 1; i <= 11; i++) say(ann, "ann " + i);
        String picture = server.putFile("pics/a.jpg", jpeg());
        say(ann, "with a picture", "say_img", picture);
        String bobs = say(bob, "bob says");
        call(ann, "happen/user_point_like_say", "t_uid", bob.uid, "cmt_id", bobs);
        State.User me = login();
        befriend(me, bob);

        MainActivity home = home();
        RecyclerView all = feed(home, EventContentFragment.class);
        // The first page is the header plus ten posts, so eleven rows; the posts start at position
        // 1.
        assertEquals(11, rows(all));
        List<String> first = texts(row(all, 1));
        assertTrue(first.toString(), first.containsAll(Arrays.asList("Bob", "bob says")));
        assertEquals("1", text(row(all, 1), R.id.tv_friendsay_praise));
        assertTrue(texts(row(all, 2)).contains("with a picture"));
        assertTrue(((ViewGroup) row(all, 2).findViewById(R.id.idvFriendImg)).getChildCount() > 0);
        assertTrue(texts(row(all, 3)).contains("ann 11"));

        // load more: pull up at the end of the list
        row(all, rows(all) - 1);
        drag((View) all.getParent(), -400);
        // Page 2 brings the remaining three posts: header plus thirteen posts gives 14, with the
        // oldest, ann 1, at position 13.
        waitFor("page 2", () -> rows(all) == 14);
        assertTrue(texts(row(all, 13)).contains("ann 1"));

        // 好友: mine and my friends' posts only
        selectTab(home, 1);
        RecyclerView friends = feed(home, LatestContentFragment.class);
        // The friends list has the header plus Bob's post only; Ann is not a friend and the
        // signed-in account has no posts.
        assertEquals(2, rows(friends));
        assertTrue(texts(row(friends, 1)).contains("bob says"));

        // pull to refresh: the strip above the lists
        say(ann, "ann again");
        selectTab(home, 0);
        drag(home.findViewById(R.id.spring_view), 400);
        waitFor("the refreshed first page", () -> texts(row(all, 1)).contains("ann again"));
        // A refresh replaces the rows with page 1 again, so the count falls back from 14 to 11,
        // and the new post is at position 1.
        assertEquals(11, rows(all));

        // the wave and the callers strip
        assertTrue(home.findViewById(R.id.wave).isShown());
        RecyclerView callers = home.findViewById(R.id.userPhoneRv);
        waitFor("callers", () -> rows(callers) == 2);
    }

    /** Like and unlike; super-like paid in tickets; with none left the recharge dialog. */
    @Test
    public void likeAndSuperLike() throws Exception {
        State.User ann = other("13800000002", "Ann");
        String id = say(ann, "like me");
        State.User me = login();
        // Grants six tickets; one super-like uses all of them here, as the assertions on tickets
        // and Ann's diamonds show.
        server.grant(me.phone, 6, 0);
        MainActivity home = home();
        RecyclerView all = feed(home, EventContentFragment.class);

        // The first click likes the post, the second unlikes it; the selected state of the heart
        // follows the count each time.
        click(row(all, 1), R.id.ll_friendsay_praise);
        waitFor("the like on the server", () -> post(id).likes.containsKey(me.uid));
        waitFor("the count", () -> text(row(all, 1), R.id.tv_friendsay_praise).equals("1"));
        assertTrue(row(all, 1).findViewById(R.id.iv_friendsay_praise).isSelected());

        click(row(all, 1), R.id.ll_friendsay_praise);
        waitFor("the like gone", () -> post(id).likes.isEmpty());
        waitFor("the count", () -> text(row(all, 1), R.id.tv_friendsay_praise).equals("0"));
        assertFalse(row(all, 1).findViewById(R.id.iv_friendsay_praise).isSelected());

        // Waits until the app's TicketCounter has seen the six granted tickets before tapping, so
        // the tap goes through as a paid super-like.
        waitFor("the tickets", () -> TicketCounter.INSTANCE.getTicketCount() == 6);
        tap(row(all, 1).findViewById(R.id.spv_friendsay_super));
        waitFor("the super-like on the server", () -> post(id).supers.size() == 1);
        assertEquals(0, server.user(me.phone).tickets);
        assertEquals(6, server.user(ann.phone).diamonds);
        waitFor("its count", () -> text(row(all, 1), R.id.tvFriendSaySuperNum).equals("1"));

        // With no tickets left the second tap opens a dialog instead of a request; its positive
        // button leads to RechargeActivity and the post keeps its single super-like.
        tap(row(all, 1).findViewById(R.id.spv_friendsay_super));
        AlertDialog d = dialog();
        assertTrue(((TextView) d.findViewById(android.R.id.message)).getText().toString().contains("6票不足"));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        next(home, RechargeActivity.class);
        assertEquals(1, post(id).supers.size());
    }

    /** The post detail with comments and likes, and the comment/like lists screen. */
    @Test
    public void postDetailAndCommentLikeLists() throws Exception {
        State.User ann = other("13800000002", "Ann"), bob = other("13800000003", "Bob");
        String id = say(ann, "detail me");
        // Four comments from Bob, one like from Bob and one comment from the signed-in account:
        // the post has five comments and one like.
        for (int i = 1; i <= 4; i++) comment(bob, id, "nice " + i);
        call(bob, "happen/user_point_like_say", "t_uid", ann.uid, "cmt_id", id);
        comment(login(), id, "mine");
        MainActivity home = home();
        View r = row(feed(home, EventContentFragment.class), 1);
        assertTrue(r.findViewById(R.id.tv_friendsay_commentmore).isShown());
        click(r, R.id.tv_friendsay_commentmore);

        // it opens the comment/like lists over the post's detail
        HomeCommentLoveDetailActivity lists = next(home, HomeCommentLoveDetailActivity.class);
        RecyclerView rv = lists.findViewById(R.id.swipe_target);
        waitFor("the comments", () -> shows(rv, "nice 1") && shows(rv, "mine"));
        // my comment, the newest, goes; a reply to a comment that moved up shows under that comment
        hold(find(row(rv, "mine"), "mine", true));
        // After the long press the input still shows its plain hint, so pressing and holding a
        // comment did not switch the bar to replying.
        assertEquals("the long press opened no reply", "评论", ((EditText) lists.findViewById(R.id.et_comment_comment)).getHint().toString());
        popupDelete();
        // Deleting the newest comment leaves Bob's four on the server and removes it from the
        // list.
        waitFor("mine deleted", () -> post(id).comments.size() == 4 && !shows(rv, "mine"));
        click(find(row(rv, "nice 3"), "nice 3", true));
        type(lists, R.id.et_comment_comment, "hi 3");
        ((EditText) lists.findViewById(R.id.et_comment_comment)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor("the reply under nice 3", () -> texts(row(rv, "nice 3")).toString().contains("hi 3"));
        // nice 3 is Bob's third comment, index 2, and the reply is stored on it; the rows shift
        // after the delete, so this checks that the reply followed the comment and not the
        // position.
        assertEquals("hi 3", post(id).comments.get(2).replies.get(0).text);
        click(lists, R.id.love);
        // The love toggle swaps the list from comments to likes: no comment text is left, and Bob,
        // the only liker, is shown.
        waitFor("the likes", () -> !shows(rv, "nice 1") && shows(rv, "Bob"));

        // The detail screen was also started from home by the same click, and is checked here
        // beneath the lists screen.
        CircleDetailsActivity details = next(home, CircleDetailsActivity.class);
        RecyclerView list = details.findViewById(R.id.swipe_target);
        waitFor("the comments", () -> shows(list, "nice 4"));
        List<String> top = texts(row(list, 0));
        // The top row shows the author and the text, then the counts 1 like and 5 comments.
        assertTrue(top.toString(), top.containsAll(Arrays.asList("Ann", "detail me", "1", "5")));
        row(list, 1).findViewById(R.id.rbCircleDetailsTitPraise).performClick();
        idle();
        waitFor("the likes", () -> !shows(list, "nice 4") && shows(list, "Bob"));
    }

    /** Comment from the home comment bar, reply and delete in the detail, reply and delete in ReplyActivity. */
    @Test
    public void commentReplyAndDelete() throws Exception {
        State.User ann = other("13800000002", "Ann"), bob = other("13800000003", "Bob");
        String id = say(ann, "talk to me");
        String bobs = comment(bob, id, "bob first");
        State.User me = login();
        MainActivity home = home();
        RecyclerView all = feed(home, EventContentFragment.class);

        // The row's comment action opens the bar on the home screen; sending adds a second comment
        // from the signed-in account and then hides the bar.
        click(row(all, 1), R.id.tv_friendsay_comment);
        waitFor("the comment bar", () -> home.findViewById(R.id.ll_home_comment).isShown());
        type(home, R.id.et_home_comment, "from the feed");
        click(home, R.id.tv_home_comment);
        waitFor("the comment on the server", () -> post(id).comments.size() == 2);
        assertEquals(me.uid, post(id).comments.get(1).from);
        waitFor("the comment in the row", () -> texts(row(all, 1)).toString().contains("from the feed"));
        assertFalse(home.findViewById(R.id.ll_home_comment).isShown());

        assertTrue(row(all, 1).performClick());
        CircleDetailsActivity details = next(home, CircleDetailsActivity.class);
        RecyclerView list = details.findViewById(R.id.swipe_target);
        waitFor("the comments", () -> shows(list, "bob first") && shows(list, "from the feed"));
        // Clicking a comment's text makes the detail's input a reply to that comment; the server
        // records sender, text and the comment's author as the target.
        assertTrue(find(row(list, "bob first"), "bob first").performClick());
        type(details, R.id.etDetailsCommentInput, "hi bob");
        click(details, R.id.tvDetailsCommentButton);
        waitFor("the reply on the server", () -> post(id).comments.get(0).replies.size() == 1);
        State.Reply reply = post(id).comments.get(0).replies.get(0);
        assertEquals(me.uid + " hi bob " + bob.uid, reply.from + " " + reply.text + " " + reply.to);
        waitFor("the reply under Bob's comment", () -> texts(row(list, "bob first")).toString().contains("hi bob"));

        // A long click on the signed-in account's own comment offers delete; removing it leaves
        // Bob's comment as the post's only one.
        assertTrue(find(row(list, "from the feed"), "from the feed").performLongClick());
        popupDelete();
        waitFor("the comment deleted", () -> post(id).comments.size() == 1 && !shows(list, "from the feed"));

        // Opens the reply screen for Bob's comment, where two more replies are sent from its own
        // input with the keyboard's send action.
        click(row(list, "bob first"), R.id.tv_comment_more);
        ReplyActivity replies = next(details, ReplyActivity.class);
        waitFor("the replies", () -> texts(replies).toString().contains("hi bob"));
        click(replies, R.id.tv_reply_head_content);
        type(replies, R.id.et_reply_comment, "and again");
        ((EditText) replies.findViewById(R.id.et_reply_comment)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor("the second reply", () -> post(id).comments.get(0).replies.size() == 2);
        waitFor("shown", () -> texts(replies.findViewById(R.id.rv_reply_content)).toString().contains("and again"));
        click(replies, R.id.tv_reply_head_content);
        type(replies, R.id.et_reply_comment, "one more");
        ((EditText) replies.findViewById(R.id.et_reply_comment)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor("the third reply", () -> post(id).comments.get(0).replies.size() == 3);
        waitFor("shown", () -> texts(replies.findViewById(R.id.rv_reply_content)).toString().contains("one more"));

        View first = find(replies.findViewById(R.id.rv_reply_content), "hi bob", true);
        hold(first);
        popupDelete();
        waitFor("the reply deleted", () -> post(id).comments.get(0).replies.size() == 2);
        // With the first reply gone, the remaining two move up: and again is now at index 0, and
        // Bob's comment keeps its id, so deleting a reply leaves the comment itself in place.
        assertEquals("and again", post(id).comments.get(0).replies.get(0).text);
        waitFor("gone from the screen", () -> !texts(replies).toString().contains("hi bob"));
        assertEquals(bobs, post(id).comments.get(0).id);

        // then the last one, whose row moved up when the first went
        hold(find(replies.findViewById(R.id.rv_reply_content), "one more", true));
        popupDelete();
        waitFor("the last reply deleted", () -> post(id).comments.get(0).replies.size() == 1);
        waitFor("gone from the screen", () -> !texts(replies).toString().contains("one more"));
        assertTrue(texts(replies).toString().contains("and again"));
    }

    /** The super-like list of a post. */
    @Test
    public void superLikeList() throws Exception {
        State.User ann = other("13800000002", "Ann"), bob = other("13800000003", "Bob"), cat = other("13800000004", "Cat");
        String id = say(ann, "super me");
        // Bob gets twelve tickets for two super-likes and Cat six for one: the post counts three
        // super-likes from two people, so the row shows two avatars.
        server.grant(bob.phone, 12, 0);
        server.grant(cat.phone, 6, 0);
        call(bob, "happen/set_super_praise", "t_uid", ann.uid, "cmt_id", id, "super_praise_num", "2");
        call(cat, "happen/set_super_praise", "t_uid", ann.uid, "cmt_id", id, "super_praise_num", "1");
        login();
        MainActivity home = home();
        View r = row(feed(home, EventContentFragment.class), 1);
        assertEquals("3", text(r, R.id.tvFriendSaySuperNum));
        assertEquals(2, rows(r.findViewById(R.id.rvHomeItemPraiseAvatar)));
        assertTrue(r.performClick());
        CircleDetailsActivity details = next(home, CircleDetailsActivity.class);
        RecyclerView list = details.findViewById(R.id.swipe_target);
        waitFor("the post", () -> rows(list) > 0);
        View more = row(list, 0).findViewById(R.id.tvCircleDetailsContentMore);
        assertEquals("超级赞  2人", ((TextView) more).getText().toString());
        assertTrue(more.performClick());
        SuperPraiseActivity supers =
                next(details, SuperPraiseActivity.class);
        waitFor("the super-likers", () -> texts(supers).containsAll(Arrays.asList("Cat", "Bob")));
        List<String> shown = texts(supers);
        // Cat, who super-liked last, is listed above Bob, and each line carries that person's
        // number of super-likes.
        assertTrue(shown.toString(), shown.indexOf("Cat") < shown.indexOf("Bob"));
        assertTrue(shown.contains("2") && shown.contains("1"));
    }

    /** Another account's comment and like on my post are pushed to the feed's count; the reminders listed, marked read, cleared. */
    @Test
    public void messageReminders() throws Exception {
        State.User ann = other("13800000002", "Ann");
        // The avatar address points at the test server, so shown() can compare what Glide loaded
        // with this exact address.
        ann.headerImg = server.url() + "/icon/ann.png";
        State.User me = login();
        String id = say(me, "remind me");
        // The controller is kept so the test can later pause, stop, restart and resume the home
        // screen itself.
        ActivityController<MainActivity> c =
                Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = c.get();
        RecyclerView all = feed(home, EventContentFragment.class);
        // Two rows: the header, which carries the reminder count, and the one post.
        waitFor("the feed", () -> rows(all) == 2);
        attached();
        // from Ann's phone: each reminder is pushed to mine, with the count and her avatar
        comment(ann, id, "hi there");
        waitFor("the count", () -> texts(row(all, 0)).contains("1条新消息"));
        waitFor("her avatar", () -> ann.headerImg.equals(shown(row(all, 0).findViewById(R.id.iv_home_msg_avatar))));
        call(ann, "happen/user_point_like_say", "t_uid", me.uid, "cmt_id", id);
        waitFor("the count", () -> texts(row(all, 0)).contains("2条新消息"));
        // kept for the screens that open later: my album's badge
        click(home, R.id.tab5);
        click(home, R.id.llMineAlbum);
        // The album screen shows the same unread count as a badge, read from the stored value.
        assertEquals("2", text(next(home, AlbumActivity.class).getWindow().getDecorView(), R.id.umb_album_message_num));
        click(home, R.id.tab1);
        click(row(all, 0), R.id.tv_home_msg_content);
        HomeMessageRemindActivity remind =
                next(home, HomeMessageRemindActivity.class);
        waitFor("the reminders", () -> texts(remind).contains("hi there"));
        assertTrue(texts(remind).contains("Ann"));
        // Opening the reminder list marks every reminder as read on the server.
        waitFor("read on the server", () -> server.user(me.phone).reminders.stream().allMatch(m -> m.read));
        c.pause().stop();
        remind.finish();
        // Pausing, stopping and resuming home makes it read the counts again, and the header no
        // longer shows two new messages.
        c.restart().resume();
        waitFor("the count gone", () -> !texts(row(all, 0)).contains("2条新消息"));

        click(home, R.id.rl_home_message);
        HomeMessageRemindActivity again =
                next(home, HomeMessageRemindActivity.class);
        waitFor("the reminders", () -> texts(again).contains("hi there"));
        // Clearing removes the reminders on the server, shows the empty picture and a toast.
        assertTrue(find(again.getWindow().getDecorView(), "清空").performClick());
        waitFor("cleared", () -> server.user(me.phone).reminders.isEmpty());
        waitFor("the empty list", () -> again.findViewById(R.id.iv_message_empty).isShown());
        assertEquals("消息已清空", latestToast());
    }

    /** Publish text, two photos (picked, compressed, uploaded), a place and a gift box; it shows in the feed. */
    @Test
    public void publishPhotosPlaceAndGiftBox() throws Exception {
        grantAll();
        State.User me = login();
        server.grant(me.phone, 20, 0);
        File one = picture("one.jpg"), two = picture("two.jpg");
        // as the picker hands back photos (this app's file provider)
        String provider = "content://com.soldavio.six.fileprovider/root_path";
        // The system property lists the two photos as content URIs under the app's file provider,
        // separated by a comma; MatisseActivity hands these back as the picked images.
        System.setProperty("matisse.picks", provider + one.getPath() + "," + provider + two.getPath());
        MainActivity home = home();
        click(home, R.id.iv_home_submit);
        WonderfulReleaseActivity release = next(home, WonderfulReleaseActivity.class);
        type(release, R.id.etReleaseContent, "my trip");

        RecyclerView photos = release.findViewById(R.id.rvReleaseAlbum);
        click(row(photos, 0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvChooseImg));
        finish(release, MatisseActivity.class);
        // After picking, the photo grid has three cells: the two photos and one more.
        assertEquals(3, rows(photos));

        RecyclerView places = release.findViewById(R.id.rvReleaseLocList);
        waitFor("places nearby", () -> rows(places) > 0);
        // The first nearby place is chosen, and its name becomes the post's address.
        assertTrue(find(row(places, 0), "人民广场").performClick());
        assertEquals("人民广场", text(release.getWindow().getDecorView(), R.id.tvReleaseLoc));

        click(release, R.id.clReleaseGift);
        GiftWarehouseActivity gifts =
                openForResult(release, GiftWarehouseActivity.class);
        RecyclerView list = gifts.findViewById(R.id.rvGiftWarehouseList);
        waitFor("the gifts", () -> shows(list, "玫瑰") && gifts.findViewById(R.id.tvGiftWarehouseBalance).isShown());
        click(row(list, "玫瑰"), R.id.clGiftWarehouseItemLayout);
        click(gifts, R.id.tvGiftWarehouseSubmit);
        back(release, gifts);
        // One rose costs one ticket, so the total reads 1; publishing then takes twenty tickets
        // down to nineteen, and the post's box holds that one gift.
        assertEquals("共计: 1票", text(release.getWindow().getDecorView(), R.id.tvReleaseChooseTotal));

        click(release, R.id.tvReleaseSubmit);
        waitFor("published", release::isFinishing);
        State.Post p = server.state().posts.get(0);
        assertEquals("my trip|人民广场|[1]", p.content + "|" + p.addr + "|" + p.box);
        assertEquals(19, server.user(me.phone).tickets);
        String[] urls = p.sayImg.split(",");
        assertEquals(2, urls.length);
        // The stored file's key comes from the first URL: the query string is dropped, then the
        // leading slash and an optional example-bucket/ prefix are removed from the path.
        byte[] stored = server.file(new URL(urls[0].replaceFirst("\\?.*", "")).getPath().replaceFirst("^/(example-bucket/)?", ""));
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Only the bounds are decoded; the width must be positive and at most 1280, so the
        // 1600-wide source was scaled down before upload.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(stored, 0, stored.length, o);
        assertTrue("compressed: " + o.outWidth, o.outWidth > 0 && o.outWidth <= 1280);

        RecyclerView all = feed(home, EventContentFragment.class);
        drag(home.findViewById(R.id.spring_view), 400);
        waitFor("the post in the feed", () -> texts(row(all, 1)).containsAll(Arrays.asList("my trip", "人民广场")));
        assertEquals(2, ((ViewGroup) row(all, 1).findViewById(R.id.idvFriendImg)).getChildCount());
        assertTrue(row(all, 1).findViewById(R.id.ivHomeItemGift).isShown());
    }

    /** Video: captured, uploaded through VideoUploader; the queued entry is carried out by UpLoadImgService. */
    @Test
    public void publishVideo() throws Exception {
        grantAll();
        State.User me = login();
        File clip = new File(app().getFilesDir(), "clip.mp4");
        // A clip of 2048 zero bytes, with one frame at time 1 registered on the metadata shadow,
        // so a cover image can be taken from it.
        Files.write(clip.toPath(), new byte[2048]);
        Bitmap frame = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFFFFC230);
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, frame);
        System.setProperty("aliyun.crop.path", clip.getPath());
        MainActivity home = home();
        click(home, R.id.iv_home_submit);
        WonderfulReleaseActivity release = next(home, WonderfulReleaseActivity.class);
        click(row(release.findViewById(R.id.rvReleaseAlbum), 0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvChooseVideo));
        // The crop screen answers with the clip from the aliyun.crop.path property, and the first
        // cell then shows the play mark.
        finish(release, AliyunVideoCrop.class);
        assertTrue(row(release.findViewById(R.id.rvReleaseAlbum), 0).findViewById(R.id.iv_add_play).isShown());

        click(release, R.id.ivReleaseLocation);
        SearchAddrActivity search = openForResult(release, SearchAddrActivity.class);
        ((SearchView) search.findViewById(R.id.sv_search_addr)).setQuery("外滩", true);
        RecyclerView found = search.findViewById(R.id.rv_search_addr_list);
        waitFor("the search result", () -> shows(found, "外滩"));
        click(row(found, "外滩"));
        back(release, search);
        assertEquals("外滩", text(release.getWindow().getDecorView(), R.id.tvReleaseLoc));

        click(release, R.id.tvReleaseSubmit);
        waitFor("published", release::isFinishing);
        State.Post p = server.state().posts.get(0);
        // The post already names an .mp4 video, a .png cover and the searched address once the
        // release screen finishes.
        assertTrue(p.sayVideo, p.sayVideo.endsWith(".mp4") && p.coverImg.endsWith(".png") && p.addr.equals("外滩"));

        // Publishing also started UpLoadImgService and left one entry in the local upload queue.
        Intent queued = shadowOf((Application) app()).getNextStartedService();
        assertEquals(UpLoadImgService.class.getName(), queued.getComponent().getClassName());
        LocalDataManager queue = LocalDataManager.getInstance(app());
        assertEquals(1, queue.getImageUploads().size());
        // Creating the service with that same intent runs the queue; it is done when the queue is
        // empty and the clip file is gone from the device.
        Robolectric.buildService(UpLoadImgService.class, queued).create();
        waitFor("the queue carried out", () -> queue.getImageUploads().isEmpty() && !clip.exists());
        assertTrue(server.state().posts.get(0).sayVideo.endsWith(".mp4"));

        RecyclerView all = feed(home, EventContentFragment.class);
        drag(home.findViewById(R.id.spring_view), 400);
        waitFor("the video post in the feed", () -> rows(all) == 2);
        assertTrue(((ViewGroup) row(all, 1).findViewById(R.id.idvFriendImg)).getChildCount() > 0);
    }

    /** Delete my post from the feed (a feed admin), the album and my profile's posts tab. */
    @Test
    public void deleteMyPost() throws Exception {
        State.User me = login();
        // The admin flag makes the delete button show on the rows in the feed; each of the three
        // posts is then removed from a different screen.
        server.user(me.phone).admin = true;
        String profile = say(me, "gone from the profile"), album = say(me, "gone from the album"),
                feed = say(me, "gone from the feed");
        MainActivity home = home();
        RecyclerView all = feed(home, EventContentFragment.class);
        waitFor("the admin's delete button", () -> row(all, 1).findViewById(R.id.homeDeldteIv).isShown());
        attached();
        click(row(all, 1), R.id.homeDeldteIv);
        popupDelete();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The feed's newest post goes first; three rows stay, the header and the other two posts.
        waitFor("deleted", () -> post(feed) == null && rows(all) == 3 && !shows(all, "gone from the feed"));

        click(home, R.id.tab5);
        click(home, R.id.llMineAlbum);
        AlbumActivity albumScreen = next(home, AlbumActivity.class);
        RecyclerView albumList = albumScreen.findViewById(R.id.swipe_target);
        waitFor("my album", () -> shows(albumList, "gone from the album"));
        click(row(albumList, "gone from the album"), R.id.iv_album_item_del);
        popupDelete();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("deleted", () -> post(album) == null && !shows(albumList, "gone from the album"));

        click(home, R.id.tab1);
        click(row(all, 1), R.id.iv_friendsay_avatar);
        UserDataActivity mine = next(home, UserDataActivity.class);
        click(mine, R.id.friendRl);
        waitFor("my posts", () -> find(mine.getWindow().getDecorView(), "gone from the profile") != null);
        View del = find(mine.getWindow().getDecorView(), "gone from the profile");
        while (del.findViewById(R.id.iv_album_item_del) == null) del = (View) del.getParent();
        click(del, R.id.iv_album_item_del);
        popupDelete();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("deleted", () -> post(profile) == null && find(mine.getWindow().getDecorView(), "gone from the profile") == null);
        // With the album and profile deletes done, the server holds no posts at all.
        assertTrue(server.state().posts.isEmpty());
    }

    /** A post shared in a chat opens its detail. */
    @Test
    public void openAPostSharedInChat() throws Exception {
        State.User ann = other("13800000002", "Ann");
        String id = say(ann, "look at this");
        EMClient chat = EMClient.getInstance();
        // Signs out of the chat, sends as Ann a message to the signed-in account's phone with the
        // shared-post attributes and the post's id, then signs out again so the device can sign in
        // as itself.
        chat.logout(true);
        chatLogin(ann.phone);
        EMMessage m = EMMessage.createTxtSendMessage("动态", "13800000001");
        m.setAttribute("is_say_type", true);
        m.setAttribute("title", "Ann分享了动态");
        m.setAttribute("content", "look at this");
        m.setAttribute("cmt_id", id);
        chat.chatManager().sendMessage(m);
        chat.logout(true);
        login();
        // The chat opens with Ann's phone as the conversation id and chat type 1.
        ChatActivity talk = start(ChatActivity.class,
                new Intent(app(), ChatActivity.class).putExtra("id", ann.phone).putExtra("chatType", 1));
        waitFor("the shared post", () -> texts(talk).contains("Ann分享了动态"));
        View bubble = find(talk.findViewById(R.id.message_list), "look at this");
        while (bubble.getId() != R.id.bubble) bubble = (View) bubble.getParent();
        assertTrue(bubble.performClick());
        CircleDetailsActivity details = next(talk, CircleDetailsActivity.class);
        RecyclerView list = details.findViewById(R.id.swipe_target);
        waitFor("the post", () -> rows(list) > 0 && texts(row(list, 0)).containsAll(Arrays.asList("Ann", "look at this")));
    }

    // ---- rules ----

    /** Paging: load-more past the end keeps the rows, a refresh starts over at page 1; an empty tab shows its placeholder. */
    @Test
    public void feedPagingAndEmptyTab() throws Exception {
        State.User ann = other("13800000002", "Ann");
        // Twelve posts make a first page of the header plus ten rows, and one more page of two.
        for (int i = 1; i <= 12; i++) say(ann, "ann " + i);
        login();
        MainActivity home = home();
        RecyclerView all = feed(home, EventContentFragment.class);
        // Two pulls at the end: the first brings the last two posts, the second finds nothing
        // more. The wait for translationY 0 ensures the pulled list is back in place before the
        // next pull.
        for (int i = 0; i < 2; i++) {
            row(all, rows(all) - 1);
            drag((View) all.getParent(), -400);
            idle();
            waitFor("the load finished", () -> all.getTranslationY() == 0);
        }
        // Thirteen rows after both pulls: the empty second load kept the rows it had.
        assertEquals(13, rows(all));
        assertTrue(texts(row(all, 12)).contains("ann 1"));
        drag(home.findViewById(R.id.spring_view), 400);
        // A refresh starts again at page 1, eleven rows with the newest post, ann 12, at position
        // 1.
        waitFor("page 1 again", () -> rows(all) == 11);
        assertTrue(texts(row(all, 1)).contains("ann 12"));
        selectTab(home, 1);
        RecyclerView friends = feed(home, LatestContentFragment.class);
        assertEquals(1, rows(friends));
        // The friends tab has only its header, and the empty picture sits in the layout two levels
        // above the list.
        assertTrue(((View) friends.getParent().getParent()).findViewById(R.id.iv_home_empty).isShown());
    }

    /** The like toggle follows the post's state on the server, in the feed and in the detail; own posts take no super-like. */
    @Test
    public void likeToggleFollowsTheServer() throws Exception {
        State.User ann = other("13800000002", "Ann");
        String id = say(ann, "liked before");
        State.User me = login();
        String mine = say(me, "my own");
        // The like made through the server before the screen opened must show as selected in the
        // feed.
        call(me, "happen/user_point_like_say", "t_uid", ann.uid, "cmt_id", id);
        MainActivity home = home();
        RecyclerView all = feed(home, EventContentFragment.class);
        View r = row(all, "liked before");
        assertTrue(r.findViewById(R.id.iv_friendsay_praise).isSelected());
        click(r, R.id.ll_friendsay_praise);
        waitFor("unliked", () -> post(id).likes.isEmpty());

        assertTrue(row(all, "liked before").performClick());
        CircleDetailsActivity details = next(home, CircleDetailsActivity.class);
        RecyclerView list = details.findViewById(R.id.swipe_target);
        // The detail shows 0 likes after the feed's unlike, and its own toggle then likes and
        // unlikes against the server.
        waitFor("the post", () -> rows(list) > 0 && "0".equals(text(row(list, 0), R.id.tvCircleDetailsContentPraiseNum)));
        click(row(list, 0), R.id.llCircleDetailsContentPraise);
        waitFor("liked", () -> post(id).likes.containsKey(me.uid));
        waitFor("shown", () -> "1".equals(text(row(list, 0), R.id.tvCircleDetailsContentPraiseNum)));
        click(row(list, 0), R.id.llCircleDetailsContentPraise);
        waitFor("unliked", () -> post(id).likes.isEmpty());
        waitFor("shown", () -> "0".equals(text(row(list, 0), R.id.tvCircleDetailsContentPraiseNum)));

        // Sixty tickets make sure the refusal below comes from the post being one's own, not from
        // a low balance.
        server.grant(me.phone, 60, 0);
        tap(row(all, "my own").findViewById(R.id.spv_friendsay_super));
        assertEquals("不能给自己超级赞哦...", latestToast());
        // Waits longer than the toast, in real time, before checking that no super-like reached
        // the server.
        Thread.sleep(1700);
        idle();
        assertTrue(post(mine).supers.isEmpty());
    }

    /** An empty comment is refused where the code checks it (detail, keyboard send); the send button leaves it to the server. */
    @Test
    public void emptyCommentIsRefused() throws Exception {
        State.User ann = other("13800000002", "Ann");
        String id = say(ann, "say something");
        login();
        MainActivity home = home();
        RecyclerView all = feed(home, EventContentFragment.class);
        click(row(all, 1), R.id.tv_friendsay_comment);
        waitFor("the comment bar", () -> home.findViewById(R.id.ll_home_comment).isShown());
        // Spaces only: the keyboard's send action leaves the bar open and sends nothing, while the
        // button sends the text and the server answers with its refusal.
        type(home, R.id.et_home_comment, "   ");
        ((EditText) home.findViewById(R.id.et_home_comment)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
        assertTrue(home.findViewById(R.id.ll_home_comment).isShown());
        click(home, R.id.tv_home_comment);
        waitFor("the server's refusal", () -> "评论内容不能为空".equals(latestToast()));
        assertTrue(post(id).comments.isEmpty());

        assertTrue(row(all, 1).performClick());
        CircleDetailsActivity details = next(home, CircleDetailsActivity.class);
        waitFor("the post", () -> rows(details.findViewById(R.id.swipe_target)) > 0);
        // In the detail, the button with an empty input is refused by the screen with its own
        // toast; the short sleep gives a request the chance to arrive before the server is
        // checked.
        click(details, R.id.tvDetailsCommentButton);
        assertEquals("评论内容不能为空...", latestToast());
        Thread.sleep(300);
        assertTrue(post(id).comments.isEmpty());
    }
}
