/*
 * Shows one category as a pull-to-refresh grid that pages in items from a JSON endpoint, 30
 * offsets at a time. The constructor stores category and flag in the arguments so onCreate can
 * restore them after the system rebuilds the fragment. In both doRefresh and doLoadMore, flag then
 * picks between a two-column WallTwoAdapter grid and a three-column WallOneAdapter grid, each with
 * its own parse path. A refresh resets pageOffset to 0, replaces listmap and installs a new
 * adapter. A load-more advances pageOffset, appends to listmap and notifies the adapter the
 * refresh left in place. Tapping an item opens BrowserActivity with a value read from that item.
 */
package com.app.music.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.atlas.BrowserActivity;
import com.app.wzrjk.adapter.WallOneAdapter;
import com.app.wzrjk.adapter.WallTwoAdapter;
import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.base.BaseFragment;
import com.app.wzrjk.databinding.FragmentWallBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.media.WallBindingListener;
import http.HttpRequest;
import util.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class WallFragment extends BaseFragment<FragmentWallBinding> {

    // Decodes a hex string whose bytes are chained with XOR.
    public static String stringDecrypt(String s, int key) {
        try {
            // Two characters make one byte, high nibble first; an odd trailing character is
            // dropped by the integer division.
            int length = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // With key 108 (0x6C) the mask is 0x6C ^ 0x44 = 0x28; the first byte is XORed with
            // 0x57 only, and each later byte with the previous output byte and 0x28.
            byte mask = (byte) (key ^ 0x44);
            byte current = (byte) (bytes[0] ^ 0x57);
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

    /**
     * Scratch map reused by each parse step; after a parse it holds the last nested object read.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Items shown in the grid: replaced on refresh, appended to on load-more.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Only the latest loaded page, kept to compute the inserted range.
     */
    private ArrayList<HashMap<String, Object>> pageItems = new ArrayList<>();
    /**
     * Offset sent in the request URL: set to 0 by a refresh, raised by 30 per load-more, and
     * lowered by 30 again when a load-more request fails.
     */
    private int pageOffset = 0;
    private String category;
    /**
     * Chooses the two-column or three-column layout and the matching parse path.
     */
    private boolean flag;

    /**
     * Also writes both values into the arguments Bundle so onCreate can restore them when the
     * fragment is rebuilt.
     */
    public WallFragment(String category, boolean flag) {
        this.category = category;
        this.flag = flag;
        Bundle args = new Bundle();
        args.putString("category", category);
        args.putBoolean("flag", flag);
        setArguments(args);
    }

    // The system rebuilds a fragment through the no-argument constructor and hands it its arguments again.
    public WallFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the arguments because a rebuilt fragment came through the empty constructor
        // with unset fields; requireArguments throws IllegalStateException if no arguments were
        // set.
        category = requireArguments().getString("category");
        flag = requireArguments().getBoolean("flag");
    }

    // Entry points used by the refresh and load-more listeners.
    public static void dispatchLoadMore(WallFragment fragment, FragmentWallBinding binding, RefreshLayout refreshLayout) {
        fragment.doLoadMore(binding, refreshLayout);
    }

    public static void dispatchRefresh(WallFragment fragment, FragmentWallBinding binding, RefreshLayout layout) {
        fragment.doRefresh(binding, layout);
    }

    @Override
    public void lazyLoad() {
        // Starts the refresh layout's refresh, which its refresh listener, set in onInitView,
        // handles.
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle bundle, FragmentWallBinding binding, FragmentActivity activity) {
        // A very large view cache keeps off-screen item views instead of rebinding them while
        // scrolling.
        binding.rv.setItemViewCacheSize(9999);
        binding.srl.setOnRefreshListener(new WallBindingListener(this, binding));
        // Load-more goes straight to doLoadMore through dispatchLoadMore.
        binding.srl.setOnLoadMoreListener(refreshLayout -> dispatchLoadMore(this, binding, refreshLayout));
    }

    private void doRefresh(FragmentWallBinding fragmentWallBinding, RefreshLayout refreshLayout) {
        HttpRequest.Call call = null;
        ResultCallback resultCallback = null;
        // Both branches build the same URL shape and differ in adapter, span count, type tokens
        // and decode constants.
        if (flag) {
            pageOffset = 0;
            HttpRequest builder = new HttpRequest();
            // The URL joins decoded pieces with category and pageOffset, so pageOffset must be set
            // before this line.
            builder.url = stringDecrypt("", 108) + category + stringDecrypt("", 108) + pageOffset + stringDecrypt("", 108);
            call = builder.build();
            resultCallback = new ResultCallback(1) {
                @Override
                @SuppressLint("SimpleDateFormat")
                public final void onSuccess(int code, Object result) {
                    String response = (String) result;
                    try {
                        // Three-step parse: the whole body, then the object under one key, then
                        // the list under another; serializing each nested value again and parsing
                        // it with a type token gives it that token's declared type instead of
                        // Gson's generic form.
                        map = new Gson().fromJson(response, new MusicMapToken().getType());
                        // If the key is absent, toJson(null) parses back to null, so the next
                        // map.get throws NullPointerException and the catch reports a failed
                        // refresh.
                        map = new Gson().fromJson(new Gson().toJson(map.get(decrypt(""))), new AppDetailMapToken().getType());
                        listmap = new Gson().fromJson(new Gson().toJson(map.get(decrypt(""))), new AppSectionMapsToken().getType());
                        TransitionManager.beginDelayedTransition(fragmentWallBinding.rv, new AutoTransition());
                        // A new adapter replaces the old one, so items appended by earlier
                        // load-mores go away with the old list.
                        BaseAdapter<HashMap<String, Object>> baseAdapter = new WallTwoAdapter(listmap);
                        // Each tap opens BrowserActivity with one field of the tapped item as a
                        // string extra; String.valueOf turns a missing field into the text null.
                        baseAdapter.setOnItemClickListener((view, item, position) -> {
                            Intent intent = new Intent(view.getContext(), BrowserActivity.class);
                            intent.putExtra(stringDecrypt("", 108), String.valueOf(item.get(stringDecrypt("", 108))));
                            view.getContext().startActivity(intent);
                        });
                        // Two columns for this branch; the other branch uses three.
                        fragmentWallBinding.rv.setLayoutManager(new GridLayoutManager(context, 2));
                        fragmentWallBinding.rv.setAdapter(baseAdapter);
                        fragmentWallBinding.srl.finishRefresh(true);
                    } catch (JsonSyntaxException | NullPointerException e) {
                        e.printStackTrace();
                        fragmentWallBinding.srl.finishRefresh(false);
                    }
                }

                // Same scheme as stringDecrypt with a fixed mask of 118 and first-byte key 0x3f;
                // each callback carries its own pair of constants.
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
                        byte mask = (byte) 118;
                        byte current = (byte) (bytes[0] ^ 0x3f);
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
                    fragmentWallBinding.srl.finishRefresh(false);
                }
            };
        } else {
            // Same flow as above, with the three-column WallOneAdapter and its own type tokens and
            // decode constants.
            pageOffset = 0;
            HttpRequest builder = new HttpRequest();
            builder.url = stringDecrypt("", 108) + category + stringDecrypt("", 108) + pageOffset + stringDecrypt("", 108);
            call = builder.build();
            resultCallback = new ResultCallback(1) {
                @Override
                @SuppressLint("SimpleDateFormat")
                public final void onSuccess(int code, Object result) {
                    String response = (String) result;
                    try {
                        map = new Gson().fromJson(response, new HashMapTypeToken().getType());
                        map = new Gson().fromJson(new Gson().toJson(map.get(decrypt(""))), new AppMapToken().getType());
                        listmap = new Gson().fromJson(new Gson().toJson(map.get(decrypt(""))), new MusicMapsToken().getType());
                        TransitionManager.beginDelayedTransition(fragmentWallBinding.rv, new AutoTransition());
                        BaseAdapter<HashMap<String, Object>> baseAdapter = new WallOneAdapter(listmap);
                        baseAdapter.setOnItemClickListener((view, item, position) -> {
                            Intent intent = new Intent(view.getContext(), BrowserActivity.class);
                            intent.putExtra(stringDecrypt("", 108), String.valueOf(item.get(stringDecrypt("", 108))));
                            view.getContext().startActivity(intent);
                        });
                        fragmentWallBinding.rv.setLayoutManager(new GridLayoutManager(context, 3));
                        fragmentWallBinding.rv.setAdapter(baseAdapter);
                        fragmentWallBinding.srl.finishRefresh(true);
                    } catch (JsonSyntaxException | NullPointerException e) {
                        e.printStackTrace();
                        fragmentWallBinding.srl.finishRefresh(false);
                    }
                }

                // Mask 69 and first-byte key 0x61 for this callback.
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
                        byte mask = (byte) 69;
                        byte current = (byte) (bytes[0] ^ 0x61);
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
                    fragmentWallBinding.srl.finishRefresh(false);
                }
            };
        }
        // Sends the request with the callback that flag chose.
        call.enqueue(resultCallback);
    }

    /**
     * Appends the next page to listmap and relies on the adapter a refresh installed.
     */
    private void doLoadMore(FragmentWallBinding fragmentWallBinding, RefreshLayout refreshLayout) {
        HttpRequest.Call call = null;
        ResultCallback resultCallback;
        if (flag) {
            // Advanced before the request so the URL asks for the next page: after a refresh at 0,
            // the first load-more requests 30 and the second 60.
            pageOffset += 30;
            HttpRequest builder = new HttpRequest();
            builder.url = stringDecrypt("", 108) + category + stringDecrypt("", 108) + pageOffset + stringDecrypt("", 108);
            call = builder.build();
            resultCallback = new ResultCallback(1) {
                @Override
                public final void onSuccess(int code, Object result) {
                    String response = (String) result;
                    try {
                        map = new Gson().fromJson(response, new SettingMapToken().getType());
                        map = new Gson().fromJson(new Gson().toJson(map.get(decrypt(""))), new BannerMapToken().getType());
                        pageItems = new Gson().fromJson(new Gson().toJson(map.get(decrypt(""))), new RankMapsToken().getType());
                        // The new page goes after the existing items, so their positions stay the
                        // same.
                        listmap.addAll(pageItems);
                        TransitionManager.beginDelayedTransition(fragmentWallBinding.rv, new AutoTransition());
                        // With no adapter yet, as when load-more runs before any successful
                        // refresh, this throws NullPointerException, which is caught below as a
                        // failed load.
                        Objects.requireNonNull(fragmentWallBinding.rv.getAdapter());
                        // The range starts at the old size: with 30 items shown and 30 new ones,
                        // positions 30 to 59 are inserted.
                        fragmentWallBinding.rv.getAdapter().notifyItemRangeInserted(listmap.size() - pageItems.size(), pageItems.size());
                        fragmentWallBinding.srl.finishLoadMore(true);
                    } catch (JsonSyntaxException | NullPointerException e) {
                        e.printStackTrace();
                        fragmentWallBinding.srl.finishLoadMore(false);
                    }
                }

                // Mask 42 and first-byte key 0x6d for this callback.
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
                        byte mask = (byte) 42;
                        byte current = (byte) (bytes[0] ^ 0x6d);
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
                    // Undoes the advance made before the request so a retry asks for the same
                    // page: a failed request for 60 sets the offset back to 30.
                    pageOffset -= 30;
                    fragmentWallBinding.srl.finishLoadMore(false);
                }
            };
        } else {
            // Same paging as the branch above, with the three-column types and constants.
            pageOffset += 30;
            HttpRequest builder = new HttpRequest();
            builder.url = stringDecrypt("", 108) + category + stringDecrypt("", 108) + pageOffset + stringDecrypt("", 108);
            call = builder.build();
            resultCallback = new ResultCallback(1) {
                @Override
                public final void onSuccess(int code, Object result) {
                    String response = (String) result;
                    try {
                        map = new Gson().fromJson(response, new HashMapTypeToken().getType());
                        map = new Gson().fromJson(new Gson().toJson(map.get(decrypt(""))), new RankMapToken().getType());
                        pageItems = new Gson().fromJson(new Gson().toJson(map.get(decrypt(""))), new AppMapsToken().getType());
                        listmap.addAll(pageItems);
                        TransitionManager.beginDelayedTransition(fragmentWallBinding.rv, new AutoTransition());
                        Objects.requireNonNull(fragmentWallBinding.rv.getAdapter());
                        fragmentWallBinding.rv.getAdapter().notifyItemRangeInserted(listmap.size() - pageItems.size(), pageItems.size());
                        fragmentWallBinding.srl.finishLoadMore(true);
                    } catch (JsonSyntaxException | NullPointerException e) {
                        e.printStackTrace();
                        fragmentWallBinding.srl.finishLoadMore(false);
                    }
                }

                // Mask 119 and first-byte key 0x20 for this callback.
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
                        byte mask = (byte) 119;
                        byte current = (byte) (bytes[0] ^ 0x20);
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
                    // Same rollback as the other load-more failure.
                    pageOffset -= 30;
                    fragmentWallBinding.srl.finishLoadMore(false);
                }
            };
        }
        // Sends the request with the callback that flag chose.
        call.enqueue(resultCallback);
    }
}
