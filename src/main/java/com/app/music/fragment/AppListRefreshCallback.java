/*
 * Handles the reply to an app-list request for an AppListFragment, writing all parsed state into
 * the fragment's fields. On success it parses the JSON body into the fragment's map and list and
 * appends that list to listmap. On success and on failure alike, it finishes the refresh indicator
 * and installs a new AppListAdapter over listmap behind a bottom slide transition.
 */
package com.app.music.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import android.view.Gravity;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.app.wzrjk.adapter.AppListAdapter;
import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.databinding.FragmentAppListBinding;

import app.media.AppListClickListener;
import util.ResultCallback;

public final class AppListRefreshCallback extends ResultCallback {
    public final AppListFragment fragment;
    public final FragmentAppListBinding binding;

    public AppListRefreshCallback(AppListFragment fragment, FragmentAppListBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onSuccess(int code, Object resp) {
        String str = (String) resp;
        try {
            fragment.map = new Gson().fromJson(str, new HashMapTypeToken().getType());
            // The nested value is serialized again and parsed with TagMapsToken so it gets that
            // token's declared type instead of Gson's generic form; a missing key gives
            // toJson(null), parsed back to null, and addAll(null) then throws
            // NullPointerException, which the catch reports as a failed refresh.
            fragment.list = new Gson().fromJson(new Gson().toJson(fragment.map.get(decrypt(""))), new TagMapsToken().getType());
            // listmap is only appended to, so items from earlier replies stay in front of the new
            // ones.
            fragment.listmap.addAll(fragment.list);
            binding.srl.finishRefresh(true);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
            binding.srl.finishRefresh(false);
        }
        // Sits after the try/catch so a fresh adapter over listmap is set even when parsing
        // failed, showing whatever listmap already held.
        TransitionManager.beginDelayedTransition(binding.rv, new Slide(Gravity.BOTTOM).setDuration(400));
        BaseAdapter baseAdapter = new AppListAdapter(fragment.listmap);
        baseAdapter.setOnItemClickListener(new AppListClickListener(fragment.context, fragment.str, fragment.position, fragment.listmap, fragment.list));
        binding.rv.setAdapter(baseAdapter);
    }

    // Decodes a hex string whose bytes are chained with XOR.
    public static String decrypt(String s) {
        try {
            int length = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            byte mask = (byte) 85;
            // First byte is XORed with 0x63 and each later byte with the previous output and 85,
            // so bytes 0x10, 0x20 become 0x73, then 0x73^0x20^0x55 = 0x06.
            byte current = (byte) (bytes[0] ^ 0x63);
            bytes[0] = current;
            for (int i = 1; i < length; i++) {
                current = (byte) (current ^ bytes[i] ^ mask);
                bytes[i] = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onFailure() {
        binding.srl.finishRefresh(false);
        TransitionManager.beginDelayedTransition(binding.rv, new Slide(Gravity.BOTTOM).setDuration(400));
        BaseAdapter baseAdapter = new AppListAdapter(fragment.listmap);
        baseAdapter.setOnItemClickListener(new AppListClickListener(fragment.context, fragment.str, fragment.position, fragment.listmap, fragment.list));
        binding.rv.setAdapter(baseAdapter);
    }
}
