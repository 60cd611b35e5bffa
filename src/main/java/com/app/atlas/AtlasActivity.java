/*
 * Shows a gallery of images fetched from one entry of FirstActivity.atlas_api and can queue all of
 * them for download. The entry is chosen by an intent extra. initActivity styles the system bars,
 * wires the RecyclerView to a ShortVideoAdapter backed by listmap, and then calls initData.
 * initData turns the entry's fields into a URL, headers and params for getImageUrls. getImageUrls
 * sends the request, cuts image paths out of the response and fetches each one through a callback.
 * downloadAll later reads whatever listmap holds, so the adapter and the download step share that
 * list.
 */
package com.app.atlas;

import com.google.gson.Gson;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.URLUtil;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.app.wzrjk.adapter.ShortVideoAdapter;
import com.app.wzrjk.base.BaseActivity;
import com.app.wzrjk.databinding.ActivityAtlasBinding;
import com.arialyy.aria.core.Aria;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import http.HttpRequest;
import http.PostRequest;
import com.google.gson.reflect.TypeToken;
import util.FileSizeFormatter;
import util.ResultCallback;
import utils.FileStorage;

public class AtlasActivity extends BaseActivity<ActivityAtlasBinding> {

	/**
	 * Backing list shared by the adapter and downloadAll; each item is a map whose URL and type
	 * fields are read by downloadAll.
	 */
	public ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

	public ShortVideoAdapter shortVideoAdapter;

	@Override
	public void initActivity(Bundle savedInstanceState) {
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.fitsSystemWindows(true);
		immersionBar.statusBarColor(R.color.white_200);
		immersionBar.transparentNavigationBar();
		immersionBar.statusBarDarkFont(false);
		immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
		immersionBar.init();
		binding.back.setOnClickListener(v -> onBackPressed());
		FileSizeFormatter.setCornerRadius(context,binding.cardOne,18,18,0,0);
		FileSizeFormatter.setCornerRadius(context,binding.cardTwo,24,24,24,24);
		// Keeps a very large number of off-screen item views cached instead of rebinding them when
		// they scroll back into view.
		binding.rv.setItemViewCacheSize(9999);
		shortVideoAdapter = new ShortVideoAdapter(listmap);
		shortVideoAdapter.setOnItemClickListener((view, _data, _position) -> {
		});
		SlideInUpAnimator animation = new SlideInUpAnimator();
		animation.setAddDuration(200);
		binding.rv.setItemAnimator(animation);
		binding.rv.setAdapter(shortVideoAdapter);
		// Must run after the adapter is attached, because the request callbacks make the list and
		// button visible.
		initData();
	}


	private void getImageUrls(String _url, String _type, HashMap<String, String> _headers, HashMap<String, String> _params, String _path) {
		// The type value selects the request style: this branch appends the path to the URL, and
		// the next branch posts to the bare URL.
		if (_type.equals(stringDecrypt("", 17))) {
			HttpRequest getRequest = new HttpRequest();
			getRequest.headers = _headers;
			getRequest.params = _params;
			// The path is URI-encoded before it is appended, so characters such as spaces or
			// slashes in it stay inside a single URL segment.
			getRequest.url = new StringBuilder().append(_url).append(Uri.encode(_path)).toString();
			getRequest.build().enqueue(new ResultCallback(1) {
					                @Override
					                @SuppressLint("SimpleDateFormat")
					                public final void onSuccess(int i, Object v) {
						                String response = (String)v;
						                try {
							                // Nothing is shown unless the response contains the
							                // start marker; otherwise the list and button stay
							                // hidden.
							                if (response.contains(decode(""))) {
								                // Starting the transition before the visibility
								                // changes makes the list and button slide in from
								                // the bottom over 400 ms.
								                TransitionManager.beginDelayedTransition(binding.getRoot(), new Slide(Gravity.BOTTOM).setDuration(400));
								                binding.rv.setVisibility(View.VISIBLE);
								                binding.fab.setVisibility(View.VISIBLE);
								                // Takes the part of the response after the marker
								                // and splits it into separate image paths, each
								                // fetched on its own.
								                for(String path : FileSizeFormatter.extractBetween(response,decode(""),"").split(decode(""))){
									                // Creates a new cached thread pool for every path;
									                // each pool only enqueues that path's request.
									                Executors.newCachedThreadPool().execute(() -> {
										                HttpRequest request = new HttpRequest();
										                request.url = path;
										                // This branch hands each image result to
										                // AtlasCallback2 along with its path.
										                request.build().enqueue(new AtlasCallback2(AtlasActivity.this, path));
									                });
								                }
								                // The download button gets its handler only after a
								                // matching response, so tapping it earlier does
								                // nothing.
								                binding.fab.setOnClickListener(view -> downloadAll(view));
							                }
						                } catch (Exception e) {
							                // Parse errors are only printed, so the screen stays
							                // as it was.
							                e.printStackTrace();
						                }
					                }

					                // Decodes a hex-encoded, XOR-chained string constant.
					                public String decode(String encoded) {
						                try {
							                int length = encoded.length() / 2;
							                char[] chars = encoded.toCharArray();
							                byte[] bytes = new byte[length];
							                for (int index = 0; index < length; index++) {
								                int offset = index * 2;
								                int high = "".indexOf(chars[offset]) << 4;
								                bytes[index] = (byte) ("".indexOf(chars[offset + 1]) | high);
							                }
							                // After hex parsing, the first byte is XORed with 5.
							                // Each later byte is XORed with the previous decoded
							                // byte and the mask 40. For example, input bytes 0x10,
							                // 0x20 give 0x15, then 0x15^0x20^0x28 = 0x1D.
							                byte mask = (byte) 40;
							                byte current = (byte) (bytes[0] ^ 5);
							                bytes[0] = current;
							                for (int index = 1; index < length; index++) {
								                current = (byte) (current ^ bytes[index] ^ mask);
								                bytes[index] = current;
							                }
							                return new String(bytes, "");
						                } catch (Exception e) {
							                e.printStackTrace();
							                return "";
						                }
					                }

					                // Failures are ignored, so the list simply stays hidden.
					                @Override
					                public final void onFailure() {
					                }
				                });
		}
		if (_type.equals(stringDecrypt("", 17))) {
			PostRequest postRequest = new PostRequest();
			postRequest.headers = _headers;
			postRequest.params = _params;
			// The path is not added to the URL here; it reaches the server only if it is part of
			// the params.
			postRequest.url = _url;
			postRequest.build().enqueue(new ResultCallback(1) {
					                @Override
					                @SuppressLint("SimpleDateFormat")
					                public final void onSuccess(int i, Object v) {
						                String response = (String)v;
						                try {
							                if (response.contains(decode(""))) {
								                TransitionManager.beginDelayedTransition(binding.getRoot(), new Slide(Gravity.BOTTOM).setDuration(400));
								                binding.rv.setVisibility(View.VISIBLE);
								                binding.fab.setVisibility(View.VISIBLE);
								                for(String path : FileSizeFormatter.extractBetween(response,decode(""),"").split(decode(""))){
									                Executors.newCachedThreadPool().execute(() -> {
										                HttpRequest request = new HttpRequest();
										                request.url = path;
										                // Unlike the other branch, results here go to
										                // AtlasCallback.
										                request.build().enqueue(new AtlasCallback(AtlasActivity.this, path));
									                });
								                }
								                binding.fab.setOnClickListener(view -> downloadAll(view));
							                }
						                } catch (Exception e) {
							                e.printStackTrace();
						                }
					                }

					                // Decodes a hex-encoded, XOR-chained string constant.
					                public String decode(String encoded) {
						                try {
							                int length = encoded.length() / 2;
							                char[] chars = encoded.toCharArray();
							                byte[] bytes = new byte[length];
							                for (int index = 0; index < length; index++) {
								                int offset = index * 2;
								                int high = "".indexOf(chars[offset]) << 4;
								                bytes[index] = (byte) ("".indexOf(chars[offset + 1]) | high);
							                }
							                // Same chaining as the other decode, but with mask 104
							                // and a first-byte key of 0x39, so the two decoders
							                // give different output for the same input.
							                byte mask = (byte) 104;
							                byte current = (byte) (bytes[0] ^ 0x39);
							                bytes[0] = current;
							                for (int index = 1; index < length; index++) {
								                current = (byte) (current ^ bytes[index] ^ mask);
								                bytes[index] = current;
							                }
							                return new String(bytes, "");
						                } catch (Exception e) {
							                e.printStackTrace();
							                return "";
						                }
					                }

					                @Override
					                public final void onFailure() {
					                }
				                });
		}
	}


	private void initData() {
		// Index into FirstActivity.atlas_api; if the extra is missing it falls back to entry 0.
		int position = getIntent().getIntExtra(stringDecrypt("", 17), 0);
		// Reads the URL, type, headers JSON and params JSON from the chosen entry. The placeholder
		// in the params text is replaced with the URI-encoded search string before the text is
		// parsed, and the encoding also keeps quotes in that string from breaking the JSON.
		getImageUrls(String.valueOf(FirstActivity.atlas_api.get(position).get(stringDecrypt("", 17))), String.valueOf(FirstActivity.atlas_api.get(position).get(stringDecrypt("", 17))), new Gson().fromJson(String.valueOf(FirstActivity.atlas_api.get(position).get(stringDecrypt("", 17))),new TypeToken<HashMap<String, String>>(){}.getType()), new Gson().fromJson(String.valueOf(FirstActivity.atlas_api.get(position).get(stringDecrypt("", 17))).replace(stringDecrypt("", 17),Uri.encode(getIntent().getStringExtra(stringDecrypt("", 17)))),new TypeToken<HashMap<String, String>>(){}.getType()), getIntent().getStringExtra(stringDecrypt("", 17)));
	}

	private void downloadAll(View view) {
		// Only the items already in listmap are queued; images still loading when the button is
		// tapped are left out.
		for (HashMap<String, Object> item : listmap) {
			String url = String.valueOf(item.get(stringDecrypt("", 17)));
			// Each URL becomes its own Aria task. Permission and file-path-in-use checks are
			// skipped so an existing path can be reused.
			Aria.download(context)
					.load(url)
					.ignoreCheckPermissions()
					.ignoreFilePathOccupy()
					.setFilePath(FileStorage.getDownloadDir() + getString(R.string.app_name) + File.separator + URLUtil.guessFileName(url, null, String.valueOf(item.get(stringDecrypt("", 17)))))
					.create();
		}
		// Opens DownActivity as soon as the tasks are created, without waiting for any of them to
		// finish.
		startActivity(new Intent(context, DownActivity.class));
	}

	// Decodes a hex-encoded, XOR-chained string constant.
	public static String stringDecrypt(String encoded, int key) {
		try {
			int length = encoded.length() / 2;
			char[] chars = encoded.toCharArray();
			byte[] bytes = new byte[length];
			for (int index = 0; index < length; index++) {
				int offset = index * 2;
				int high = "".indexOf(chars[offset]) << 4;
				bytes[index] = (byte) ("".indexOf(chars[offset + 1]) | high);
			}
			// The key only changes the chaining mask; for example, key 17 (0x11) gives 0x11^0x6c =
			// 0x7D.
			byte mask = (byte) (key ^ 0x6c);
			// The first byte uses a fixed key of 0x6e. Every later byte is XORed with the previous
			// decoded byte and the mask.
			byte current = (byte) (bytes[0] ^ 0x6e);
			bytes[0] = current;
			for (int index = 1; index < length; index++) {
				current = (byte) (current ^ bytes[index] ^ mask);
				bytes[index] = current;
			}
			return new String(bytes, "");
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as an unsupported charset, returns an empty string, so lookups
			// that use the result find nothing.
			return "";
		}
	}
}
