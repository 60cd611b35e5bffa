/*
 * Tests of the app search screen. Submitting a keyword shows a dialog listing the configured
 * sources; choosing one and confirming fetches that source's page and then posts the keyword,
 * which fills the result list. Tapping a result starts the folder screen with the row's index. The
 * helpers share state through the static FirstActivity.lanzou list and ShadowDialog's latest
 * dialog, so open must run before search.
 */
package com.app.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import testing.TestServer;
import util.FileSizeFormatter;

@RunWith(RobolectricTestRunner.class)
public class SearchAppActivityTest {

    /** Opens the search with the given sources; the input method service's hidden name is "". */
    private static SearchAppActivity open(String... urls) {
        // Each URL becomes one source entry, in order, so the source dialog lists them in the same
        // order and index 1 is the second URL.
        FirstActivity.lanzou = new ArrayList<>();
        for (String url : urls) {
            HashMap<String, Object> source = new HashMap<>();
            source.put("", url);
            FirstActivity.lanzou.add(source);
        }
        SearchAppActivity activity = Robolectric.buildActivity(SearchAppActivity.class).setup().get();
        // Only the ContextImpl at the bottom of the wrapper chain has a ShadowContextImpl, so the
        // loop unwraps every ContextWrapper before extracting the shadow.
        Context base = activity.getBaseContext();
        while (base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        ((ShadowContextImpl) Shadow.extract(base)).setSystemService("", activity.getSystemService(Context.INPUT_METHOD_SERVICE));
        return activity;
    }

    private static AlertDialog search(SearchAppActivity activity, String keyword) {
        // Resetting first makes getLatestDialog return null when this search shows no dialog,
        // which the empty-keyword test relies on.
        ShadowDialog.reset();
        activity.binding.searchText.setText(keyword);
        // Fires the editor action as the keyboard's search key would, which is what starts the
        // search.
        activity.binding.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aSearchInTheChosenSourceListsItsResultsAndATapOpensThemWithItsIndex() throws Exception {
        // The server gives the same JSON for every path; its list holds two entries, which become
        // the two result rows.
        try (TestServer server = new TestServer("application/json", "{\"\":[{\"\":\"Atlas\"},{\"\":\"Atlas Pro\"}]}")) {
            SearchAppActivity activity = open(server.url("/missing"), server.url("/search"));
            AlertDialog sources = search(activity, "atlas");
            assertEquals(2, sources.getListView().getCount());
            // Selects item 1, the /search source; the positive button then confirms that choice.
            sources.getListView().performItemClick(null, 1, 1);
            sources.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The requests run off the main thread, so the test waits until the result adapter has
            // been posted.
            TestServer.awaitMain(() -> activity.binding.rv.getAdapter() != null);
            // Only the chosen source is contacted: a GET of its page, then a POST whose body
            // carries the keyword "atlas".
            assertEquals(List.of("GET /search", "POST /search =atlas"), server.requests);
            // The shared loading dialog must be dismissed once the results arrive.
            assertFalse(FileSizeFormatter.loadingDialog.isShowing());
            assertEquals(2, activity.binding.rv.getAdapter().getItemCount());
            // Measuring and laying out the list makes it create child rows; without this
            // getChildAt(1) would return null.
            activity.binding.rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            activity.binding.rv.layout(0, 0, 1080, activity.binding.rv.getMeasuredHeight());
            activity.binding.rv.getChildAt(1).performClick();
            // every item field holds "" and so the hidden folder marker: a result opens the folder screen
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(LanzouFolderActivity.class.getName(), next.getComponent().getClassName());
            // The extra carries 1, the position of the tapped row.
            assertEquals(1, next.getIntExtra("", -1));
        }
    }

    @Test
    public void noKeywordAsksNothingAndAFailedTokenPageEndsTheLoadingWithoutAPost() throws Exception {
        // An empty HTML body leaves the token page with nothing to read, so the search stops
        // before it posts.
        try (TestServer server = new TestServer("text/html", "")) {
            SearchAppActivity activity = open(server.url("/missing"));
            // An empty keyword shows no dialog at all, so the latest dialog stays null after the
            // reset.
            assertNull(search(activity, ""));
            search(activity, "atlas").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // the button's listener runs from the looper
            // The GET runs in the background, so the test waits until the loading dialog closes
            // rather than checking right away.
            TestServer.awaitMain(() -> !FileSizeFormatter.loadingDialog.isShowing());
            assertFalse(FileSizeFormatter.loadingDialog.isShowing());
            // Only the GET was made; no POST follows the failed token page.
            assertEquals(List.of("GET /missing"), server.requests);
            // No adapter is ever set when the search stops early.
            assertNull(activity.binding.rv.getAdapter());
        }
    }
}
