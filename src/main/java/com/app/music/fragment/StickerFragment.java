/*
 * Shows a paged list of items fetched over HTTP, with pull-to-refresh and load-more driven by the
 * refresh layout in the binding. lazyLoad starts a refresh. refreshItems loads the first page from
 * offset 0 into listmap and installs a fresh adapter and a two-column staggered layout.
 * loadMoreItems moves offset forward by 100 and appends the next page to the same listmap. The
 * string passed to the constructor travels through the fragment arguments and ends each request
 * URL, and tapping an item opens BrowserActivity with one value from that item.
 */
package com.app.music.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.atlas.BrowserActivity;
import com.app.wzrjk.adapter.StickerAdapter;
import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.base.BaseFragment;
import com.app.wzrjk.databinding.FragmentWallBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import util.ResultCallback;
import http.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class StickerFragment extends BaseFragment<FragmentWallBinding> {
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Holds every item shown so far; it is replaced on refresh and extended on load more.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Holds only the most recent load-more page, so its size gives the number of rows to insert.
     */
    private ArrayList<HashMap<String,Object>> listmap1=new ArrayList<>();
    /**
     * Start index of the last requested page; it advances in steps of 100, e.g. 0, 100, 200.
     */
    private int offset=0;
    /**
     * Value restored from the fragment arguments and appended to the end of every request URL.
     */
    private String string;

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentWallBinding binding, FragmentActivity activity) {
        // Lets the RecyclerView keep up to 9999 offscreen item views cached instead of rebinding
        // them when they scroll back into view.
        binding.rv.setItemViewCacheSize(9999);
        binding.srl.setOnRefreshListener(refreshLayout -> refreshItems(binding, refreshLayout));
        binding.srl.setOnLoadMoreListener(refreshLayout -> loadMoreItems(binding, refreshLayout));
    }


    @Override
    public void lazyLoad() {
        // autoRefresh fires the refresh listener set in onInitView, so the first data load happens
        // only when the fragment is lazily shown.
        binding.srl.autoRefresh();
    }

    public StickerFragment(String string) {
        // Also stored in the arguments under "string" so onCreate can restore it after the system
        // recreates the fragment.
        this.string = string;
        Bundle args = new Bundle();
        args.putString("string", string);
        setArguments(args);
    }

    // The system rebuilds a fragment through the no-argument constructor and hands it its arguments again.
    public StickerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was created without arguments; here it sets
        // string the same way for both constructors.
        string = requireArguments().getString("string");
    }

    private void refreshItems(FragmentWallBinding binding, RefreshLayout refreshLayout){
        // A refresh always restarts from the first page, so later load-more offsets count from 0
        // again.
        offset=0;
        PostRequest request = new PostRequest();
        request.url = stringDecrypt("", 104)+offset+ stringDecrypt("", 104) +string;
        request.addParam(stringDecrypt("", 104), stringDecrypt("", 104));
        request.build().enqueue(new ResultCallback(1) {
            @Override
            @SuppressLint("SimpleDateFormat")
            public final void onSuccess(int code, Object response) {
                final String string = (String) response;
                try {
                    // Gson parses the whole body into a new list that replaces listmap; malformed
                    // JSON throws JsonSyntaxException, which ends the refresh as failed.
                    listmap = new Gson().fromJson(string, new PlaylistMapsToken().getType());
                    TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                    // A new adapter is built on every refresh rather than updating the previous
                    // one.
                    BaseAdapter<HashMap<String, Object>> adapter = new StickerAdapter(listmap);
                    adapter.setOnItemClickListener((view, item, position) -> {
                        Intent intent = new Intent(view.getContext(), BrowserActivity.class);
                        // String.valueOf turns a missing value into the text "null" rather than
                        // failing.
                        intent.putExtra(stringDecrypt("", 104), String.valueOf(item.get(stringDecrypt("", 104))));
                        view.getContext().startActivity(intent);
                    });
                    StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    // GAP_HANDLING_NONE stops the manager from moving items between columns to
                    // fill gaps.
                    manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                    // Old scroll listeners are removed first so repeated refreshes do not stack
                    // one StaggeredScrollListener per refresh.
                    binding.rv.clearOnScrollListeners();
                    binding.rv.addOnScrollListener(new StaggeredScrollListener(manager));
                    binding.rv.setLayoutManager(manager);
                    binding.rv.setItemAnimator(new DefaultItemAnimator());
                    binding.rv.setAdapter(adapter);
                    // Each outcome reports success or failure to the refresh layout so it leaves
                    // its refreshing state.
                    binding.srl.finishRefresh(true);
                } catch (JsonSyntaxException | NullPointerException Ex) {
                    Ex.printStackTrace();
                    binding.srl.finishRefresh(false);
                }
            }

            @Override
            public final void onFailure() {
                binding.srl.finishRefresh(false);
            }
        });
    }

    private void loadMoreItems(FragmentWallBinding binding, RefreshLayout refreshLayout){
        // The offset moves forward before the request so the URL asks for the next 100-item
        // window; onFailure moves it back.
        offset+=100;
        PostRequest request = new PostRequest();
        request.url = stringDecrypt("", 104)+offset+stringDecrypt("", 104)+string;
        request.addParam(stringDecrypt("", 104), stringDecrypt("", 104));
        request.build().enqueue(new ResultCallback(1){
            @Override
            public final void onSuccess(int code, Object response) {
                final String string = (String) response;
                try {
                    // The page is parsed into listmap1 so its size is still known after it is
                    // appended.
                    listmap1=new Gson().fromJson(string,new ParserListToken().getType());
                    TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                    listmap.addAll(listmap1);
                    // The inserted range starts at the old end: with 100 items shown and 100 new
                    // ones, size is 200 and rows 100 to 199 are inserted. requireNonNull throws if
                    // no adapter has been set yet, which the catch reports as a failed load.
                    Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size()-listmap1.size(),listmap1.size());
                    binding.srl.finishLoadMore(true);
                } catch (JsonSyntaxException | NullPointerException Ex) {
                    Ex.printStackTrace();
                    binding.srl.finishLoadMore(false);
                }
            }
            @Override
            public final void onFailure() {
                // Rolling back keeps the next load-more on the same window: a failed request at
                // 200 leaves offset at 100, so the retry asks for 200 again.
                offset-=100;
                binding.srl.finishLoadMore(false);
            }
        });
    }

    /**
     * Turns a string of character pairs into bytes and unmasks them with a chained XOR; any
     * exception is printed and an empty string is returned.
     */
    public static String stringDecrypt(String data, int key) {
        try {
            // Two input characters form one byte, so an odd trailing character is ignored.
            byte[] result = new byte[data.length()/2];
            char enc[] = data.toCharArray();
            for (int i = 0; i < result.length; i++) {
                // The positions of the two characters in the lookup string become the high and low
                // four bits of the byte.
                result[i] = (byte) (("".indexOf(enc[i*2]) << 4 | "".indexOf(enc[i*2+1])));
            }
            // 使用给定的key解密
            byte b = (byte) key;
            // With the key 104 used in this class the mask is 104 ^ 6 = 110.
            b = (byte) (b ^ 6);
            // Only the first byte uses the fixed mask 33; each later byte is XORed with the
            // already unmasked byte before it and with the key mask, so bytes must be processed in
            // order.
            result[0] = (byte) (result[0] ^ 33);
            for (int j = 1; j < result.length; j++) {
                result[j] = (byte) (result[j - 1] ^ result[j] ^ b);
            }
            return new String(result,"");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


}
