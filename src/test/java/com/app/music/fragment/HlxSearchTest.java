/*
 * Tests for tabs 11 and 12 of a search, which list apps or posts. They use helpers shared from
 * WallSearchTest and a local TestServer that answers every request with BODY. Each test opens its
 * tab and waits for one answered request. It checks that two rows are listed, and that a load-more
 * sends nothing the server sees while still returning the layout to rest. It then taps a row and
 * checks the BrowserActivity start that the tap produced.
 */
package com.app.music.fragment;

import static com.app.music.fragment.WallSearchTest.answered;
import static com.app.music.fragment.WallSearchTest.open;
import static com.app.music.fragment.WallSearchTest.rv;
import static com.app.music.fragment.WallSearchTest.search;
import static com.app.music.fragment.WallSearchTest.srl;
import static com.app.music.fragment.WallSearchTest.started;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.atlas.BrowserActivity;
import com.app.atlas.R;
import com.app.atlas.SearchActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.TestServer;

/**
 * The second and third app sources of a search (tabs 11, 12): JSON lists from keyword-only URLs. Their next
 * page is hidden+offset+hidden+keyword, i.e. "20"+keyword here, which no server can answer: load-more ends.
 */
@RunWith(RobolectricTestRunner.class)
public class HlxSearchTest {

    /**
     * Two items, each a map with one empty-named key, holding "5" and then "7". The second row
     * shows "7" and the first row opens with "5".
     */
    static final String BODY = "{\"\":[{\"\":\"5\"},{\"\":\"7\"}]}";

    /** Lists the tab, shows the load-more end unanswered, and returns the text of the second item's id view. */
    static String listAndLoadMore(SearchActivity activity, TestServer server, Fragment page, int tab, int id) throws Exception {
        open(activity, tab);
        // One answered request is the first page. With BODY that gives exactly two rows.
        answered(server, 1, page);
        assertEquals(2, rv(page).getAdapter().getItemCount());
        // The load-more goes to a URL the server never receives. The request count must stay at 1,
        // the row count at 2, and the layout must fall back to None rather than stay in Loading.
        srl(page).autoLoadMore();
        answered(server, 1, page);
        assertEquals(1, server.requests.size());
        assertEquals(2, rv(page).getAdapter().getItemCount());
        assertEquals(RefreshState.None, srl(page).getState());
        // Child 1 is the second row, so with BODY this reads "7" from whichever view id the caller
        // passes (name for tab 11, song for tab 12).
        return ((TextView) rv(page).getChildAt(1).findViewById(id)).getText().toString();
    }

    @Test
    public void theHlxTabListsTheAppsAndOpensOne() throws Exception {
        try (TestServer server = new TestServer("application/json", BODY)) {
            SearchActivity activity = search(server.url("/h"));
            assertEquals("7", listAndLoadMore(activity, server, activity.hlxAppFragment, 11, R.id.name));
            // Row 0 carries the first item, so BrowserActivity is started with its value "5".
            rv(activity.hlxAppFragment).getChildAt(0).performClick();
            assertEquals(BrowserActivity.class.getName() + " 5", started(activity));
        }
    }

    @Test
    public void theHlxSqTabListsThePostsAndOpensOne() throws Exception {
        try (TestServer server = new TestServer("application/json", BODY)) {
            SearchActivity activity = search(server.url("/h"));
            assertEquals("7", listAndLoadMore(activity, server, activity.hlxSqAppFragment, 12, R.id.song));
            // Unlike the tab 11 test, this one taps row 1, so the extra is the second item's "7".
            rv(activity.hlxSqAppFragment).getChildAt(1).performClick();
            assertEquals(BrowserActivity.class.getName() + " 7", started(activity));
        }
    }
}
