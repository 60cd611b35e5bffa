/*
 * Robolectric tests for the scraped app tab, tab 10 of a search. Its request URL is the keyword
 * with a page number appended, served here by a TestServer returning "ab" as HTML. The tests cover
 * the first page, further load-mores and a refresh back to page 1. They also cover failures ending
 * the refresh and load-more, how an insert is reported to the adapter, and that a failed page is
 * asked for again.
 */
package com.app.music.fragment;

import static com.app.music.fragment.WallSearchTest.answered;
import static com.app.music.fragment.WallSearchTest.open;
import static com.app.music.fragment.WallSearchTest.rv;
import static com.app.music.fragment.WallSearchTest.search;
import static com.app.music.fragment.WallSearchTest.srl;
import static com.app.music.fragment.WallSearchTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.atlas.BrowserActivity;
import com.app.atlas.R;
import com.app.atlas.SearchActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testing.TestServer;

/** The first app source of a search (tab 10): a scraped page, keyword+page number, page 1 first. */
@RunWith(RobolectricTestRunner.class)
public class VxatSearchTest {

    /** Records the row changes and insertions the list's adapter tells its observers of. */
    static List<String> told(RecyclerView rv) {
        // Only range-changed and range-inserted events are recorded. A whole-list
        // notifyDataSetChanged reaches onChanged, which is not overridden here, so it would record
        // nothing.
        List<String> told = new ArrayList<>();
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                told.add("changed " + start + "+" + count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                told.add("inserted " + start + "+" + count);
            }
        });
        return told;
    }

    @Test
    public void theAppTabListsTheScrapedPageLoadsTheNextAndOpensAnApp() throws Exception {
        // The markers are "": every character of the page is an app, its name and link the character twice.
        try (TestServer server = new TestServer("text/html", "ab")) {
            SearchActivity activity = search(server.url("/v"));
            VxatAppFragment page = activity.vxatAppFragment;
            open(activity, 10);
            // Page 1 is requested as the keyword plus "1", that is /v1.
            answered(server, 1, page);
            assertEquals(2, rv(page).getAdapter().getItemCount());
            assertEquals("bb", ((TextView) rv(page).getChildAt(1).findViewById(R.id.name)).getText().toString());
            srl(page).autoLoadMore();
            // Each load-more asks for the next number and adds two rows, so after /v3 there are 6.
            answered(server, 2, page);
            srl(page).autoLoadMore();
            answered(server, 3, page);
            assertEquals(6, rv(page).getAdapter().getItemCount());
            // A refresh restarts at page 1, requesting /v1 again, and replaces the list with its 2
            // rows.
            srl(page).autoRefresh();
            answered(server, 4, page);
            assertEquals("[GET /v1, GET /v2, GET /v3, GET /v1]", server.requests.toString());
            assertEquals(2, rv(page).getAdapter().getItemCount());
            assertEquals(RefreshState.None, srl(page).getState());
            rv(page).getChildAt(0).performClick();
            // Row 0 opens BrowserActivity with the first app's link, "aa".
            assertEquals(BrowserActivity.class.getName() + " aa", started(activity));
        }
    }

    @Test
    public void aFailedRequestEndsTheRefreshAndTheLoadMore() throws Exception {
        try (TestServer server = new TestServer("text/html", "ab")) {
            // A keyword whose page URLs the test expects to fail.
            SearchActivity activity = search(server.url("/missing"));
            VxatAppFragment page = activity.vxatAppFragment;
            open(activity, 10);
            answered(server, 1, page);
            // The failed first page leaves the list without an adapter.
            assertNull(rv(page).getAdapter());
            assertEquals(RefreshState.None, srl(page).getState());
            srl(page).autoLoadMore();
            answered(server, 2, page);
            assertEquals("[GET /missing1, GET /missing2]", server.requests.toString());
            assertEquals(RefreshState.None, srl(page).getState());
        }
    }

    @Test
    public void loadMoreTellsTheListItsRowsWereInserted() throws Exception {
        try (TestServer server = new TestServer("text/html", "ab")) {
            SearchActivity activity = search(server.url("/v"));
            VxatAppFragment page = activity.vxatAppFragment;
            open(activity, 10);
            answered(server, 1, page);
            // Starts recording only after the first page is listed, so the first page's own
            // notification is not captured.
            List<String> told = told(rv(page));
            srl(page).autoLoadMore();
            answered(server, 2, page);
            // Two rows existed, so the two new rows are reported as inserted at position 2, count
            // 2, not as a whole-list change.
            assertEquals("[inserted 2+2]", told.toString());
        }
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        try (TestServer server = new TestServer("text/html", "ab")) {
            SearchActivity activity = search(server.url("/missing"));
            VxatAppFragment page = activity.vxatAppFragment;
            open(activity, 10);
            answered(server, 1, page);
            srl(page).autoLoadMore();
            answered(server, 2, page);
            srl(page).autoLoadMore();
            answered(server, 3, page);
            // /missing2 is asked for twice and /missing3 never. The page number only moves on
            // after a page loads.
            assertEquals("[GET /missing1, GET /missing2, GET /missing2]", server.requests.toString());
        }
    }
}
