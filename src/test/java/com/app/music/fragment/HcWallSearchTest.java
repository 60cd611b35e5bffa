package com.app.music.fragment;

import static com.app.music.fragment.WallSearchTest.open;
import static com.app.music.fragment.WallSearchTest.rv;
import static com.app.music.fragment.WallSearchTest.search;
import static com.app.music.fragment.WallSearchTest.settle;
import static com.app.music.fragment.WallSearchTest.srl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.app.atlas.SearchActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import loader.ContentLoader;
import testing.TestServer;
import web.HtmlWebView;

/**
 * The HTML wallpaper tab (8 of a search): its HtmlWebView loads keyword+page and hands the page's HTML to
 * the tab. Robolectric's WebView runs no script, so the test does what the page's script does: it calls
 * the "loader" interface the view registered with the page's HTML.
 */
@RunWith(RobolectricTestRunner.class)
public class HcWallSearchTest {

    /**
     * Reads the private webView field by reflection, so renaming that field in HcWallFragment
     * breaks every test in this class. The shadow records the loaded URLs, the evaluated script
     * and the registered interfaces.
     */
    static ShadowWebView web(HcWallFragment page) throws Exception {
        java.lang.reflect.Field field = HcWallFragment.class.getDeclaredField("webView");
        field.setAccessible(true);
        return shadowOf((HtmlWebView) field.get(page));
    }

    @Test
    public void theLoadedPageListsAWallpaperPerScrapedItemAndARefreshReloadsPageOne() throws Exception {
        try (TestServer server = new TestServer("text/html", "<html>")) {
            SearchActivity activity = search(server.url("/hc"));
            HcWallFragment page = activity.hcWallFragment;
            ShadowWebView web = web(page);
            // Runs the page-finished callbacks before the tab opens, while the view has loaded no
            // page of its own yet.
            web.performSuccessfulPageLoadClientCallbacks();
            open(activity, 8);
            // Page one is asked for first: the keyword ".../hc" followed by "1".
            assertEquals(server.url("/hc1"), web.getLastLoadedUrl());
            assertEquals("window.loader.load(document.documentElement.outerHTML)", web.getLastEvaluatedJavascript());
            // The markers are "", so every character of the page is an item.
            ((ContentLoader) web.getJavascriptInterface("loader")).load("<html>");
            settle();
            // "<html>" has six characters, so the page gives six items.
            assertEquals(6, rv(page).getAdapter().getItemCount());
            assertEquals(RefreshState.None, srl(page).getState());
            rv(page).getChildAt(0).performClick();
            // Tapping an item of this tab starts no activity.
            assertNull(shadowOf(activity).getNextStartedActivity());

            srl(page).autoRefresh();
            settle();
            // A refresh asks for page one again, and the layout stays Refreshing until the page's
            // HTML is handed back.
            assertEquals(server.url("/hc1"), web.getLastLoadedUrl());
            assertEquals(RefreshState.Refreshing, srl(page).getState());
            ((ContentLoader) web.getJavascriptInterface("loader")).load("<p>");
            settle();
            // "<p>" has three characters. The refresh replaces the six items rather than adding to
            // them.
            assertEquals(3, rv(page).getAdapter().getItemCount());
            assertEquals(RefreshState.None, srl(page).getState());
        }
    }

    @Test
    public void aPageThatCannotLoadEndsTheRefreshWithNoList() throws Exception {
        // A plain keyword makes no network URL (the hidden host is ""): the view reports an empty page.
        SearchActivity activity = search("cats");
        HcWallFragment page = activity.hcWallFragment;
        open(activity, 8);
        // Nothing was loaded, yet the refresh has already ended and no adapter was ever set.
        assertNull(web(page).getLastLoadedUrl());
        assertEquals(RefreshState.None, srl(page).getState());
        assertNull(rv(page).getAdapter());
    }
}
