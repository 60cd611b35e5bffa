/*
 * Shows a tabbed pager built from FirstActivity.lanzou: each entry becomes one AppListFragment and
 * one tab title, and TabLayoutMediator links the tab labels to the pager positions. initActivity
 * styles the system bars and rounds the cards before initData builds the pages, so the list must
 * already be filled by FirstActivity's request; an empty list gives no tabs.
 */
package com.app.atlas;

import com.google.gson.Gson;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.wzrjk.adapter.ViewPager2Adapter;
import com.app.wzrjk.base.BaseActivity;
import com.app.wzrjk.databinding.ActivityLanzouBinding;
import com.app.music.fragment.AppListFragment;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.google.gson.reflect.TypeToken;
import util.FileSizeFormatter;

public class LanzouActivity extends BaseActivity<ActivityLanzouBinding> {
	private List<Fragment> mFragments = new ArrayList<>();
	private ViewPager2Adapter mAdapter;
	private List <String> titles = new ArrayList<>();
	
	private void initData() {
		// Fragments and titles are added in the same loop, so index i of both lists refers to the
		// same entry, which the mediator depends on.
		for(int i = 0; i < FirstActivity.lanzou.size(); i++){
			// Each fragment receives a string from the entry, its position, and a list converted
			// into typed maps by a toJson/fromJson round trip.
			mFragments.add(new AppListFragment(String.valueOf(FirstActivity.lanzou.get(i).get(stringDecrypt("", 84))),i ,new Gson().fromJson(new Gson().toJson(FirstActivity.lanzou.get(i).get(stringDecrypt("", 84)) ), new TypeToken<ArrayList<HashMap<String,Object>>>(){}.getType())));
            titles.add(String.valueOf(FirstActivity.lanzou.get(i).get(stringDecrypt("", 84))));
		}
		mAdapter = new ViewPager2Adapter((FragmentActivity) context, mFragments);
		binding.viewpager.setAdapter(mAdapter);
		// Keeps every page alive off screen; Math.max keeps the limit at 1 or more when there are
		// no pages, because ViewPager2 rejects 0.
		binding.viewpager.setOffscreenPageLimit(Math.max(mFragments.size(), 1));
		new TabLayoutMediator(binding.tabs , binding.viewpager, (tab, position) -> tab.setText(titles.get(position))).attach();
	}


	@Override
	public void initActivity(Bundle savedInstanceState) {
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.fitsSystemWindows(true);
		immersionBar.statusBarColor(R.color.bar);
		immersionBar.transparentNavigationBar();
		immersionBar.statusBarDarkFont(false);
		immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
		immersionBar.init();
		
		// The back button behaves like the system back action.
		binding.back.setOnClickListener(v -> {
			onBackPressed();
		});
		FileSizeFormatter.setCornerRadius(context,binding.cardOne,18,18,0,0);
		FileSizeFormatter.setCornerRadius(context,binding.cardTwo,24,24,24,24);
		initData();
	}

    /**
     * Same chained-XOR scheme as FirstActivity.stringDecrypt, but with the key keys ^ 0x2 and a
     * different first-byte constant; for example, keys 84 gives key 86. Any exception returns an
     * empty string.
     */
    public static String stringDecrypt(String str, int keys) {
        try {
            // 对十六进制字符串进行解密操作
        	String chars = "";
            int length = str.length() / 2;
            char[] hexChars = str.toCharArray();
            byte[] bytes = new byte [length];
            for (int i = 0; i < length; i++){
                int pos = i * 2;
                bytes[i] = (byte) (chars.indexOf(hexChars [pos]) << 4 | chars.indexOf (hexChars[pos + 1]));
            }
            byte key = (byte) (keys ^ 0x2); // 解密密钥
            for (int i = 0; i < length; i++) {
                if (i == 0) {
                    bytes[i] ^= 0x29;
                } else {
                    bytes[i] ^= bytes[i-1] ^ key;
                }
            }
            return new String(bytes,"");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
