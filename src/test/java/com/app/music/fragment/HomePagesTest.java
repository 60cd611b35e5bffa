/*
 * Robolectric tests for MainActivity's pager tabs 0, 2 and 3, whose pages read the static lists
 * and config map on FirstActivity. Each test fills those shared statics with maps under the empty
 * key, builds the activity, and moves the pager to one tab. It then binds that page's view, taps
 * views, and inspects the next intent the activity started. The statics outlive a single test, so
 * clearLists runs both before and after each one, keeping one test's items out of the next.
 */
package com.app.music.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.atlas.BrowserActivity;
import com.app.atlas.DownActivity;
import com.app.atlas.FirstActivity;
import com.app.atlas.MainActivity;
import com.app.atlas.SearchAppActivity;
import com.app.wzrjk.databinding.FragmentFourBinding;
import com.app.wzrjk.databinding.FragmentOneBinding;
import com.app.wzrjk.databinding.FragmentThreeBinding;
import com.app.wzrjk.databinding.ItemBannerBinding;
import com.app.wzrjk.databinding.ItemInformListBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

/** The home, notices and about tabs of MainActivity, filled from FirstActivity's lists (keys are ""). */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {
    /**
     * Set by openTab and read by tap, so tap may only be called after openTab has built the
     * activity.
     */
    private MainActivity activity;

    @Before
    @After
    public void clearLists() {
        FirstActivity.config.clear();
        FirstActivity.banner.clear();
        FirstActivity.homeTools.clear();
        FirstActivity.inform.clear();
        FirstActivity.fourItem.clear();
        FirstActivity.lanzou.clear();
    }

    /**
     * Appends one map per value, in argument order, each holding its value under the empty key.
     * Called with no values, it adds nothing.
     */
    private static void fill(ArrayList<HashMap<String, Object>> list, String... values) {
        for (String value : values) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("", value);
            list.add(item);
        }
    }

    private View openTab(int position) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Passing false makes the page change immediate instead of smooth-scrolled. Idling the
        // main looper then lets the pager create and attach the page's fragment before it is
        // looked up.
        activity.binding.viewpager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id.
        // requireView throws if the page has no view yet.
        Fragment page = activity.getSupportFragmentManager()
                .findFragmentByTag("f" + activity.binding.viewpager.getAdapter().getItemId(position));
        return page.requireView();
    }

    /** Taps the view and returns what it started. */
    private Intent tap(View view) {
        // Idling after the click runs any work the click posted. Without it, a start made from
        // posted code would not be recorded yet.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when nothing was started. The too-few-items test relies on this to show
        // that a tap did nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String started(Intent intent) {
        return intent.getComponent().getClassName() + " " + intent.getStringExtra("");
    }

    @Test
    public void homeShowsBannerToolsAndNoticeAndOpensThem() {
        // The one config value under the empty key fills both the title and the gdtz view.
        FirstActivity.config.put("", "Atlas");
        fill(FirstActivity.banner, "https://b/1", "https://b/2");
        fill(FirstActivity.homeTools, "https://t/1", "https://t/2", "https://t/3");
        FragmentOneBinding page = FragmentOneBinding.bind(openTab(0));

        assertEquals("Atlas", page.title.getText().toString());
        assertEquals("Atlas", page.gdtz.getText().toString());
        // The banner widget's first child holds the RecyclerView as its own first child. This cast
        // depends on that nesting.
        RecyclerView banner = (RecyclerView) ((android.view.ViewGroup) page.banner.getChildAt(0)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getItemCount());
        ItemBannerBinding first = ItemBannerBinding.bind(banner.getChildAt(0));
        assertEquals("https://b/1", first.title.getText().toString());
        // The first banner card opens BrowserActivity with the first banner URL.
        assertEquals(BrowserActivity.class.getName() + " https://b/1", started(tap(first.cardview)));

        assertEquals(3, page.rv.getAdapter().getItemCount());
        assertEquals(BrowserActivity.class.getName() + " https://t/2", started(tap(page.rv.getChildAt(1))));
        // The icon card starts a chooser intent rather than a named activity.
        assertEquals(Intent.ACTION_CHOOSER, tap(page.iconCard).getAction());
        assertEquals(SearchAppActivity.class.getName(), tap(page.searchCard).getComponent().getClassName());
    }

    @Test
    public void noticesListTheItemsAndOpenOne() {
        FirstActivity.config.put("", "Notices");
        fill(FirstActivity.inform, "https://n/1", "https://n/2");
        FragmentThreeBinding page = FragmentThreeBinding.bind(openTab(2));

        assertEquals("Notices", page.title.getText().toString());
        assertEquals(2, page.rv.getAdapter().getItemCount());
        ItemInformListBinding second = ItemInformListBinding.bind(page.rv.getChildAt(1));
        assertEquals("https://n/2", second.name.getText().toString());
        // Name and date show the same URL because the row reads both from the one empty key.
        assertEquals("https://n/2", second.date.getText().toString());
        assertEquals(BrowserActivity.class.getName() + " https://n/2", started(tap(second.getRoot())));
        assertEquals(Intent.ACTION_CHOOSER, tap(page.iconCard).getAction());
    }

    @Test
    public void aPageWhoseViewIsMadeAgainBeforeItShowsFillsTheViewOnScreen() {
        fill(FirstActivity.inform, "https://n/1", "https://n/2");
        openTab(0);
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment notices = manager.findFragmentByTag("f" + activity.binding.viewpager.getAdapter().getItemId(2));
        // Detaching and re-attaching the notices page while tab 0 is shown makes its view again
        // before the page has ever been on screen. Once the pager moves to it, the list must still
        // hold both items.
        manager.beginTransaction().detach(notices).commitNow();
        manager.beginTransaction().attach(notices).commitNow();
        activity.binding.viewpager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, FragmentThreeBinding.bind(notices.requireView()).rv.getAdapter().getItemCount());
    }

    @Test
    public void aboutShowsTheConfigAndOpensEachItem() {
        FirstActivity.config.put("", "About");
        fill(FirstActivity.fourItem, "https://a/1", "https://a/2", "https://a/3", "https://a/4");
        FragmentFourBinding page = FragmentFourBinding.bind(openTab(3));

        // Name and size both show the config value. threeName shows the third item's URL.
        assertEquals("About", page.name.getText().toString());
        assertEquals("About", page.size.getText().toString());
        assertEquals("https://a/3", page.threeName.getText().toString());
        assertEquals(BrowserActivity.class.getName() + " https://a/1", started(tap(page.itemOne)));
        assertEquals(BrowserActivity.class.getName() + " https://a/2", started(tap(page.itemTwo)));
        assertEquals(BrowserActivity.class.getName() + " https://a/3", started(tap(page.itemThree)));
        // The fourth item starts an intent with no explicit component and the fourth URL as its
        // data.
        Intent outside = tap(page.itemFour);
        assertEquals(null, outside.getComponent());
        assertEquals("https://a/4", outside.getDataString());
        // Item five opens DownActivity and item six a chooser. Neither depends on the fourItem
        // list.
        assertEquals(DownActivity.class.getName(), tap(page.itemFive).getComponent().getClassName());
        assertEquals(Intent.ACTION_CHOOSER, tap(page.itemSix).getAction());
        assertEquals(Intent.ACTION_CHOOSER, tap(page.iconCard).getAction());
    }

    @Test
    public void aboutWithTooFewItemsStillShowsTheRestOfThePage() {
        FirstActivity.config.put("", "About");
        fill(FirstActivity.fourItem, "https://a/1", "https://a/2");
        FragmentFourBinding page = FragmentFourBinding.bind(openTab(3));

        // With only two items, the second slot still fills and opens.
        assertEquals("https://a/2", page.twoName.getText().toString());
        assertEquals(BrowserActivity.class.getName() + " https://a/2", started(tap(page.itemTwo)));
        // The third slot has no item, so tapping it starts nothing. Items five and six and the
        // icon card still work.
        assertEquals(null, tap(page.itemThree));
        assertEquals(DownActivity.class.getName(), tap(page.itemFive).getComponent().getClassName());
        assertEquals(Intent.ACTION_CHOOSER, tap(page.iconCard).getAction());
    }
}
