/*
 * Tests LanzouActivity's tabs, built from FirstActivity.lanzou. The same source map added twice
 * gives two tabs and two AppListFragments; each fragment's page request fails, so each lists only
 * its one pinned item. An empty lanzou list gives no tabs.
 */
package com.app.atlas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.music.fragment.AppListFragment;
import com.app.music.fragment.AppListFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import testing.TestServer;

@RunWith(RobolectricTestRunner.class)
public class LanzouActivityTest {

    @Test
    public void theSourcesScreenShowsATabPerSourceAndItsPinnedItemsWhenThePageFails() throws Exception {
        try (TestServer server = new TestServer("text/html", "")) {
            HashMap<String, Object> source = new HashMap<>();
            source.put("", new AppListFragmentTest.Source(server.url("/missing"), "pinned"));
            FirstActivity.lanzou = new ArrayList<>();
            FirstActivity.lanzou.add(source);
            // The same map instance is added twice, and each entry still gets its own tab and
            // fragment.
            FirstActivity.lanzou.add(source);
            LanzouActivity activity = Robolectric.buildActivity(LanzouActivity.class).setup().get();
            // Two seconds of main-looper time let the pager attach its fragments and start their
            // requests.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(2, activity.binding.tabs.getTabCount());
            // A tab's text is its source URL.
            assertEquals(server.url("/missing"), String.valueOf(activity.binding.tabs.getTabAt(1).getText()));
            int lists = 0;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof AppListFragment) {
                    RecyclerView rv = f.requireView().findViewById(R.id.rv);
                    // A fragment sets its adapter only after its request ends, so the test waits
                    // for it.
                    TestServer.awaitMain(() -> rv.getAdapter() != null);
                    assertEquals(1, rv.getAdapter().getItemCount());
                    lists++;
                }
            }
            // Counting the fragments checks that every tab got its own list.
            assertEquals(2, lists);
        }
    }

    @Test
    public void theSourcesScreenOpensWithNoSources() {
        FirstActivity.lanzou = new ArrayList<>();
        LanzouActivity activity = Robolectric.buildActivity(LanzouActivity.class).setup().get();
        assertEquals(0, activity.binding.tabs.getTabCount());
    }
}
