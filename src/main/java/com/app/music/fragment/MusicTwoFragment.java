package com.app.music.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import click.ItemClickListener;
import common.ResponseCallback;
import http.HttpRequest;
import json.JsonParseException;
import json.ListHelper;
import app.media.RefreshDispatcher;
import app.media.TabFragmentListener;
import refresh.RefreshLayout;

import com.app.wzrjk.adapter.MusicTwoAdapter;
import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.base.BaseFragment;
import com.app.wzrjk.databinding.FragmentMusicTwoBinding;
import com.google.android.material.slider.Slider;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public class MusicTwoFragment extends BaseFragment<FragmentMusicTwoBinding> {

    public MediaPlayer mediaPlayer;
    public Slider seekBar;
    ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    private int pageIndex = 1;
    boolean is = true;
    public Handler handler = new Handler(Looper.myLooper());
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer.isPlaying()) {
                long currentPosition = mediaPlayer.getCurrentPosition();
                if (is) {
                    seekBar.setValue((int) currentPosition);
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    public final String formatTime(int milliseconds) {
        Date date = new Date(milliseconds);
        SimpleDateFormat sdf = new SimpleDateFormat(stringDecrypt("", 119));
        return sdf.format(date);
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMusicTwoBinding binding, FragmentActivity activity) {
        binding.rv.setItemViewCacheSize(9999);
        mediaPlayer = new MediaPlayer();
        binding.srl.setOnRefreshListener(new RefreshDispatcher(this, binding, 2));
        binding.srl.setOnLoadMoreListener(new TabFragmentListener(this, binding, 2));
    }

    // Decodes an obfuscated string: each pair of characters gives one byte, and the bytes are XOR-chained with the key.
    public static String stringDecrypt(String encryptedStr, int key) {
        try {
            int byteSize = encryptedStr.length() / 2;
            char[] chars = encryptedStr.toCharArray();
            byte[] ret = new byte[byteSize];
            for (int num = 0; num < byteSize; num++) {
                int r = num * 2;
                int high = "".indexOf(chars[r]) << 4;
                ret[num] = (byte) ("".indexOf(chars[r + 1]) | high);
            }
            byte mask = (byte) (key ^ 0x7b);
            byte prev = (byte) (ret[0] ^ 0x23);
            ret[0] = prev;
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

    private String string;

    public MusicTwoFragment(String string) {
        this.string = string;
    }

    private void refreshData(FragmentMusicTwoBinding binding, RefreshLayout refreshLayout) {
        pageIndex = 1;
        HttpRequest request = new HttpRequest();
        request.url = stringDecrypt("", 119);
        request.addParam(stringDecrypt("", 119), stringDecrypt("", 119));
        request.addParam(stringDecrypt("", 119), String.valueOf(pageIndex));
        request.addParam(stringDecrypt("", 119), stringDecrypt("", 119));
        request.addParam(stringDecrypt("", 119), string);
        request.create().enqueue(new ResponseCallback(1) {
            @Override
            public void onSuccess(int code, Object result) {
                String body = (String) result;
                binding.getRoot().finishRefresh(true);
                try {
                    listmap = new ListHelper().parse(body, new MusicListToken().type);
                    TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                    BaseAdapter adapter = new MusicTwoAdapter(listmap);
                    adapter.setOnItemClickListener(new ItemClickListener(2, this));
                    binding.rv.setAdapter(adapter);
                } catch (JsonParseException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                binding.getRoot().finishRefresh(false);
            }
        });
    }

    private void loadMoreData(FragmentMusicTwoBinding binding, RefreshLayout refreshLayout) {
        pageIndex++;
        HttpRequest request = new HttpRequest();
        request.url = stringDecrypt("", 119);
        request.addParam(stringDecrypt("", 119), stringDecrypt("", 119));
        request.addParam(stringDecrypt("", 119), String.valueOf(pageIndex));
        request.addParam(stringDecrypt("", 119), stringDecrypt("", 119));
        request.addParam(stringDecrypt("", 119), string);
        request.create().enqueue(new ResponseCallback(1) {
            @Override
            public void onSuccess(int code, Object result) {
                String body = (String) result;
                binding.getRoot().finishLoadMore(true);
                try {
                    morelistmap = new ListHelper().parse(body, new AppSubMapsToken().type);
                    listmap.addAll(morelistmap);
                    binding.rv.setItemViewCacheSize(listmap.size());
                    Objects.requireNonNull(binding.rv.getAdapter())
                            .notifyItemRangeChanged(listmap.size() - morelistmap.size(), morelistmap.size());
                } catch (JsonParseException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                binding.getRoot().finishLoadMore(false);
            }
        });
    }

    @Override
    public void lazyLoad() {
        binding.srl.autoRefresh();
    }

    public static void refresh(MusicTwoFragment fragment, FragmentMusicTwoBinding b, SmartRefreshLayout sr) {
        fragment.refreshData(b, sr);
    }

    public static void loadMore(MusicTwoFragment fragment, FragmentMusicTwoBinding b, RefreshLayout sr) {
        fragment.loadMoreData(b, sr);
    }
}
