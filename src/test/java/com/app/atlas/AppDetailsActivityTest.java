/*
 * Robolectric tests of AppDetailsActivity, driven through its view binding. open seeds
 * FirstActivity.lanzou with one source map and starts the activity with the "" extra. The tests
 * then check the hot list, the intents started by a row and by the download dialog's three
 * buttons, the clipboard and Aria's task list. The first test serves a file from a TestServer and
 * feeds its URL straight to the WebView's download listener.
 */
package com.app.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;

import testing.TestServer;
import util.FileSizeFormatter;

@RunWith(RobolectricTestRunner.class)
public class AppDetailsActivityTest {

    // the "" extra as details passes it on to a hot item's details: the source's whole list
    private static final String LIST = "[{\"\":\"a\"},{\"\":\"b\"},{\"\":\"c\"},{\"\":\"d\"},{\"\":\"e\"},{\"\":\"f\"}]";

    /**
     * FirstActivity.lanzou is static, so each call replaces it with a fresh one-entry list;
     * otherwise state from an earlier test or call would leak into this activity.
     */
    private static AppDetailsActivity open(String extra, String source) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("", source);
        FirstActivity.lanzou = new ArrayList<>();
        FirstActivity.lanzou.add(map);
        return Robolectric.buildActivity(AppDetailsActivity.class, new Intent().putExtra("", extra)).setup().get();
    }

    /**
     * The dialog only shows once the main looper runs the work posted by the click, so the looper
     * is idled before the latest dialog is read.
     */
    private static AlertDialog downloadDialog(AppDetailsActivity activity) {
        activity.binding.download.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aHotItemOpensItsDetailsAndTheDownloadPagesFileGoesToAria() throws Exception {
        try (TestServer server = new TestServer("application/octet-stream", "apk")) {
        AppDetailsActivity activity = open(LIST, "source");
        assertEquals(LIST, String.valueOf(activity.binding.name.getText()));
        RecyclerView rv = activity.binding.rv;
        // The six entries of LIST give five rows here, while the two entries in the next test give
        // two.
        assertEquals(5, rv.getAdapter().getItemCount());
        // A RecyclerView creates its children only after measure and layout; without these two
        // calls getChildAt(4) would return null. The exact 1080 px width with an unspecified
        // height lets every row be laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        // Position 4 is the fifth and last row; its click must start another AppDetailsActivity
        // with the same list.
        rv.getChildAt(4).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LIST, next.getStringExtra(""));

        downloadDialog(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The loading dialog is a static field of FileSizeFormatter, so it is read there, not from
        // the activity.
        assertTrue(FileSizeFormatter.loadingDialog.isShowing());
        // the page URL is the same "" extra, here the list: its GET fails and the loading ends
        TestServer.awaitMain(() -> !FileSizeFormatter.loadingDialog.isShowing());
        String file = server.url("/files/app.apk");
        // The download is started by calling the listener directly, with content length 100,
        // instead of loading a page that would trigger it.
        shadowOf(activity.binding.webview).getDownloadListener()
                .onDownloadStart(file, "ua", null, "application/vnd.android.package-archive", 100);
        assertEquals(DownActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Aria is looked up by the task URL, so the test passes only if this exact file URL was
        // queued.
        assertTrue(Aria.download(activity).getTaskList().stream().anyMatch(task -> file.equals(task.getUrl())));
        }
    }

    @Test
    public void theOtherButtonsOpenOrCopyTheLinkAndTheHotListTakesAtMostWhatThereIs() {
        AppDetailsActivity activity = open("[{\"\":\"a\"},{\"\":\"b\"}]", "source");
        assertEquals(2, activity.binding.rv.getAdapter().getItemCount());
        // With two entries the hot section is visible; the empty list further down must hide it.
        assertEquals(View.VISIBLE, activity.binding.hot.getVisibility());
        // The negative button starts an intent whose data is the "" extra itself.
        downloadDialog(activity).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("[{\"\":\"a\"},{\"\":\"b\"}]", String.valueOf(shadowOf(activity).getNextStartedActivity().getData()));
        // the clipboard service's hidden name is ""
        Context base = activity.getBaseContext();
        // The shadow that holds system services belongs to the innermost base context, so every
        // ContextWrapper layer is peeled off first.
        while (base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        ((ShadowContextImpl) Shadow.extract(base)).setSystemService("", activity.getSystemService(Context.CLIPBOARD_SERVICE));
        downloadDialog(activity).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("[{\"\":\"a\"},{\"\":\"b\"}]", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));

        AppDetailsActivity empty = open("[]", "source");
        assertEquals(0, empty.binding.rv.getAdapter().getItemCount());
        assertEquals(View.GONE, empty.binding.hot.getVisibility());
        // An empty list must leave the screen open rather than finish it.
        assertFalse(empty.isFinishing());
    }
}
