/*
 * Checks the app-wide singleton notifiers without Android. Listeners added to each singleton hear
 * its dispatches in call order and stop hearing once removed. A listener may remove itself during
 * a dispatch without costing the others that event. The rate-limited notifier passes at most one
 * count per sixty seconds. Each test takes its listeners off again before it ends, because the
 * singletons are shared and could keep them.
 */
package com.soldavio.six.rules;

import com.soldavio.six.event.IntNotifier;
import com.soldavio.six.event.LifecycleNotifier;
import com.soldavio.six.event.MessageNotifier;
import com.soldavio.six.event.MultiNotifier;
import com.soldavio.six.event.RateLimitedNotifier;
import com.soldavio.six.event.SimpleNotifier;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The app-wide notifiers: who hears a dispatch, and how often the forced logout may fire. Plain JVM: fresh singletons. */
public class EventRulesTest {

    @Test
    public void eachNotifierReachesItsCurrentListenersOnly() {
        // One shared list records every callback, so a single assertEquals checks both which
        // listeners ran and in what order.
        List<String> heard = new ArrayList<>();
        LifecycleNotifier.EventListener life = () -> heard.add("life");
        SimpleNotifier.SimpleListener simple = () -> heard.add("simple");
        MessageNotifier.MessageListener message = msg -> heard.add("message " + msg);
        // Both callbacks are implemented, so dispatchEvent and dispatchPair each leave their own
        // entry in the list.
        MultiNotifier.MultiListener multi = new MultiNotifier.MultiListener() {
            public void onPair(String a, String b) {
                heard.add("pair " + a + " " + b);
            }

            public void onDispatch() {
                heard.add("multi");
            }
        };
        LifecycleNotifier.getInstance().addListener(life);
        SimpleNotifier.getInstance().addListener(simple);
        MessageNotifier.getInstance().addListener(message);
        MultiNotifier.getInstance().addListener(multi);
        LifecycleNotifier.getInstance().dispatchEvent();
        SimpleNotifier.getInstance().dispatchEvent();
        MessageNotifier.getInstance().dispatchMessage("m1");
        MultiNotifier.getInstance().dispatchEvent();
        MultiNotifier.getInstance().dispatchPair("cmt7", "a.jpg,b.jpg");
        // The list is asserted right after the calls, so each dispatch must reach its listeners
        // before it returns.
        assertEquals(Arrays.asList("life", "simple", "message m1", "multi", "pair cmt7 a.jpg,b.jpg"), heard);

        LifecycleNotifier.getInstance().removeListener(life);
        SimpleNotifier.getInstance().removeListener(simple);
        MessageNotifier.getInstance().removeListener(message);
        MultiNotifier.getInstance().removeListener(multi);
        heard.clear();
        LifecycleNotifier.getInstance().dispatchEvent();
        SimpleNotifier.getInstance().dispatchEvent();
        MessageNotifier.getInstance().dispatchMessage("m2");
        MultiNotifier.getInstance().dispatchPair("x", "y");
        // An empty list shows that every removal took effect on its own notifier.
        assertEquals(new ArrayList<String>(), heard);
    }

    @Test
    public void aPaymentListenerMayLeaveWhileTheResultIsDispatched() {
        // the H5 page removes itself in onCount; the Mine tab listening beside it must still hear the result
        List<String> heard = new ArrayList<>();
        IntNotifier n = IntNotifier.getInstance();
        IntNotifier.IntListener page = new IntNotifier.IntListener() {
            public void onCount(int count) {
                heard.add("page " + count);
                // This removes the listener while the notifier is still delivering count 0, so
                // that delivery must still reach the listener added after it.
                n.removeListener(this);
            }
        };
        IntNotifier.IntListener mine = count -> heard.add("mine " + count);
        n.addListener(page);
        n.addListener(mine);
        // With count 0 the page hears first and then mine, in the order they were added. By count
        // -1 the page has left, so only mine hears it. Zero and negative counts are delivered like
        // any other value.
        n.dispatchCount(0);
        n.dispatchCount(-1);
        // Leaves the shared IntNotifier with no listener from this test.
        n.removeListener(mine);
        assertEquals(Arrays.asList("page 0", "mine 0", "mine -1"), heard);
    }

    @Test
    public void forcedLogoutFiresOnceThenOnlyAfterSixtySeconds() throws Exception {
        RateLimitedNotifier n = RateLimitedNotifier.getInstance();
        // With no listener, the later 777 still fires, so this call must not start the
        // sixty-second window.
        n.notifyCountLimited(777); // no listener yet: nothing happens, nothing is recorded
        List<Integer> heard = new ArrayList<>();
        n.setListener(heard::add);
        n.notifyCountLimited(777);
        // 778 comes inside the window opened by 777 and is dropped.
        n.notifyCountLimited(778);
        assertEquals(Arrays.asList(777), heard);

        // the class's own clock (wall time in seconds): its first notice put 59 s back, then 62 s back
        Field last = RateLimitedNotifier.class.getDeclaredField("lastTimeSeconds");
        // Moving the stored second count back stands in for waiting a minute.
        last.setAccessible(true);
        last.setLong(n, last.getLong(n) - 59);
        n.notifyCountLimited(779);
        // 779 is dropped at 59 s.
        assertEquals(Arrays.asList(777), heard);
        // The total shift is now 62 s. That only passes the limit if the dropped 779 left the
        // stored time alone, so a dropped notice must not reset the window.
        last.setLong(n, last.getLong(n) - 3);
        n.notifyCountLimited(780);
        assertEquals(Arrays.asList(777, 780), heard);
        // Detaches the listener so the singleton keeps nothing from this test.
        n.setListener(null);
    }
}
