/*
 * Tests of the short-video screen that handles a shared text. The activity reads its parse api
 * from the static FirstActivity.shortvideo_api list, requests the parse, and shows the answer in a
 * dialog whose buttons copy it and close it. The second test drives ShortVideoCallback and
 * ShortVideoCallback2 directly through requestItem, the way the activity's per-item task would,
 * and checks the rows and their size texts.
 */
package com.app.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.wzrjk.databinding.ItemShortVideoBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import http.HttpRequest;
import testing.TestServer;
import util.ResultCallback;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoActivityTest {

    /** Every hidden key is "": answers get("") in the order initData reads api, api type, header JSON, param JSON. */
    static HashMap<String, Object> api(String... values) {
        // Values are handed out in call order whatever key is asked for; once they run out, poll
        // returns null. For example, api("u", "", "{}", "{}") answers "u" on the first get and ""
        // on the second.
        ArrayDeque<String> next = new ArrayDeque<>(List.of(values));
        return new HashMap<>() {
            @Override
            public Object get(Object key) {
                return next.poll();
            }
        };
    }

    /** The share; its link sits under the hidden key "" and is empty: the hidden placeholder "" would put any other link between every character of the param JSON. */
    static Intent share() {
        // ACTION_SEND with text/plain matches what the system sends when a user shares text with
        // the app.
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra("", "");
    }

    /** What the activity's per-item task does with an item of the parse result. */
    static void requestItem(String url, ResultCallback callback) {
        // Only the URL is set before build, and enqueue delivers the response to the callback
        // asynchronously.
        HttpRequest request = new HttpRequest();
        request.url = url;
        request.build().enqueue(callback);
    }

    /** The size texts of the list's rows, once laid out. */
    static List<String> sizes(RecyclerView rv) {
        // An exact 1080 by 4000 frame makes the list create and bind its rows; only rows that fit
        // in it are read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<String> sizes = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Each row view is bound again only to read its size TextView.
            sizes.add(ItemShortVideoBinding.bind(rv.getChildAt(i)).size.getText().toString());
        }
        return sizes;
    }

    @Test
    public void aSharedLinkIsParsedByGetAndPostAndTheResultShown() throws Exception {
        try (TestServer server = new TestServer("text/plain", "ok")) {
            // The api type is the hidden "", so both the GET and the POST branch run.
            FirstActivity.shortvideo_api = new ArrayList<>(List.of(api(server.url("/parse"), "", "{\"X-Key\":\"k\"}", "{\"u\":\"v\"}")));
            ShortVideoActivity activity = Robolectric.buildActivity(ShortVideoActivity.class, share()).setup().get();
            // Both requests and the dialog come from background work, so the test waits for all
            // three; the two requests may arrive in either order, hence the set comparison below.
            TestServer.awaitMain(() -> server.requests.size() == 2 && ShadowDialog.getLatestDialog() != null);
            assertEquals(Set.of("GET /parse?u=v", "POST /parse u=v"), new HashSet<>(server.requests));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The dialog's message is the server's answer, "ok".
            assertEquals("ok", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // The positive button copies the shown answer to the clipboard.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("ok", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            assertFalse(dialog.isShowing());
            // The back view must finish the activity.
            activity.binding.back.performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void itemsAreListedWithTheirSizeAndFailedRequestsLeaveTheListAsItIs() throws Exception {
        // Every successful request returns the 5-byte body "12345", which is why each row's size
        // reads "5 B".
        try (TestServer server = new TestServer("video/mp4", "12345")) {
            FirstActivity.shortvideo_api = new ArrayList<>(List.of(api(server.url("/missing"), "", "{}", "{}")));
            ShortVideoActivity activity = Robolectric.buildActivity(ShortVideoActivity.class, share()).setup().get();
            // Three item requests: the first goes to a missing path, while the other two use
            // different callback classes.
            requestItem(server.url("/missing.mp4"), new ShortVideoCallback(activity, server.url("/missing.mp4")));
            requestItem(server.url("/a.mp4"), new ShortVideoCallback(activity, server.url("/a.mp4")));
            requestItem(server.url("/b.mp4"), new ShortVideoCallback2(activity, server.url("/b.mp4")));
            // Five requests are expected: the activity's own parse GET and POST, plus the three
            // item requests; only the two successful items add rows.
            TestServer.awaitMain(() -> server.requests.size() == 5 && activity.shortVideoAdapter.getItemCount() == 2);
            // Neither the failed parse nor the failed item request shows a dialog.
            assertNull(ShadowDialog.getLatestDialog());
            assertEquals(List.of("5 B", "5 B"), sizes(activity.binding.rv));
        }
    }
}
