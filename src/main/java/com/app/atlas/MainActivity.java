/*
 * Builds the home screen: four fragments go into a ViewPager2 adapter, and a TabLayoutMediator
 * labels one tab per page from a string-array resource.
 */
package com.app.atlas;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.app.music.fragment.FourFragment;
import com.app.music.fragment.OneFragment;
import com.app.music.fragment.ThreeFragment;
import com.app.music.fragment.TwoFragment;
import com.app.wzrjk.adapter.ViewPager2Adapter;
import com.app.wzrjk.base.BaseActivity;
import com.app.wzrjk.databinding.ActivityMainBinding;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/** The home pages, one tab each. */
public class MainActivity extends BaseActivity<ActivityMainBinding> {

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // The list order fixes the page order, and page i is labelled titles[i].
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new OneFragment());
        fragments.add(new TwoFragment());
        fragments.add(new ThreeFragment());
        fragments.add(new FourFragment());
        binding.viewpager.setAdapter(new ViewPager2Adapter(this, fragments));
        // With the limit equal to the page count, every page stays in the offscreen range, so none
        // is destroyed when swiped away.
        binding.viewpager.setOffscreenPageLimit(fragments.size());
        String[] titles = getResources().getStringArray(R.array.main_tabs);
        // The array needs at least four entries; a shorter one throws
        // ArrayIndexOutOfBoundsException when a tab is labelled.
        new TabLayoutMediator(binding.tabs, binding.viewpager, (tab, position) -> tab.setText(titles[position])).attach();
    }
}
