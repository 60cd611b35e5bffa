/*
 * Tests AtlasActivity against a TestServer, using helpers from ShortVideoActivityTest: api builds
 * the entry placed in FirstActivity.atlas_api, share builds the starting intent, requestItem
 * fetches one URL into a callback and sizes reads the size text of each row. The first test checks
 * the requests sent for a shared link and the fab's target. The second feeds items through
 * AtlasCallback and AtlasCallback2 while the parse request fails.
 */
package com.app.atlas;

import static com.app.atlas.ShortVideoActivityTest.api;
import static com.app.atlas.ShortVideoActivityTest.requestItem;
import static com.app.atlas.ShortVideoActivityTest.share;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import testing.TestServer;

@RunWith(RobolectricTestRunner.class)
public class AtlasActivityTest {

    @Test
    public void aSharedLinkIsParsedByGetAndPostAndTheFabOpensTheDownloads() throws Exception {
        try (TestServer server = new TestServer("text/plain", "ok")) {
            // The api type is the hidden "", so both the GET and the POST branch run.
            FirstActivity.atlas_api = new ArrayList<>(List.of(api(server.url("/parse"), "", "{\"X-Key\":\"k\"}", "{\"u\":\"v\"}")));
            AtlasActivity activity = Robolectric.buildActivity(AtlasActivity.class, share()).setup().get();
            // The activity finishes in two asynchronous requests, so the test polls for both and
            // for the fab rather than asserting right away.
            TestServer.awaitMain(() -> server.requests.size() == 2 && activity.binding.fab.getVisibility() == View.VISIBLE);
            // Both requests carry the same "u":"v" parameter, in the query string for GET and in
            // the body for POST. Comparing as sets ignores which arrived first.
            assertEquals(Set.of("GET /parse?u=v", "POST /parse u=v"), new HashSet<>(server.requests));
            assertEquals(View.VISIBLE, activity.binding.rv.getVisibility());
            activity.binding.fab.performClick();
            assertEquals(DownActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            activity.binding.back.performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void itemsAreListedAndAFailedRequestLeavesTheScreenAsItIs() throws Exception {
        try (TestServer server = new TestServer("image/jpeg", "12345")) {
            FirstActivity.atlas_api = new ArrayList<>(List.of(api(server.url("/missing"), "", "{}", "{}")));
            AtlasActivity activity = Robolectric.buildActivity(AtlasActivity.class, share()).setup().get();
            requestItem(server.url("/missing.jpg"), new AtlasCallback(activity, server.url("/missing.jpg")));
            requestItem(server.url("/a.jpg"), new AtlasCallback(activity, server.url("/a.jpg")));
            requestItem(server.url("/b.jpg"), new AtlasCallback2(activity, server.url("/b.jpg")));
            // Five requests: the GET and POST for the failing api plus one per requested item.
            // Only two of the three items end up in listmap.
            TestServer.awaitMain(() -> server.requests.size() == 5 && activity.listmap.size() == 2);
            // The fab and the list stay hidden because the parse request failed, even though items
            // were added.
            assertEquals(View.GONE, activity.binding.fab.getVisibility());
            assertEquals(View.GONE, activity.binding.rv.getVisibility());
            activity.binding.fab.performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
            // Each row shows 5 B, the length of the served body "12345".
            assertEquals(List.of("5 B", "5 B"), ShortVideoActivityTest.sizes(activity.binding.rv));
        }
    }
}
