/*
 * Shows one app's detail page using values passed in the launching intent. It fetches a remote
 * page to fill the download label and description, and picks up to five random entries from a JSON
 * list in the intent to fill a recommendation list. Tapping download opens TaskActivity or a
 * three-button dialog. The dialog's positive choice fetches a page, extracts a link and loads it
 * in the WebView, whose download listener queues the file with Aria and opens DownActivity. The
 * list and listmap fields are filled during setup and read again when a recommendation is tapped.
 */
package com.app.atlas;

import com.google.gson.Gson;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.wzrjk.adapter.AppListAdapter;
import com.app.wzrjk.base.BaseActivity;
import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.databinding.ActivityAppDetailsBinding;
import com.arialyy.aria.core.Aria;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;

import http.HttpRequest;
import htmlparser.ImageExtractor;
import com.google.gson.reflect.TypeToken;
import util.FileSizeFormatter;
import utils.FileStorage;
import util.ResultCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class AppDetailsActivity extends BaseActivity<ActivityAppDetailsBinding> {

	/**
	 * Full entry pool parsed from the intent JSON; it is serialized again unchanged into every
	 * detail screen opened from here.
	 */
	private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
	/**
	 * Entries chosen for the recommendation list, in adapter order, so an adapter position indexes
	 * straight into it.
	 */
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	/**
	 * Holds the URL of the most recent download the WebView handed to the download listener.
	 */
	private String url;

	@Override
	public void initActivity(Bundle _savedInstanceState) {
		ImmersionBar statusBarConfig = ImmersionBar.with(AppDetailsActivity.this);
		statusBarConfig.fitsSystemWindows(true);
		statusBarConfig.statusBarColor(R.color.bar);
		statusBarConfig.transparentNavigationBar();
		statusBarConfig.statusBarDarkFont(false);
		// Compares the whole uiMode value with 33, so dark navigation icons are used for every
		// other combination of mode bits.
		statusBarConfig.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
		statusBarConfig.init();
		
		// Click listeners go through the static bridge methods below, which forward to the private
		// handlers.
		binding.back.setOnClickListener(view -> AppDetailsActivity.onBackClick(AppDetailsActivity.this, view));
		
		FileSizeFormatter.setCornerRadius(context, binding.cardOne, 18, 18, 0, 0);
		FileSizeFormatter.setCornerRadius(context, binding.cardTwo, 24, 24, 24, 24);
		FileSizeFormatter.setCornerRadius(context, binding.bottom, 24, 24, 0, 0);
		
		// Fills the header views and starts the asynchronous page fetch; the listeners below are
		// attached before any response can arrive.
		initData();
		// Fires when the WebView starts a download, which in practice follows the link loaded by
		// the dialog's positive button.
		binding.webview.setDownloadListener((String url, String userAgent, String contentDisposition, String mimetype, long contentLength) -> {
			this.url = url;
			// The try lets the download continue even when dismissing the shared loading dialog
			// throws, for example when no loading dialog was ever created.
			try{
				FileSizeFormatter.loadingDialog.dismiss();
			}catch(Exception e) {
				e.printStackTrace();
			}
			String downloadDir = String.valueOf(FileStorage.getDownloadDir());
			String filePath = downloadDir + stringDecrypt("", 119) + getString(R.string.app_name) + stringDecrypt("", 119) + binding.name.getText() + stringDecrypt("", 119);
			// Canonical paths are compared, so a displayed name whose segments lead outside the
			// download directory ends the handler and nothing is queued.
			if (!isInsideDir(new File(downloadDir), new File(filePath))) {
				return;
			}
			// Aria's permission and occupied-path checks are skipped; the extend field carries one
			// intent extra along with the task.
			Aria.download(context)
			.load(url)
			.ignoreCheckPermissions()
			.ignoreFilePathOccupy()
			.setExtendField(getIntent().getStringExtra(stringDecrypt("", 119)))
			.setFilePath(filePath)
			.create();
			startActivity(new Intent(context, DownActivity.class));
		});
		// Returning true after loading the URL keeps every navigation inside this WebView instead
		// of passing it to another app.
		binding.webview.setWebViewClient(new WebViewClient(){
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url){
					view.loadUrl(url);
					return true;
				}
			});
		binding.download.setOnClickListener(view -> AppDetailsActivity.onDownloadClick(AppDetailsActivity.this, view));
		// Gson returns null for a null JSON string, so a missing extra makes list null and the
		// size call below throws, which the catch handles by hiding the hot section.
		list = new Gson().fromJson(getIntent().getStringExtra(stringDecrypt("", 119)), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		try{
			// pick up to five random entries for the recommendation list
			if(list.size()<5){
				// With fewer than five entries every index is used once, giving a random ordering.
				// An empty list makes a zero-length array, so the next assignment throws
				// ArrayIndexOutOfBoundsException.
				int[] rand_nums = new int[list.size()];
				rand_nums[0] = 0;
				for(int i = 0; i < list.size(); i++){
					int rand_num = (int)(Math.random() * list.size());
					// Rejection sampling: the inner loop reaches j equal to i only when no earlier
					// pick matches. A duplicate steps i back so the slot is drawn again; for size
					// 3, picks 2, 2 (retry), 0, 1 give [2, 0, 1].
					for(int j = 0; j <= i; j++){
						if(j == i){
							rand_nums[i] = rand_num;
						}else if(rand_nums[j] == rand_num){
							i--;
							break;
						}
					}
				}
				for (int i = 0; i < list.size(); i++) {
					HashMap<String, Object> m = new HashMap<>();
					// Copies five fields from the picked entry into a fresh map, so the adapter
					// never shares the maps held in list.
					m.put(stringDecrypt("", 119), list.get(rand_nums[i]).get(stringDecrypt("", 119)));
					m.put(stringDecrypt("", 119), list.get(rand_nums[i]).get(stringDecrypt("", 119)));
					m.put(stringDecrypt("", 119), list.get(rand_nums[i]).get(stringDecrypt("", 119)));
					m.put(stringDecrypt("", 119), list.get(rand_nums[i]).get(stringDecrypt("", 119)));
					m.put(stringDecrypt("", 119), list.get(rand_nums[i]).get(stringDecrypt("", 119)));
					listmap.add(m);
				}
			}else{
				// With five or more entries, five distinct indices are drawn by the same retry
				// loop.
				int[] rand_nums = new int[5];
				rand_nums[0] = 0;
				for(int i = 0; i < 5; i++){
					int rand_num = (int)(Math.random() * list.size());
					for(int j = 0; j <= i; j++){
						if(j == i){
							rand_nums[i] = rand_num;
						}else if(rand_nums[j] == rand_num){
							i--;
							break;
						}
					}
				}
				for (int i = 0; i < 5; i++) {
					HashMap<String, Object> m = new HashMap<>();
					m.put(stringDecrypt("", 119), list.get(rand_nums[i]).get(stringDecrypt("", 119)));
					m.put(stringDecrypt("", 119), list.get(rand_nums[i]).get(stringDecrypt("", 119)));
					m.put(stringDecrypt("", 119), list.get(rand_nums[i]).get(stringDecrypt("", 119)));
					m.put(stringDecrypt("", 119), list.get(rand_nums[i]).get(stringDecrypt("", 119)));
					m.put(stringDecrypt("", 119), list.get(rand_nums[i]).get(stringDecrypt("", 119)));
					listmap.add(m);
				}
			}
		}catch(NullPointerException | ArrayIndexOutOfBoundsException e){
			e.printStackTrace();
			binding.hot.setVisibility(View.GONE);
		}
		BaseAdapter<HashMap<String, Object>> adapter = new AppListAdapter(listmap);
		// A tap on a recommendation opens a new detail screen for it through openDetails.
		adapter.setOnItemClickListener((view, item, position) -> AppDetailsActivity.onItemClick(AppDetailsActivity.this, view, item, position));
		binding.rv.setAdapter(adapter);
	}

	private void initData() {
		binding.name.setText(getIntent().getStringExtra(stringDecrypt("", 119)));
		binding.content.setText(getIntent().getStringExtra(stringDecrypt("", 119)));
		binding.size.setText(getIntent().getStringExtra(stringDecrypt("", 119)));
		// Glide treats Integer.MIN_VALUE as its original-size marker, so the icon loads at full
		// resolution and cross-fades in over 300 ms.
		Glide.with(context)
				.load(getIntent().getStringExtra(stringDecrypt("", 119)))
				.centerCrop()
				.override(Integer.MIN_VALUE, Integer.MIN_VALUE)
				.priority(Priority.IMMEDIATE)
				.transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
				.into(binding.image);
		HttpRequest req = new HttpRequest();
		req.url = getIntent().getStringExtra(stringDecrypt("", 119));
		// The header value is the WebView's default user agent, so this request presents the same
		// agent string as the WebView.
		req.addHeader(stringDecrypt("", 119), WebSettings.getDefaultUserAgent(context));
		req.build().enqueue(new ResultCallback(1) {

				@Override
				public void onFailure() {

				}

				@SuppressLint("")
				@Override
				public void onSuccess(int statusCode, Object response) {
					String r = (String) response;
					// Animates the label, text and image changes made below as a single layout
					// transition.
					TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
					try{
						binding.download.setText(FileSizeFormatter.extractBetween(r, decodeDetailString(""), decodeDetailString("")));
						String s = FileSizeFormatter.extractBetween(r, decodeDetailString(""), decodeDetailString(""));
						// The first image URL is removed from the snippet and the rest is rendered
						// as compact HTML; the same URL is then loaded into infoImage. Any
						// exception leaves the views as they were.
						binding.info.setText(HtmlCompat.fromHtml(s.replace(ImageExtractor.extractImageUrl(s), "").trim(), HtmlCompat.FROM_HTML_MODE_COMPACT));
						Glide.with(AppDetailsActivity.this)
								.load(ImageExtractor.extractImageUrl(s))
								.centerCrop()
								.priority(Priority.IMMEDIATE)
								.transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
								.into(binding.infoImage);
					}catch(Exception e){e.printStackTrace();}
				}

				// decodes the hex-encoded, xor-chained strings of this callback
				public static String decodeDetailString(String encoded) {
					// Each pair of characters gives one byte through a lookup string. The first
					// byte is xored with 4, and each later byte becomes the previous result xor
					// the raw byte xor 125. Raw 0x10, 0x20 become 0x14, 0x49. Input shorter than
					// two characters makes bytes[0] throw, and the catch returns an empty string.
					try {
						int length = encoded.length() / 2;
						char[] chars = encoded.toCharArray();
						byte[] bytes = new byte[length];
						for (int i = 0; i < length; i++) {
							int high = "".indexOf(chars[i * 2]) << 4;
							bytes[i] = (byte) ("".indexOf(chars[i * 2 + 1]) | high);
						}
						byte mask = (byte) 125;
						byte current = (byte) (bytes[0] ^ 4);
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
			});
	}

	private void downloadClick(final View _view) {
		// TaskActivity opens only when the decoded value equals a field of the lanzou entry chosen
		// by an int extra (default 0) and the file named in config under the files directory is
		// missing or not a regular file. Otherwise the dialog is shown.
		if(stringDecrypt("", 119).equals(FirstActivity.lanzou.get(getIntent().getIntExtra(stringDecrypt("", 119), 0)).get(stringDecrypt("", 119)))
			&& (new File(context.getFilesDir() + stringDecrypt("", 119) + FirstActivity.config.get(stringDecrypt("", 119))).exists()? 
				 !new File(context.getFilesDir() + stringDecrypt("", 119) + FirstActivity.config.get(stringDecrypt("", 119))).isFile() : true)){
			Intent task = new Intent(context, TaskActivity.class);
			startActivity(task);
		}else{
			AlertDialog dialog = new MaterialAlertDialogBuilder(AppDetailsActivity.this)
				.setPositiveButton(stringDecrypt("", 119), null)
				.setNegativeButton(stringDecrypt("", 119), null)
				.setNeutralButton(stringDecrypt("", 119), null)
				.create();
			dialog.setTitle(stringDecrypt("", 119));
			dialog.setMessage(stringDecrypt("", 119));
			// Handlers are attached after the dialog is shown, because getButton only returns
			// buttons then. Replacing the click listener removes the automatic dismiss, so each
			// handler dismisses the dialog itself.
			dialog.setOnShowListener((DialogInterface $dialog) -> {
					View posButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
					View negButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
					View neuButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
					posButton.setOnClickListener($v -> {
							dialog.dismiss();
							FileSizeFormatter.showLoading(AppDetailsActivity.this);
							HttpRequest req = new HttpRequest();
							// A decoded substring of the page URL extra is replaced before the
							// link page is fetched.
							req.url = getIntent().getStringExtra(stringDecrypt("", 119)).replace(stringDecrypt("", 119), stringDecrypt("", 119));
							req.addHeader(stringDecrypt("", 119), WebSettings.getDefaultUserAgent(AppDetailsActivity.this));
							req.build().enqueue(new ResultCallback(1) {

									@Override
									public void onFailure() {
										// Closes the loading dialog opened by the positive button,
										// so a failed fetch does not leave it up.
										FileSizeFormatter.loadingDialog.dismiss();
									}

									@SuppressLint("")
									@Override
									public void onSuccess(int statusCode, Object response) {
										String r = (String) response;
										try{
											// Loads the two extracted pieces joined together; the
											// resulting download reaches the WebView download
											// listener, which dismisses the loading dialog. If
											// extraction throws, the catch opens the extra's URI
											// through an intent instead.
											binding.webview.loadUrl(FileSizeFormatter.extractBetween(r, decodeLinkString(""), decodeLinkString("")) + FileSizeFormatter.extractBetween(r, decodeLinkString(""), decodeLinkString("")));
										}catch(Exception e){
											e.printStackTrace();
											Intent intent = new Intent();
											intent.setAction(decodeLinkString(""));
											// String.valueOf turns a missing extra into the text
											// "null" rather than a null argument.
											Uri uri = Uri.parse(String.valueOf(getIntent().getStringExtra(decodeLinkString(""))));
											intent.setData(uri);
											startActivity(intent);
										}
									}

									// decodes the hex-encoded, xor-chained strings of this callback
									public static String decodeLinkString(String encoded) {
										// Uses the same pair-to-byte and chaining scheme as
										// decodeDetailString, but xors the first byte with 0x1c
										// and uses 80 as the chain mask.
										try {
											int length = encoded.length() / 2;
											char[] chars = encoded.toCharArray();
											byte[] bytes = new byte[length];
											for (int i = 0; i < length; i++) {
												int high = "".indexOf(chars[i * 2]) << 4;
												bytes[i] = (byte) ("".indexOf(chars[i * 2 + 1]) | high);
											}
											byte mask = (byte) 80;
											byte current = (byte) (bytes[0] ^ 0x1c);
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
								});
						});
					negButton.setOnClickListener($v -> {
							dialog.dismiss();
							Intent intent = new Intent();
							intent.setAction(stringDecrypt("", 119));
							Uri uri = Uri.parse(getIntent().getStringExtra(stringDecrypt("", 119)));
							intent.setData(uri);
							startActivity(intent);
						});
					neuButton.setOnClickListener($v -> {
							dialog.dismiss();
							// The system service is looked up by a decoded name and cast to
							// ClipboardManager; the extra's text is copied and a toast confirms
							// it.
							ClipboardManager manager = (ClipboardManager) context.getSystemService(stringDecrypt("", 119));
							manager.setPrimaryClip(ClipData.newPlainText(stringDecrypt("", 119), getIntent().getStringExtra(stringDecrypt("", 119))));
							Toast.makeText(context, stringDecrypt("", 119), Toast.LENGTH_SHORT).show();
						});
				});
			dialog.show();
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			// Dividing before multiplying truncates: a 1085 px wide screen gives 108 * 9 = 972 px.
			params.width = getResources().getDisplayMetrics().widthPixels/10*9;
			dialog.getWindow().setAttributes(params);
		}
	}

	private void handleBack(final View _view) {
		onBackPressed();
	}

	private static boolean isInsideDir(File base, File target) {
		try {
			// Canonical paths resolve dot segments and links, so a relative trick cannot pass the
			// prefix test.
			String basePath = base.getCanonicalPath();
			// The trailing separator stops a sibling such as "/d/Downloads2" from matching base
			// "/d/Download". A target equal to the base itself also fails, and an IOException
			// counts as outside.
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			return target.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	private void openDetails(final View _view, final HashMap<String, Object> _item, final int _position) {
		// Builds the extras for the tapped entry. One of them combines a piece of this page's URL
		// extra with a field from listmap at the same position.
		Intent details = new Intent(context, AppDetailsActivity.class);
		details.putExtra(stringDecrypt("", 119), String.valueOf(_item.get(stringDecrypt("", 119))).replace(stringDecrypt("", 119), ""));
		details.putExtra(stringDecrypt("", 119), String.valueOf(_item.get(stringDecrypt("", 119))));
		details.putExtra(stringDecrypt("", 119), String.valueOf(_item.get(stringDecrypt("", 119))));
		details.putExtra(stringDecrypt("", 119), stringDecrypt("", 119) + _item.get(stringDecrypt("", 119)));
		details.putExtra(stringDecrypt("", 119), stringDecrypt("", 119) + FileSizeFormatter.extractBetween(getIntent().getStringExtra(stringDecrypt("", 119)), stringDecrypt("", 119), stringDecrypt("", 119)) + stringDecrypt("", 119) + listmap.get(_position).get(stringDecrypt("", 119)));
		// The whole pool is passed on so the next screen draws its recommendations from the same
		// entries.
		details.putExtra(stringDecrypt("", 119), new Gson().toJson(list));
		startActivity(details);
	}

	/**
	 * Static bridges used by the listener lambdas to reach the private instance handlers.
	 */
	public static void onBackClick(AppDetailsActivity _appDetailsActivity, View _$view) {
		_appDetailsActivity.handleBack(_$view);
	}

	public static void onItemClick(AppDetailsActivity _appDetailsActivity, View _view, HashMap<String, Object> _item, int _position) {
		_appDetailsActivity.openDetails(_view, _item, _position);
	}

	public static void onDownloadClick(AppDetailsActivity _appDetailsActivity, View _$view) {
		_appDetailsActivity.downloadClick(_$view);
	}

    // decodes a hex-encoded string whose bytes are xor-chained with a key derived from the given number
    public static String stringDecrypt(String encoded, int key) {
        try {
            // The mask is key xor 0x2d, which is 0x5A for key 119. The first byte is xored with
            // 0x11, and each later byte chains like the sibling decoders: raw 0x30, 0x41 become
            // 0x21, 0x3A.
            int length = encoded.length();
            int count = length / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[count];
            for (int i = 0; i < count; i++) {
                int high = "".indexOf(chars[i * 2]) << 4;
                int low = "".indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) (low | high);
            }

            byte mask = (byte) (key ^ 0x2d);
            byte current = bytes[0];
            current = (byte) (current ^ 0x11);
            bytes[0] = current;

            for (int i = 1; i < count; i++) {
                current = (byte) (current ^ bytes[i] ^ mask);
                bytes[i] = current;
            }

            return new String(bytes, "");

        } catch (Exception e) {
            // Any decoding or charset error is printed and turns into an empty string, which
            // callers then use as a key or text.
            e.printStackTrace();
            return "";
        }
    }
}
