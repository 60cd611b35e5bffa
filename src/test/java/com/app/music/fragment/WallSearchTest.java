/*
 * Robolectric tests drive SearchActivity's wallpaper tabs, against a local TestServer where a test
 * needs answers, closed by try-with-resources. searching() sets up the activity, types the keyword
 * and clicks the first source. open() turns the pager to a tab, and answered() pumps the main
 * looper until the server has seen enough requests and the tab's SmartRefreshLayout is back to
 * RefreshState.None. The tests then check the adapter's row count, the exact request paths with
 * their page offsets, the intent a row click starts, the switch list's card colours and the
 * fragments rebuilt from saved state.
 */
package com.app.music.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.atlas.BrowserActivity;
import com.app.atlas.R;
import com.app.atlas.SearchActivity;
import com.google.android.material.card.MaterialCardView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import testing.TestServer;

/**
 * The wallpaper tabs of SearchActivity. Each mode test compares with "" (the hidden strings come out empty),
 * so one search builds all 13 tabs:
 * 6 and 7 are the two wallpaper sources, 8 the HTML wallpapers, 9 stickers, 10-12 the app sources.
 * Their URLs are hidden+keyword+hidden+page, so a keyword that is a local server's URL answers them.
 */
@RunWith(RobolectricTestRunner.class)
public class WallSearchTest {

    /** Types the keyword and picks the first source in the switch list, which searches. */
    static SearchActivity search(String keyword) {
        return searching(keyword).get();
    }

    static ActivityController<SearchActivity> searching(String keyword) {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        controller.get().getBinding().searchEdit.setText(keyword);
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt gives null until the list has laid out rows, which setup() and the idle above
        // provide; the idle after it runs what the click started.
        controller.get().getBinding().switchRv.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Swipes to the tab; its first showing refreshes it. */
    static void open(SearchActivity activity, int tab) {
        // false skips the smooth scroll, so the tab is current at once.
        activity.getBinding().viewpager.setCurrentItem(tab, false);
        settle();
    }

    static RecyclerView rv(Fragment page) {
        return page.requireView().findViewById(R.id.rv);
    }

    static SmartRefreshLayout srl(Fragment page) {
        // The cast holds only while the page's root view is a SmartRefreshLayout; any other root
        // throws ClassCastException.
        return (SmartRefreshLayout) page.requireView();
    }

    static void settle() {
        // Moves the looper's clock on 3 s, running every task that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Waits (at most 10 s) for the server to have had n requests and the page's refresh or load-more to end. */
    static void answered(TestServer server, int n, Fragment page) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Responses come on other threads, so real time must pass while the looper advances; a
        // timeout does not fail here but leaves the assertions after it to fail.
        while ((server.requests.size() < n || srl(page).getState() != RefreshState.None) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        settle();
    }

    static String started(SearchActivity activity) {
        // Takes and removes the oldest intent not yet read; if none was started this is null and
        // the next line throws.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName() + " " + next.getStringExtra("");
    }

    /** Refreshes the tab, loads its next page and gives what the adapter announced of that page. */
    private static List<String> nextPageNotices(int tab) throws Exception {
        String body = "{\"\":{\"\":[{\"\":\"http://w/1\"},{\"\":\"http://w/2\"}]}}";
        try (TestServer server = new TestServer("application/json", body)) {
            // Requests reach the server as /w plus the offset, /w0 for the refresh and /w30 for
            // the next page.
            SearchActivity activity = search(server.url("/w"));
            WallFragment wall = tab == 6 ? activity.wallFragment1 : activity.wallFragment2;
            open(activity, tab);
            answered(server, 1, wall);
            // Read before the load-more; the tests expect it to hold only the second page's
            // notice.
            List<String> notices = VxatSearchTest.told(rv(wall));
            srl(wall).autoLoadMore();
            answered(server, 2, wall);
            return notices;
        }
    }

    @Test
    public void theFirstWallTabAnnouncesTheNextPageAsInsertedRows() throws Exception {
        assertEquals("[inserted 2+2]", nextPageNotices(6).toString());
    }

    @Test
    public void theSecondWallTabAnnouncesTheNextPageAsInsertedRows() throws Exception {
        assertEquals("[inserted 2+2]", nextPageNotices(7).toString());
    }

    @Test
    public void theSystemRebuildsTheThirteenSearchTabs() {
        // No TestServer runs here; only the count of tab fragments is checked.
        ActivityController<SearchActivity> controller = searching("http://127.0.0.1:9/");
        Bundle saved = new Bundle();
        // Saving before teardown, as the system does before killing the activity, gives
        // setup(saved) the fragment state to restore.
        controller.saveInstanceState(saved).pause().stop().destroy();
        SearchActivity rebuilt = Robolectric.buildActivity(SearchActivity.class).setup(saved).get();
        settle();
        // ViewPager2's FragmentStateAdapter tags its pages "f" plus the item id, so this counts
        // only tab pages.
        assertEquals(13, rebuilt.getSupportFragmentManager().getFragments().stream().filter(f -> f.getTag().startsWith("f")).count());
    }

    @Test
    public void theSourcePickedInTheSwitchListIsHighlighted() {
        RecyclerView sources = search("").getBinding().switchRv;
        sources.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Context context = sources.getContext();
        // The clicked card turns primary, and the first card, picked by the search, goes back to
        // the card colour.
        assertEquals(ContextCompat.getColor(context, R.color.primary),
                ((MaterialCardView) sources.getChildAt(2)).getCardBackgroundColor().getDefaultColor());
        assertEquals(ContextCompat.getColor(context, R.color.card),
                ((MaterialCardView) sources.getChildAt(0)).getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void theFirstWallTabListsLoadsTheNextPageAndOpensAWallpaper() throws Exception {
        String body = "{\"\":{\"\":[{\"\":\"http://w/1\"},{\"\":\"http://w/2\"}]}}";
        try (TestServer server = new TestServer("application/json", body)) {
            SearchActivity activity = search(server.url("/w"));
            WallFragment wall = activity.wallFragment1;
            open(activity, 6);
            answered(server, 1, wall);
            assertEquals(2, rv(wall).getAdapter().getItemCount());
            srl(wall).autoLoadMore();
            answered(server, 2, wall);
            assertEquals("[GET /w0, GET /w30]", server.requests.toString());
            assertEquals(4, rv(wall).getAdapter().getItemCount());
            // All four rows, old and new, were laid out as views.
            assertEquals(4, rv(wall).getChildCount());
            assertEquals(RefreshState.None, srl(wall).getState());
            rv(wall).getChildAt(1).performClick();
            assertEquals(BrowserActivity.class.getName() + " http://w/2", started(activity));
        }
    }

    @Test
    public void theSecondWallTabCountsOffsetsByThirtyAndARefreshStartsOver() throws Exception {
        String body = "{\"\":{\"\":[{\"\":\"http://w/1\"},{\"\":\"http://w/2\"}]}}";
        try (TestServer server = new TestServer("application/json", body)) {
            SearchActivity activity = search(server.url("/w"));
            WallFragment wall = activity.wallFragment2;
            open(activity, 7);
            answered(server, 1, wall);
            srl(wall).autoLoadMore();
            answered(server, 2, wall);
            srl(wall).autoLoadMore();
            answered(server, 3, wall);
            assertEquals(6, rv(wall).getAdapter().getItemCount());
            srl(wall).autoRefresh();
            answered(server, 4, wall);
            assertEquals("[GET /w0, GET /w30, GET /w60, GET /w0]", server.requests.toString());
            // The refresh replaces the six rows with its page's two instead of adding to them.
            assertEquals(2, rv(wall).getAdapter().getItemCount());
            rv(wall).getChildAt(0).performClick();
            assertEquals(BrowserActivity.class.getName() + " http://w/1", started(activity));
        }
    }

    @Test
    public void aFailedRequestEndsTheRefreshAndTheLoadMore() throws Exception {
        // TestServer answers paths starting with /missing with 404, so every request here fails.
        try (TestServer server = new TestServer("application/json", "{}")) {
            SearchActivity activity = search(server.url("/missing"));
            WallFragment wall = activity.wallFragment1;
            open(activity, 6);
            answered(server, 1, wall);
            assertEquals(RefreshState.None, srl(wall).getState());
            // A failed first page leaves no adapter set at all.
            assertNull(rv(wall).getAdapter());
            srl(wall).autoLoadMore();
            answered(server, 2, wall);
            // The load-more still asks for offset 30 after the failed first page.
            assertEquals("[GET /missing0, GET /missing30]", server.requests.toString());
            assertEquals(RefreshState.None, srl(wall).getState());
        }
    }
}
