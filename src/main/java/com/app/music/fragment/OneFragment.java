/*
 * Home tab: onInitView fills headings from FirstActivity.config, rounds two cards and wires share
 * and search clicks, and lazyLoad builds the banner from FirstActivity.banner and the tool grid
 * from FirstActivity.homeTools. The private do methods start activities or a share chooser, and
 * static wrappers expose them to lambdas and listener objects.
 */
package com.app.music.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import util.FileSizeFormatter;
import app.media.OneFragmentListener;
import model.BannerItem;

import com.app.atlas.BrowserActivity;
import com.app.atlas.FirstActivity;
import com.app.atlas.SearchAppActivity;
import com.app.wzrjk.adapter.BannerAdapter;
import com.app.wzrjk.adapter.HomeToolsAdapter;
import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.base.BaseFragment;
import com.app.wzrjk.databinding.FragmentOneBinding;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页
 */

public class OneFragment extends BaseFragment<FragmentOneBinding> {

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentOneBinding binding, FragmentActivity activity) {
        // String.valueOf shows a missing config entry as the text "null".
        binding.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 74))));
        binding.subtitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 74))));
        binding.text.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 74))));
        FileSizeFormatter.setCornerRadius(context, binding.cardOne, 12, 12, 0, 0);
        // The first card is rounded at 12 on two corners only, the second at 24 on all four.
        FileSizeFormatter.setCornerRadius(context, binding.cardTwo, 24, 24, 24, 24);
        binding.iconCard.setOnClickListener(v -> shareApp(this, v));
        binding.searchCard.setOnClickListener(v -> openSearch(this, v));
    }

    @Override
    public void lazyLoad() {
        // One try covers every step, so an exception in the banner loop also skips the tool grid
        // and the scrolling text.
        try {
            ArrayList<BannerItem> list = new ArrayList<>();
            // One BannerItem per banner map, each reading three fields.
            for (int i = 0; i < FirstActivity.banner.size(); i++) {
                BannerItem bean = new BannerItem();
                bean.imageUrl = String.valueOf(FirstActivity.banner.get(i).get(stringDecrypt("", 74)));
                bean.title = String.valueOf(FirstActivity.banner.get(i).get(stringDecrypt("", 74)));
                bean.link = String.valueOf(FirstActivity.banner.get(i).get(stringDecrypt("", 74)));
                list.add(bean);

                binding.banner.setAdapter(new BannerAdapter()).setLifecycleRegistry(getLifecycle()).create(list);
            }

            TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
            BaseAdapter adapter = new HomeToolsAdapter(FirstActivity.homeTools);
            // Item clicks go to OneFragmentListener with this fragment.
            adapter.setOnItemClickListener(new OneFragmentListener(this));
            binding.rv.setAdapter(adapter);
            binding.gdtz.setContent(String.valueOf(FirstActivity.config.get(stringDecrypt("", 74))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doOpenBrowser(View v, java.util.HashMap<?, ?> m, int i) {
        Intent intent = new Intent(v.getContext(), BrowserActivity.class);
        // Copies one field of the tapped map into the browser activity as a string extra.
        intent.putExtra(stringDecrypt("", 74), String.valueOf(m.get(stringDecrypt("", 74))));
        startActivity(intent);
    }

    private void doShare(View v) {
        Intent share_intent = new Intent();
        share_intent.setAction(stringDecrypt("", 74));
        share_intent.putExtra(stringDecrypt("", 74), String.valueOf(FirstActivity.config.get(stringDecrypt("", 74))));
        share_intent.setType(stringDecrypt("", 74));
        // createChooser lets the user pick the receiving app.
        startActivity(Intent.createChooser(share_intent, stringDecrypt("", 74)));
    }

    private void doOpenSearch(View v) {
        Intent searchIntent = new Intent(context, SearchAppActivity.class);
        startActivity(searchIntent);
    }

    // Decodes an obfuscated string: each pair of characters gives one byte, and the bytes are XOR-chained with the key.
    public static String stringDecrypt(String encryptedStr, int key) {
        try {
            // An odd trailing character is dropped by the division.
            int byteSize = encryptedStr.length() / 2;
            char[] chars = encryptedStr.toCharArray();
            byte[] ret = new byte[byteSize];
            for (int num = 0; num < byteSize; num++) {
                int r = num * 2;
                int high = "".indexOf(chars[r]) << 4;
                ret[num] = (byte) ("".indexOf(chars[r + 1]) | high);
            }
            // Only these constants differ from the other fragment: key 74 is 0x4a, and 0x4a ^ 0x15
            // gives mask 0x5f (95).
            byte mask = (byte) (key ^ 0x15);
            byte prev = (byte) (ret[0] ^ 0x3c);
            ret[0] = prev;
            // Chained XOR: each byte mixes with the previously decoded byte and the mask.
            for (int i = 1; i < byteSize; i++) {
                prev = (byte) (prev ^ ret[i] ^ mask);
                ret[i] = prev;
            }
            return new String(ret, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The click lambdas in onInitView reach the private handlers through these wrappers.
     */
    public static void shareApp(OneFragment fragment, View v) {
        fragment.doShare(v);
    }

    public static void openBrowser(OneFragment fragment, View v, final java.util.HashMap<?, ?> _data, final int _position) {
        fragment.doOpenBrowser(v, _data, _position);
    }

    public static void openSearch(OneFragment fragment, View v) {
        fragment.doOpenSearch(v);
    }

}
