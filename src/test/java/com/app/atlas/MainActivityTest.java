/*
 * Robolectric tests of the main screen. They check that its four tabs host their page fragments,
 * that a configuration change on the store tab keeps the same activity and its pages, and that
 * saved state rebuilds the store tab's list page with its source URL. The static
 * FirstActivity.lanzou list must be filled before the activity is built, because every test reads
 * it through the store tab. storePages and onTheStoreTab are public or package helpers, and
 * AppListFragmentTest reuses storePages.
 */
package com.app.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.app.music.fragment.AppListFragment;
import com.app.music.fragment.AppListFragmentTest;
import com.app.music.fragment.FourFragment;
import com.app.music.fragment.OneFragment;
import com.app.music.fragment.ThreeFragment;
import com.app.music.fragment.TwoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The store tab's source pages, which it holds as its own child fragments. */
    public static List<Fragment> storePages(MainActivity activity) {
        // The store tab's list pages are children of the TwoFragment, not of the activity, so its
        // child fragment manager is the one to read; an empty list means no TwoFragment has been
        // created yet.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TwoFragment) return f.getChildFragmentManager().getFragments();
        }
        return List.of();
    }

    /** The main screen on its store tab, with one source. */
    static ActivityController<MainActivity> onTheStoreTab(String url) {
        // The source entry wraps a Source, so the page can read the same value both as a URL
        // string and as a pinned list.
        HashMap<String, Object> source = new HashMap<>();
        source.put("", new AppListFragmentTest.Source(url, "pinned"));
        // Replaces the static list instead of appending to it, so sources left by an earlier test
        // cannot reach this screen.
        FirstActivity.lanzou = new ArrayList<>();
        FirstActivity.lanzou.add(source);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Position 1 is the store tab, as the "Store" title check in the first test shows; passing
        // false switches at once without a scroll animation.
        controller.get().binding.viewpager.setCurrentItem(1, false);
        // Runs the queued fragment transactions so the store tab and its child pages exist before
        // the caller looks at them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void theMainScreenHostsTheFourHomePagesInTabs() {
        // Clearing the static list keeps the store tab from loading a source left by another test.
        FirstActivity.lanzou.clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, activity.binding.tabs.getTabCount());
        assertEquals("Store", String.valueOf(activity.binding.tabs.getTabAt(1).getText()));
        Class<?>[] pages = {OneFragment.class, TwoFragment.class, ThreeFragment.class, FourFragment.class};
        for (int i = 0; i < pages.length; i++) {
            activity.binding.viewpager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, so this
            // lookup finds the fragment shown at position i.
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag("f" + activity.binding.viewpager.getAdapter().getItemId(i));
            assertTrue(pages[i].isInstance(page));
            // Each page must be resumed once it is selected and the looper has idled, not just
            // created.
            assertTrue(page.isResumed());
        }
    }

    @Test
    public void turningTheScreenOnTheStoreTabKeepsTheActivityAndItsPages() {
        ActivityController<MainActivity> controller = onTheStoreTab("");
        MainActivity activity = controller.get();
        // Copies the current configuration so only orientation and size differ, here landscape at
        // 800 by 400 dp.
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        turned.screenWidthDp = 800;
        turned.screenHeightDp = 400;
        controller.configurationChange(turned);
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame holds only if the controller kept the same instance, meaning the change was
        // handled without recreating the activity.
        assertSame(activity, controller.get());
        assertEquals(1, activity.binding.viewpager.getCurrentItem());
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TwoFragment));
        assertTrue(storePages(activity).get(0) instanceof AppListFragment);
    }

    @Test
    public void theSystemRebuildsTheStoreTabsPagesWithTheirSource() {
        ActivityController<MainActivity> controller = onTheStoreTab("http://source/");
        Bundle saved = new Bundle();
        // The state is saved before the old activity is destroyed, so the new one receives only
        // what the bundle holds.
        controller.saveInstanceState(saved).pause().stop().destroy();
        // setup(saved) passes the bundle to onCreate, which lets the fragment manager restore the
        // tab and its child pages from it.
        MainActivity rebuilt = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        shadowOf(Looper.getMainLooper()).idle();
        // The restored list page must still carry the source URL it was first built with.
        assertEquals("http://source/", ((AppListFragment) storePages(rebuilt).get(0)).str);
    }
}
