/*
 * Shows the contents of a shared folder page whose address arrives in the launching intent, inside
 * a pull-to-refresh layout. A refresh fetches that page with the device's default web user agent.
 * It pulls request parameters, an optional notice text and any folder entries out of the page,
 * then posts the parameters to an endpoint derived from the same address and hands the response to
 * LanzouFolderCallback2. Loading more advances pg and repeats the post through
 * LanzouFolderCallback, reusing the fields a refresh filled in.
 */
package com.app.atlas;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.wzrjk.base.BaseActivity;
import com.app.wzrjk.databinding.ActivityLanzouFolderBinding;
import com.app.wzrjk.databinding.DialogTextBinding;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import http.HttpRequest;
import http.PostRequest;
import util.FileSizeFormatter;
import util.ResultCallback;

public class LanzouFolderActivity extends BaseActivity<ActivityLanzouFolderBinding> {
    /**
     * Request parameters scraped from the page by a refresh and reused unchanged by load-more,
     * except pg, which load-more advances; all stay null until the first successful refresh.
     */
    private String uid, fid, t, pg, k, up, rep, vip, str, lx;
    HashMap<String, Object> map = new HashMap<>();
    /**
     * Rows for the folder view; a refresh clears it and appends the parsed folder entries, and
     * being public it is reachable from outside this class.
     */
    public ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    public ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    /**
     * Folder entries parsed on the latest refresh, each a map with four keys, copied into listmap
     * as one block.
     */
    private ArrayList<HashMap<String, Object>> folder = new ArrayList<>();
    HashMap<String, Object> map1 = new HashMap<>();
    ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();

    /**
     * Sets up the system bars and card corners, starts loading through initData, and wires the
     * notice card to open a text sheet.
     */
    @Override
    public void initActivity(Bundle savedInstance) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.bar);
        immersionBar.transparentNavigationBar();
        immersionBar.statusBarDarkFont(false);
        // Dark navigation icons are used unless uiMode is exactly 33, so any other combination of
        // mode bits gets dark icons.
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        binding.back.setOnClickListener(v -> onBackPressed());
        FileSizeFormatter.setCornerRadius(context, binding.cardOne, 18, 18, 0, 0);
        FileSizeFormatter.setCornerRadius(context, binding.cardTwo, 24, 24, 24, 24);
        // initData ends by calling autoRefresh, so the first load starts here, after the back
        // button and card corners are set.
        initData();
        // Each tap inflates a fresh sheet and binding, so nothing from a previous sheet is reused.
        binding.contentCard.setOnClickListener(v -> {
            DialogTextBinding textBinding = DialogTextBinding.inflate(LayoutInflater.from(context));
            var dialog = new BottomSheetDialog(context, R.style.BottomSheetTheme);
            dialog.setContentView(textBinding.getRoot());
            // The sheet container is looked up once the dialog is showing, and forcing
            // STATE_EXPANDED skips the collapsed peek state.
            dialog.setOnShowListener(v1 -> {
                FrameLayout sheet = Objects.requireNonNull(dialog.findViewById(R.id.design_bottom_sheet));
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(sheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) textBinding.line.getLayoutParams();
                        // slideOffset runs from -1 (hidden) through 0 (collapsed) to 1 (expanded),
                        // so the handle line is 0dp, 40dp and 80dp wide at those points; an offset
                        // of 0.5 gives 60dp.
                        lp.width = FileSizeFormatter.dpToPx(context, (slideOffset + 1f) * 40f);
                        textBinding.line.setLayoutParams(lp);
                    }
                });
            });
            dialog.show();
            dialog.getWindow().setWindowAnimations(R.style.DialogAnim);
            FileSizeFormatter.setCornerRadius(context, textBinding.getRoot(), 24, 24, 0, 0);
            // The sheet shows the notice card's text as it reads at tap time.
            textBinding.subTitle.setText(String.valueOf(binding.content.getText()));
            textBinding.button1.setOnClickListener(v1 -> dialog.dismiss());
            // The copy button closes the sheet first, then puts the card's current text on the
            // primary clip and confirms with a toast; the service name, clip label and toast text
            // all come from stringDecrypt with key 81.
            textBinding.button2.setOnClickListener(v1 -> {
                dialog.dismiss();
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(stringDecrypt("", 81));
                ClipData clip = ClipData.newPlainText(stringDecrypt("", 81), String.valueOf(binding.content.getText()));
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, stringDecrypt("", 81), Toast.LENGTH_SHORT).show();
            });
        });
    }

    private void initData() {
        // A refresh starts over: all three lists are emptied before the request, so rows from the
        // previous load never mix with the new page's rows.
        binding.srl.setOnRefreshListener(refreshLayout -> {
            listmap.clear();
            list.clear();
            folder.clear();
            try {
                HttpRequest lanzouRequest = new HttpRequest();
                // The page address is read from the intent on each refresh, so every refresh
                // reloads the same page.
                lanzouRequest.url = getIntent().getStringExtra(stringDecrypt("", 81));
                lanzouRequest.addHeader(stringDecrypt("", 81), WebSettings.getDefaultUserAgent(context));
                lanzouRequest.build().enqueue(new ResultCallback(1) {
                    @Override
                    public void onSuccess(int code, Object result) {
                        String responseBody = (String) result;
                        try {
                            // One script section is located first, and most parameters are then
                            // cut out of that section rather than the whole page.
                            String script = FileSizeFormatter.extractBetween(responseBody, decryptString(""), decryptString(""));
                            lx = FileSizeFormatter.extractBetween(script, decryptString(""), decryptString(""));
                            fid = FileSizeFormatter.extractBetween(script, decryptString(""), decryptString(""));
                            uid = FileSizeFormatter.extractBetween(script, decryptString(""), decryptString(""));
                            // For pg, t and k the script only names a variable; that name plus a
                            // suffix becomes the start marker searched in the whole page, and the
                            // text up to the end marker is the value.
                            pg = FileSizeFormatter.extractBetween(responseBody, FileSizeFormatter.extractBetween(script, decryptString(""), decryptString("")) + decryptString(""), decryptString(""));
                            rep = FileSizeFormatter.extractBetween(script, decryptString(""), decryptString(""));
                            t = FileSizeFormatter.extractBetween(responseBody, FileSizeFormatter.extractBetween(script, decryptString(""), decryptString("")) + decryptString(""), decryptString(""));
                            k = FileSizeFormatter.extractBetween(responseBody, FileSizeFormatter.extractBetween(script, decryptString(""), decryptString("")) + decryptString(""), decryptString(""));
                            up = FileSizeFormatter.extractBetween(script, decryptString(""), decryptString(""));
                            // The notice card is shown with a 400 ms transition only when the page
                            // contains its marker; otherwise it is hidden, so an earlier notice
                            // does not linger.
                            if (responseBody.contains(decryptString(""))) {
                                TransitionManager.beginDelayedTransition(((LanzouFolderActivity.this).binding).getRoot(), new AutoTransition().setDuration(400));
                                binding.contentCard.setVisibility(View.VISIBLE);
                                binding.content.setText(FileSizeFormatter.extractBetween(responseBody, decryptString(""), decryptString("")));
                            } else binding.contentCard.setVisibility(View.GONE);
                            // Folder parsing has its own try, so a malformed folder section is
                            // logged and skipped while the file-list post below still goes out.
                            try {
                                if (responseBody.contains(decryptString(""))) {
                                    // The folder section is split into one chunk per entry; each
                                    // chunk yields three extracted values plus a fixed fourth
                                    // value, giving one map per chunk.
                                    String[] folders = FileSizeFormatter.extractBetween(responseBody, decryptString(""), "").split(decryptString(""));
                                    if (folders.length != 0) {
                                        for (String folderString : folders) {
                                            HashMap<String, Object> folderMap = new HashMap<>();
                                            folderMap.put(decryptString(""), FileSizeFormatter.extractBetween(folderString, decryptString(""), decryptString("")));
                                            folderMap.put(decryptString(""), FileSizeFormatter.extractBetween(folderString, decryptString(""), decryptString("")));
                                            folderMap.put(decryptString(""), FileSizeFormatter.extractBetween(folderString, decryptString(""), decryptString("")));
                                            folderMap.put(decryptString(""), decryptString(""));
                                            folder.add(folderMap);
                                        }
                                        // Folders land in listmap in page order.
                                        listmap.addAll(folder);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The endpoint URL is a fixed prefix, the part of an intent extra
                            // between two markers, and a fixed suffix; the eight scraped fields go
                            // as parameters in the same order on refresh and load-more.
                            PostRequest shareRequest = new PostRequest();
                            shareRequest.url = decryptString("") + FileSizeFormatter.extractBetween(Objects.requireNonNull(getIntent().getStringExtra(decryptString(""))), decryptString(""), decryptString("")) + decryptString("");
                            shareRequest.addHeader(decryptString(""), WebSettings.getDefaultUserAgent(context));
                            shareRequest.addParam(decryptString(""), lx);
                            shareRequest.addParam(decryptString(""), fid);
                            shareRequest.addParam(decryptString(""), uid);
                            shareRequest.addParam(decryptString(""), pg);
                            shareRequest.addParam(decryptString(""), rep);
                            shareRequest.addParam(decryptString(""), t);
                            shareRequest.addParam(decryptString(""), k);
                            shareRequest.addParam(decryptString(""), up);
                            shareRequest.build().enqueue(new LanzouFolderCallback2(LanzouFolderActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                            binding.srl.finishRefresh(false);
                        }
                    }

                    // Decodes a hex string whose bytes are chained with XOR
                    public static String decryptString(String encoded) {
                        try {
                            int n = encoded.length() / 2;
                            byte[] bytes = new byte[n];
                            char[] chars = encoded.toCharArray();
                            for (int i = 0; i < n; i++) {
                                bytes[i] = (byte) ("".indexOf(chars[2 * i]) << 4 | "".indexOf(chars[2 * i + 1]));
                            }
                            // Only the first byte is masked by the constant alone; each later byte
                            // is XORed with the already decoded byte before it and 122, so
                            // decoding has to run front to back.
                            bytes[0] = (byte) (bytes[0] ^ 0x44);
                            for (int o = 1; o < n; o++) {
                                bytes[o] = (byte) (bytes[o] ^ bytes[o - 1] ^ 122);
                            }
                            return new String(bytes, "");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            return "";
                        }
                    }

                    @Override
                    public void onFailure() {
                        // A failed page fetch also stops the refresh indicator as unsuccessful.
                        binding.srl.finishRefresh(false);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Load-more reuses the fields from the last refresh and only advances pg, so pg "1"
        // becomes "2" before the request is built.
        binding.srl.setOnLoadMoreListener(refreshLayout -> {
            try {
                // Integer.parseInt throws NumberFormatException when pg is null or not a number,
                // as before any refresh has succeeded; that is caught at the end of this listener
                // and no request is sent.
                pg = String.valueOf(Integer.parseInt(pg) + 1);
                HttpRequest lanzouRequest = new HttpRequest();
                // The page is fetched again before each load-more post, and the post is only sent
                // once that fetch succeeds.
                lanzouRequest.url = getIntent().getStringExtra(stringDecrypt("", 81));
                lanzouRequest.addHeader(stringDecrypt("", 81), WebSettings.getDefaultUserAgent(context));
                lanzouRequest.build().enqueue(new ResultCallback(1) {
                    @Override
                    public void onSuccess(int code, Object result) {
                        String responseBody = (String) result;
                        try {
                            FileSizeFormatter.extractBetween(responseBody, decryptString(""), decryptString(""));
                            PostRequest shareRequest = new PostRequest();
                            shareRequest.url = decryptString("") + FileSizeFormatter.extractBetween(Objects.requireNonNull(getIntent().getStringExtra(decryptString(""))), decryptString(""), decryptString("")) + decryptString("");
                            shareRequest.addHeader(decryptString(""), WebSettings.getDefaultUserAgent(context));
                            shareRequest.addParam(decryptString(""), lx);
                            shareRequest.addParam(decryptString(""), fid);
                            shareRequest.addParam(decryptString(""), uid);
                            shareRequest.addParam(decryptString(""), pg);
                            shareRequest.addParam(decryptString(""), rep);
                            shareRequest.addParam(decryptString(""), t);
                            shareRequest.addParam(decryptString(""), k);
                            shareRequest.addParam(decryptString(""), up);
                            // Unlike a refresh, the response here goes to LanzouFolderCallback
                            // rather than LanzouFolderCallback2.
                            shareRequest.build().enqueue(new LanzouFolderCallback(LanzouFolderActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                            binding.srl.finishLoadMore(false);
                        }
                    }

                    // Decodes a hex string whose bytes are chained with XOR
                    public static String decryptString(String encoded) {
                        try {
                            int n = encoded.length() / 2;
                            byte[] bytes = new byte[n];
                            char[] chars = encoded.toCharArray();
                            for (int i = 0; i < n; i++) {
                                bytes[i] = (byte) ("".indexOf(chars[2 * i]) << 4 | "".indexOf(chars[2 * i + 1]));
                            }
                            // The chaining matches the refresh callback's decoder but with its own
                            // constants, 0x4a for the first byte and 31 between bytes, so the same
                            // input decodes differently in each.
                            bytes[0] = (byte) (bytes[0] ^ 0x4a);
                            for (int o = 1; o < n; o++) {
                                bytes[o] = (byte) (bytes[o] ^ bytes[o - 1] ^ 31);
                            }
                            return new String(bytes, "");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            return "";
                        }
                    }

                    @Override
                    public void onFailure() {
                        // A failed fetch stops the load-more indicator as unsuccessful.
                        binding.srl.finishLoadMore(false);
                    }
                });
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        });
        // autoRefresh runs after both listeners are attached, so the first load goes through the
        // refresh listener and fills the fields load-more needs.
        binding.srl.autoRefresh();
    }

    // Decodes a hex string whose bytes are chained with XOR and a key derived from the second argument
    public static String stringDecrypt(String e, int key) {
        try {
            int n = e.length() / 2;
            byte[] t = new byte[n];
            char[] r = e.toCharArray();
            for (int i = 0; i < n; i++) {
                t[i] = (byte) ("".indexOf(r[2 * i]) << 4 | "".indexOf(r[2 * i + 1]));
            }
            byte[] s = t;
            // The mask between bytes comes from the key; key 81, which every caller here passes,
            // gives 81 ^ 108 = 61, while the first byte is XORed with 120 whatever the key.
            byte a = (byte) (key ^ 108);
            s[0] = (byte) (s[0] ^ 120);
            for (int o = 1; o < s.length; o++) {
                // s is the same array as t, so each byte is XORed with the already decoded byte
                // before it and the mask, and decoding must go front to back.
                s[o] = (byte) ((s[o] ^ s[o - 1] ^ a));
            }
            return new String(s, "");
        } catch (Exception e3) {
            e3.printStackTrace();
            // On any failure the stack trace is printed and an empty string is returned instead of
            // throwing.
            return "";
        }
    }
}
