/*
 * Robolectric tests that drive the app against a local CircleServer on port 18765, started with
 * empty groups before each test. Requests finish on real background threads, so await polls a
 * condition while idling the main looper to run the delivered callbacks. The tests cover group
 * loading and paging, retry after a failed load, pull, self and login refreshes, group creation
 * behind the login check, and push routing.
 */
package com.calvito.circle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.calvito.circle.base.view.pulltorefresh.PullToRefreshListView;
import com.calvito.circle.circlemain.main.MainActivity;
import com.calvito.circle.circlemain.main.group.GroupFragment;
import com.calvito.circle.circlemain.teamdetail.AddGroupActivity;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.CircleServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private HttpServer server;
    private MainActivity activity;
    private PullToRefreshListView refreshView;
    private ListView list;

    @Before
    public void startServer() throws Exception {
        System.setProperty("circle.server", "http://localhost:18765");
        // groups is static, so without clearing, groups added by earlier tests would show up.
        CircleServer.groups.clear();
        server = CircleServer.start(18765);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Seeds the server with G0, G1 and so on under id 3823 before the activity starts, so the
     * first load already sees them.
     */
    private void start(int groups) {
        for (int i = 0; i < groups; i++) {
            add("G" + i);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        refreshView = activity.findViewById(R.id.listView);
        list = refreshView.getRefreshableView();
    }

    private static void add(String name) {
        CircleServer.add(Map.of("id", "3823", "name", name));
    }

    /**
     * Counts rows without header and footer views; for example, 3 groups plus the loading footer
     * give count 4 and rows 3.
     */
    private int rows() {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Up to 300 rounds of a 10ms sleep plus 20ms of idled main looper, about 3s of real time, then
     * asserts the condition.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void showsCountAndGroups() throws Exception {
        start(3);
        await(() -> rows() == 3);
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_groupnum)).getText().toString());
        assertEquals("G1", ((TextView) list.getChildAt(2)).getText().toString());
    }

    @Test
    public void failedLoadRetries() throws Exception {
        // With the server stopped, the first load fails, and the helper shows its retry text,
        // child 1 because the spinner is added first.
        server.stop(0);
        start(0);
        View retry = ((ViewGroup) activity.findViewById(R.id.base_progressbar)).getChildAt(1);
        await(() -> retry.getVisibility() == View.VISIBLE);
        server = CircleServer.start(18765);
        add("A");
        retry.performClick();
        await(() -> rows() == 1);
    }

    @Test
    public void pagesUntilTheEnd() throws Exception {
        start(25);
        // The first page shows 20 of the 25 groups; selecting the last item makes the last-item
        // listener load the remaining 5.
        await(() -> rows() == 20);
        list.setSelection(list.getCount() - 1);
        await(() -> rows() == 25);
        list.setSelection(list.getCount() - 1);
        // Scrolling to the end again finds no more data, and the test expects a second footer and
        // exactly one end-of-list toast, despite repeated onScroll calls.
        await(() -> list.getFooterViewsCount() == 2);
        assertEquals(activity.getString(R.string.has_reach_bottom), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void pullSelfUpdateAndLoginReloadFirstPage() throws Exception {
        start(3);
        await(() -> list.getFooterViewsCount() == 2);
        add("D");
        // The drag goes from y 0 to y 300 with the list at its top, far past 60dp, so the release
        // triggers the header refresh that picks up D.
        for (int[] touch : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 150},
                {MotionEvent.ACTION_UP, 300}}) {
            refreshView.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 50, touch[1], 0));
        }
        await(() -> rows() == 4);
        add("E");
        GroupFragment fragment = (GroupFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        fragment.selfUpdateData();
        await(() -> rows() == 5);
        assertNull(ShadowToast.getTextOfLatestToast());
        // Detaching and attaching rebuilds the fragment's views, so the list is looked up again
        // before the login broadcast.
        activity.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getFragmentManager().beginTransaction().attach(fragment).commitNow();
        list = ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
        add("F");
        activity.sendBroadcast(new Intent("com.circle.loginsucc"));
        await(() -> rows() == 6);
    }

    @Test
    public void createsGroupWhenSignedIn() throws Exception {
        start(1);
        View create = activity.findViewById(R.id.iv_create_group);
        create.performClick();  // signed out
        assertEquals(activity.getString(R.string.please_login), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Sets the flag that judgeLogin reads, so the next click opens AddGroupActivity.
        activity.getSharedPreferences("circle_user", 0).edit().putBoolean("login", true).commit();
        create.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        AddGroupActivity add = Robolectric.buildActivity(AddGroupActivity.class, intent).setup().get();
        assertEquals("英雄联盟", add.getTitle());
        View button = add.findViewById(R.id.btn_create_group);
        button.performClick();
        await(() -> "the group needs a name".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        ((TextView) add.findViewById(R.id.et_group_name)).setText("Alpha");
        button.performClick();
        await(add::isFinishing);
        refreshView.setHeadRefresh();
        await(() -> rows() == 2);
    }

    /**
     * Sends the push broadcast, idles so PushReceiver runs, and returns the activity started from
     * the application context.
     */
    private Intent push(String msg) {
        activity.sendBroadcast(new Intent("com.calvito.circle.PUSH").putExtra("msg", msg));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pushOpensItsAddressOrTheMainScreen() {
        start(0);
        String web = "https://example.com/a";
        assertEquals(web, push("6#x#" + Base64.getEncoder().encodeToString(web.getBytes())).getDataString());
        for (String msg : new String[] {"6#x#ZnRwOi8vaC9m", "6#x", "3#y", "9", null}) {
            assertEquals(msg, MainActivity.class.getName(), push(msg).getComponent().getClassName());
        }
    }
}
