/*
 * Tests LanzouFolderActivity against a TestServer that answers every request with the same JSON
 * body. It checks the initial list, load-more paging through the private pg field, and the
 * description sheet copying to a clipboard registered under "".
 */
package com.app.atlas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import testing.TestServer;

@RunWith(RobolectricTestRunner.class)
public class LanzouFolderActivityTest {

    /**
     * Two seconds of main-looper time let posted work and dialog transitions finish.
     */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void theFolderListsItsFilesLoadsMoreAndItsSheetCopiesTheDescription() throws Exception {
        // The body is 15 characters long, so the first load should give 16 rows.
        String body = "{\"\":[{\"\":\"a\"}]}";
        try (TestServer server = new TestServer("text/html", body)) {
            Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("", server.url("/f"));
            LanzouFolderActivity activity = Robolectric.buildActivity(LanzouFolderActivity.class, intent).setup().get();
            settle();
            // The adapter is only set once the request returns, so the test polls before counting.
            TestServer.awaitMain(() -> activity.binding.rv.getAdapter() != null);
            settle();
            // Every character of the page is a folder (scraped with "" markers), then the POSTed page's files.
            assertEquals(body.length() + 1, activity.binding.rv.getAdapter().getItemCount());
            assertEquals(body, activity.binding.content.getText().toString());

            // The page number scraped with "" markers is "", so load-more is driven from a numbered page.
            java.lang.reflect.Field pg = LanzouFolderActivity.class.getDeclaredField("pg");
            pg.setAccessible(true);
            pg.set(activity, "1");
            // Starting load-more by hand runs the paging path without a scroll gesture.
            activity.binding.srl.autoLoadMore();
            TestServer.awaitMain(() -> activity.binding.rv.getAdapter().getItemCount() > body.length() + 1);
            settle();
            // One more row, 15 + 2 = 17, and pg advances from "1" to "2".
            assertEquals(body.length() + 2, activity.binding.rv.getAdapter().getItemCount());
            assertEquals("2", pg.get(activity));
            // Four requests reach the server in total over both loads.
            assertEquals(4, server.requests.size());

            // The clipboard's service name is hidden (""): register the clipboard under it.
            Context base = activity.getBaseContext();
            // The shadow that holds system services belongs to the innermost base context, so
            // every wrapper is peeled off.
            while (base instanceof ContextWrapper) {
                base = ((ContextWrapper) base).getBaseContext();
            }
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ((ShadowContextImpl) Shadow.extract(base)).setSystemService("", clipboard);
            activity.binding.contentCard.performClick();
            settle();
            BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
            assertEquals(true, sheet.isShowing());
            assertEquals(body, ((TextView) sheet.findViewById(R.id.subTitle)).getText().toString());
            // button2 copies the description, closes the sheet and shows a toast, all checked
            // below.
            sheet.findViewById(R.id.button2).performClick();
            settle();
            assertEquals(false, sheet.isShowing());
            assertEquals(body, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals(true, ShadowToast.getLatestToast() != null);
        }
    }
}
