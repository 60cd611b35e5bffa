/*
 * Builds a tabbed pager with one AppListFragment per entry of FirstActivity.lanzou, under header
 * texts taken from FirstActivity.config. onInitView fills mFragments and titles in the same order
 * and hands the fragments to a ViewPager2Adapter. It then attaches a TabLayoutMediator that labels
 * each tab from titles by position. The icon and search cards open DownActivity and
 * SearchAppActivity.
 */
package com.app.music.fragment;

import com.google.gson.Gson;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.atlas.DownActivity;
import com.app.atlas.FirstActivity;
import com.app.atlas.SearchAppActivity;
import com.app.wzrjk.adapter.ViewPager2Adapter;
import com.app.wzrjk.base.BaseFragment;
import com.app.wzrjk.databinding.FragmentTwoBinding;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import util.FileSizeFormatter;

import java.util.ArrayList;
import java.util.List;

public class TwoFragment extends BaseFragment<FragmentTwoBinding> {
	private List<Fragment> mFragments = new ArrayList<>();
	private List<String> titles = new ArrayList<>();
	private ViewPager2Adapter mAdapter;

	/**
	 * Nothing is deferred here; all pages are built in onInitView.
	 */
	@Override
	public void lazyLoad() {
	}

	@Override
	public void onInitView(Bundle savedInstanceState, FragmentTwoBinding binding, FragmentActivity activity) {
		binding.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 38))));
		binding.subtitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 38))));

		FileSizeFormatter.setCornerRadius(context, binding.cardOne, 12, 12, 0, 0);
		FileSizeFormatter.setCornerRadius(context, binding.cardTwo, 24, 24, 24, 24);

		// An empty lanzou list gives a pager with no pages and no tabs.
		for (int i = 0; i < FirstActivity.lanzou.size(); i++) {
			// Each page gets a title, its index and a list made by writing the entry's value to
			// JSON and reading it back with ListMapTypeToken, which turns the stored object into
			// ArrayList<HashMap<String, Object>>.
			mFragments.add(new AppListFragment(String.valueOf(FirstActivity.lanzou.get(i).get(stringDecrypt("", 38))), i, new Gson().fromJson(new Gson().toJson(FirstActivity.lanzou.get(i).get(stringDecrypt("", 38))), new ListMapTypeToken().getType())));
			// titles must stay index-aligned with mFragments because applyTabTitle looks up titles
			// by page position.
			titles.add(String.valueOf(FirstActivity.lanzou.get(i).get(stringDecrypt("", 38))));
		}

		mAdapter = new ViewPager2Adapter(this, mFragments);
		binding.viewpager.setAdapter(mAdapter);
		// Keeps up to three pages on each side of the visible one alive instead of recreating
		// them.
		binding.viewpager.setOffscreenPageLimit(3);

		// attach must follow setAdapter, since TabLayoutMediator throws if the ViewPager2 has no
		// adapter yet; it then calls applyTabTitle for each position.
		new TabLayoutMediator(binding.tabs, binding.viewpager, (tab, position) -> applyTabTitle(tab, position)).attach();

		// 处理点击事件
		binding.iconCard.setOnClickListener(view -> launchDownloads(view));
		binding.searchCard.setOnClickListener(view -> launchSearch(view));
	}

	// 下载
	private void launchDownloads(View view) {
		Intent intent = new Intent(context, DownActivity.class);
		startActivity(intent);
	}

	// 搜索
	private void launchSearch(View view) {
		Intent intent = new Intent(context, SearchAppActivity.class);
		startActivity(intent);
	}

	public void applyTabTitle(TabLayout.Tab tab, int position) {
		// position comes from the pager, so it stays within 0 to titles.size() - 1 as long as both
		// lists were filled together.
		tab.setText(titles.get(position));
	}

		/**
		 * Uses the same pair-to-byte decoding and chained XOR as the other fragments, with its own
		 * constants; errors yield an empty string.
		 */
		public static String stringDecrypt(String data, int key) {
				try {
				    byte[] result = new byte[data.length()/2];
				    char enc[] = data.toCharArray();
				    for (int i = 0; i < result.length; i++) {
				        result[i] = (byte) (("".indexOf(enc[i*2]) << 4 | "".indexOf(enc[i*2+1])));
				    }
				    // 使用给定的key解密
				    byte b = (byte) key;
				    // With key 38 the mask is 38 ^ 28 = 58.
				    b = (byte) (b ^ 28);
				    // The first byte uses the fixed 48; every later byte chains on the one before
				    // it.
				    result[0] = (byte) (result[0] ^ 48);
				    for (int j = 1; j < result.length; j++) {
				        result[j] = (byte) (result[j - 1] ^ result[j] ^ b);
				    }
				    return new String(result,"");
				} catch (Exception e) {
				    e.printStackTrace();
				}
				return "";
			}

}
