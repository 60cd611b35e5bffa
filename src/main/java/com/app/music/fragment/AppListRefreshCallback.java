package com.app.music.fragment;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.app.wzrjk.adapter.AppListAdapter;
import com.app.wzrjk.base.BaseAdapter;

public final class AppListRefreshCallback extends Callbacks.ResultCallback {
    public final AppListFragment$2 source;

    public AppListRefreshCallback(AppListFragment$2 source) {
        super(1);
        this.source = source;
    }

    @Override
    public final void onResult(int code, Object resp) {
        String str = (String) resp;
        try {
            source.binding.srl.finishRefresh(true);
            source.fragment.map = new Json.ListHelper().fromJson(str, new MapToken().type);
            source.fragment.list = new Json.ListHelper().fromJson(new Json.ListHelper().toJson(source.fragment.map.get(decrypt(""))), new TagMapsToken().type);
            source.fragment.listmap.addAll(source.fragment.list);
        } catch (Json.JsonException | NullPointerException e) {
            e.printStackTrace();
        }
        TransitionManager.beginDelayedTransition(source.binding.rv, new Slide(80).setDuration(400));
        BaseAdapter baseAdapter = new AppListAdapter(source.fragment.listmap);
        baseAdapter.setOnItemClickListener(new Listeners.AppItemClickListener(1, this));
        source.binding.rv.setAdapter(baseAdapter);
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
    public final void onFail() {
        source.binding.srl.finishRefresh(false);
        TransitionManager.beginDelayedTransition(source.binding.rv, new Slide(80).setDuration(400));
        BaseAdapter baseAdapter = new AppListAdapter(source.fragment.listmap);
        baseAdapter.setOnItemClickListener(new Handlers.AppListClickListener(this));
        source.binding.rv.setAdapter(baseAdapter);
    }
}
