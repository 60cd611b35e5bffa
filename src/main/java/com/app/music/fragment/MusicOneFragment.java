/*
 * Shows a paged list of songs fetched over HTTP for one query string, and streams a chosen song in
 * a bottom sheet. Pull-to-refresh reloads page 0 into a new adapter, and load-more appends the
 * next page to the same list that adapter holds. Tapping a row calls playMusic, which fetches that
 * song's details, opens the sheet and feeds the returned source into the fragment's single
 * MediaPlayer. A Handler runnable copies the playback position to the sheet's slider once a second
 * until onDestroy removes it and releases the player. onInitView must run before any refresh,
 * because it creates the player and installs both list listeners.
 */
package com.app.music.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.atlas.R;
import com.app.wzrjk.adapter.MusicOneAdapter;
import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.base.BaseFragment;
import com.app.wzrjk.databinding.DialogMusicPlayBinding;
import com.app.wzrjk.databinding.FragmentMusicOneBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.slider.Slider;

import app.media.DialogCompletionListener;
import app.media.MediaPreparedListener;
import app.media.MusicDismissListener;
import app.media.ShowDispatcher;
import http.HttpRequest;
import util.FileSizeFormatter;
import util.ResultCallback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

/**
 * Keeps the query, the loaded rows, the page counter and the player state that the list callbacks
 * and the playback sheet share.
 */
public class MusicOneFragment extends BaseFragment<FragmentMusicOneBinding> {

    /**
     * The query is placed in every list URL and in a header of the playback request; refresh
     * replaces it.
     */
    private String string;

    /**
     * Backs the current adapter: a refresh replaces this object, and load-more grows it in place.
     */
    ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Holds only the last page fetched, so its size gives the range to notify after appending.
     */
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    /**
     * Zero-based page index: refresh sets it to 0, load-more raises it before the request and
     * lowers it on failure, so a retry asks for the same page (0 → 1 → back to 0).
     */
    private int page = 0;

    public MusicOneFragment(String string) {
        this.string = string;
        Bundle args = new Bundle();
        args.putString("string", string);
        setArguments(args);
    }

    // The system rebuilds a fragment through the no-argument constructor and hands it its arguments again.
    public MusicOneFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading back from the arguments sets the query even when the system recreated the
        // fragment through the no-argument constructor.
        string = requireArguments().getString("string");
    }
    @Override
    public void lazyLoad() {
        // autoRefresh fires the refresh listener set in onInitView, so the first page loads here.
        binding.srl.autoRefresh();
    }
    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMusicOneBinding binding, FragmentActivity activity) {
        binding.rv.setItemViewCacheSize(9999);
        // One player serves the whole fragment; playMusic resets and reuses it for every track.
        mediaPlayer = new MediaPlayer();
        binding.srl.setOnRefreshListener(refreshLayout -> {
            page = 0;
            HttpRequest request = new HttpRequest();
            request.url = stringDecrypt("",0x41)+page+stringDecrypt("",0x41)+string+stringDecrypt("",0x41);
            request.build().enqueue(new ResultCallback(1) {
                @Override
                public final void onSuccess(int code, Object response) {
                    try {
                        // The list under one key is re-serialized and parsed again with the list
                        // type token, so its elements become typed maps.
                        HashMap<String, Object> datalistmap = new Gson().fromJson((String) response, new MusicMapToken().getType());
                        listmap = new Gson().fromJson(new Gson().toJson(datalistmap.get(decryptText(""))), new BannerMapsToken().getType());
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                        // Each refresh builds a fresh adapter over the new list, and load-more
                        // relies on that adapter still holding this same list object.
                        BaseAdapter<HashMap<String, Object>> rvAdapter = new MusicOneAdapter(listmap);
                        rvAdapter.setOnItemClickListener((view, item, i) -> {
                            // The loading dialog shown here is dismissed by playMusic's callback
                            // on both success and failure.
                            FileSizeFormatter.showLoading(context);
                            playMusic(item);
                        });

                        binding.rv.setAdapter(rvAdapter);
                        binding.getRoot().finishRefresh(true);
                    } catch (NullPointerException | JsonSyntaxException e) {
                        e.printStackTrace();
                        // A missing key or malformed JSON ends the refresh as failed and leaves
                        // the previous adapter in place.
                        binding.getRoot().finishRefresh(false);
                    }
                }

                @Override
                public final void onFailure() {
                    binding.getRoot().finishRefresh(false);
                }

                // Turns each pair of characters into one byte through their positions in a lookup
                // string (high nibble, then low nibble), then undoes a chained XOR in which each
                // output byte is the previous output byte XOR the input byte XOR the key. Any
                // exception yields an empty string.
                public static String decryptText(String encryptedHex) {
                    try {
                        // Integer division ignores an odd trailing character.
                        int length = encryptedHex.length() / 2;
                        char[] encryptedHexChars = encryptedHex.toCharArray();
                        byte[] encryptedBytes = new byte[length];
                        for (int i = 0; i < length; i++) {
                            encryptedBytes[i] = (byte) ((("".indexOf(encryptedHexChars[i * 2]) << 4) | "".indexOf(encryptedHexChars[i * 2 + 1])));
                        }
                        byte key = 0x50;
                        // the first byte is XORed with 0x2d alone
                        byte nextBlock = 0x2d ^ 0x50;
                        for (int i = 0; i < length; i++) {
                            byte currBlock = encryptedBytes[i];
                            byte originByte = (byte) (nextBlock ^ currBlock ^ key);
                            encryptedBytes[i] = originByte;
                            // The chain carries the decoded byte forward, so each output byte
                            // depends on every earlier one.
                            nextBlock = originByte;
                        }
                        return new String(encryptedBytes, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }

                }

            });

        });
        binding.srl.setOnLoadMoreListener(refreshLayout -> {

            // The page is raised before the URL is built, so the request asks for the next page.
            page++;
            HttpRequest request = new HttpRequest();
            request.url = stringDecrypt("",0x41)+page+stringDecrypt("",0x41)+string+stringDecrypt("",0x41);
            request.build().enqueue(new ResultCallback(1) {
                @Override
                public final void onSuccess(int code, Object response) {
                    try {
                        HashMap<String, Object> data_listmap = new Gson().fromJson((String)response, new MusicMapToken().getType());
                        morelistmap = new Gson().fromJson(new Gson().toJson(data_listmap.get(getListKey())), new SongMapsToken().getType());
                        // Appending to the list the adapter already holds keeps the rows on screen
                        // and needs only an insert notification.
                        listmap.addAll(morelistmap);
                        binding.rv.setItemViewCacheSize(listmap.size());
                        // The insert starts at the new size minus the added count: 20 rows plus 10
                        // new gives size 30, an insert at 20 and a count of 10. With no adapter
                        // yet, requireNonNull throws, and the catch below rolls the page back.
                        Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size()-morelistmap.size(), morelistmap.size());
                        binding.getRoot().finishLoadMore(true);
                    } catch (NullPointerException | JsonSyntaxException e) {
                        e.printStackTrace();
                        page--;
                        binding.getRoot().finishLoadMore(false);
                    }
                }

                // Uses the same decoding as decryptText but always reads exactly 7 bytes from 14
                // characters, with key 0x59; a shorter source throws, and the method returns an
                // empty string.
                public static String getListKey() {
                    try {
                        byte[] decodedBytes = new byte[7];
                        char[] encryptedStringChars = "".toCharArray();
                        for (int i = 0; i < decodedBytes.length; i++) {
                            decodedBytes[i] = (byte) ((("".indexOf(encryptedStringChars[i * 2]) << 4) | "".indexOf(encryptedStringChars[i * 2 + 1])));
                        }
                        byte[] transformedBytes = new byte[decodedBytes.length];
                        // The XOR pass works on a copy, which leaves decodedBytes as parsed.
                        System.arraycopy(decodedBytes, 0, transformedBytes, 0, decodedBytes.length);
                        byte keyByte = 0x59;
                        // the first byte is XORed with 0x5f alone
                        byte previousByte = 0x5f ^ 0x59;
                        for (int i = 0; i < transformedBytes.length; i++) {
                            byte currentByte = transformedBytes[i];
                            byte afterxor = (byte) (previousByte ^ currentByte ^ keyByte);
                            transformedBytes[i] = afterxor;
                            previousByte = afterxor;
                        }
                        String restoredString = new String(transformedBytes, "");
                        return restoredString;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return "";

                }

                @Override
                public final void onFailure() {
                    // Rolling the page back keeps the next load-more on the page that failed.
                    page--;
                    binding.getRoot().finishLoadMore(false);
                }


            });


        });
    }

    /**
     * Requests details for one row, with the row's value in the URL, the WebView default user
     * agent and a header carrying the query, then opens the playback sheet.
     */
    final void playMusic(HashMap<String, Object> item) {
        HttpRequest request = new HttpRequest();
        request.url = stringDecrypt("",0x41)+item.get(stringDecrypt("",0x41))+stringDecrypt("",0x41);
        request.addHeader(stringDecrypt("",0x41), WebSettings.getDefaultUserAgent(context));
        request.addHeader(stringDecrypt("",0x41), stringDecrypt("",0x41)+string);
        request.build().enqueue(new ResultCallback(1) {
            @Override
            public final void onSuccess(int code, Object response) {
                // Dismissing before parsing closes the loading dialog even when the response is
                // unusable.
                FileSizeFormatter.loadingDialog.dismiss();
                try {
                    HashMap<String, Object> datamusic = new Gson().fromJson((String) response, new AppInfoMapToken().getType());
                    DialogMusicPlayBinding viewbinding = DialogMusicPlayBinding.inflate(LayoutInflater.from(context));
                    BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetTheme);
                    dialog.setContentView(viewbinding.getRoot());
                    dialog.setOnShowListener(new ShowDispatcher(MusicOneFragment.this, dialog, viewbinding, 0));
                    dialog.setOnDismissListener(new MusicDismissListener(MusicOneFragment.this));
                    dialog.show();
                    // The window animation is set after show, once the dialog's window exists.
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnim);
                    // Only the top two corners are rounded, by 24.
                    FileSizeFormatter.setCornerRadius(context, viewbinding.getRoot(), 24, 24, 0, 0);
                    viewbinding.title.setText(String.valueOf(item.get(decryptText(""))));
                    viewbinding.subTitle.setText(String.valueOf(item.get(decryptText(""))));

                    // The runnable writes to whichever slider was assigned last, which is the one
                    // in the newest sheet.
                    seekBar = viewbinding.seekbar;
                    try {
                        // Resetting returns the player to idle, so setDataSource is accepted even
                        // while an earlier track plays.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(String.valueOf(datamusic.get(decryptText(""))));
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPreparedListener(MusicOneFragment.this));
                        mediaPlayer.setOnCompletionListener(new DialogCompletionListener(dialog));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A rejected data source closes the sheet at once.
                        dialog.dismiss();
                    }

                    // The close button dismisses the sheet, which runs the dismiss listener set
                    // above.
                    viewbinding.button1.setOnClickListener(v -> dialog.dismiss());

                } catch (NullPointerException | JsonSyntaxException e) {
                    // On a parse failure the loading dialog is already closed and no sheet is
                    // shown.
                    e.printStackTrace();
                }
            }

            @Override
            public final void onFailure() {
                FileSizeFormatter.loadingDialog.dismiss();
            }

            // Same decoding as the list callback's decryptText, with key 0x34; the first byte ends
            // up XORed with 0x03.
            public static String decryptText(String encryptedHex) {
                try {
                    int length = encryptedHex.length() / 2;
                    char[] encryptedHexChars = encryptedHex.toCharArray();
                    byte[] encryptedBytes = new byte[length];
                    for (int i = 0; i < length; i++) {
                        encryptedBytes[i] = (byte) ((("".indexOf(encryptedHexChars[i * 2]) << 4) | "".indexOf(encryptedHexChars[i * 2 + 1])));
                    }
                    byte key = 0x34;
                    // the first byte is XORed with 0x03 alone
                    byte nextBlock = 0x03 ^ 0x34;
                    for (int i = 0; i < length; i++) {
                        byte currBlock = encryptedBytes[i];
                        byte originByte = (byte) (nextBlock ^ currBlock ^ key);
                        encryptedBytes[i] = originByte;
                        nextBlock = originByte;
                    }
                    return new String(encryptedBytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }

            }

        });

    }


    /**
     * Going through autoRefresh runs the refresh listener, so the page resets to 0 and the list is
     * replaced for the new query.
     */
    public void refresh(String  string){
        this.string = string;
        binding.srl.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the self-reposting runnable stops it from querying the player after release.
        handler.removeCallbacks(runnable);
        // The null check covers a fragment destroyed before onInitView created the player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Wraps the millisecond count in a Date and formats it with a pattern decoded by
     * stringDecrypt, using the device's default time zone and locale.
     */
    public final String formatTime(int milliseconds) {
        Date date = new Date(milliseconds);
        SimpleDateFormat sdf = new SimpleDateFormat(stringDecrypt("",0x41));
        return sdf.format(date);

    }
    public MediaPlayer mediaPlayer;
    public Slider seekBar;
    /**
     * Bound to the looper of the thread that constructs the fragment, so the runnable runs on that
     * thread.
     */
    public Handler handler = new Handler(Looper.myLooper());
    /**
     * When false, the runnable still reschedules itself but stops moving the slider.
     */
    boolean updateProgress = true;
    /**
     * Re-posts itself every 1000 ms whether or not audio is playing, and updates the slider only
     * while the player plays and updateProgress is true.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public final void run() {
            if (mediaPlayer.isPlaying()) {
                long position = mediaPlayer.getCurrentPosition();
                if (updateProgress){
                    seekBar.setValue((int) position);
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    // Decodes a hex-encoded string whose bytes are XOR-chained
    public static String stringDecrypt(String encryptedHex,int keyByte) {
        try {
            int length = encryptedHex.length() / 2;
            char[] encryptedHexChars = encryptedHex.toCharArray();
            byte[] encryptedBytes = new byte[length];
            for (int i = 0; i < length; i++) {
                encryptedBytes[i] = (byte) ((("".indexOf(encryptedHexChars[i * 2]) << 4) | "".indexOf(encryptedHexChars[i * 2 + 1])));
            }
            // Key and chain seed both come from keyByte: with 0x41, as every call here passes, the
            // key is 0x20 and the seed 0x01, so the first output byte is the input byte XOR 0x21.
            byte key = (byte) (keyByte ^ 0x61);
            byte nextBlock = (byte) (keyByte ^ 0x40);
            for (int i = 0; i < length; i++) {
                byte currBlock = encryptedBytes[i];
                // Each output byte is the previous output byte XOR the current input byte XOR the
                // key.
                byte originByte = (byte) (nextBlock ^ currBlock ^ key);
                encryptedBytes[i] = originByte;
                nextBlock = originByte;
            }
            return new String(encryptedBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a bad charset name, returns an empty string instead of
            // throwing.
            return "";
        }

    }


}
