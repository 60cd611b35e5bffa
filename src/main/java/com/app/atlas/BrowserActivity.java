/*
 * Hosts an AgentWeb page inside the activity. It loads the address passed in the launching Intent
 * and copies each page title into the title view. When the WebView reports a download, a
 * three-button dialog lets the user queue the file with Aria and open DownActivity, hand the URL
 * to another app through an Intent, or copy it to the clipboard. A switch panel built on
 * SwitchListAdapter swaps between an icon card and a switch card through two static click
 * listeners that cast their stored Context back to this activity. stringDecrypt supplies the
 * texts, keys and extra names used throughout.
 */
package com.app.atlas;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.app.wzrjk.adapter.SwitchListAdapter;
import com.app.wzrjk.base.BaseActivity;
import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.databinding.ActivityBrowserBinding;
import com.arialyy.aria.core.Aria;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import util.FileSizeFormatter;
import utils.FileStorage;

public class BrowserActivity extends BaseActivity<ActivityBrowserBinding> {

    /**
     * Stays null until initActivity builds it, so nothing may use it before the activity is
     * initialised.
     */
    public AgentWeb mAgentWeb;

    @Override
    public void initActivity(Bundle savedInsta) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.transparentNavigationBar();
        immersionBar.statusBarDarkFont(false);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        binding.back.setOnClickListener(view -> onBackClick(view));
        FileSizeFormatter.setCornerRadius(context, binding.cardOne, 18, 18, 0, 0);
        FileSizeFormatter.setCornerRadius(context, binding.cardTwo, 24, 24, 24, 24);
        // mWebChromeClient and mWebViewClient are field initialisers, so they already hold their
        // clients when this builder runs. The page goes into binding.scroll at full size, and the
        // progress indicator is tinted with R.color.main. The first URL comes from a string extra
        // of the launching Intent.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(binding.scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getResources().getColor(R.color.main))
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra(stringDecrypt("", 6)));
        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Each download request from the page builds a new dialog. The url, contentDisposition and
        // mimetype it receives are used later to derive the saved file name.
        mAgentWeb.getWebCreator().getWebView().setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            // The buttons get null listeners here because the real handlers are attached in the
            // show listener, where getButton returns the button views. For that reason each
            // handler has to call dismiss itself.
            AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                    .setPositiveButton(stringDecrypt("", 6), null)
                    .setNegativeButton(stringDecrypt("", 6), null)
                    .setNeutralButton(stringDecrypt("", 6), null)
                    .create();
            dialog.setTitle(stringDecrypt("", 6));
            dialog.setMessage(stringDecrypt("", 6));
            dialog.setOnShowListener(dd -> {
                View pos = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                View neg = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                View neu = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                pos.setOnClickListener(view -> {
                    dialog.dismiss();
                    // The path is the download dir, the app name and a file name built in a set
                    // order. guessFileName works from the URL, Content-Disposition and MIME type,
                    // URLDecoder decodes it, and toFileName runs last. For example, "a%2Fb.pdf"
                    // decodes to "a/b.pdf" and becomes "a_b.pdf". Running toFileName before
                    // decoding would let an encoded slash back in. The launching Intent's extra is
                    // stored as the task's extend field.
                    Aria.download(context)
                            .load(url)
                            .ignoreCheckPermissions()
                            .ignoreFilePathOccupy()
                            .setExtendField(getIntent().getStringExtra(stringDecrypt("", 6)))
                            .setFilePath(FileStorage.getDownloadDir() + stringDecrypt("", 6) + getString(R.string.app_name) + stringDecrypt("", 6) + toFileName(URLDecoder.decode(URLUtil.guessFileName(url, contentDisposition, mimetype))))
                            .create();
                    // DownActivity is opened right after the task is created, whatever state the
                    // task is in.
                    startActivity(new Intent(context, DownActivity.class));
                });
                neg.setOnClickListener(view -> {
                    dialog.dismiss();
                    // startActivity throws when no installed app handles this action and data. The
                    // exception is only printed, and the dialog is already dismissed.
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent();
                        intent.setAction(stringDecrypt("", 6));
                        intent.setData(uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                neu.setOnClickListener(view -> {
                    // Copies the raw download URL, not the guessed file name, as plain text.
                    dialog.dismiss();
                    ((ClipboardManager) context.getSystemService(stringDecrypt("", 6))).setPrimaryClip(ClipData.newPlainText(stringDecrypt("", 6), url));
                    Toast.makeText(context, stringDecrypt("", 6), Toast.LENGTH_SHORT).show();
                });
            });
            dialog.show();
            // The width is set after show() and uses integer division before the multiply. A
            // 1080-pixel screen gives 1080/10*9 = 972, and a 1079-pixel screen gives 107*9 = 963.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = getResources().getDisplayMetrics().widthPixels / 10 * 9;
            dialog.getWindow().setAttributes(params);
        });
        // Three rows are built, each a map of a name from switchList and an empty string under two
        // keys. The loop bound of 3 must match both arrays' lengths.
        String[] switchList = new String[]{stringDecrypt("", 6), stringDecrypt("", 6), stringDecrypt("", 6)};
        String[] list = new String[]{"", "", ""};
        ArrayList<HashMap<String, Object>> res = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(stringDecrypt("", 6), switchList[i]);
            map.put(stringDecrypt("", 6), list[i]);
            res.add(map);
        }
        BaseAdapter<HashMap<String, Object>> adapter = new SwitchListAdapter(res);
        // Passes switchList along so the handler can tell rows apart by comparing the clicked
        // map's value against it.
        adapter.setOnItemClickListener((view, map, position) -> handleSwitchItemClick(switchList, view, map, position));
        binding.switchRv.setAdapter(adapter);
        binding.switchLayout.setOnClickListener(new SwitchHideClickListener(this));
        binding.iconCard.setOnClickListener(new SwitchShowClickListener(this));
        initData();
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Leaves URL handling to AgentWeb's own client, which applies the DERECT
            // open-other-page mode set in the builder.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }
    };

    private void initData() {

    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Each title the page reports replaces the text, so the view shows the most recent
            // one.
            binding.title.setText(title);
        }
    };

    /**
     * The back button behaves exactly like the system back key.
     */
    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Replaces '/', '\\' and NUL with '_' so the guessed name stays a single path segment. A bare
     * "." or ".." becomes "_", while "a/../b" becomes "a_.._b".
     */
    private static String toFileName(String name) {
        String fileName = name.replace('/', '_').replace('\\', '_').replace('\0', '_');
        if (fileName.equals(".") || fileName.equals("..")) {
            return "_";
        }
        return fileName;
    }

    // Turns character pairs into bytes through the lookup alphabet, then undoes the chained XOR
    public static String stringDecrypt(String str, int position) {
        String decryptString = "";
        try {
            // Two input characters make one byte, so a trailing odd character is ignored.
            int byteArrayLength = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] byteArray = new byte[byteArrayLength];
            for (int i = 0; i < byteArrayLength; i++) {
                // The first character's index in the alphabet supplies the high four bits and the
                // second character's index supplies the low four.
                byteArray[i] = (byte) (("".indexOf(charArray[i * 2]) << 4) | ("".indexOf(charArray[i * 2 + 1])));
            }
            // With position 6 the salt is 6 ^ 95 = 89.
            byte salt = (byte) (position ^ 95);
            // The first byte is XORed only with 84. Each later byte is XORed with the previously
            // decoded byte and the salt, so bytes must be decoded strictly in order.
            byte secretKey = (byte) (84 ^ byteArray[0]);
            byteArray[0] = secretKey;
            for (int i = 1; i < byteArrayLength; i++) {
                secretKey = (byte) (byteArray[i] ^ secretKey ^ salt);
                byteArray[i] = secretKey;
            }
            decryptString = new String(byteArray, "");
        } catch (Exception exception) {
            exception.printStackTrace();

        }
        return decryptString;
    }

    /**
     * Any row click first hides the panel and animates the switch card back to the icon card.
     * After that, only the first two names in switchList are compared against the clicked row's
     * value.
     */
    private void handleSwitchItemClick(String[] switchList, View view, HashMap map, int position) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        FileSizeFormatter.transitionCards(binding.getRoot(), binding.switchCard, binding.iconCard);
        if (switchList[0].equals(map.get(stringDecrypt("", 6)))) {

        }
        if (switchList[1].equals(map.get(stringDecrypt("", 6)))) {

        }
    }

    private void hideSwitchPanel(View view) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        // transitionCards is given switchCard then iconCard here, the reverse of showSwitchPanel.
        FileSizeFormatter.transitionCards(binding.getRoot(), binding.switchCard, binding.iconCard);
    }

    /**
     * Holds a Context only so it can cast it back. It is always built with the activity itself,
     * and any other Context would make onClick throw ClassCastException.
     */
    private static class SwitchHideClickListener implements View.OnClickListener {
        private final Context context;

        public SwitchHideClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            ((BrowserActivity) context).hideSwitchPanel(v);
        }
    }

    private void showSwitchPanel(View view) {
        binding.switchLayout.setVisibility(View.VISIBLE);
        // Makes the panel visible before animating from the icon card to the switch card.
        FileSizeFormatter.transitionCards(binding.getRoot(), binding.iconCard, binding.switchCard);
    }

    private static class SwitchShowClickListener implements View.OnClickListener {
        private final Context context;

        public SwitchShowClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            ((BrowserActivity) context).showSwitchPanel(v);
        }
    }
}
