/*
 * Tests BrowserActivity against a TestServer page. The URL passed in the "" extra is loaded into
 * the WebView held by mAgentWeb, and a title reported through the chrome client is shown in
 * R.id.title. The download listener's dialog either opens the link in another activity (negative)
 * or queues it in Aria and opens DownActivity (positive).
 */
package com.app.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.Aria;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testing.TestServer;
import utils.FileStorage;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void theBrowserShowsThePageAndItsDownloadDialogOpensOrDownloadsTheLink() throws Exception {
        try (TestServer server = new TestServer("text/html", "<title>Page</title>")) {
            BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class,
                    new Intent().putExtra("", server.url("/page"))).setup().get();
            WebView web = activity.mAgentWeb.getWebCreator().getWebView();
            assertEquals(server.url("/page"), shadowOf(web).getLastLoadedUrl());
            // No real page runs under Robolectric, so the title callback is invoked by hand.
            shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Page");
            assertEquals("Page", ((TextView) activity.findViewById(R.id.title)).getText().toString());

            String file = server.url("/files/app.apk");
            DownloadListener download = shadowOf(web).getDownloadListener();
            tap(download, file, AlertDialog.BUTTON_NEGATIVE);
            assertEquals(file, shadowOf(activity).getNextStartedActivity().getDataString());

            tap(download, file, AlertDialog.BUTTON_POSITIVE);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(DownActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(Aria.download(activity).taskExists(file));
            // The last path segment app.apk is saved as Atlasapp.apk in the public download
            // directory.
            assertEquals(FileStorage.getDownloadDir() + "Atlasapp.apk",
                    Aria.download(activity).getFirstDownloadEntity(file).getFilePath());
            // Aria's tasks outlive the activity, so they are removed with their files and the test
            // waits for the list to empty before the next test.
            Aria.download(activity).removeAllTask(true);
            TestServer.awaitMain(() -> Aria.download(activity).getTotalTaskList().isEmpty());
        }
    }

    /**
     * Idling the looper before reading the dialog lets it show; idling after the click lets the
     * dismissal run, which the final assertion checks.
     */
    private static void tap(DownloadListener download, String url, int button) {
        download.onDownloadStart(url, "", null, "application/vnd.android.package-archive", 0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
    }
}
