/*
 * Fetches one entry of FirstActivity.shortvideo_api, chosen by an index passed in the intent, and
 * calls that API with a query string also taken from the intent. initData reads the entry's
 * fields, parses its header and parameter JSON with Gson, and passes everything to getVideoUrl.
 * getVideoUrl sends either a GET, appending the URL-encoded query to the API address, or a POST,
 * with the query placed inside the parameters. The GET reply is shown in a dialog that
 * ShowDispatcher handles. In either branch, a reply containing a marker is split into item URLs,
 * and each one is fetched on its own thread with the reply going to ShortVideoCallback or
 * ShortVideoCallback2. initActivity builds the adapter over listmap before initData sends
 * anything.
 */
package com.app.atlas;

import com.google.gson.Gson;
import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.wzrjk.adapter.ShortVideoAdapter;
import com.app.wzrjk.base.BaseActivity;
import com.app.wzrjk.databinding.ActivityShortVideoBinding;
import com.gyf.immersionbar.ImmersionBar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import app.media.ShowDispatcher;
import http.HttpRequest;
import http.PostRequest;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;
import com.google.gson.reflect.TypeToken;
import util.FileSizeFormatter;
import util.ResultCallback;

public class ShortVideoActivity extends BaseActivity<ActivityShortVideoBinding> {
	
	/**
	 * The same list instance is passed to ShortVideoAdapter, so both share it by reference.
	 */
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	public ShortVideoAdapter shortVideoAdapter;

	/**
	 * api_type selects the branch. header and param are assigned to the request as given, without
	 * being copied here.
	 */
	private void getVideoUrl(String api, String api_type, HashMap<String ,String> header, HashMap<String ,String> param, String id) {
		if (api_type.equals(stringDecrypt("", 112))) {
			HttpRequest getRequest = new HttpRequest();
			getRequest.headers = header;
			getRequest.params = param;
			// The id is percent-encoded before it is appended. For example, an api ending in "?q="
			// with id "a b" gives "?q=a%20b".
			getRequest.url = new StringBuilder().append(api).append( Uri.encode(id) ).toString();
			getRequest.build().enqueue(new ResultCallback(1) {
				@SuppressLint("SimpleDateFormat")
				@Override
				public void onSuccess(int type, Object o) {
					String result = (String) o;
					final AlertDialog _dialog = new MaterialAlertDialogBuilder( context).setPositiveButton( decryptString(""),null).setNegativeButton( decryptString(""),null).create();
                    _dialog.setTitle("");
                    // The raw reply becomes the dialog message, and ShowDispatcher receives the
                    // dialog, the context and the reply to handle the show event.
                    _dialog.setMessage(result);_dialog.setOnShowListener(new ShowDispatcher(_dialog, context, result, 1));
                    _dialog.show();WindowManager.LayoutParams _dialogWindow = _dialog.getWindow().getAttributes();
                    // The dialog width is 90% of the screen, with integer division first, as in
                    // the search screen.
                    _dialogWindow.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;_dialog.getWindow().setAttributes(_dialogWindow);_dialog.getWindow().setWindowAnimations(R.style.DialogAnim);try {
                        // The list is shown only when the reply contains the marker, and its text
                        // is then split into item URLs.
                        if (result.contains(decryptString(""))) {
                            binding.rv.setVisibility(View.VISIBLE);
                            String string = FileSizeFormatter.extractBetween(result, decryptString(""), "");
                            String[] listData = string.split(decryptString(""));
                            for(String data : listData) {
                            	// Each URL gets its own Runnable. data is a fresh variable on each
                            	// loop pass, so each task fetches its own URL.
                            	Runnable parseTask = () -> {
                            		HttpRequest request = new HttpRequest();
                            		request.url = data;
                            		request.build().enqueue(new ShortVideoCallback(ShortVideoActivity.this, data));
                            	};
                                // A new cached thread pool is created for every item URL rather
                                // than one shared pool.
                                Executors.newCachedThreadPool().execute(parseTask);
                            }
                        }
                    }
                    catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Uses the same pair-decoding and XOR chain as the activity's stringDecrypt, with
				// charKey 104 and the first byte XORed with 111.
				public static String decryptString(String input) {
					try {
						final int len = input.length() / 2;
						final char[] encryptedArray = input.toCharArray();
						final byte[] decrypted = new byte[len];
						for (int i = 0; i < len; i++) {
							int value = ((("").indexOf(encryptedArray[i * 2]) << 4) | ("").indexOf(encryptedArray[i * 2 + 1]));
							decrypted[i] = (byte) value;
						}
						byte charKey = (byte) 104;
						byte keyStream = (byte) (decrypted[0] ^ 111);
						decrypted[0] = keyStream;
						for (int i = 1; i < len; i++) {
							keyStream = (byte) (keyStream ^ decrypted[i] ^ charKey);
							decrypted[i] = keyStream;
						}
						return new String(decrypted, "");
					}
					catch (Exception e) {
						e.printStackTrace();
						return "";
					}
				}
				
				// A failed GET leaves the screen unchanged, with no dialog and no list.
				@Override
				public void onFailure() {
					
				}
				
			});
		}
		if (api_type.equals(stringDecrypt("", 112))) {
			PostRequest postRequest = new PostRequest();
			postRequest.headers = header;
			postRequest.params = param;
			// The API address is used as is here; the query reaches the server only through param,
			// which initData filled in.
			postRequest.url = api;
			postRequest.build().enqueue(new ResultCallback(1) {
				@SuppressLint("SimpleDateFormat")
				@Override
				public void onSuccess(int type, Object o) {
					// The POST reply is not shown in a dialog and is only scanned for item URLs.
					String result = (String) o;
					try {
						if (result.contains(decryptString(""))) {
							binding.rv.setVisibility(View.VISIBLE);
							String string = FileSizeFormatter.extractBetween(result, decryptString(""), "");
							String[] listData = string.split(decryptString(""));

							for(String data : listData) {
								Runnable typedParseTask = () -> {
									HttpRequest request = new HttpRequest();
									request.url = data;
									// The POST branch sends item replies to ShortVideoCallback2,
									// while the GET branch uses ShortVideoCallback.
									request.build().enqueue(new ShortVideoCallback2(ShortVideoActivity.this, data));
								};
								Executors.newCachedThreadPool().execute(typedParseTask);
							}
						}
					}
					catch (Exception e) {
							e.printStackTrace();
						}
				}

				// Same scheme again, with charKey 58 and the first byte XORed with 34.
				public static String decryptString(String input) {
					try {
						final int len = input.length() / 2;
						final char[] encryptedArray = input.toCharArray();
						final byte[] decrypted = new byte[len];
						for (int i = 0; i < len; i++) {
							int value = ((("").indexOf(encryptedArray[i * 2]) << 4) | ("").indexOf(encryptedArray[i * 2 + 1]));
							decrypted[i] = (byte) value;
						}
						byte charKey = (byte) 58;
						byte keyStream = (byte) (decrypted[0] ^ 34);
						decrypted[0] = keyStream;
						for (int i = 1; i < len; i++) {
							keyStream = (byte) (keyStream ^ decrypted[i] ^ charKey);
							decrypted[i] = keyStream;
						}
						return new String(decrypted, "");
					}
					catch (Exception e) {
						e.printStackTrace();
						return "";
					}
				}
				
				@Override
				public void onFailure() {
					
				}
				
			});
		}
	}

	private void initData() {
		// The index defaults to 0 when the intent has no such extra.
		int index = getIntent().getIntExtra(stringDecrypt("", 112), 0);
			// All five arguments come from the same map at index. The parameter JSON has a
			// placeholder replaced by the URL-encoded query before Gson parses it into a
			// HashMap<String, String>, while the header JSON is parsed unchanged.
			getVideoUrl(String.valueOf(FirstActivity.shortvideo_api.get(index).get(stringDecrypt("", 112))), String.valueOf(FirstActivity.shortvideo_api.get(index).get(stringDecrypt("", 112))), new Gson().fromJson(String.valueOf(FirstActivity.shortvideo_api.get(index).get(stringDecrypt("", 112))), new TypeToken<HashMap<String, String>>(){}.getType()), new Gson().fromJson(String.valueOf(FirstActivity.shortvideo_api.get(index).get(stringDecrypt("", 112))).replace(stringDecrypt("", 112), Uri.encode(getIntent().getStringExtra(stringDecrypt("", 112)))), new TypeToken<HashMap<String, String>>(){}.getType()), getIntent().getStringExtra(stringDecrypt("", 112)));
	}

	private void handleBackClick(View _view) {
		onBackPressed();
	}

	private static void handleItemClick(View _view, HashMap<String, Object> item, int index) {
		// Item clicks are ignored.
	}
	/**
	 * Uses charKey = key^70 and XORs the first byte with 36. Callers here pass 112, giving charKey
	 * 112^70 = 54.
	 */
	public static String stringDecrypt(String input, int key) {
		try {
			final int len = input.length() / 2;
			final char[] encryptedArray = input.toCharArray();
			final byte[] decrypted = new byte[len];
			for (int i = 0; i < len; i++) {
				int value = ((("").indexOf(encryptedArray[i * 2]) << 4) | ("").indexOf(encryptedArray[i * 2 + 1]));
				decrypted[i] = (byte) value;
			}
			byte charKey = (byte) (key ^ 70);
			byte keyStream = (byte) (decrypted[0] ^ 36);
			decrypted[0] = keyStream;
			for (int i = 1; i < len; i++) {
				keyStream = (byte) (keyStream ^ decrypted[i] ^ charKey);
				decrypted[i] = keyStream;
			}
			return new String(decrypted, "");
		}
		catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	public static void onBackClick(ShortVideoActivity activity,View _view) {
		activity.handleBackClick(_view);
	}

	/**
	 * Static entry point for the adapter's click listener; it only forwards the click.
	 */
	public static void onVideoItemClick(View _view, HashMap<String, Object> item, int index) {
		handleItemClick(_view,item, index);
	}

	@Override
	public void initActivity(Bundle savedInstanceState){

		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.fitsSystemWindows(true);
		immersionBar.statusBarColor(R.color.navigation_bule);
		immersionBar.transparentNavigationBar();
		immersionBar.statusBarDarkFont(false);
		immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
		immersionBar.init();

		binding.back.setOnClickListener(v -> onBackClick(this, v));

		FileSizeFormatter.setCornerRadius(context,binding.cardOne,18,18,0,0);
		FileSizeFormatter.setCornerRadius(context,binding.cardTwo,24,24,24,24);

		// Up to 9999 off-screen item views are kept for reuse instead of being rebound, which
		// trades memory for less rebinding.
		binding.rv.setItemViewCacheSize(9999);

		shortVideoAdapter = new ShortVideoAdapter(listmap);
        shortVideoAdapter.setOnItemClickListener((_view, item, position) -> onVideoItemClick(_view, item, position));
        // SlideInUpAnimator animates newly added rows over 200 ms.
        RecyclerView.ItemAnimator animator = new SlideInUpAnimator();animator.setAddDuration(200);binding.rv.setItemAnimator(animator);binding.rv.setAdapter(shortVideoAdapter);

		// Called after the adapter is attached, so item replies have a list and adapter ready.
		initData();
	}
}
