/*
 * Tests the store tab's list page, an AppListFragment inside the main screen's TwoFragment.
 * openStore builds the main screen with one Source pointing at a TestServer, switches to the store
 * tab, and waits for the page's first list. The tests then check the GET-then-POST load, the row
 * counts, pull-to-refresh, paging through the page's pg field, the adapter's insert notice, and
 * what a failed load leaves behind. The list and refresh layout come from WallSearchTest.rv and
 * srl, and the notice recorder from VxatSearchTest.told.
 */
package com.app.music.fragment;

import static com.app.music.fragment.VxatSearchTest.told;
import static com.app.music.fragment.WallSearchTest.rv;
import static com.app.music.fragment.WallSearchTest.srl;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.atlas.FirstActivity;
import com.app.atlas.LanzouFolderActivity;
import com.app.atlas.MainActivity;
import com.app.atlas.MainActivityTest;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import testing.TestServer;

@RunWith(RobolectricTestRunner.class)
public class AppListFragmentTest {

    /** A source's one ("") entry is read both as its URL (String.valueOf) and as its pinned list (Gson). */
    public static final class Source extends ArrayList<HashMap<String, Object>> {
        /**
         * toString returns this, so String.valueOf(source) gives the URL, while the list itself
         * holds the one pinned item.
         */
        final String url;

        public Source(String url, String pinned) {
            this.url = url;
            HashMap<String, Object> item = new HashMap<>();
            item.put("", pinned);
            add(item);
        }

        @Override
        public String toString() {
            return url;
        }
    }

    /**
     * Set by openStore so tests can read the activities the page starts.
     */
    MainActivity main;

    /** Opens the store tab of the main screen with one source and returns its list page once a list shows. */
    AppListFragment openStore(String url) throws Exception {
        // Like MainActivityTest.onTheStoreTab, but this also waits for the list and keeps the
        // activity in main.
        HashMap<String, Object> source = new HashMap<>();
        source.put("", new Source(url, "pinned"));
        FirstActivity.lanzou = new ArrayList<>();
        FirstActivity.lanzou.add(source);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.viewpager.setCurrentItem(1, false);
        settle();
        AppListFragment page = null;
        // If the store tab holds more than one list page, the last one found is used.
        for (Fragment f : MainActivityTest.storePages(main)) {
            if (f instanceof AppListFragment) page = (AppListFragment) f;
        }
        RecyclerView rv = rv(page);
        // The first load runs in the background, so the test waits for the adapter and then
        // settles the looper for the UI work it posted.
        TestServer.awaitMain(() -> rv.getAdapter() != null);
        settle();
        return page;
    }

    static void settle() {
        // idleFor moves the looper clock ahead 2 s and runs delayed tasks as well, such as the
        // refresh layout finishing its animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void theStoreTabListsPinnedFoldersAndPostedFilesAndATapOpensTheFolder() throws Exception {
        // The page is scraped with "" markers: every character is a folder; the POST answer's "" list is the files.
        String body = "{\"\":[{\"\":\"a\"},{\"\":\"b\"}]}";
        try (TestServer server = new TestServer("text/html", body)) {
            AppListFragment page = openStore(server.url("/s"));
            // The page's own text is posted back URL-encoded after the GET; for example its
            // leading "{" is sent as %7B.
            assertEquals("[GET /s, POST /s =" + java.net.URLEncoder.encode(body, "UTF-8") + "]", server.requests.toString());
            // The body is 24 characters long, so the list has 1 pinned row, 24 folder rows and 2
            // file rows, 27 in all.
            assertEquals(1 + body.length() + 2, rv(page).getAdapter().getItemCount());
            assertEquals(RefreshState.None, srl(page).getState());
            // Row 0 is the pinned item; tapping it opens the folder screen with index 0.
            rv(page).getChildAt(0).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(LanzouFolderActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(0, next.getExtras().get(""));
        }
    }

    @Test
    public void pullToRefreshReloadsTheListAndLoadMoreAppendsTheNextPage() throws Exception {
        String body = "{\"\":[{\"\":\"a\"}],\"text\":[{\"\":\"c\"},{\"\":\"d\"}]}";
        try (TestServer server = new TestServer("text/html", body)) {
            AppListFragment page = openStore(server.url("/s"));
            // This body's POST answer has one file, so the count is the pinned row plus one per
            // character plus 1.
            int first = 1 + body.length() + 1;
            assertEquals(first, rv(page).getAdapter().getItemCount());
            RecyclerView.Adapter<?> shown = rv(page).getAdapter();
            // A refresh installs a new adapter, so the wait is for a different instance, not a
            // count change; it repeats the GET and POST, making 4 requests with the same rows.
            srl(page).autoRefresh();
            TestServer.awaitMain(() -> rv(page).getAdapter() != shown);
            settle();
            assertEquals(4, server.requests.size());
            assertEquals(first, rv(page).getAdapter().getItemCount());
            // The page number scraped with "" markers is "", no number: load-more sends nothing and ends.
            srl(page).autoLoadMore();
            settle();
            assertEquals(4, server.requests.size());
            assertEquals(RefreshState.None, srl(page).getState());
            // Setting pg by hand gives load-more a page number to work from.
            page.pg = "1";
            srl(page).autoLoadMore();
            // Load-more makes one more GET and POST (6 requests in all), moves pg from "1" to "2"
            // and appends two rows to the list.
            TestServer.awaitMain(() -> rv(page).getAdapter().getItemCount() > first);
            settle();
            assertEquals(6, server.requests.size());
            assertEquals("2", page.pg);
            assertEquals(first + 2, rv(page).getAdapter().getItemCount());
            assertEquals(RefreshState.None, srl(page).getState());
        }
    }

    @Test
    public void aFailedRequestEndsTheRefreshAndKeepsWhatItCouldShow() throws Exception {
        try (TestServer server = new TestServer("text/html", "<p>")) {
            AppListFragment page = openStore(server.url("/missing"));
            // Loading from the missing path leaves only the pinned row, and the refresh still
            // ends.
            assertEquals(1, rv(page).getAdapter().getItemCount());
            assertEquals(RefreshState.None, srl(page).getState());
            // The page loads but its POST answer is no JSON: pinned items and folders stay.
            page.str = server.url("/s");
            RecyclerView.Adapter<?> shown = rv(page).getAdapter();
            srl(page).autoRefresh();
            TestServer.awaitMain(() -> rv(page).getAdapter() != shown);
            settle();
            // The pinned row plus one folder per character of "<p>" gives 1 + 3; no file rows are
            // added, since the POST answer is not JSON.
            assertEquals(1 + 3, rv(page).getAdapter().getItemCount());
            assertEquals(RefreshState.None, srl(page).getState());
        }
    }

    @Test
    public void loadMoreTellsTheListItsRowsWereInserted() throws Exception {
        String body = "{\"\":[{\"\":\"a\"}],\"text\":[{\"\":\"c\"},{\"\":\"d\"}]}";
        try (TestServer server = new TestServer("text/html", body)) {
            AppListFragment page = openStore(server.url("/s"));
            int first = rv(page).getAdapter().getItemCount();
            // told records the change notices the list's adapter sends.
            List<String> told = told(rv(page));
            page.pg = "1";
            srl(page).autoLoadMore();
            TestServer.awaitMain(() -> !told.isEmpty());
            // One insert notice starting at the old count and covering two rows is expected,
            // rather than a notice that the whole data set changed.
            assertEquals("[inserted " + first + "+2]", told.toString());
        }
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        try (TestServer server = new TestServer("text/html", "{}")) {
            AppListFragment page = openStore(server.url("/s"));
            page.pg = "1";
            // Pointing str at a missing path makes this load-more fail.
            page.str = server.url("/missing");
            srl(page).autoLoadMore();
            TestServer.awaitMain(() -> srl(page).getState() == RefreshState.None);
            // pg stays "1" after the failure, so the next load-more asks for the same page again.
            assertEquals("1", page.pg);
        }
    }
}
