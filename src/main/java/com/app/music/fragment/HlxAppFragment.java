/*
 * Shows a paged list fetched over HTTP in a pull-to-refresh RecyclerView and opens a browser
 * screen when an item is tapped. A refresh resets pageOffset to 0, fetches the first page, pulls
 * the list out of the JSON response under the key from decodeKey and installs a new adapter over
 * listmap. A load-more advances pageOffset by 20, appends the next batch to listmap and notifies
 * the existing adapter, so a refresh must have installed an adapter first. Request URLs and item
 * field names are built at run time by stringDecrypt, and the static onRefresh and onLoadMore give
 * code outside the class a way into the private loaders.
 */
package com.app.music.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import util.ResultCallback;
import com.app.atlas.BrowserActivity;
import com.app.wzrjk.adapter.HlxAppAdapter;
import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.base.BaseFragment;
import com.app.wzrjk.databinding.FragmentMusicTwoBinding;
import com.google.android.material.slider.Slider;
import http.HttpRequest;
import app.media.RefreshDispatcher;
import app.media.TabFragmentListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public class HlxAppFragment extends BaseFragment<FragmentMusicTwoBinding> {

    /**
     * Rows currently listed; replaced by each refresh and appended to by each load-more.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Last batch received by load-more, kept so its size gives the range to insert.
     */
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    /**
     * Offset of the last requested page: 0 after refresh, plus 20 per load-more, and minus 20
     * again when a load-more fails.
     */
    private int pageOffset = 0;
    /**
     * Identifier appended to every request URL; set by the constructor and restored from the
     * arguments in onCreate.
     */
    private String string;
    private MediaPlayer mediaPlayer;
    private Slider seekBar;
    private boolean seekEnabled = true;
    /**
     * Bound to the looper of the thread that constructs the fragment, so runnables it runs touch
     * the slider on that thread.
     */
    private Handler handler = new Handler(Looper.myLooper());
    /**
     * While the player is playing, copies its position in milliseconds into the slider unless
     * seekEnabled is false; it reposts itself every second whether or not playback is active, and
     * needs mediaPlayer and seekBar set before it runs.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer.isPlaying()) {
                // 获取当前播放位置
                final long position = mediaPlayer.getCurrentPosition();
                // 更新 SeekBar 的进度
                if (seekEnabled) {
                    seekBar.setValue((int) position);
                }
            }
            handler.postDelayed(this, 1000); // 每隔 1000 毫秒更新一次
        }
    };

    /**
     * The value goes into the arguments bundle as well as the field, because only the arguments
     * are handed back when the system recreates the fragment.
     */
    public HlxAppFragment(String str) {
        string = str;
        Bundle args = new Bundle();
        args.putString("string", string);
        setArguments(args);
    }

    // The system rebuilds a fragment through the no-argument constructor and hands it its arguments again.
    public HlxAppFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both constructors end with the same value here; requireArguments throws if the fragment
        // was created without arguments.
        string = requireArguments().getString("string");
    }

    @Override
    public void lazyLoad() {
        // autoRefresh fires the registered refresh listener, so calling lazyLoad loads the first
        // page.
        binding.srl.autoRefresh();
    }

    private String formatTime(int timeInMilliseconds) {
        // Date treats the count as milliseconds since the epoch, and SimpleDateFormat renders it
        // in the default time zone with the pattern from stringDecrypt.
        Date date = new Date(timeInMilliseconds);
        SimpleDateFormat format = new SimpleDateFormat(stringDecrypt("",16));
        return format.format(date);
    }

    // 解密十六进制编码的字符串
    public static String stringDecrypt(String encrypted, int key) {
        try {
            // Every two characters make one byte; an odd trailing character is ignored.
            int byteLen = encrypted.length() / 2;
            char[] chars = encrypted.toCharArray();
            byte[] bytes = new byte[byteLen];
            for (int i = 0; i < byteLen; i++) {
    
            	int hexIndex = i * 2;
            	// A character's position in the alphabet string is its nibble value: the first of
            	// each pair fills the high four bits, the second the low four.
            	int high = "".indexOf(chars[hexIndex]) << 4;
            	int low = "".indexOf(chars[hexIndex + 1]);
            	
            	bytes[i] = (byte) (high | low);
 
            }
            
    		// Mixing the key with a fixed constant gives the XOR key; for the key 16 used in this
    		// class that is 0x10 ^ 0x68 = 0x78.
    		byte derivedKey = (byte) (key ^ 0x68);
            
            // The first byte is unmasked with its own constant, then each later byte is XORed with
            // the already decoded byte before it, so bytes must be handled in order from index 0.
            bytes[0] ^= 0x63;
            for (int i = 1; i < byteLen; i++) {
                // Worked case with key 16: if bytes[0] decoded to 0x41 and the raw bytes[1] is
                // 0x10, bytes[1] becomes 0x41 ^ 0x10 ^ 0x78 = 0x29.
                bytes[i] = (byte) (bytes[i - 1] ^ bytes[i] ^ derivedKey);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            // Any exception, from indexing or from the charset lookup, is logged and callers
            // receive an empty string rather than an exception.
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMusicTwoBinding binding, FragmentActivity activity) {
        // A cache this large lets item views that scroll off screen be kept instead of rebound;
        // load-more later sets it to the list size.
        binding.rv.setItemViewCacheSize(9999);
        
        mediaPlayer = new MediaPlayer();

        // Both listener objects receive this fragment and the binding, the same values the static
        // onRefresh and onLoadMore take.
        binding.srl.setOnRefreshListener(new RefreshDispatcher(HlxAppFragment.this, binding, 1));
        binding.srl.setOnLoadMoreListener(new TabFragmentListener(HlxAppFragment.this, binding, 1));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onInitView created the player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
    public static void onRefresh(HlxAppFragment fragment, FragmentMusicTwoBinding binding, RefreshLayout refreshLayout) {
    	fragment.refreshList(binding, refreshLayout);
    }
    private void refreshList(final FragmentMusicTwoBinding binding, RefreshLayout refreshLayout) {
        // Resetting here makes the next load-more request offset 20 again, matching the fresh
        // first page.
        pageOffset = 0;
        final HttpRequest httpRequest = new HttpRequest();
        // No offset is added, so a refresh always fetches the first page.
        httpRequest.url = stringDecrypt("",16) + string;
        httpRequest.build().enqueue(new ResultCallback(1) {
			@Override
			public void onSuccess(int method, Object object) {
                try {
					// The body is parsed as a generic map, then the value under decodeKey is
					// written back to JSON and parsed again with the list type, since Gson leaves
					// nested values as its own generic maps and lists on the first pass.
					HashMap<String, Object> map = new Gson().fromJson((String) object, new AppInfoMapToken().getType());
					listmap = new Gson().fromJson(new Gson().toJson(map.get(decodeKey())),
							new ParserMapsToken().getType());
                    // Started before the adapter swap so the change to the RecyclerView is
                    // animated.
                    TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                    // A fresh adapter on each refresh replaces the earlier one, so rows added by
                    // load-more are dropped.
                    BaseAdapter<HashMap<String, Object>> adapter = new HlxAppAdapter(listmap);
                    adapter.setOnItemClickListener((view, item, position) -> {
                        Intent intent = new Intent(view.getContext(), BrowserActivity.class);
                        // The extra name and the item field come from the same stringDecrypt call;
                        // a missing field is sent as the text null.
                        intent.putExtra(stringDecrypt("",16), String.valueOf(item.get(stringDecrypt("",16))));
                        view.getContext().startActivity(intent);
                    });
                    binding.rv.setAdapter(adapter);
                    binding.getRoot().finishRefresh(true);
                } catch (JsonSyntaxException | NullPointerException e) {
                    // A malformed body, or one that parses to null so map.get throws, ends the
                    // refresh as failed.
                    e.printStackTrace();
                    binding.getRoot().finishRefresh(false);
                }
			}

			// 解码响应中列表数据所在的键
			public static String decodeKey() {
				String encrypted = "";
				// Fixed length: exactly 8 bytes are read from 16 hex characters, paired the same
				// way as in stringDecrypt.
				int byteLen = 8;
		        try {
		            char[] chars = encrypted.toCharArray();
		            byte[] bytes = new byte[byteLen];
		            for (int i = 0; i < byteLen; i++) {
		    
		            	int hexIndex = i * 2;
		            	int high = "".indexOf(chars[hexIndex]) << 4;
		            	int low = "".indexOf(chars[hexIndex + 1]);
		            	
		            	bytes[i] = (byte) (high | low);
		              
		            }
		            
		    		// Here the XOR key is a fixed value rather than derived from an argument.
		    		byte derivedKey = (byte) (103);
		            
		            // Same chained unmasking as stringDecrypt, with this method's own constants.
		            bytes[0] ^= 0x55;
		            for (int i = 1; i < byteLen; i++) {
		                bytes[i] = (byte) (bytes[i - 1] ^ bytes[i] ^ derivedKey);
		            }
		            return new String(bytes, "");
		        } catch (Exception e) {
		            e.printStackTrace();
		            return "";
		        }

			}

			@Override
			public void onFailure() {
				// On a request failure only the refresh indicator is closed; pageOffset is already
				// 0.
				binding.getRoot().finishRefresh(false);
			}
			
		});
    }
    public static void onLoadMore(HlxAppFragment fragment, FragmentMusicTwoBinding binding, RefreshLayout refreshLayout) {
    	fragment.loadMoreList(binding, refreshLayout);
    }
private void loadMoreList(final FragmentMusicTwoBinding binding, RefreshLayout refreshLayout) {
        // Advanced before sending so the URL names the next page: after a refresh the first call
        // asks for 20, the next for 40.
        pageOffset += 20;
        final HttpRequest httpRequest = new HttpRequest();
        // The URL is a prefix, the offset, a middle segment and then the identifier, each text
        // segment from stringDecrypt with key 16.
        httpRequest.url = stringDecrypt("",16) + pageOffset + stringDecrypt("",16) + string;
        httpRequest.build().enqueue(new ResultCallback(1) {
			@Override
			public void onSuccess(int method, Object object) {
                try {
					HashMap<String, Object> map = new Gson().fromJson((String) object, new PlayMapToken().getType());
					morelistmap = new Gson().fromJson(new Gson().toJson(map.get(decodeKey())),
							new PlayMapsToken().getType());
                    // New rows go on the end so existing positions stay valid for the insert
                    // notification.
                    listmap.addAll(morelistmap);
                    binding.rv.setItemViewCacheSize(listmap.size());                    
                    // The start index is the old size: with 20 rows shown and 20 received, the
                    // size is 40 and the insert covers positions 20 to 39; requireNonNull throws
                    // when no refresh has set an adapter, and the catch treats that as a failed
                    // load.
                    Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - morelistmap.size(), morelistmap.size());
                    binding.getRoot().finishLoadMore(true);
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                    // Undo the advance so a retry requests the same offset: a failed request for
                    // 40 leaves pageOffset at 20.
                    pageOffset -= 20;
                    binding.getRoot().finishLoadMore(false);
                }
			}

			// 解码响应中列表数据所在的键
			public static String decodeKey() {
				String encrypted = "";
				// Eight bytes from 16 hex characters, decoded with this callback's own constants.
				int byteLen = 8;
		        try {
		            char[] chars = encrypted.toCharArray();
		            byte[] bytes = new byte[byteLen];
		            for (int i = 0; i < byteLen; i++) {
		    
		            	int hexIndex = i * 2;
		            	int high = "".indexOf(chars[hexIndex]) << 4;
		            	int low = "".indexOf(chars[hexIndex + 1]);
		            	
		            	bytes[i] = (byte) (high | low);
		              
		            }
		            
		    		byte derivedKey = (byte) (44);
		            
		            bytes[0] ^= 0x26;
		            for (int i = 1; i < byteLen; i++) {
		                bytes[i] = (byte) (bytes[i - 1] ^ bytes[i] ^ derivedKey);
		            }
		            return new String(bytes, "");
		        } catch (Exception e) {
		            e.printStackTrace();
		            return "";
		        }

			}

			@Override
			public void onFailure() {
				// Same rollback as the parse-failure path, so a failed request leaves pageOffset
				// at the last page that loaded.
				pageOffset -= 20;
				binding.getRoot().finishLoadMore(false);
			}
			
		});
    }
}
