/*
 * Drives the events area of the app end to end under Robolectric: other users' accounts and events
 * are made straight through the test server, then this phone's screens are tapped and their
 * results checked both on screen and in the server's state. Each test seeds the server first,
 * signs in with `me()`, then opens home and walks from screen to screen. Each started screen is
 * caught with `next` and handed back with `back`, so parent screens see the same result path as on
 * a device. `await` spins the main looper until the screens, which post delayed steps and wait on
 * server replies, show what the test expects.
 */
package com.soldavio.six.events;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.soldavio.six.JobTest;
import com.soldavio.six.R;
import com.soldavio.six.adapter.TogetherListAdapter;
import com.soldavio.six.bean.TogetherListBean;
import com.soldavio.six.server.State;
import com.soldavio.six.ui.activity.LikeMindedActivity;
import com.soldavio.six.ui.activity.SetAddressActivity;
import com.soldavio.six.ui.activity.SetGenderActivity;
import com.soldavio.six.ui.activity.SocialActivity;
import com.soldavio.six.ui.activity.TimeSelectActivity;
import com.soldavio.six.ui.activity.TogetherDetailsActivity;
import com.soldavio.six.ui.activity.TogetherFilterActivity;
import com.soldavio.six.ui.activity.UserDataActivity;
import com.soldavio.six.ui.activity.activityRelease.ActivityReleaseActivity;
import com.soldavio.six.ui.activity.eventRegistration.EventRegistrationActivity;
import com.soldavio.six.ui.activity.giftWarehouse.GiftWarehouseActivity;
import com.soldavio.six.ui.activity.home.MainActivity;
import com.soldavio.six.ui.activity.themeList.ThemeListActivity;
import com.soldavio.six.util.OssUploader;
import com.soldavio.six.util.TicketDraft;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.view.RangeSeekBar;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Events ("一起"), from home tab 3, on a phone of common size. */
@Config(qualifiers = "w360dp-h640dp")
public class EventJobsTest extends JobTest {
    /**
     * Phone number of the account signed in on this phone; `server.user(ME)` and `server.grant(ME,
     * ...)` look that account up by it.
     */
    private static final String ME = "13800000001";

    /** Singletons of this area that would outlive a test: the form's draft, the OSS client (bound to a server's URL). */
    @Before
    public void fresh() throws Exception {
        // Runs before every test, so a draft saved by one test's form is not restored into the
        // next test's form.
        TicketDraft.INSTANCE.clear();
        // The static `ossClient` field is set to null by reflection so the next upload builds a
        // new client for the current test's server.
        java.lang.reflect.Field oss = OssUploader.class.getDeclaredField("ossClient");
        oss.setAccessible(true);
        oss.set(null, null);
    }

    /** This phone's account, signed in. */
    private State.User me() {
        return signIn(ME, "pw123456", "Me");
    }

    // ---- the other phones: accounts and events made through the server, as their apps make them ----

    private State.User other(String phone, String nickname, String sex, String birthDay) throws Exception {
        // Other users get the fixed password "pw", stored as its MD5 hex as the server expects;
        // only this phone's account signs in through the app.
        State.User u = server.addUser(phone, TokenUtil.md5HexOrEmpty("pw"), nickname);
        // Sex and birth day are set here because the filter tests select on them: gender on the
        // first value and age on the second.
        call(u, "user/set_user_reg_profile", "sex", sex, "birth_day", birthDay);
        return u;
    }

    /** An event published from u's phone; its id. */
    private String publish(State.User u, String label, String desc, String addr, String showAddr, String... more) throws Exception {
        // Every event gets the same time "周末"; `more` adds key/value pairs after the fixed five,
        // such as `enroll_sex` or `gift_info`, and must hold an even number of strings.
        List<String> kv = new ArrayList<>(java.util.Arrays.asList("label", label, "desc", desc, "time", "周末", "addr", addr, "show_addr", showAddr));
        kv.addAll(java.util.Arrays.asList(more));
        call(u, "release/release_date", kv.toArray(new String[0]));
        // The new event's id is taken as the last one in the server's list, which holds only while
        // calls run one at a time.
        List<State.Event> events = server.state().events;
        return events.get(events.size() - 1).id;
    }

    private State.Event event(String id) {
        // Linear search over the server's events; null when no event has this id, which the delete
        // tests use to check removal.
        for (State.Event e : server.state().events) if (e.id.equals(id)) return e;
        return null;
    }

    // ---- steps on this phone ----

    /** Idles until the condition holds, letting the clock move on (the screens post delayed steps). */
    private static void await(String what, BooleanSupplier condition) {
        // The ten-second limit is wall-clock time, not looper time, so a condition that never
        // holds fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Each round moves the main looper on by 50 ms of virtual time before the condition is
            // checked, so a condition already true still costs one step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            // The limit is checked only after the condition, so a condition that comes true on the
            // last round still passes.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                // The real pause gives work outside the main looper, such as the server's replies,
                // time to arrive before the next round.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The started screen has finished: its result goes back to the screen that started it. */
    private static void back(Activity child, Activity parent) {
        // Fails at once if the child screen did not call `finish`, rather than handing back a
        // result it never set.
        assertTrue(child.getClass().getSimpleName() + " still open", child.isFinishing());
        // Passes the child's own intent, result code and result data to the parent's
        // `onActivityResult` path; the idle after it lets the parent apply the result.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** A tap on the visible text: the nearest view that reacts to it takes the click. */
    private static void tap(View root, String text) {
        // Finds the view that shows this text; the loop below climbs from it to the nearest
        // ancestor with a click listener, such as a list row whose label has no listener of its
        // own.
        View v = findShown(root, text);
        assertNotNull("no \"" + text + "\" on screen", v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // `performClick` returns true only when a listener ran, so the assert fails on a view that
        // ignores the tap.
        assertTrue(v.performClick());
        idle();
    }

    private static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    private static String text(Activity a, int id) {
        // Reads the text as currently shown; the caller's id must name a TextView or the cast
        // fails.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shows(Activity a, String text) {
        // Exact match against the texts that `texts` collects, so "#KTV" and "KTV" differ.
        return texts(a).contains(text);
    }

    private static RecyclerView togetherList(MainActivity home) {
        return home.findViewById(R.id.rvHomeTogetherList);
    }

    /** Whose events the events tab shows, in order (its cells show avatars only). */
    private static List<String> publishers(MainActivity home) {
        List<String> out = new ArrayList<>();
        TogetherListAdapter a = (TogetherListAdapter) togetherList(home).getAdapter();
        // Returns an empty list while the adapter is not yet set, so callers can poll it before
        // the first page arrives.
        if (a != null) for (TogetherListBean.ResultBean e : a.getData()) out.add(e.getUid());
        return out;
    }

    /** Home on the events tab, its first page shown. */
    private MainActivity eventsTab(int expected) {
        // With `expected` 0 the wait ends as soon as the list has an adapter, which suits tests
        // that only need the tab open.
        MainActivity home = start(MainActivity.class);
        click(home, R.id.tab3);
        await("the events list", () -> togetherList(home).getAdapter() != null && publishers(home).size() >= expected);
        return home;
    }

    // ---- 1 browse ----

    @Test
    public void browseEventsPagesAndOpensThePublisher() throws Exception {
        // Bob publishes first and Lily ten times after him, so with the newest events first Bob's
        // single event lands eleventh.
        State.User bob = other("13800000003", "Bob", "0", "1990-03-01");
        server.grant(bob.phone, 0, 300); // a VIP: his cell takes its colours from the theme icon
        // Spends the diamonds granted just before to make Bob a VIP.
        call(bob, "wallet/exchange_vip_by_diamond", "exchange_id", "1");
        publish(bob, "看电影", "周末看电影", "上海市黄浦区", "人民广场");
        State.User lily = other("13800000002", "Lily", "1", "1996-05-01");
        for (int i = 1; i <= 10; i++) publish(lily, "吃饭", "火锅" + i, "北京市海淀区", "中关村");
        me();

        MainActivity home = eventsTab(10);
        // The first ten rows are all Lily's, which shows the list is ordered newest first.
        for (String uid : publishers(home).subList(0, 10)) assertEquals(lily.uid, uid);

        RecyclerView list = togetherList(home);
        // Scrolling to the tenth row is expected to load the next page, which brings Bob's event
        // as row 11.
        list.scrollToPosition(9);
        await("the second page", () -> publishers(home).size() == 11);
        assertEquals(bob.uid, publishers(home).get(10));

        list.scrollToPosition(10);
        // Waits until row 11 has been laid out, since a view holder exists only for rows on
        // screen.
        await("row 11", () -> list.findViewHolderForAdapterPosition(10) != null);
        assertTrue(list.findViewHolderForAdapterPosition(10).itemView.performClick());
        UserDataActivity profile = next(home, UserDataActivity.class);
        await("Bob's profile", () -> shows(profile, "Bob"));
    }

    // ---- 2 filter ----

    @Test
    public void filterShowsOnlyMatchingEvents() throws Exception {
        // Four publishers are set up so each filter drops one: Bob by gender, Ann by age (born
        // 1970), Zoe by city (Shanghai), leaving only Lily.
        State.User bob = other("13800000003", "Bob", "0", "1990-03-01");
        publish(bob, "看电影", "看电影", "北京市海淀区", "五道口");
        State.User lily = other("13800000002", "Lily", "1", "1996-05-01");
        publish(lily, "吃饭", "火锅", "北京市海淀区", "中关村");
        State.User ann = other("13800000004", "Ann", "1", "1970-01-01");
        publish(ann, "唱歌", "KTV", "北京市海淀区", "中关村");
        State.User zoe = other("13800000005", "Zoe", "1", "1997-01-01");
        publish(zoe, "运动", "跑步", "上海市浦东新区", "世纪公园");
        me();
        MainActivity home = eventsTab(4);

        click(home, R.id.ivHomeTogetherfilter);
        TogetherFilterActivity filter = next(home, TogetherFilterActivity.class);
        click(filter, R.id.tv_filter_gender);
        SetGenderActivity gender = next(filter, SetGenderActivity.class);
        click(gender, R.id.tv_gender_woman);
        back(gender, filter);
        assertEquals("女", text(filter, R.id.tv_filter_gender));

        click(filter, R.id.tv_filter_city);
        // Picks the first entry of the city dialog, which the next assert expects to read
        // "北京市-海淀区".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals("北京市-海淀区", text(filter, R.id.tv_filter_city));

        // the age bar, drawn as the screen shows it, its upper thumb dragged from 50+ down to about 40
        RangeSeekBar age = filter.findViewById(R.id.rsb_filter_age);
        // Draws the bar once into an off-screen bitmap, as the screen would, before touches reach
        // it.
        age.draw(new android.graphics.Canvas(Bitmap.createBitmap(age.getWidth(), age.getHeight(), Bitmap.Config.ARGB_8888)));
        // The track runs from x = 100 to width - 100 over 32 steps, 18 to 50. With a width of
        // 1000, the upper thumb goes from 900 to 100 + 800 * 22 / 32 = 650, step 22, age 18 + 22 =
        // 40. The product is taken before the division so integer rounding loses little.
        drag(age, age.getWidth() - 100, 100 + (age.getWidth() - 200) * 22 / 32);

        // Confirms the filter; `back` then hands its result to home, which reloads the list.
        click(filter, R.id.tv_more);
        back(filter, home);
        await("the filtered list", () -> publishers(home).size() == 1);
        assertEquals(lily.uid, publishers(home).get(0));
    }

    private static void drag(View v, float fromX, float toX) {
        // All three touch events share one y, 60 px above the bottom edge, so only x changes
        // during the drag.
        float y = v.getHeight() - 50 - 10;
        // Down, move and up are stamped 10 ms apart from the same start time, so the view sees one
        // gesture.
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, fromX, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, toX, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, toX, y, 0));
        idle();
    }

    /** On a narrower phone the age bar's top stays at 50: moving only the lower thumb keeps a 50-year-old in. */
    @Test
    @Config(qualifiers = "w320dp-h640dp")
    public void ageFilterReachesFiftyOnANarrowScreen() throws Exception {
        java.time.LocalDate today = java.time.LocalDate.now();
        // Mary is 50 years and one month old and Lily 20 years and one month, so each is clearly
        // on one side of a whole-year bound.
        State.User mary = other("13800000002", "Mary", "1", today.minusYears(50).minusMonths(1).toString());
        publish(mary, "吃饭", "火锅", "北京市海淀区", "中关村");
        State.User lily = other("13800000003", "Lily", "1", today.minusYears(20).minusMonths(1).toString());
        publish(lily, "唱歌", "KTV", "北京市海淀区", "中关村");
        me();
        MainActivity home = eventsTab(2);

        click(home, R.id.ivHomeTogetherfilter);
        TogetherFilterActivity filter = next(home, TogetherFilterActivity.class);
        // the lower thumb dragged from 18- up to about 30; the upper one left at 50+
        RangeSeekBar age = filter.findViewById(R.id.rsb_filter_age);
        age.draw(new android.graphics.Canvas(Bitmap.createBitmap(age.getWidth(), age.getHeight(), Bitmap.Config.ARGB_8888)));
        // Moves the lower thumb from x = 100 to 12 of 32 steps along, age 18 + 12 = 30: this drops
        // Lily at 20 and keeps Mary at 50.
        drag(age, 100, 100 + (age.getWidth() - 200) * 12 / 32);

        click(filter, R.id.tv_more);
        back(filter, home);
        await("the filtered list", () -> publishers(home).size() == 1);
        assertEquals(mary.uid, publishers(home).get(0));
    }

    @Test
    public void contactsTabFiltersPeople() throws Exception {
        State.User bob = other("13800000003", "Bob", "0", "1990-03-01");
        // Bob and Lily are given different `intent` values; the assertion below only rests on
        // their gender, since the filter picks women.
        call(bob, "user/set_user_reg_profile", "intent", "1");
        State.User lily = other("13800000002", "Lily", "1", "1996-05-01");
        call(lily, "user/set_user_reg_profile", "intent", "1,3");
        me();
        MainActivity home = start(MainActivity.class);
        click(home, R.id.tab4);

        // On the contacts tab the filter is reached by its shown text, not by id as on the events
        // tab.
        tap(home, "筛选");
        TogetherFilterActivity filter = next(home, TogetherFilterActivity.class);
        click(filter, R.id.tv_filter_gender);
        SetGenderActivity gender = next(filter, SetGenderActivity.class);
        click(gender, R.id.tv_gender_woman);
        back(gender, filter);
        click(filter, R.id.tv_more);
        back(filter, home);

        tap(home, "交友");
        LikeMindedActivity people = next(home, LikeMindedActivity.class);
        // Lily is a woman and matches; Bob is excluded by the gender filter.
        await("the people found", () -> shows(people, "Lily"));
        assertFalse(shows(people, "Bob"));
    }

    // ---- 3 publish ----

    @Test
    public void publishAnEventWithPhotoAndGifts() throws Exception {
        me();
        // Gives this account 20 tickets so the one gift added below can be paid; the balance is
        // checked at the end.
        server.grant(ME, 20, 0);
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A 40 by 30 PNG in the app's cache; its size comes back in the uploaded image's URL as
        // `?w=40&h=30`.
        File photo = new File(app().getCacheDir(), "party.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the photo as the picker hands it on: a content URI of the app's file provider (a camera shot)
        System.setProperty("matisse.picks", "content://com.soldavio.six.fileprovider/root_path" + photo.getAbsolutePath());
        try {
            MainActivity home = eventsTab(0);
            click(home, R.id.ivHomeTogetherSend);
            ActivityReleaseActivity release = next(home, ActivityReleaseActivity.class);
            await("the themes", () -> shows(release, "吃饭"));
            // The publish button stays disabled until a theme is chosen, even on a form with other
            // fields empty.
            assertFalse("publish before a theme is chosen", release.findViewById(R.id.tv_more).isEnabled());

            click(release, R.id.tvActivityReleaseMoreTheme);
            ThemeListActivity themes = next(release, ThemeListActivity.class);
            await("the theme list", () -> shows(themes, "运动"));
            // Selecting a theme in the list does not return; `tv_more` confirms it and closes the
            // list.
            tap(themes, "运动");
            click(themes, R.id.tv_more);
            back(themes, release);
            assertTrue(release.findViewById(R.id.tv_more).isEnabled());

            type(release, R.id.etActivityReleaseContent, "一起跑步");

            click(release, R.id.llActivityReleaseTime);
            TimeSelectActivity time = next(release, TimeSelectActivity.class);
            click(time, R.id.tv_time_weekend);
            back(time, release);

            click(release, R.id.llActivityReleaseLocation);
            SetAddressActivity address = next(release, SetAddressActivity.class);
            await("places nearby", () -> shows(address, "人民广场"));
            tap(address, "人民广场");
            click(address, R.id.tv_more);
            back(address, release);

            click(release, R.id.llActivityReleaseGender);
            SetGenderActivity gender = next(release, SetGenderActivity.class);
            click(gender, R.id.tv_gender_woman);
            back(gender, release);

            RecyclerView photos = release.findViewById(R.id.rvActivityReleaseImg);
            // The add-photo cell appears only after the image list's first layout, so it is
            // awaited before the click.
            await("the add-photo cell", () -> photos.getChildCount() > 0);
            assertTrue(photos.getChildAt(0).performClick());
            idle();
            MatisseActivity picker = next(release, MatisseActivity.class);
            back(picker, release);

            click(release, R.id.clActivityReleaseGift);
            GiftWarehouseActivity gifts = next(release, GiftWarehouseActivity.class);
            await("the gifts", () -> shows(gifts, "玫瑰"));
            tap(gifts, "玫瑰");
            // The gift screen and the form format the total differently (": " against "："), and
            // each assert keeps its own screen's form.
            assertEquals("共计: 1票", text(gifts, R.id.tvGiftWarehouseTotalPrice));
            click(gifts, R.id.tvGiftWarehouseSubmit);
            back(gifts, release);
            assertEquals("共计：1票", text(release, R.id.tvActivityReleaseGiftTotal));

            assertEquals("周末", text(release, R.id.tvActivityReleaseTime));
            assertEquals("人民广场", text(release, R.id.tvActivityReleaseLocation));
            assertEquals("女", text(release, R.id.tvActivityReleaseGender));

            click(release, R.id.tv_more);
            // Publishing finishes the form only after the server answers, hence the wait before
            // the toast is read.
            await("published", () -> release.isFinishing());
            assertEquals("发布成功...", latestToast());
            // my event carries gifts, so its bubble animates for ever; from here frames come with
            // the clock as on a device (unpaused, each frame moves the clock on and draws the next)
            ShadowChoreographer.setPaused(true);
            back(release, home);

            // No other events exist in this test, so the first server event is the one just
            // published.
            State.Event e = server.state().events.get(0);
            assertEquals("运动", e.label);
            assertEquals("一起跑步", e.desc);
            assertEquals("周末", e.time);
            assertEquals("上海市黄浦区", e.addr);
            assertEquals("人民广场", e.showAddr);
            // "1" is what the "女" choice sends as `enroll_sex`; the refusal test below publishes
            // with the same value.
            assertEquals("1", e.enrollSex);
            assertEquals(1, e.box.size());
            // 20 granted minus the gift total of 1 ticket shown on the form leaves 19.
            assertEquals(19, server.user(ME).tickets);
            // The upload must land under the server's `/UploadImage/` path with the photo's 40 by
            // 30 size attached.
            assertTrue(e.image, e.image.startsWith(server.url() + "/UploadImage/") && e.image.endsWith("?w=40&h=30"));
            // The stored file is looked up by the URL's path alone, with the server prefix and the
            // query string removed.
            assertNotNull("the photo uploaded", server.file(e.image.substring(server.url().length()).replaceAll("\\?.*", "")));
            await("my event in the list", () -> publishers(home).contains(server.user(ME).uid));
        } finally {
            System.clearProperty("matisse.picks");
        }
    }

    // ---- 4 detail, enrol and cancel ----

    /** Home, events tab, the first event's publisher, her events (社交活动), the one with this text. */
    private TogetherDetailsActivity openEvent(String publisher, String desc) {
        // Waits for one row and opens the first, so callers seed a single publisher;
        // `callRecordRl` then shows that publisher's events.
        MainActivity home = eventsTab(1);
        assertTrue(togetherList(home).findViewHolderForAdapterPosition(0).itemView.performClick());
        UserDataActivity profile = next(home, UserDataActivity.class);
        await(publisher + "'s profile", () -> shows(profile, publisher));
        click(profile, R.id.callRecordRl);
        await("the events", () -> shows(profile, desc));
        tap(profile, desc);
        return next(profile, TogetherDetailsActivity.class);
    }

    @Test
    public void herEventsTabLeftWhileLoadingLoadsAgainOnReturn() throws Exception {
        publish(other("13800000002", "Lily", "1", "1996-05-01"), "吃饭", "火锅", "北京市海淀区", "中关村");
        me();
        MainActivity home = eventsTab(1);
        assertTrue(togetherList(home).findViewHolderForAdapterPosition(0).itemView.performClick());
        UserDataActivity profile = next(home, UserDataActivity.class);
        await("Lily's profile", () -> shows(profile, "Lily"));
        int toasts = ShadowToast.shownToastCount();
        // While this test holds the state's lock, the server cannot answer, so the events request
        // is still pending when the other tab is chosen.
        synchronized (server.state()) { // the server answers her events only after the tab is left
            click(profile, R.id.callRecordRl);
            click(profile, R.id.strangerRl);
        }
        // Real time for the server to send its delayed answer once the lock is released, then an
        // idle to deliver it.
        Thread.sleep(500);
        idle();
        click(profile, R.id.callRecordRl);
        await("the events", () -> shows(profile, "火锅"));
        // The toast count does not change, so the answer to the abandoned request raises no toast
        // when it arrives.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void enrolAndCancelFromTheEventDetail() throws Exception {
        State.User lily = other("13800000002", "Lily", "1", "1996-05-01");
        String id = publish(lily, "吃饭", "火锅", "北京市海淀区", "中关村");
        me();
        TogetherDetailsActivity detail = openEvent("Lily", "火锅");
        // "0人已报名" shows the detail has loaded with no enrolment yet; the labels checked next come
        // from the event's fields.
        await("the event", () -> shows(detail, "0人已报名"));
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("吃饭", "#火锅", "时间:  周末", "地点:  中关村", "报名")));

        click(detail, R.id.tv_together_details_enroll);
        // Waits for both the count and this account's nickname, so the enrolled list is refreshed
        // too, not only the counter.
        await("enrolled", () -> shows(detail, "1人已报名") && shows(detail, "Me"));
        assertTrue(event(id).enrolls.containsKey(server.user(ME).uid));
        // The same button toggles: after enrolling it offers cancel, and after cancelling it reads
        // "报名" again.
        assertEquals("取消报名", text(detail, R.id.tv_together_details_enroll));

        click(detail, R.id.tv_together_details_enroll);
        await("cancelled", () -> shows(detail, "0人已报名"));
        assertTrue(event(id).enrolls.isEmpty());
        assertEquals("报名", text(detail, R.id.tv_together_details_enroll));
    }

    @Test
    public void myEventListsItsRegistrations() throws Exception {
        // The event here is this account's own, so the detail hides the enrol button and the
        // registrations hide the join button.
        State.User me = me();
        String id = publish(me, "唱歌", "KTV", "北京市海淀区", "中关村");
        call(other("13800000002", "Lily", "1", "1996-05-01"), "release/release_enroll", "release_id", id);
        call(other("13800000003", "Bob", "0", "1990-03-01"), "release/release_enroll", "release_id", id);
        MainActivity home = start(MainActivity.class);
        click(home, R.id.tab5);
        // Accepts the label with or without "#", since the test does not depend on how the tab
        // prefixes it.
        await("my event", () -> shows(home, "#唱歌") || shows(home, "唱歌"));
        RecyclerView mine = home.findViewById(R.id.rvMainSocialActivity);
        assertTrue(mine.findViewHolderForAdapterPosition(0).itemView.performClick());

        TogetherDetailsActivity detail = next(home, TogetherDetailsActivity.class);
        await("the event", () -> shows(detail, "2人已报名"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_together_details_enroll).getVisibility());
        click(detail, R.id.ll_together_details_join);
        EventRegistrationActivity registrations = next(detail, EventRegistrationActivity.class);
        await("who signed up", () -> shows(registrations, "Lily") && shows(registrations, "Bob"));
        assertEquals(View.GONE, registrations.findViewById(R.id.tvEventRegistrationJoin).getVisibility());
    }

    // ---- 5 my events ----

    @Test
    public void myEventsListedAndOneDeleted() throws Exception {
        State.User me = me();
        publish(me, "唱歌", "KTV", "北京市海淀区", "中关村");
        String run = publish(me, "运动", "跑步", "上海市浦东新区", "世纪公园");
        MainActivity home = start(MainActivity.class);
        click(home, R.id.tab5);
        // The more button shows only once my events have loaded, so its visibility serves as the
        // loaded signal.
        await("my events", () -> home.findViewById(R.id.rvMainSocialActivityMore).getVisibility() == View.VISIBLE);
        click(home, R.id.rvMainSocialActivityMore);

        SocialActivity social = next(home, SocialActivity.class);
        await("the list", () -> shows(social, "#跑步") && shows(social, "#KTV"));
        assertTrue(shows(social, "地点:  世纪公园"));
        RecyclerView list = social.findViewById(R.id.swipe_target);
        // Row 0 is the newest event, "跑步", published second; the delete button is inside the row,
        // not the row itself.
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivTogetherContentDel).performClick());
        idle();
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The plain delete asks for confirmation; only the positive button sends the delete.
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await("deleted", () -> !shows(social, "#跑步"));
        assertTrue(shows(social, "#KTV"));
        // The server no longer has "跑步", and "KTV" is the one event left.
        assertEquals(null, event(run));
        assertEquals(1, server.state().events.size());
    }

    // ---- the rules these rest on ----

    private static boolean dialogShows(String text) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // True only for the latest dialog, and only while it is showing, so a dismissed dialog
        // with the same text does not count.
        return d != null && d.isShowing() && findShown(d.getWindow().getDecorView(), text) != null;
    }

    private static void dialogButton(int which) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Support and platform AlertDialogs are separate classes; the platform branch also covers
        // `DatePickerDialog`, which extends `android.app.AlertDialog`.
        View b = d instanceof android.support.v7.app.AlertDialog ? ((android.support.v7.app.AlertDialog) d).getButton(which)
                : ((android.app.AlertDialog) d).getButton(which);
        assertTrue(b.performClick());
        idle();
    }

    @Test
    public void releaseRefusesGiftsBeyondTheTicketsAndPastDates() throws Exception {
        me();
        MainActivity home = eventsTab(0);
        // The gift button opens the form and at once the gift screen on top of it, hence two
        // `next` calls in a row.
        click(home, R.id.ivHomeTogetherSendGift);
        ActivityReleaseActivity release = next(home, ActivityReleaseActivity.class);
        GiftWarehouseActivity gifts = next(release, GiftWarehouseActivity.class);
        await("the gifts", () -> shows(gifts, "玫瑰"));
        // No tickets are granted here, so the balance is 0 and any gift is refused.
        assertEquals("余额: 0票", text(gifts, R.id.tvGiftWarehouseBalance));
        tap(gifts, "玫瑰");
        // The refusal is a dialog; the total stays 0 and submit stays disabled, so nothing is
        // picked.
        assertTrue(dialogShows("6票不足"));
        assertEquals("共计: 0票", text(gifts, R.id.tvGiftWarehouseTotalPrice));
        assertFalse(gifts.findViewById(R.id.tvGiftWarehouseSubmit).isEnabled());
        dialogButton(android.content.DialogInterface.BUTTON_NEGATIVE);
        click(gifts, R.id.iv_back);
        back(gifts, release);
        // After leaving the gift screen empty, the form's gift section is still shown.
        assertEquals(View.VISIBLE, release.findViewById(R.id.clActivityReleaseGift).getVisibility());

        click(release, R.id.llActivityReleaseTime);
        TimeSelectActivity time = next(release, TimeSelectActivity.class);
        click(time, R.id.tv_time_customize);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.Calendar day = java.util.Calendar.getInstance();
        // Yesterday is picked first to trip the date check: the screen stays open and only a toast
        // is shown.
        day.add(java.util.Calendar.DAY_OF_MONTH, -1);
        picker.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        dialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals("时间必须大于等于当前时间", latestToast());
        assertFalse(time.isFinishing());

        click(time, R.id.tv_time_customize);
        picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Moving one day on returns to today, which is accepted, so the rule is on or after the
        // current day.
        day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        picker.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        dialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        back(time, release);
        // `Calendar` months count from 0, so one is added; the form shows no zero padding, for
        // example 2024-3-5.
        assertEquals(day.get(java.util.Calendar.YEAR) + "-" + (day.get(java.util.Calendar.MONTH) + 1) + "-" + day.get(java.util.Calendar.DAY_OF_MONTH),
                text(release, R.id.tvActivityReleaseTime));
    }

    @Test
    public void leavingTheFormKeepsADraftThatTheNextFormRestores() throws Exception {
        me();
        MainActivity home = eventsTab(0);
        click(home, R.id.ivHomeTogetherSend);
        ActivityReleaseActivity release = next(home, ActivityReleaseActivity.class);
        await("the themes", () -> shows(release, "吃饭"));
        type(release, R.id.etActivityReleaseContent, "周末爬山");
        click(release, R.id.llActivityReleaseGender);
        SetGenderActivity gender = next(release, SetGenderActivity.class);
        click(gender, R.id.tv_gender_man);
        back(gender, release);

        click(release, R.id.iv_back);
        // Leaving a form with changes asks whether to keep a draft; `tvSaveChooseTrue` is the keep
        // choice.
        assertTrue(dialogShows("是否保存草稿？"));
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvSaveChooseTrue).performClick());
        idle();
        assertTrue(release.isFinishing());
        assertEquals("储存成功...", latestToast());

        click(home, R.id.ivHomeTogetherSend);
        ActivityReleaseActivity again = next(home, ActivityReleaseActivity.class);
        // The new form fills from the draft in `TicketDraft`, which the `@Before` step clears
        // between tests.
        await("the draft", () -> "周末爬山".equals(text(again, R.id.etActivityReleaseContent)));
        assertEquals("男", text(again, R.id.tvActivityReleaseGender));
        // Keeping a draft sends nothing to the server.
        assertTrue(server.state().events.isEmpty());

        // a form left untouched closes at once and keeps nothing
        click(home, R.id.ivHomeTogetherSend);
        ActivityReleaseActivity third = next(home, ActivityReleaseActivity.class);
        await("the themes", () -> shows(third, "吃饭"));
        // The third form starts empty, so a draft restored once is not restored again.
        assertEquals("", text(third, R.id.etActivityReleaseContent));
        click(third, R.id.iv_back);
        // With nothing typed, back closes the form at once, with no dialog.
        assertTrue(third.isFinishing());
    }

    @Test
    public void aFilterThatMatchesNothingSaysSoAndShowsAllEvents() throws Exception {
        State.User lily = other("13800000002", "Lily", "1", "1996-05-01");
        publish(lily, "吃饭", "火锅", "北京市海淀区", "中关村");
        me();
        MainActivity home = eventsTab(1);
        click(home, R.id.ivHomeTogetherfilter);
        TogetherFilterActivity filter = next(home, TogetherFilterActivity.class);
        click(filter, R.id.tv_filter_gender);
        SetGenderActivity gender = next(filter, SetGenderActivity.class);
        // Only Lily, a woman, has an event, so a men-only filter matches nothing.
        click(gender, R.id.tv_gender_man);
        back(gender, filter);
        click(filter, R.id.tv_more);
        back(filter, home);
        await("the notice", () -> home.findViewById(R.id.tvHomeTogetherFilterEmpty).getVisibility() == View.VISIBLE);
        // After the notice, the list falls back to every event, which is Lily's one.
        await("all events again", () -> publishers(home).size() == 1);
        assertEquals(lily.uid, publishers(home).get(0));
    }

    @Test
    public void enrolmentIsRefusedToTheOtherSexAndCanBeMadeFromTheRegistrations() throws Exception {
        State.User lily = other("13800000002", "Lily", "1", "1996-05-01");
        String open = publish(lily, "吃饭", "火锅", "北京市海淀区", "中关村");
        // The same publisher has two events, one open to all and one limited by `enroll_sex` "1".
        String girls = publish(lily, "喝咖啡", "闺蜜下午茶", "北京市海淀区", "中关村", "enroll_sex", "1");
        me();
        TogetherDetailsActivity detail = openEvent("Lily", "闺蜜下午茶");
        await("the event", () -> shows(detail, "0人已报名"));
        click(detail, R.id.tv_together_details_enroll);
        // The refusal is only a toast; the server's enrolments stay empty and the button still
        // reads "报名".
        await("the refusal", () -> "该活动限女生报名".equals(latestToast()));
        assertTrue(event(girls).enrolls.isEmpty());
        assertEquals("报名", text(detail, R.id.tv_together_details_enroll));

        TogetherDetailsActivity other = openEvent("Lily", "火锅");
        await("the event", () -> shows(other, "0人已报名"));
        click(other, R.id.ll_together_details_join);
        EventRegistrationActivity registrations = next(other, EventRegistrationActivity.class);
        // Joining from the registrations screen hides its join button and adds this account to the
        // server's list.
        click(registrations, R.id.tvEventRegistrationJoin);
        await("signed up", () -> shows(registrations, "Me"));
        assertEquals(View.GONE, registrations.findViewById(R.id.tvEventRegistrationJoin).getVisibility());
        assertTrue(event(open).enrolls.containsKey(server.user(ME).uid));
        click(registrations, R.id.iv_back);
        // Back on the detail, the count and the button reflect the enrolment made on the other
        // screen.
        back(registrations, other);
        await("the detail again", () -> shows(other, "1人已报名"));
        assertEquals("取消报名", text(other, R.id.tv_together_details_enroll));
    }

    @Test
    public void deletingAnEventWithGiftsWarnsThatTheGiftsAreLost() throws Exception {
        State.User me = me();
        server.grant(ME, 5, 0);
        // Publishing with `gift_info` spends tickets from the 5 granted; after deletion the
        // balance is 3, so no tickets come back.
        String id = publish(me, "唱歌", "KTV", "北京市海淀区", "中关村", "gift_info", "{\"1\":2}");
        MainActivity home = start(MainActivity.class);
        click(home, R.id.tab5);
        await("my events", () -> home.findViewById(R.id.rvMainSocialActivityMore).getVisibility() == View.VISIBLE);
        click(home, R.id.rvMainSocialActivityMore);
        SocialActivity social = next(home, SocialActivity.class);
        await("the list", () -> shows(social, "#KTV"));
        RecyclerView list = social.findViewById(R.id.swipe_target);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // A gift icon shows on a row whose event carries gifts, and such a row gets the stronger
        // warning on delete.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivTogetherContentGift).getVisibility());
        assertTrue(row.findViewById(R.id.ivTogetherContentDel).performClick());
        idle();
        assertTrue(dialogShows("该内容附带礼物, 删除后礼物不予退还, 确定删除吗？"));
        // The negative button keeps the event on the server, and the same row can be deleted
        // again.
        dialogButton(android.content.DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(event(id));
        assertTrue(row.findViewById(R.id.ivTogetherContentDel).performClick());
        idle();
        dialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        await("deleted", () -> event(id) == null && !shows(social, "#KTV"));
        assertEquals(3, server.user(ME).tickets);
    }
}
