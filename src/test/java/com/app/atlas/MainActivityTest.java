package com.app.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.app.music.fragment.FourFragment;
import com.app.music.fragment.OneFragment;
import com.app.music.fragment.ThreeFragment;
import com.app.music.fragment.TwoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
