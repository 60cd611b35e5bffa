/*
 * Shows a list of entries in a RecyclerView, filled from a web page whose address is held in str,
 * with pull-to-refresh and load-more on the binding's refresh layout. A refresh clears the lists,
 * seeds them with app_top and fetches the page with a GET. It then cuts eight values (lx, fid,
 * uid, pg, rep, t, k, up) and any folder entries out of the HTML and POSTs the eight values to an
 * address built from str, with AppListRefreshCallback taking the reply. Loading more reuses those
 * stored values with pg raised by one and hands the reply to AppListLoadCallback, so a refresh
 * must succeed before load-more can work. The static refresh and loadMore methods are the way in
 * from outside the class, and onInitView starts a refresh as soon as the view is ready.
 */
package com.app.music.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.app.wzrjk.adapter.AppListAdapter;
import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.base.BaseFragment;
import com.app.wzrjk.databinding.FragmentAppListBinding;

import java.util.ArrayList;
import java.util.HashMap;

import app.media.AppListClickListener;
import app.media.RefreshDispatcher;
import app.media.TabFragmentListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import http.HttpRequest;
import http.PostRequest;
import util.FileSizeFormatter;
import util.ResultCallback;

public class AppListFragment extends BaseFragment<FragmentAppListBinding> {
    HashMap<String, Object> map = new HashMap<String, Object>();
    public String str;
    /**
     * Rows given to the adapter: the app_top rows first, then the folder entries parsed in the
     * latest refresh.
     */
    public ArrayList<HashMap<String, Object>> listmap = new ArrayList<HashMap<String, Object>>();
    /**
     * lx through up hold values cut from the page in the last refresh; both the refresh POST and
     * the load-more POST send them as parameters in the same order, and pg is a page number kept
     * as a string.
     */
    String lx;
    String fid;
    String uid;
    String pg;
    String rep;
    String t;
    String k;
    String up;
    /**
     * Folder entries parsed from the current page; cleared at the start of each refresh so they
     * are not added twice.
     */
    ArrayList<HashMap<String, Object>> folder = new ArrayList<HashMap<String, Object>>();
    /**
     * Cleared at each refresh and handed to the click listener along with listmap.
     */
    public ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> app_top = new ArrayList<>();
    HashMap<String, Object> map1 = new HashMap<String, Object>();
    ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();
    public int position;

    /**
     * Besides setting the fields, this stores the same values in the arguments bundle so onCreate
     * can restore them when the system rebuilds the fragment; every value inside the app_top maps
     * must itself be serializable for that bundle to be saved.
     */
    public AppListFragment(String str, int position, ArrayList<HashMap<String, Object>> app_top) {
        super();
        this.str = str;
        this.position = position;
        this.app_top = app_top;
        Bundle args = new Bundle();
        args.putString("str", str);
        args.putInt("position", position);
        args.putSerializable("app_top", app_top);
        setArguments(args);
    }

    // The system rebuilds a fragment through the no-argument constructor and hands it its arguments again.
    public AppListFragment() {
    }

    /**
     * Reads str, position and app_top back from the arguments, for either constructor;
     * requireArguments throws if no arguments were ever set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        str = requireArguments().getString("str");
        position = requireArguments().getInt("position");
        app_top = (ArrayList<HashMap<String, Object>>) requireArguments().getSerializable("app_top");
    }

    private void refreshList(FragmentAppListBinding binding, RefreshLayout srl) {
        listmap.clear();
        list.clear();
        folder.clear();
        // Adding app_top first keeps those rows ahead of the folder rows that are appended later.
        listmap.addAll(app_top);
        try {
            HttpRequest request = new HttpRequest();
            request.url = str;
            // The header value is the WebView default user agent for this context, so the page is
            // requested as the device's browser would request it.
            request.addHeader(stringDecrypt("", 0x33), WebSettings.getDefaultUserAgent(requireContext()));
            request.build().enqueue(new ResultCallback(1) {
                @Override
                public final void onSuccess(int index, Object result) {
                    String rawHtml = (String) result;
                    try {
                        // Each requireContext call throws if the fragment has been detached while
                        // the request was in flight; the outer catch then routes to onFailure
                        // instead of parsing further.
                        requireContext();
                        // The later fields are taken from this smaller section rather than from
                        // the whole page, except pg, t and k.
                        String section = FileSizeFormatter.extractBetween(rawHtml, stringDecrypt(""), stringDecrypt(""));
                        requireContext();
                        lx = FileSizeFormatter.extractBetween(section, stringDecrypt(""), stringDecrypt(""));
                        requireContext();
                        fid = FileSizeFormatter.extractBetween(section, stringDecrypt(""), stringDecrypt(""));
                        requireContext();
                        uid = FileSizeFormatter.extractBetween(section, stringDecrypt(""), stringDecrypt(""));
                        requireContext();
                        requireContext();
                        // Two-step lookup: a name is first cut from the section, a suffix is
                        // appended, and that text becomes the start marker searched in the whole
                        // page; t and k below are found the same way.
                        pg = FileSizeFormatter.extractBetween(
                            rawHtml,
                            FileSizeFormatter.extractBetween(section, stringDecrypt(""), stringDecrypt("")) + stringDecrypt(""),
                            stringDecrypt("")
                        );
                        requireContext();
                        rep = FileSizeFormatter.extractBetween(section, stringDecrypt(""), stringDecrypt(""));
                        requireContext();
                        requireContext();
                        t = FileSizeFormatter.extractBetween(
                            rawHtml,
                            FileSizeFormatter.extractBetween(section, stringDecrypt(""), stringDecrypt("")) + stringDecrypt(""),
                            stringDecrypt("")
                        );
                        requireContext();
                        requireContext();
                        k = FileSizeFormatter.extractBetween(
                            rawHtml,
                            FileSizeFormatter.extractBetween(section, stringDecrypt(""), stringDecrypt("")) + stringDecrypt(""),
                            stringDecrypt("")
                        );
                        requireContext();
                        up = FileSizeFormatter.extractBetween(section, stringDecrypt(""), stringDecrypt(""));
                        // Folder parsing has its own try, so a page without usable folder entries
                        // still goes on to the POST below.
                        try {
                            if (rawHtml.contains(stringDecrypt(""))) {
                                // An empty end marker is passed here, so what extractBetween
                                // returns in that case decides how much of the page is split into
                                // items.
                                String[] items = FileSizeFormatter.extractBetween(rawHtml, stringDecrypt(""), "")
                                    .split(stringDecrypt(""));
                                // String.split can return an empty array when every piece is
                                // empty, so this check keeps an empty folder list from being
                                // added.
                                if (items.length != 0) {
                                    for (String item : items) {
                                        HashMap<String, Object> entry = new HashMap<>();
                                        // Each entry gets four keys: three values cut from the
                                        // item text and a fixed fourth value shared by every
                                        // folder entry.
                                        entry.put(stringDecrypt(""),
                                            FileSizeFormatter.extractBetween(item, stringDecrypt(""), stringDecrypt("")));
                                        entry.put(stringDecrypt(""),
                                            FileSizeFormatter.extractBetween(item, stringDecrypt(""), stringDecrypt("")));
                                        entry.put(stringDecrypt(""),
                                            FileSizeFormatter.extractBetween(item, stringDecrypt(""), stringDecrypt("")));
                                        entry.put(stringDecrypt(""), stringDecrypt(""));
                                        folder.add(entry);
                                    }
                                    listmap.addAll(folder);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        PostRequest callback = new PostRequest();
                        // The POST address is a fixed prefix, a piece cut out of str, and a fixed
                        // suffix; loadMoreList builds it the same way.
                        callback.url = stringDecrypt("") + FileSizeFormatter.extractBetween(
                            str,
                            stringDecrypt(""),
                            stringDecrypt("")
                        ) + stringDecrypt("");
                        callback.addHeader(
                            stringDecrypt(""),
                            WebSettings.getDefaultUserAgent(AppListFragment.this.context)
                        );
                        callback.addParam(stringDecrypt(""), lx);
                        callback.addParam(stringDecrypt(""), fid);
                        callback.addParam(stringDecrypt(""), uid);
                        callback.addParam(stringDecrypt(""), pg);
                        callback.addParam(stringDecrypt(""), rep);
                        callback.addParam(stringDecrypt(""), t);
                        callback.addParam(stringDecrypt(""), k);
                        callback.addParam(stringDecrypt(""), up);
                        // The reply goes to AppListRefreshCallback together with this fragment and
                        // the binding.
                        callback.build()
                            .enqueue(new AppListRefreshCallback(AppListFragment.this, binding));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure before the POST still shows whatever listmap holds, usually
                        // the app_top rows and any folders parsed so far.
                        onFailure();
                    }
                }

                // Decodes an obfuscated string constant.
                public static String stringDecrypt(
                    String encrypted
                ) {
                    try {
                        String keyStr = "";
                        int a = 0;
                        // Two input characters make one output byte, so b is half the length and
                        // an odd trailing character is ignored.
                        int b = encrypted.length() / 2;
                        int p = 0;
                        char[] x = encrypted.toCharArray();
                        byte[] c = new byte[b];
                        for (int i = 0; i < b; i++) {
                            // The position of each character in keyStr gives four bits; the first
                            // character gives the high half of the byte and the second the low
                            // half.
                            c[a++] =
                                (byte) (
                                    keyStr.indexOf(x[p++]) << 4 |
                                    keyStr.indexOf(x[p++])
                                );
                        }
                        byte key = (byte) 116;
                        // Empty input gives b equal to zero, so reading c[0] throws; the catch
                        // below then makes the method return an empty string.
                        byte prev = (byte) (c[0] ^ 0x6e);
                        c[0] = prev;
                        for (int i = 1; i < b; i++) {
                            // Each byte is the previous decoded byte XOR the stored byte XOR key;
                            // for example, prev 0x10 and c[i] 0x20 with key 0x74 give 0x44, which
                            // becomes prev for the next byte.
                            prev = (byte) (prev ^ c[i] ^ key);
                            c[i] = prev;
                        }
                        // The charset name comes from a constant; an unsupported name throws and
                        // is caught like any other error.
                        return new String(c, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return "";
                }

                @Override
                public final void onFailure() {
                    // Ends the refresh animation as failed but still fills the list, so the user
                    // sees the rows already gathered.
                    binding.srl.finishRefresh(false);
                    // The next adapter change on the RecyclerView slides in from the bottom over
                    // 400 milliseconds.
                    TransitionManager.beginDelayedTransition(binding.rv, new Slide(Gravity.BOTTOM).setDuration(400L));
                    BaseAdapter adapter = new AppListAdapter(listmap);
                    adapter.setOnItemClickListener(new AppListClickListener(context, str, position, listmap, list));
                    binding.rv.setAdapter(adapter);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadMoreList(FragmentAppListBinding binding, RefreshLayout srl) {
        try {
            // With pg "2" the next request asks for page 3; if no refresh has set pg, parseInt
            // throws NumberFormatException and the catch below ends load-more as failed.
            int currentPage = Integer.parseInt(pg) + 1;
            pg = String.valueOf(currentPage);
            HttpRequest request = new HttpRequest();
            request.url = str;
            request.addHeader(
                stringDecrypt("", 0x33),
                WebSettings.getDefaultUserAgent(requireContext())
            );
            request.build().enqueue(new ResultCallback(1) {
                @Override
                public final void onSuccess(int index, Object result) {
                    String rawHtml = (String) result;
                    try {
                        requireContext();
                        FileSizeFormatter.extractBetween(
                            rawHtml,
                            stringDecrypt(""),
                            stringDecrypt("")
                        );
                        PostRequest cb = new PostRequest();

                        cb.url =
                            stringDecrypt("") +
                            FileSizeFormatter.extractBetween(
                                str,
                                stringDecrypt(""),
                                stringDecrypt("")
                            ) +
                            stringDecrypt("");

                        cb.addHeader(
                            stringDecrypt(""),
                            WebSettings.getDefaultUserAgent(AppListFragment.this.context)
                        );
                        cb.addParam(stringDecrypt(""), lx);
                        cb.addParam(stringDecrypt(""), fid);
                        cb.addParam(stringDecrypt(""), uid);
                        // pg is already the raised value here, so this POST asks for the next
                        // page.
                        cb.addParam(stringDecrypt(""), pg);
                        cb.addParam(stringDecrypt(""), rep);
                        cb.addParam(stringDecrypt(""), t);
                        cb.addParam(stringDecrypt(""), k);
                        cb.addParam(stringDecrypt(""), up);
                        // The reply goes to AppListLoadCallback together with this fragment and
                        // the binding.
                        cb.build()
                            .enqueue(new AppListLoadCallback(AppListFragment.this, binding));
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure();
                    }
                }

                // Decodes an obfuscated string constant.
                public static String stringDecrypt(
                    String encrypted
                ) {
                    try {
                        String keyStr = "";
                        int a = 0;
                        int b = encrypted.length() / 2;
                        int p = 0;
                        char[] x = encrypted.toCharArray();
                        byte[] c = new byte[b];
                        for (int i = 0; i < b; i++) {
                            c[a++] =
                                (byte) (
                                    keyStr.indexOf(x[p++]) << 4 |
                                    keyStr.indexOf(x[p++])
                                );
                        }
                        // Same decoding as the method in refreshList, with a different key and a
                        // different constant for the first byte.
                        byte key = (byte) 11;
                        byte prev = (byte) (c[0] ^ 118);
                        c[0] = prev;
                        for (int i = 1; i < b; i++) {
                            prev = (byte) (prev ^ c[i] ^ key);
                            c[i] = prev;
                        }
                        return new String(c, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return "";
                }

                @Override
                public final void onFailure() {
                    // Rolls the page number back, for example from "3" to "2", so the next attempt
                    // asks for the same page again.
                    pg = String.valueOf(Integer.parseInt(pg) - 1);
                    binding.srl.finishLoadMore(false);
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
            binding.srl.finishLoadMore(false);
        }
    }


    @Override
    public void lazyLoad() {
    }

    @Override
    public void onInitView(Bundle bundle, FragmentAppListBinding binding, FragmentActivity activity) {
        // A large cache keeps nearly every item view that has been built instead of rebinding it
        // on scroll.
        binding.rv.setItemViewCacheSize(9999);
        binding.srl.setOnRefreshListener(new RefreshDispatcher(this, binding, 0));
        binding.srl.setOnLoadMoreListener(new TabFragmentListener(this, binding, 0));
        // Starts a refresh at once, so the list is fetched as soon as the view is set up.
        binding.srl.autoRefresh();
    }

    // Decodes an obfuscated string constant; the seed selects the key.
    public static String stringDecrypt(
        String encrypted, int seed) {
        try {
            String keyStr = "";
            int a = 0;
            int b = encrypted.length() / 2;
            int p = 0;
            char[] x = encrypted.toCharArray();
            byte[] c = new byte[b];
            for (int i = 0; i < b; i++) {
                c[a++] =
                    (byte) (
                        keyStr.indexOf(x[p++]) << 4 |
                        keyStr.indexOf(x[p++])
                    );
            }
            // The key comes from the seed; for example, seed 0x33 gives 0x33 ^ 0x3B = 0x08, and
            // the first byte is XORed with 50 before the same chaining as the inner methods.
            byte key = (byte) (seed ^ 0x3B);
            byte prev = (byte) (c[0] ^ 50);
            c[0] = prev;
            for (int i = 1; i < b; i++) {
                prev = (byte) (prev ^ c[i] ^ key);
                c[i] = prev;
            }
            return new String(c, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Static entry point that lets code outside the class reach the private loadMoreList with this
     * fragment's binding.
     */
    public static void loadMore(AppListFragment fragment, FragmentAppListBinding binding, RefreshLayout srl) {
        fragment.loadMoreList(binding, srl);
    }

    /**
     * Static entry point for the private refreshList, used the same way as loadMore.
     */
    public static void refresh(AppListFragment fragment, FragmentAppListBinding binding, RefreshLayout srl) {
        fragment.refreshList(binding, srl);
    }
}
