/*
 * Robolectric tests for the two music tabs, 4 and 5, of a multi-search built through
 * SniffWebTest.search. One test checks that both sources end their refresh and load-more when
 * requests fail. Another calls each fragment's play method directly with a hand-built item. It
 * waits for the ShadowMediaPlayer to play in the sheet dialog, seeks with the slider, and closes
 * the sheet. The last checks that starting a new search releases both fragments' players. The
 * static helpers states, playsAndSeeks, close and text are package-private.
 */
package com.app.music.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.atlas.R;
import com.app.atlas.SearchActivity;
import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import org.junit.Test;
import org.junit.runner.RunWith;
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

/** Multi-search, the two music sources: tabs 4 and 5 of the search built with the hidden mode "". */
@RunWith(RobolectricTestRunner.class)
public class MusicSearchTest {

    /** Runs the start action and the clock until the layout is at rest again; gives the states it went through. */
    static List<RefreshState> states(SmartRefreshLayout srl, Runnable start) throws InterruptedException {
        // Records only each target state, in order, so callers can check that Refreshing or
        // Loading was passed through. This listener replaces any multi-listener already set on the
        // layout.
        List<RefreshState> states = new ArrayList<>();
        srl.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState from, @NonNull RefreshState to) {
                states.add(to);
            }
        });
        start.run();
        // The layout starts at None, so the isEmpty check stops the loop from ending before start
        // has taken effect. The loop exits once some change was seen and the state is None again,
        // or after 500 rounds. That is at most 5 s of looper time plus 1 s of real sleep.
        for (int i = 0; i < 500 && (states.isEmpty() || srl.getState() != RefreshState.None); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The real sleep gives work on other threads time to post its result to the main
            // looper before the next idle.
            Thread.sleep(2);
        }
        return states;
    }

    @Test
    public void bothSourcesEndRefreshAndLoadMoreWhenTheirRequestsFail() throws Exception {
        try (TestServer server = new TestServer("application/json", "{}")) {
            SearchActivity activity = SniffWebTest.search(server.url("/list"));
            // Music one asks for "" + page + "" + keyword + "" ("0http://..": no URL), music two for "": both fail.
            for (int tab = 4; tab <= 5; tab++) {
                TabLayout.Tab shown = activity.getBinding().tabs.getTabAt(tab);
                // Each music fragment's root view is the SmartRefreshLayout itself, which is why
                // the cast works.
                SmartRefreshLayout srl = (SmartRefreshLayout) (tab == 4 ? activity.musicOneFragment : activity.musicTwoFragment).requireView();
                // Selecting the tab triggers the first load, so the refresh it starts is captured.
                List<RefreshState> refresh = states(srl, shown::select);
                assertTrue(refresh.contains(RefreshState.Refreshing));
                assertEquals(RefreshState.None, srl.getState());
                List<RefreshState> more = states(srl, srl::autoLoadMore);
                assertTrue(more.contains(RefreshState.Loading));
                assertEquals(RefreshState.None, srl.getState());
                // No request succeeded, so the list never received an adapter.
                assertNull(((RecyclerView) srl.findViewById(R.id.rv)).getAdapter());
            }
            // Neither tab's requests reached the server.
            assertEquals(List.of(), server.requests);
        }
    }

    /** Waits for the track to play in the sheet, checks the slider spans it and seeks it, and gives the sheet. */
    static Dialog playsAndSeeks(MediaPlayer player) throws InterruptedException {
        TestServer.awaitMain(player::isPlaying);
        // The test shows the loading dialog before calling play, so this proves playback dismissed
        // it.
        assertFalse(FileSizeFormatter.loadingDialog.isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        Slider slider = sheet.findViewById(R.id.seekbar);
        // 3000 is the duration registered for the media URL in the test. The slider's maximum
        // therefore equals the track length in milliseconds.
        assertEquals(3000f, slider.getValueTo(), 0f);
        // Touching at half the width seeks to 1500, half of 3000.
        SniffWebTest.touch(slider, 0.5f);
        assertEquals(1500, player.getCurrentPosition());
        return sheet;
    }

    static void close(Dialog sheet, MediaPlayer player) {
        // button1 closes the sheet. The player ends in IDLE, that is reset but not released (the
        // new-search test expects END for released).
        sheet.findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player).getState());
    }

    static String text(Dialog sheet, int id) {
        return ((TextView) sheet.findViewById(id)).getText().toString();
    }

    @Test
    public void aTrackOfEitherSourcePlaysInTheSheetSeeksWithTheSliderAndStopsWhenTheSheetCloses() throws Exception {
        // Music one reads the track's source under the hidden key "", music two's callback reads its keys with
        // its own (not hidden) decoder.
        String media = "https://media.test/t.mp3";
        // The body carries the same media URL under two keys, one read by each source.
        String body = "{\"\":\"" + media + "\",\"" + MusicTwoPlayCallback.decodeString("515c425e4e") + "\":\"" + media + "\"}";
        try (TestServer server = new TestServer("application/json", body)) {
            // Registers a 3000 ms length for the media URL so ShadowMediaPlayer can prepare and
            // play it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media), new ShadowMediaPlayer.MediaInfo(3000, 0));
            SearchActivity activity = SniffWebTest.search(server.url("/list"));
            // Neither list loads (see above), so each item tap's target is called with a list item.
            HashMap<String, Object> item = new HashMap<>();
            // The item's empty key points at /track, which the server answers with body. Each
            // source fetches it once, giving the two GETs checked at the end.
            item.put("", server.url("/track"));
            item.put(MusicTwoPlayCallback.decodeString("524b484c"), "Song");
            item.put(MusicTwoPlayCallback.decodeString("5d5742595e43"), List.of("A", "B"));

            activity.getBinding().tabs.getTabAt(4).select();
            MusicOneFragment one = activity.musicOneFragment;
            // Shows the loading dialog first, so playsAndSeeks can check that playback dismissed
            // it.
            FileSizeFormatter.showLoading(one.context);
            one.playMusic(item);
            Dialog sheet = playsAndSeeks(one.mediaPlayer);
            assertEquals(server.url("/track"), text(sheet, R.id.title));
            close(sheet, one.mediaPlayer);

            activity.getBinding().tabs.getTabAt(5).select();
            MusicTwoFragment two = activity.musicTwoFragment;
            // MusicTwoFragment's playMusic is called through reflection after setAccessible,
            // taking the item map.
            Method playMusic = MusicTwoFragment.class.getDeclaredMethod("playMusic", HashMap.class);
            playMusic.setAccessible(true);
            playMusic.invoke(two, item);
            sheet = playsAndSeeks(two.mediaPlayer);
            assertEquals("Song", text(sheet, R.id.title));
            // The artist list is shown through its toString, "[A, B]".
            assertEquals("[A, B]", text(sheet, R.id.subTitle));
            close(sheet, two.mediaPlayer);
            assertEquals(List.of("GET /track", "GET /track"), server.requests);
        }
    }

    @Test
    public void aNewSearchReleasesThePlayersOfTheMusicPagesItReplaces() throws Exception {
        SearchActivity activity = WallSearchTest.search("about:blank");
        MusicOneFragment one = activity.musicOneFragment;
        MusicTwoFragment two = activity.musicTwoFragment;
        // Clicking the first mode entry runs a new search that replaces the music pages.
        activity.getBinding().switchRv.getChildAt(0).performClick();
        WallSearchTest.settle();
        // END is the released state, reached for both old players.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(one.mediaPlayer).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(two.mediaPlayer).getState());
    }
}
