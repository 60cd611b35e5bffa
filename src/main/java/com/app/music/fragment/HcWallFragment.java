/*
 * Shows a two-column staggered grid of items parsed from a web page. lazyLoad asks the refresh
 * layout to refresh, and its listener calls reloadFromFirstPage, which loads a URL built from the
 * fragment's string argument and page number ye into an HtmlWebView. The HTML comes back through
 * the callback set in onInitView to parseWallResponse, which cuts out one section, splits it,
 * extracts three fields per piece into a map and attaches a fresh adapter. onInitView must run
 * before lazyLoad, since it creates webView and sets both listeners.
 */
package com.app.music.fragment;

import com.google.gson.JsonSyntaxException;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.wzrjk.adapter.HcWallAdapter;
import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.base.BaseFragment;
import com.app.wzrjk.databinding.FragmentWallBinding;
import web.HtmlWebView;
import util.FileSizeFormatter;

import java.util.ArrayList;
import java.util.HashMap;

public class HcWallFragment extends BaseFragment<FragmentWallBinding> {
	private HtmlWebView webView;
	/**
	 * Parsed items, one map per grid cell; cleared and refilled on every successful response.
	 */
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();
	/**
	 * Page number placed in the URL; only reloadFromFirstPage sets it, always to 1.
	 */
	private int ye = 1;
	private String string;

	// 构造函数
	public HcWallFragment(String string) {
		// The value is also stored in the arguments so that onCreate can recover it when the
		// system rebuilds the fragment.
		this.string = string;
		Bundle args = new Bundle();
		args.putString("string", string);
		setArguments(args);
	}

	// The system rebuilds a fragment through the no-argument constructor and hands it its arguments again.
	public HcWallFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requireArguments throws IllegalStateException if the no-argument constructor was used
		// without setting arguments.
		string = requireArguments().getString("string");
	}

	@Override
	public void lazyLoad() {
		binding.srl.autoRefresh();
	}

	@Override
	public void onInitView(Bundle savedInstanceState, FragmentWallBinding binding, FragmentActivity activity) {
		webView = new HtmlWebView(context);
		// A cache this large keeps nearly every item view instead of rebinding recycled ones.
		binding.rv.setItemViewCacheSize(9999);
		binding.srl.setOnRefreshListener(refreshLayout -> reloadFromFirstPage());
		webView.setHtmlCallback(html -> parseWallResponse(binding, html));
	}

	public boolean parseWallResponse(FragmentWallBinding binding, String html) {
		// Null or empty HTML marks the refresh as failed and leaves the current list and adapter
		// untouched.
		if (TextUtils.isEmpty(html)) {
			binding.srl.finishRefresh(false);
		} else {
			try {
				// Clearing first makes each response replace the earlier items instead of
				// appending to them.
				listmap.clear();
				String h1 = FileSizeFormatter.extractBetween(
						html, stringDecrypt("", 94), "");
				// Each piece of the split section becomes one grid item holding three extracted
				// fields.
				String[] h1arr = h1.split(stringDecrypt("", 94));
				if(h1arr.length!=0) {
					for (String s : h1arr) {
						HashMap<String, Object> itemMap = new HashMap<>();
						itemMap.put(stringDecrypt("", 94),
								FileSizeFormatter.extractBetween(s, stringDecrypt("", 94),
								stringDecrypt("", 94)));
						itemMap.put(stringDecrypt("", 94), FileSizeFormatter.extractBetween(s,
										stringDecrypt("", 94),
										stringDecrypt("", 94)));
						itemMap.put(stringDecrypt("", 94), FileSizeFormatter.extractBetween(s,
										stringDecrypt("", 94),
										stringDecrypt("", 94)));
						listmap.add(itemMap);
					}
				}
				TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
				// A new adapter and layout manager are attached for every response, so the grid
				// starts again from the top.
				BaseAdapter<HashMap<String, Object>> adapter = new HcWallAdapter(listmap);
			    adapter.setOnItemClickListener(HcWallFragment::onWallItemClick);
				StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
						2, StaggeredGridLayoutManager.VERTICAL);
				// GAP_HANDLING_NONE stops the layout manager from moving items around to close
				// gaps between columns.
				layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
				binding.rv.setLayoutManager(layoutManager);
				binding.rv.setItemAnimator(new DefaultItemAnimator());
				binding.rv.setAdapter(adapter);
				binding.srl.finishRefresh(true);
			} catch (JsonSyntaxException | NullPointerException | StringIndexOutOfBoundsException e) {
				e.printStackTrace();
				binding.srl.finishRefresh(false);
			}
		}
		// Returns true in every case, including failures, so the result carries no status.
		return true;
	}

	// Item clicks are ignored
	private static void onWallItemClick(View view, HashMap itemData, int position) {
	}

	public void reloadFromFirstPage() {
		ye = 1;
		// The URL is the fragment's string and the page number placed between three fixed pieces.
		webView.loadUrl(stringDecrypt("", 94) + string + stringDecrypt("", 94)
		        + ye + stringDecrypt("", 94));
	}

	/**
	 * Works like FourFragment's method but with a different seed and k constant, so the same input
	 * gives a different result and the two cannot be swapped.
	 */
	public static String stringDecrypt(String s, int k) {
		try {
			String ks = "";
			byte[] bs = new byte[s.length() / 2];
			char[] chs = s.toCharArray();
			for (int i = 0, len = bs.length; i < len; i++) {
				bs[i] = (byte) ((ks.indexOf(chs[i * 2]) << 4) | ks.indexOf(chs[i * 2 + 1]));
			}
			byte last = (byte) 79;
			byte current;
			k = ((byte) (k ^ 43));
			last = current = (byte) (bs[0] ^ last);
			bs[0] = current;
			for (int i = 1, len = bs.length; i < len; i++) {
				current = (byte) (current ^ bs[i] ^ k);
				bs[i] = current;
			}
			return new String(bs, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
