/*
 * Runs a search against one of the sources listed in FirstActivity.lanzou. initActivity styles the
 * system bars, wires the back button and rounds the cards, then calls initData, which reacts to
 * the keyboard search action by letting the user pick a source in a single-choice dialog.
 * Confirming fetches the chosen source page with a GET, cuts a token out of the HTML with
 * FileSizeFormatter.extractBetween, and POSTs that token and the typed text to an address built
 * from pieces of the chosen URL. SearchAppCallback receives the POST reply. The url field carries
 * the chosen address from the GET step into the POST step.
 */
package com.app.atlas;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.app.wzrjk.base.BaseActivity;
import com.app.wzrjk.databinding.ActivitySearchAppBinding;
import com.gyf.immersionbar.ImmersionBar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;

import http.HttpRequest;
import http.PostRequest;
import util.FileSizeFormatter;
import util.ResultCallback;

public class SearchAppActivity extends BaseActivity<ActivitySearchAppBinding> {

	/**
	 * Set from the selected entry just before the GET starts and read again inside onSuccess to
	 * build the POST address, so a newer search replaces it.
	 */
	public String url;
	HashMap<String, Object> map = new HashMap<>();
	public ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

	private void initData() {
		binding.searchText.setOnEditorActionListener((_textView, _actionId, _event)->{
            switch (_actionId) {
                // Only the search action is handled. It returns true even when the text is empty,
                // consuming the event, while every other action returns false so the editor's
                // default handling runs.
                case EditorInfo.IME_ACTION_SEARCH:
                if (!TextUtils.isEmpty(String.valueOf(binding.searchText.getText()))) {
                    // The keyboard is hidden only when the input method reports itself active.
                    InputMethodManager imm = (InputMethodManager) _textView.getContext().getSystemService(stringDecrypt("", 103)); if (imm.isActive()) { imm.hideSoftInputFromWindow(_textView.getApplicationWindowToken(), 0); }
                    // One value is taken from each FirstActivity.lanzou map, in list order, so a
                    // dialog row index maps straight back to the same map.
                    String[] lanzouList = new String[FirstActivity.lanzou.size()];for (int i = 0; i < FirstActivity.lanzou.size(); i++) {
                        lanzouList[i] = String.valueOf((FirstActivity.lanzou.get(i).get(stringDecrypt("", 103))));
                    }
                    // The single-choice list starts with row 0 checked, so a position is normally
                    // present. The INVALID_POSITION check still guards against no row being
                    // checked.
                    final AlertDialog _dialog = new MaterialAlertDialogBuilder( this.context).setPositiveButton( stringDecrypt("", 103),(_dialogInterface, _which)->{
                            int checkedItemPosition = ((AlertDialog) _dialogInterface).getListView().getCheckedItemPosition();
                            if(checkedItemPosition != ListView.INVALID_POSITION ){
                                url = String.valueOf(FirstActivity.lanzou.get(checkedItemPosition).get(stringDecrypt("", 103)));
                                // The loading dialog opened here is dismissed in the catch block
                                // and in onFailure. The success path passes control to
                                // SearchAppCallback without dismissing it here.
                                FileSizeFormatter.showLoading(context);HttpRequest getRequest = new HttpRequest();
                                // The header value is the device's default WebView user-agent
                                // string.
                                getRequest.addHeader(stringDecrypt("", 103), WebSettings.getDefaultUserAgent(context));
                                getRequest.url = url;getRequest.build().enqueue(new ResultCallback(1) {
                                    @Override
                                    public void onSuccess(int type, Object o) {
                                        String result = (String) o;
                                        try {
                                            // The token is the text between two markers in the
                                            // page. A second extractBetween on the token, below,
                                            // yields the first POST parameter. Any exception while
                                            // extracting or building the request lands in the
                                            // catch, which closes the loading dialog.
                                            String token = FileSizeFormatter.extractBetween(result, decryptString(""), decryptString(""));
                                            PostRequest postRequest = new PostRequest();
                                            // The POST address is a fixed prefix, plus the part of
                                            // the selected url between two markers, plus a fixed
                                            // suffix.
                                            postRequest.url = decryptString("")+FileSizeFormatter.extractBetween(SearchAppActivity.this.url, decryptString(""), decryptString("")) + decryptString("");
                                            postRequest.addParam(decryptString(""), FileSizeFormatter.extractBetween(token, decryptString(""), decryptString("")));
                                            postRequest.addParam(decryptString(""), String.valueOf(binding.searchText.getText()));
                                            // The activity and the selected row index are handed
                                            // on with the reply.
                                            postRequest.build().enqueue(new SearchAppCallback(SearchAppActivity.this, checkedItemPosition));
                                        }
                                        catch(Exception e) {
                                            e.printStackTrace();
                                            FileSizeFormatter.loadingDialog.dismiss();
                                        }
                                    }

                                    // Reads the input as character pairs, each giving two 4-bit
                                    // indexes that form one byte, so an odd trailing character is
                                    // ignored. It then chains XORs: the first byte is XORed with
                                    // 20, and each later byte is XORed with the previous output
                                    // byte and 55. For example, decoded bytes 0x30, 0x10 become
                                    // 0x24, then 0x24^0x10^0x37 = 0x03. Any exception yields "".
                                    public static String decryptString(String input) {
                                        try {
                                            final int len = input.length() / 2;
                                            final char[] encryptedArray = input.toCharArray();
                                            final byte[] decrypted = new byte[len];
                                            for (int i = 0; i < len; i++) {
                                                int value = ((("").indexOf(encryptedArray[i * 2]) << 4) | ("").indexOf(encryptedArray[i * 2 + 1]));
                                                decrypted[i] = (byte) value;
                                            }
                                            byte charKey = (byte) 55;
                                            byte keyStream = (byte) (decrypted[0] ^ 20);
                                            decrypted[0] = keyStream;
                                            // Because each output feeds the next step, changing
                                            // one input byte changes every byte after it.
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
                                        // A failed GET only closes the loading dialog, and no POST
                                        // is sent.
                                        FileSizeFormatter.loadingDialog.dismiss();
                                    }
                                });

                            }
                        }).setNegativeButton( stringDecrypt("", 103),null).setSingleChoiceItems( lanzouList, 0, null) .create();
                    _dialog.setTitle( stringDecrypt("", 103));
                    _dialog.show();
                    WindowManager.LayoutParams _dialogWindow = _dialog.getWindow().getAttributes();
                    // The division happens before the multiplication, so a 1085 px wide screen
                    // gives 1085/10*9 = 108*9 = 972 px.
                    _dialogWindow.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
                    _dialog.getWindow().setAttributes(_dialogWindow);
                    _dialog.getWindow().setWindowAnimations(R.style.DialogAnim);
                }
                return true;
                default:
                return false;
            }
        });
	}

	private void handleBackClick(View _view) {
		onBackPressed();
	}
	/**
	 * Uses the same pair-decoding and XOR chain as decryptString, but with charKey = key^27 and
	 * the first byte XORed with 8. Every call here passes 103, giving charKey 103^27 = 124.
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
			byte charKey = (byte) (key ^ 27);
			byte keyStream = (byte) (decrypted[0] ^ 8);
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
	/**
	 * Static wrapper that the back button listener in initActivity calls.
	 */
	public static void onBackClick(SearchAppActivity activity,View _view) {
		activity.handleBackClick(_view);
	}

	@Override
	public void initActivity(Bundle savedInstanceState){

		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.fitsSystemWindows(true);
		immersionBar.statusBarColor(R.color.navigation_bule);
		immersionBar.transparentNavigationBar();
		immersionBar.statusBarDarkFont(false);
		// Navigation icons stay dark unless uiMode equals exactly 33, which is UI_MODE_NIGHT_YES
		// (0x20) plus UI_MODE_TYPE_NORMAL (0x01).
		immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
		immersionBar.init();

		binding.back.setOnClickListener(view -> SearchAppActivity.onBackClick(this, view));

		// cardOne gets 18 for its first two corner values and 0 for the last two, while cardTwo
		// gets 24 for all four.
		FileSizeFormatter.setCornerRadius(context,binding.cardOne,18,18,0,0);
		FileSizeFormatter.setCornerRadius(context,binding.cardTwo,24,24,24,24);

		// Called last so that binding and context are ready when the listener is installed.
		initData();
	}
}
