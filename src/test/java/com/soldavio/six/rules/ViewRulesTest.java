/*
 * These tests run the app's views under Robolectric. screen() builds a themed activity that each
 * view test inflates into or shows content on. settle() and tick() advance the main looper so that
 * layout, drawing and countdown ticks take place. at() builds epoch seconds in the default zone
 * for the TimeUtils checks. The countdown test changes the default time zone and a system
 * property, and restores both in a finally block so later tests see the originals.
 */
package com.soldavio.six.rules;

import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soldavio.six.JobTest;
import com.soldavio.six.R;
import com.soldavio.six.utils.TimeUtils;
import com.soldavio.six.view.Anticlockwise;
import com.soldavio.six.view.layoutManager.BubbleView;
import com.soldavio.six.weigets.ExpandTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The layouts, and the view and formatting rules the lists and the call screen rest on. */
public class ViewRulesTest extends JobTest {

    /**
     * get() returns the activity before onCreate, so the theme is set before setup() drives it
     * through the lifecycle.
     */
    private static AppCompatActivity screen() {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        c.get().setTheme(R.style.AppTheme);
        return c.setup().get();
    }

    @Test
    public void everyLayoutOfTheAppInflates() throws Exception {
        AppCompatActivity a = screen();
        LayoutInflater inflater = LayoutInflater.from(a);
        List<String> failed = new ArrayList<>();
        int count = 0;
        for (Field f : R.layout.class.getFields()) {
            // The path is relative to the working directory, so this keeps only the app's own
            // layouts; run from elsewhere, every layout is skipped.
            if (!new File("src/main/res/layout/" + f.getName() + ".xml").exists()) continue; // libraries' own
            int id = f.getInt(null);
            count++;
            // Reading the root tag first matters because a merge root can only be inflated into a
            // parent, so attachToRoot is true just for merge layouts.
            try (XmlResourceParser p = a.getResources().getLayout(id)) {
                while (p.next() != XmlPullParser.START_TAG) ;
                inflater.inflate(id, new FrameLayout(a), "merge".equals(p.getName()));
            } catch (Throwable t) {
                while (t.getCause() != null) t = t.getCause();
                failed.add(f.getName() + ": " + t);
            }
        }
        // This guards against the file filter skipping everything, which would otherwise pass with
        // zero failures.
        assertTrue("no layouts found", count > 100);
        assertEquals(count + " layouts, failed:\n" + String.join("\n", failed), 0, failed.size());
    }

    @Test
    public void longPostTextCollapsesToThreeLinesAndTogglesOnClick() {
        AppCompatActivity a = screen();
        View row = LayoutInflater.from(a).inflate(R.layout.layout_friendsay_item, new FrameLayout(a), false);
        a.setContentView(row);
        ExpandTextView text = row.findViewById(R.id.tv_friendsay_content);
        TextView content = text.findViewById(R.id.contentText);
        TextView plus = text.findViewById(R.id.textPlus);
        List<Boolean> states = new ArrayList<>();
        text.setExpandStatusListener((ExpandTextView.ExpandStatusListener) states::add);

        // Five lines exceed the three-line limit, so the toggle must show; settle() lets layout
        // count the lines first.
        text.setText("1\n2\n3\n4\n5");
        settle();
        assertEquals("lines " + content.getLineCount(), View.VISIBLE, plus.getVisibility());
        assertEquals("点击展开", plus.getText().toString());
        assertEquals(3, content.getMaxLines());
        plus.performClick();
        assertEquals(Integer.MAX_VALUE, content.getMaxLines());
        assertEquals("点击收起", plus.getText().toString());
        plus.performClick();
        assertEquals(3, content.getMaxLines());
        // The listener gets true on expand and false on collapse, once per click.
        assertEquals(Arrays.asList(true, false), states);

        text.setText("short");
        settle();
        assertEquals(View.GONE, plus.getVisibility());
    }

    /** An events cell rebound to an event without gifts stops its bubble, the set on the view included. */
    @Test
    public void aStoppedBubbleKeepsNoAnimation() {
        BubbleView bubble = new BubbleView(screen());
        bubble.startAnimations();
        bubble.stopAnimations();
        // A null result means stopping also cleared the animation set on the view itself.
        assertNull(bubble.getAnimation());
    }

    /** Lets the window lay out and draw what changed. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void callTimeLeftCountsDownAsHoursMinutesSecondsInAnyZone() {
        TimeZone zone = TimeZone.getDefault();
        // A fixed zone keeps the formatted clock text predictable.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        System.setProperty("robolectric.areWindowsMarkedVisible", "true"); // a chronometer runs only in a shown window
        try {
            AppCompatActivity a = screen();
            Anticlockwise left = new Anticlockwise(a, null);
            a.setContentView(left);
            settle();
            // 3723 s is 1 h, 2 min and 3 s, which gives "01:02:03".
            left.setCountdown(3723, a);
            assertEquals("01:02:03", left.getText().toString()); // the text the call screen saves as 3723 s
            left.startCountdown();
            tick(2);
            assertEquals("01:02:00", left.getText().toString());

            // Counting down from 2 s for five ticks, the test expects the text to stop at zero
            // rather than go negative.
            left.initTime(2, a); // the floating window resumes with the seconds saved
            left.reStart();
            tick(5);
            assertEquals("00:00:00", left.getText().toString());
        } finally {
            System.clearProperty("robolectric.areWindowsMarkedVisible");
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Idling one second at a time lets each tick the countdown posts run in turn, instead of one
     * jump.
     */
    private static void tick(int seconds) {
        for (int i = 0; i < seconds; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void postTimesReadRelativeToNowByDay() {
        // at() returns seconds, so getSayTime takes seconds; now is noon on the 15th.
        long now = at(2024, 6, 15, 12, 0);
        assertEquals("刚刚", TimeUtils.getSayTime(now - 30, now));
        assertEquals("5分钟前", TimeUtils.getSayTime(now - 5 * 60, now));
        assertEquals("一小时前", TimeUtils.getSayTime(now - 90 * 60, now));
        assertEquals("08:05", TimeUtils.getSayTime(at(2024, 6, 15, 8, 5), now));
        assertEquals("一天前", TimeUtils.getSayTime(at(2024, 6, 14, 23, 50), now));
        // 23:50 the day before still reads as a day ago only 20 minutes later at 00:10, so the
        // text goes by calendar day, not elapsed hours.
        assertEquals("一天前", TimeUtils.getSayTime(at(2024, 6, 14, 23, 50), at(2024, 6, 15, 0, 10)));
        assertEquals("03-02", TimeUtils.getSayTime(at(2024, 3, 2, 10, 0), now));
        assertEquals("2023-12-20", TimeUtils.getSayTime(at(2023, 12, 20, 10, 0), now));

        // the lists bind it off the main thread and set it back on it
        TextView view = new TextView(app());
        TimeUtils.setSayTime(view, now - 5 * 60, now);
        // setSayTime fills the view asynchronously, so the test polls until the text arrives.
        waitFor("time text", () -> "5分钟前".contentEquals(view.getText()));
    }

    private static long at(int y, int mo, int d, int h, int mi) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the seconds and millis so the results are exact; Calendar months start at
        // zero, hence mo - 1.
        c.clear();
        c.set(y, mo - 1, d, h, mi);
        return c.getTimeInMillis() / 1000;
    }
}
