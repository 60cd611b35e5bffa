/*
 * A paged music list tab: it posts a page number and the category string passed at construction to
 * a server, shows the parsed rows in a RecyclerView, and on a row tap requests that track and
 * hands the response to MusicTwoPlayCallback. refreshData and loadMoreData share pageIndex and
 * listmap: refresh resets both, load more advances the page and appends rows, and a failure rolls
 * the page back. lazyLoad starts the first load through the refresh layout. The player and the
 * progress loop live until onDestroy.
 */
package com.app.music.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import http.HttpRequest;
import http.PostRequest;
import util.FileSizeFormatter;
import util.ResultCallback;
import app.media.RefreshDispatcher;
import app.media.TabFragmentListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.app.wzrjk.adapter.MusicTwoAdapter;
import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.base.BaseFragment;
import com.app.wzrjk.databinding.FragmentMusicTwoBinding;
import com.google.android.material.slider.Slider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public class MusicTwoFragment extends BaseFragment<FragmentMusicTwoBinding> {

    /**
     * Created in onInitView and released in onDestroy.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Slider that the progress loop sets to the player position in milliseconds.
     */
    public Slider seekBar;
    /**
     * Rows on screen; replaced by each refresh, and load more appends into this same list object
     * that was handed to the adapter.
     */
    ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Holds only the latest page, so its size gives the insertion range.
     */
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    /**
     * One-based page number sent with every list request.
     */
    private int pageIndex = 1;
    /**
     * When false the loop still reschedules but leaves the slider untouched.
     */
    boolean updateProgress = true;
    public Handler handler = new Handler(Looper.myLooper());
    /**
     * Polls the player once a second and reschedules itself every time, so it runs until onDestroy
     * removes it.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer.isPlaying()) {
                long currentPosition = mediaPlayer.getCurrentPosition();
                if (updateProgress) {
                    seekBar.setValue((int) currentPosition);
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Wraps the milliseconds in a Date and formats it with a fresh SimpleDateFormat, so output
     * follows the formatter's default time zone.
     */
    public final String formatTime(int milliseconds) {
        Date date = new Date(milliseconds);
        SimpleDateFormat sdf = new SimpleDateFormat(stringDecrypt("", 119));
        return sdf.format(date);
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMusicTwoBinding binding, FragmentActivity activity) {
        // A large cache keeps item views instead of rebinding them; load more later sets it to the
        // list size.
        binding.rv.setItemViewCacheSize(9999);
        mediaPlayer = new MediaPlayer();
        binding.srl.setOnRefreshListener(new RefreshDispatcher(this, binding, 2));
        binding.srl.setOnLoadMoreListener(new TabFragmentListener(this, binding, 2));
    }

    // Decodes an obfuscated string: each pair of characters gives one byte, and the bytes are XOR-chained with the key.
    public static String stringDecrypt(String encryptedStr, int key) {
        try {
            // Integer division drops a trailing odd character.
            int byteSize = encryptedStr.length() / 2;
            char[] chars = encryptedStr.toCharArray();
            byte[] ret = new byte[byteSize];
            for (int num = 0; num < byteSize; num++) {
                int r = num * 2;
                // A character's position in the alphabet string gives a four-bit value; the first
                // of each pair is shifted into the high nibble.
                int high = "".indexOf(chars[r]) << 4;
                ret[num] = (byte) ("".indexOf(chars[r + 1]) | high);
            }
            // Here key 119 is 0x77, and 0x77 ^ 0x7b gives mask 0x0c (12).
            byte mask = (byte) (key ^ 0x7b);
            byte prev = (byte) (ret[0] ^ 0x23);
            ret[0] = prev;
            // Each later byte is XORed with the previous decoded byte and the mask, so every
            // output depends on all bytes before it.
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

    /**
     * Storing the value in the arguments as well lets onCreate restore it after recreation.
     */
    public MusicTwoFragment(String string) {
        this.string = string;
        Bundle args = new Bundle();
        args.putString("string", string);
        setArguments(args);
    }

    // The system rebuilds a fragment through the no-argument constructor and hands it its arguments again.
    public MusicTwoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the field on both constructor paths.
        string = requireArguments().getString("string");
    }

    private void refreshData(FragmentMusicTwoBinding binding, RefreshLayout refreshLayout) {
        // A refresh always restarts from page one.
        pageIndex = 1;
        HttpRequest request = new PostRequest();
        request.url = stringDecrypt("", 119);
        request.addParam(stringDecrypt("", 119), stringDecrypt("", 119));
        request.addParam(stringDecrypt("", 119), String.valueOf(pageIndex));
        request.addParam(stringDecrypt("", 119), stringDecrypt("", 119));
        request.addParam(stringDecrypt("", 119), string);
        request.build().enqueue(new ResultCallback(1) {
            @Override
            public void onSuccess(int code, Object result) {
                String body = (String) result;
                try {
                    // The type token tells Gson the generic list type of rows.
                    listmap = new Gson().fromJson(body, new MusicMapsToken().getType());
                    TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                    BaseAdapter<HashMap<String, Object>> adapter = new MusicTwoAdapter(listmap);
                    // A tap plays the map behind the tapped row.
                    adapter.setOnItemClickListener((view, item, i) -> playMusic(item));
                    binding.rv.setAdapter(adapter);
                    binding.getRoot().finishRefresh(true);
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                    binding.getRoot().finishRefresh(false);
                }
            }

            @Override
            public void onFailure() {
                binding.getRoot().finishRefresh(false);
            }
        });
    }

    private void loadMoreData(FragmentMusicTwoBinding binding, RefreshLayout refreshLayout) {
        // Incremented before the request; the failure paths undo it, so after page 3 fails
        // pageIndex returns to 2 and the next attempt asks for 3 again.
        pageIndex++;
        HttpRequest request = new PostRequest();
        request.url = stringDecrypt("", 119);
        request.addParam(stringDecrypt("", 119), stringDecrypt("", 119));
        request.addParam(stringDecrypt("", 119), String.valueOf(pageIndex));
        request.addParam(stringDecrypt("", 119), stringDecrypt("", 119));
        request.addParam(stringDecrypt("", 119), string);
        request.build().enqueue(new ResultCallback(1) {
            @Override
            public void onSuccess(int code, Object result) {
                String body = (String) result;
                try {
                    morelistmap = new Gson().fromJson(body, new AppSubMapsToken().getType());
                    listmap.addAll(morelistmap);
                    binding.rv.setItemViewCacheSize(listmap.size());
                    // With 20 rows and a page of 10, size is 30 and insertion starts at 30 - 10 =
                    // 20 for 10 items; a missing adapter throws here and is handled below.
                    Objects.requireNonNull(binding.rv.getAdapter())
                            .notifyItemRangeInserted(listmap.size() - morelistmap.size(), morelistmap.size());
                    binding.getRoot().finishLoadMore(true);
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                    pageIndex--;
                    binding.getRoot().finishLoadMore(false);
                }
            }

            @Override
            public void onFailure() {
                pageIndex--;
                binding.getRoot().finishLoadMore(false);
            }
        });
    }

    /**
     * Shows a loading indicator, requests the URL built from a field of the item with a plain
     * HttpRequest, and leaves the response to MusicTwoPlayCallback.
     */
    private void playMusic(HashMap<String, Object> item) {
        FileSizeFormatter.showLoading(context);
        HttpRequest request = new HttpRequest();
        request.url = stringDecrypt("", 119) + item.get(stringDecrypt("", 119));
        request.build().enqueue(new MusicTwoPlayCallback(this, item));
    }

    @Override
    public void lazyLoad() {
        // autoRefresh fires the refresh listener, so the first page uses the same path as a pull.
        binding.srl.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the runnable stops the self-rescheduling loop from touching a released player.
        handler.removeCallbacks(runnable);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * These static wrappers give other classes access to the private loaders.
     */
    public static void refresh(MusicTwoFragment fragment, FragmentMusicTwoBinding b, RefreshLayout sr) {
        fragment.refreshData(b, sr);
    }

    public static void loadMore(MusicTwoFragment fragment, FragmentMusicTwoBinding b, RefreshLayout sr) {
        fragment.loadMoreData(b, sr);
    }
}
