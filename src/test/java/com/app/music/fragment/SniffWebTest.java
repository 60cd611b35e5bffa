/*
 * Robolectric tests for web sniffing in the multi-search, plus the shared helpers search and touch
 * used by the other search tests. The sniffing fragment's WebView loads the keyword as a URL.
 * Resources that its client reports are fetched from the local TestServer, sized and listed in the
 * sniff tabs. One test checks the image list and its clearing when a new page loads. The other
 * plays an audio item in the sheet, seeks it and lets it finish.
 */
package com.app.music.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.atlas.R;
import com.app.atlas.SearchActivity;
import com.app.wzrjk.databinding.ItemAudioSniffBinding;
import com.app.wzrjk.databinding.ItemImageSniffBinding;
import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import testing.TestServer;
import util.FileSizeFormatter;

/** Multi-search, web sniffing. */
@RunWith(RobolectricTestRunner.class)
public class SniffWebTest {

    /**
     * Types the keyword and runs the search the keyboard action would run: the search button's label is hidden (""),
     * so that action returns early. The mode button's label is "" too, and switchTab("", keyword) builds every
     * mode's pages: sniffing is tabs 0-3, music 4-5.
     */
    static SearchActivity search(String keyword) throws Exception {
        // The activity is fully set up before the keyword is typed, so switchTab sees a laid-out
        // search page.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.getBinding().searchEdit.setText(keyword);
        Method switchTab = SearchActivity.class.getDeclaredMethod("switchTab", String.class, String.class);
        switchTab.setAccessible(true);
        // switchTab is private and is invoked with the mode button's current label. Idling
        // afterwards lets the new pages attach their views.
        switchTab.invoke(activity, String.valueOf(activity.getBinding().switchButton.getText()), keyword);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void touch(Slider slider, float fraction) {
        // Taps vertically centred at the given fraction of the width. Down then up at the same
        // point, 10 ms apart, sets the slider to that position.
        float x = slider.getWidth() * fraction, y = slider.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachLoadedResourceIsRequestedOnceAndListedWithItsSizeAndANewPageClearsThem() throws Exception {
        // Every request is answered with the 10 bytes "0123456789" as image/png, so each listed
        // resource has size 10.
        try (TestServer server = new TestServer("image/png", "0123456789")) {
            SearchActivity activity = search(server.url("/page"));
            TabLayout tabs = activity.getBinding().tabs;
            WebView web = activity.sniffWebFragment.mAgentWeb.getWebCreator().getWebView();
            // The sniffing WebView loads the keyword itself as its page URL.
            assertEquals(server.url("/page"), shadowOf(web).getLastLoadedUrl());

            // The WebView reports each resource the page loads. Every content type contains the hidden "" type
            // name, so each resource lands in the image tab.
            shadowOf(web).getWebViewClient().onLoadResource(web, server.url("/a.png"));
            shadowOf(web).getWebViewClient().onLoadResource(web, server.url("/b.mp3"));
            RecyclerView images = activity.sniffImageFragment.requireView().findViewById(R.id.rv);
            // Both resources are fetched once each and listed. The image tab's label becomes the
            // count "2".
            TestServer.awaitMain(() -> images.getAdapter().getItemCount() == 2);
            assertEquals(2, server.requests.size());
            assertTrue(server.requests.containsAll(List.of("GET /a.png", "GET /b.mp3")));
            assertEquals("2", tabs.getTabAt(1).getText().toString());
            // The size column shows the 10-byte body formatted by FileSizeFormatter.
            assertEquals(FileSizeFormatter.format(10), ItemImageSniffBinding.bind(images.getChildAt(1)).size.getText().toString());

            // Finishing the current load and then loading /next empties the image adapter,
            // imageList and the tab label.
            shadowOf(web).performSuccessfulPageLoadClientCallbacks();
            web.loadUrl(server.url("/next"));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, images.getAdapter().getItemCount());
            assertEquals(0, activity.sniffWebFragment.imageList.size());
            assertEquals("", tabs.getTabAt(1).getText().toString());
        }
    }

    @Test
    public void anAudioItemPlaysInTheSheetSeeksWithTheSliderAndTheSheetClosesWhenTheTrackEnds() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created, so the one later given a data source can be picked
        // out.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        SearchActivity activity = search("about:blank");
        // No sniffed resource reaches the audio branch (every type contains ""), so the item is added as that
        // branch adds it: {url, type, size} under the one hidden key "" keep the size, which is listed and played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("4096"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        HashMap<String, Object> audio = new HashMap<>();
        audio.put("", "4096");
        activity.sniffAudioFragment.addAudio(audio);
        activity.getBinding().tabs.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.sniffAudioFragment.requireView().findViewById(R.id.rv);
        ItemAudioSniffBinding item = ItemAudioSniffBinding.bind(list.getChildAt(0));
        // The row shows the same value read as a byte size, formatted.
        assertEquals(FileSizeFormatter.format(4096), item.content.getText().toString());
        item.getRoot().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Other players may exist without a data source. Only the one the tap set up has one.
        MediaPlayer player = players.stream().filter(p -> shadowOf(p).getDataSource() != null).findFirst().get();
        assertTrue(player.isPlaying());
        Slider slider = ShadowDialog.getLatestDialog().findViewById(R.id.seekbar);
        assertEquals(3000f, slider.getValueTo(), 0f);

        touch(slider, 0.5f);
        assertEquals(1500, player.getCurrentPosition());
        // From 1500 ms of a 3000 ms track, 2 s of looper time passes the end. Completion closes
        // the sheet and resets the player to IDLE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player).getState());
    }
}
