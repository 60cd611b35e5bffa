package com.app.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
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

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theMainScreenHostsTheFourHomePagesInTabs() {
        FirstActivity.lanzou.clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, activity.binding.tabs.getTabCount());
        assertEquals("Store", String.valueOf(activity.binding.tabs.getTabAt(1).getText()));
        Class<?>[] pages = {OneFragment.class, TwoFragment.class, ThreeFragment.class, FourFragment.class};
        for (int i = 0; i < pages.length; i++) {
            activity.binding.viewpager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag("f" + activity.binding.viewpager.getAdapter().getItemId(i));
            assertTrue(pages[i].isInstance(page));
            assertTrue(page.isResumed());
        }
    }

    @Test
    public void aMainScreenMadeAgainFromItsSavedStateShowsItsPages() {
        FirstActivity.lanzou.clear();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("f" + activity.binding.viewpager.getAdapter().getItemId(0));
        assertTrue(page instanceof OneFragment && page.isResumed());
    }

    @Test
    public void turningTheScreenOnTheStoreTabKeepsTheActivityAndItsPages() {
        HashMap<String, Object> source = new HashMap<>();
        source.put("", new AppListFragmentTest.Source("", "pinned"));
        FirstActivity.lanzou = new ArrayList<>();
        FirstActivity.lanzou.add(source);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.binding.viewpager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        turned.screenWidthDp = 800;
        turned.screenHeightDp = 400;
        controller.configurationChange(turned);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity, controller.get());
        assertEquals(1, activity.binding.viewpager.getCurrentItem());
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TwoFragment));
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AppListFragment));
    }
}
