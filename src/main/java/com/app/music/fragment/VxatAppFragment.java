/*
 * Fetches a paged listing for the category held in string, cuts each entry of the response text
 * into a map of fields, and shows those maps in a RecyclerView inside a pull-to-refresh layout.
 * lazyLoad calls autoRefresh on srl, which relies on the listeners that onInitView registers, so
 * onInitView has to run first. refreshList resets the page counter ye to 1, rebuilds listmap and
 * installs a fresh adapter over it. Load-more raises ye, parses one page into morelistmap, appends
 * it to the same listmap and notifies the adapter of the inserted range. A failed load-more lowers
 * ye again.
 */
package com.app.music.fragment;

import com.google.gson.JsonSyntaxException;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.atlas.BrowserActivity;
import com.app.wzrjk.adapter.VxatAppAdapter;
import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.base.BaseFragment;
import com.app.wzrjk.databinding.FragmentVxatAppBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class VxatAppFragment extends BaseFragment<FragmentVxatAppBinding> {
    /**
     * Category segment placed inside the request URL; onCreate restores it from the arguments.
     */
    private String string;
    /**
     * The list that each adapter wraps directly; refresh clears and refills it, and load-more
     * appends to it, so the adapter sees both.
     */
    private final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Holds only the most recent page, so its size gives the count and start of the inserted
     * range.
     */
    private final ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    /**
     * Current page number: set to 1 by refresh, raised before each load-more request and lowered
     * again when that request fails.
     */
    private int ye = 1;

    /**
     * Stores the value in the arguments as well, so it is still available after the fragment is
     * rebuilt through the no-argument constructor.
     */
    public VxatAppFragment(String string) {
        this.string = string;
        Bundle args = new Bundle();
        args.putString("string", string);
        setArguments(args);
    }

    // The system rebuilds a fragment through the no-argument constructor and hands it its arguments again.
    public VxatAppFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException if no arguments were set.
        string = requireArguments().getString("string");
    }

    /**
     * Static, but it sits inside the class, so it can reach the fragment's private fields.
     */
    public static void refreshList(VxatAppFragment vxatAppFragment, FragmentVxatAppBinding fragmentVxatAppBinding, final RefreshLayout smartRefreshLayout) {
        vxatAppFragment.ye = 1;
        http.HttpRequest request = new http.HttpRequest();
        // The URL is a decoded prefix, then string, then a decoded middle part, then the page
        // number, which is always 1 here.
        request.url = stringDecrypt("", 47) + vxatAppFragment.string + stringDecrypt("", 47) + vxatAppFragment.ye;
        request.build().enqueue(new util.ResultCallback(1) {
            @Override
            @SuppressLint("SimpleDateFormat")
            public final void onSuccess(int code, Object success) {
                try {
                    // Empties the shared list first, so a refresh replaces the entries instead of
                    // adding to them.
                    vxatAppFragment.listmap.clear();
                    // extractBetween is applied twice, then once with an empty end marker, and the
                    // result is split into one string per entry.
                    String[] items = util.FileSizeFormatter.extractBetween(util.FileSizeFormatter.extractBetween((String) success, decryptRefreshText(""), decryptRefreshText("")), decryptRefreshText(""), "").split(decryptRefreshText(""));
                    // split returns an empty array only when the text holds nothing but
                    // separators; in that case no adapter is set, yet the refresh still reports
                    // success.
                    if (items.length != 0) {
                        for (String str : items) {
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put(decryptRefreshText(""), util.FileSizeFormatter.extractBetween(str, decryptRefreshText(""), decryptRefreshText("")));
                            hashMap.put(decryptRefreshText(""), util.FileSizeFormatter.extractBetween(str, decryptRefreshText(""), decryptRefreshText("")));
                            hashMap.put(decryptRefreshText(""), util.FileSizeFormatter.extractBetween(str, decryptRefreshText(""), decryptRefreshText("")));
                            // The fourth field joins two extracted pieces with a decoded
                            // separator.
                            hashMap.put(decryptRefreshText(""), util.FileSizeFormatter.extractBetween(str, decryptRefreshText(""), decryptRefreshText("")) + decryptRefreshText("") + util.FileSizeFormatter.extractBetween(str, decryptRefreshText(""), decryptRefreshText("")));
                            vxatAppFragment.listmap.add(hashMap);
                        }
                        TransitionManager.beginDelayedTransition(fragmentVxatAppBinding.rv, new AutoTransition());
                        // A new adapter is built on every refresh, and it replaces the earlier one
                        // when set on the view.
                        BaseAdapter<HashMap<String, Object>> vxatAppAdapter = new VxatAppAdapter(vxatAppFragment.listmap);
                        vxatAppAdapter.setOnItemClickListener((view, item, position) -> {
                            Intent intent = new Intent(view.getContext(), BrowserActivity.class);
                            // Passes one field of the clicked entry to BrowserActivity as a string
                            // extra.
                            intent.putExtra(stringDecrypt("", 47), String.valueOf(item.get(stringDecrypt("", 47))));
                            view.getContext().startActivity(intent);
                        });
                        fragmentVxatAppBinding.rv.setAdapter(vxatAppAdapter);
                    }
                    fragmentVxatAppBinding.srl.finishRefresh(true);
                } catch (JsonSyntaxException | NullPointerException | StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                    fragmentVxatAppBinding.srl.finishRefresh(false);
                }
            }

            // Decodes a hex-encoded, XOR-chained string
            public static String decryptRefreshText(String s) {
                try {
                    byte[] byteArray = new byte[s.length() / 2];
                    char[] charArray = s.toCharArray();
                    for (int i = 0; i < byteArray.length; i++) {
                        // Each output byte comes from two input characters: the position of the
                        // first in the alphabet string gives the high four bits and the second
                        // gives the low four. An odd final character is ignored.
                        byteArray[i] = (byte) ((("".indexOf(charArray[i * 2]) << 4) | "".indexOf(charArray[(i * 2) + 1])) & 255);
                    }
                    byte key = (byte) 58;
                    // The first byte uses its own fixed mask, 0x5e, rather than the chain key.
                    byteArray[0] = (byte) (byteArray[0] ^ 0x5e);
                    for (int i2 = 1; i2 < byteArray.length; i2++) {
                        // byteArray[i2 - 1] has already been decoded in place, so each byte is
                        // unmasked with the key and the plain byte before it.
                        byteArray[i2] = (byte) ((byteArray[i2] ^ key) ^ byteArray[i2 - 1]);
                    }
                    // An unknown charset name throws UnsupportedEncodingException, which the catch
                    // turns into an empty result.
                    return new String(byteArray, "");
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // Any decoding failure yields an empty string rather than an exception.
                    return "";
                }
            }

            @Override
            public final void onFailure() {
                fragmentVxatAppBinding.srl.finishRefresh(false);
            }
        });
    }

    // Decodes a hex-encoded, XOR-chained string
    public static String stringDecrypt(String s, int key) {
        try {
            byte[] byteArray = new byte[s.length() / 2];
            char[] charArray = s.toCharArray();
            for (int i = 0; i < byteArray.length; i++) {
                byteArray[i] = (byte) ((("".indexOf(charArray[i * 2]) << 4) | "".indexOf(charArray[(i * 2) + 1])) & 255);
            }
            // The chain key is the caller's key XOR 44; for key 47 that is 0b101111 ^ 0b101100 =
            // 3.
            byte key0 = (byte) (key ^ 44);
            // Unlike the chain key, the first byte's mask is fixed at 44 whatever key is passed.
            byteArray[0] = (byte) (byteArray[0] ^ 44);
            for (int i2 = 1; i2 < byteArray.length; i2++) {
                byteArray[i2] = (byte) ((byteArray[i2] ^ key0) ^ byteArray[i2 - 1]);
            }
            return new String(byteArray, "");
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    @Override
    public void lazyLoad() {
        // Runs the refresh listener registered in onInitView, which then loads the first page.
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle bundle, final FragmentVxatAppBinding fragmentVxatAppBinding, FragmentActivity fragmentActivity) {
        // A large cache keeps item views from being recycled; load-more later sets the cache to
        // the list size.
        fragmentVxatAppBinding.rv.setItemViewCacheSize(9999);
        fragmentVxatAppBinding.srl.setOnRefreshListener(new app.media.TabFragmentListener(this, fragmentVxatAppBinding, 3));
        fragmentVxatAppBinding.srl.setOnLoadMoreListener(refreshLayout -> {
            // The page number is raised before the request, and both failure paths lower it again,
            // so a retry asks for the same page.
            VxatAppFragment.this.ye++;
            http.HttpRequest request = new http.HttpRequest();
            request.url = stringDecrypt("", 47) + VxatAppFragment.this.string + stringDecrypt("", 47) + VxatAppFragment.this.ye;
            request.build().enqueue(new util.ResultCallback(1) {
                @Override
                @SuppressLint("SimpleDateFormat")
                public final void onSuccess(int code, Object success) {
                    try {
                        // Cleared so that only this page's entries are counted in the inserted
                        // range.
                        VxatAppFragment.this.morelistmap.clear();
                        String[] items = util.FileSizeFormatter.extractBetween(util.FileSizeFormatter.extractBetween((String) success, decryptLoadMoreText(""), decryptLoadMoreText("")), decryptLoadMoreText(""), "").split(decryptLoadMoreText(""));
                        if (items.length != 0) {
                            for (String str : items) {
                                HashMap<String, Object> hashMap = new HashMap<>();
                                hashMap.put(decryptLoadMoreText(""), util.FileSizeFormatter.extractBetween(str, decryptLoadMoreText(""), decryptLoadMoreText("")));
                                hashMap.put(decryptLoadMoreText(""), util.FileSizeFormatter.extractBetween(str, decryptLoadMoreText(""), decryptLoadMoreText("")));
                                hashMap.put(decryptLoadMoreText(""), util.FileSizeFormatter.extractBetween(str, decryptLoadMoreText(""), decryptLoadMoreText("")));
                                hashMap.put(decryptLoadMoreText(""), util.FileSizeFormatter.extractBetween(str, decryptLoadMoreText(""), decryptLoadMoreText("")) + decryptLoadMoreText("") + util.FileSizeFormatter.extractBetween(str, decryptLoadMoreText(""), decryptLoadMoreText("")));
                                VxatAppFragment.this.morelistmap.add(hashMap);
                            }
                            // The new entries are appended to the list the current adapter wraps,
                            // so no new adapter is needed.
                            VxatAppFragment.this.listmap.addAll(VxatAppFragment.this.morelistmap);
                            fragmentVxatAppBinding.rv.setItemViewCacheSize(VxatAppFragment.this.listmap.size());
                            RecyclerView.Adapter adapter = fragmentVxatAppBinding.rv.getAdapter();
                            // If no refresh has set an adapter yet, the NullPointerException
                            // thrown here is caught below and the page is rolled back.
                            Objects.requireNonNull(adapter);
                            // Start index is the new size minus the page size: with 20 entries and
                            // a page of 10, the list grows to 30 and the range starts at 20 with a
                            // count of 10.
                            adapter.notifyItemRangeInserted(VxatAppFragment.this.listmap.size() - VxatAppFragment.this.morelistmap.size(), VxatAppFragment.this.morelistmap.size());
                        }
                        // An empty page still counts as success, and ye stays raised.
                        fragmentVxatAppBinding.srl.finishLoadMore(true);
                    } catch (JsonSyntaxException | NullPointerException | StringIndexOutOfBoundsException e) {
                        e.printStackTrace();
                        // The page number is lowered so that the next load-more asks for this page
                        // again.
                        VxatAppFragment.this.ye--;
                        fragmentVxatAppBinding.srl.finishLoadMore(false);
                    }
                }

                // Decodes a hex-encoded, XOR-chained string
                public static String decryptLoadMoreText(String s) {
                    try {
                        byte[] byteArray = new byte[s.length() / 2];
                        char[] charArray = s.toCharArray();
                        for (int i = 0; i < byteArray.length; i++) {
                            byteArray[i] = (byte) ((("".indexOf(charArray[i * 2]) << 4) | "".indexOf(charArray[(i * 2) + 1])) & 255);
                        }
                        // Same scheme as the refresh decoder, but with chain key 32 and first-byte
                        // mask 0x18.
                        byte key = (byte) 32;
                        byteArray[0] = (byte) (byteArray[0] ^ 0x18);
                        for (int i2 = 1; i2 < byteArray.length; i2++) {
                            byteArray[i2] = (byte) ((byteArray[i2] ^ key) ^ byteArray[i2 - 1]);
                        }
                        // An unknown charset name ends in the catch below and gives an empty
                        // string.
                        return new String(byteArray, "");
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        return "";
                    }
                }

                @Override
                public final void onFailure() {
                    // A network failure rolls back the page number just as a parse failure does.
                    VxatAppFragment.this.ye--;
                    fragmentVxatAppBinding.srl.finishLoadMore(false);
                }
            });
        });
    }
}
