/*
 * Tests only the failure path of the sticker tab, tab 9 of a search, using WallSearchTest's
 * helpers. The first test opens the tab, expects no answered request, no adapter and a layout at
 * rest, and expects the same after a load-more. The second reads the fragment's private offset
 * through reflection to check that a failed load-more does not advance it.
 */
package com.app.music.fragment;

import static com.app.music.fragment.WallSearchTest.open;
import static com.app.music.fragment.WallSearchTest.rv;
import static com.app.music.fragment.WallSearchTest.search;
import static com.app.music.fragment.WallSearchTest.answered;
import static com.app.music.fragment.WallSearchTest.srl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.app.atlas.SearchActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.TestServer;

/**
 * The sticker tab (9 of a search) POSTs to hidden+offset+hidden+keyword, i.e. "0"+keyword here (then
 * "100"+keyword): no URL a test can answer, so only its failure path runs.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerSearchTest {

    @Test
    public void unansweredRequestsEndTheRefreshAndTheLoadMore() throws Exception {
        try (TestServer server = new TestServer("application/json", "[]")) {
            SearchActivity activity = search(server.url("/s"));
            StickerFragment page = activity.stickerFragment;
            open(activity, 9);
            // Zero answered requests are expected, because the request URL is not one the server
            // receives.
            answered(server, 0, page);
            assertEquals(RefreshState.None, srl(page).getState());
            // A failed refresh never installs an adapter.
            assertNull(rv(page).getAdapter());
            srl(page).autoLoadMore();
            answered(server, 0, page);
            assertEquals(RefreshState.None, srl(page).getState());
            // Neither the refresh nor the load-more reached the server.
            assertEquals(0, server.requests.size());
        }
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageNextTime() throws Exception {
        try (TestServer server = new TestServer("application/json", "[]")) {
            SearchActivity activity = search(server.url("/s"));
            StickerFragment page = activity.stickerFragment;
            open(activity, 9);
            answered(server, 0, page);
            srl(page).autoLoadMore();
            answered(server, 0, page);
            java.lang.reflect.Field offset = StickerFragment.class.getDeclaredField("offset");
            offset.setAccessible(true);
            // An offset still at 0 means the next load-more asks for the same first page again.
            assertEquals(0, offset.getInt(page));
        }
    }
}
