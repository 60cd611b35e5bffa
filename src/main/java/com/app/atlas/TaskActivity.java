/*
 * Screen that shows a header card, a link button and a task list, all driven by the static
 * FirstActivity.config map and FirstActivity.task list. initActivity styles the system bars and
 * card corners, then initData fills the views and wires the listeners. The search button compares
 * the typed text with a config value; on a match it empties a file under the app's files directory
 * and closes the screen, otherwise it shows a message. UI strings and config keys come from
 * stringDecrypt.
 */
package com.app.atlas;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.app.wzrjk.adapter.TaskAdapter;
import com.app.wzrjk.base.BaseActivity;
import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.databinding.ActivityTaskBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import util.FileSizeFormatter;
import util.FileUtil;

/**
 * All click handlers go through the public static entry points at the bottom, which call the
 * private instance methods.
 */
public class TaskActivity extends BaseActivity<ActivityTaskBinding> {

    private void initData() {

        // Config values are shown via String.valueOf, so a missing key displays as the text "null"
        // rather than failing.
        binding.name.setText(String.valueOf(FirstActivity.config.get(TaskActivity.stringDecrypt("", 77))));
        binding.content.setText(String.valueOf(FirstActivity.config.get(TaskActivity.stringDecrypt("", 77))));
        // override with Integer.MIN_VALUE matches Glide's original-size sentinel, so the image
        // loads at full size before centerCrop.
        Glide.with(context)
                .load(String.valueOf(FirstActivity.config.get(TaskActivity.stringDecrypt("", 77))))
                .centerCrop()
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .priority(Priority.IMMEDIATE)
                .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                .into(binding.img);

        binding.button.setOnClickListener(view -> TaskActivity.onOpenLinkClick(this, view));

        SlideInUpAnimator slideInUpAnimator = new SlideInUpAnimator();
        slideInUpAnimator.setAddDuration(200);
        binding.rv.setItemAnimator(slideInUpAnimator);
        // A very large view cache keeps nearly every created row in memory instead of rebinding.
        binding.rv.setItemViewCacheSize(9999);
        BaseAdapter<HashMap<String, Object>> taskAdapter = new TaskAdapter(FirstActivity.task);
        // Item taps go to onTaskItemClick, which does nothing.
        taskAdapter.setOnItemClickListener(TaskActivity::onTaskItemClick);
        binding.rv.setAdapter(taskAdapter);

        binding.button1.setOnClickListener(view -> TaskActivity.onSearchClick(this, view));
    }

    private void searchClick(View view) {
        if (TextUtils.isEmpty(binding.searchEdit.getText())) {
            Toast.makeText(context, TaskActivity.stringDecrypt("", 77), Toast.LENGTH_SHORT).show();
        } else {
            // Only an exact, case-sensitive match with the configured value triggers the file
            // truncation branch.
            if (String.valueOf(binding.searchEdit.getText()).equals(String.valueOf(FirstActivity.config.get(TaskActivity.stringDecrypt("", 77))))) {

                // Truncate the configured file to empty
                String filePath = getFilesDir() + TaskActivity.stringDecrypt("", 77) + FirstActivity.config.get(TaskActivity.stringDecrypt("", 77));

                // The parent directory is created only when a separator appears after index 0; a
                // path ending at the root gets no directory creation.
                int lastSeparator = filePath.lastIndexOf(File.separator);
                if (lastSeparator > 0) {
                    String parentPath = filePath.substring(0, lastSeparator);
                    FileUtil.ensureDir(parentPath);
                }

                File file = new File(filePath);
                try {
                    // A failed creation is only logged, and the writer below still tries to open
                    // the path.
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                FileWriter fw = null;
                try {
                    // Opening with append=false truncates the file, so writing an empty string
                    // leaves it zero length.
                    fw = new FileWriter(new File(filePath), false);
                    fw.write("");
                    fw.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Closing in finally releases the file handle even when the write or flush
                        // throws.
                        if (fw != null) fw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                Toast.makeText(context, TaskActivity.stringDecrypt("", 77), Toast.LENGTH_SHORT).show();
                // The screen closes only after a successful match; a mismatch keeps it open.
                finish();
            } else {
                Toast.makeText(context, TaskActivity.stringDecrypt("", 77), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void initActivity(Bundle icicle) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.bg_color);
        immersionBar.transparentNavigationBar();
        immersionBar.statusBarDarkFont(false);
        // 33 equals UI_MODE_TYPE_NORMAL plus UI_MODE_NIGHT_YES, so dark navigation icons are
        // requested unless uiMode is exactly that combination.
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        immersionBar.init();

        binding.back.setOnClickListener(view -> TaskActivity.onBackClick(this, view));

        FileSizeFormatter.setCornerRadius(context, binding.cardOne, 18, 18, 0, 0);
        FileSizeFormatter.setCornerRadius(context, binding.cardTwo, 24, 24, 24, 24);

        // initData runs after the bar and card setup, once the binding views exist.
        initData();
    }

    private void backClick(View view) {
        onBackPressed();
    }

    private void openLink(View view) {
        try {
            // Builds an intent from a config URL and a decoded action. Exceptions such as no
            // matching activity are caught and logged, so a tap can do nothing visible.
            Uri uri = Uri.parse(String.valueOf(FirstActivity.config.get(TaskActivity.stringDecrypt("", 77))));
            Intent intent = new Intent();
            intent.setAction(TaskActivity.stringDecrypt("", 77));
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No-op target for task item clicks.
     */
    private static void ignoreClick(final View view, HashMap item, int position) {}

    /**
     * Hex pairs become bytes. Byte 0 is XORed with 0x02, and each later byte with the previous
     * decoded byte and ((byte) v ^ 0x39). With v = 77 (0x4D) that constant is 0x74. Any exception
     * is logged and returns an empty string.
     */
    public static String stringDecrypt(String input, int v) {
        try {
            int hexLen = input.length() / 2;
            char[] hexChars = input.toCharArray();
            byte[] buf = new byte[hexLen];

            for (int i = 0; i < hexLen; i++) {
                int p = i * 2;
                buf[i] = (byte) (("".indexOf(hexChars[p]) << 4) | "".indexOf(hexChars[p + 1]));
            }

            byte first = (byte) (buf[0] ^ 0x02);
            buf[0] = first;
            for (int i = 1; i < buf.length; i++) {
                byte xKey = buf[i - 1];
                buf[i] = (byte) (buf[i] ^ xKey ^ ((byte) v ^ 0x39));
            }
            return new String(buf, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Entry points used by the click listeners
    public static void onBackClick(TaskActivity activity, View view) {
        // Delegates to onBackPressed through the private handler.
        activity.backClick(view);
    }

    public static void onSearchClick(TaskActivity activity, View view) {
        activity.searchClick(view);
    }

    public static void onOpenLinkClick(TaskActivity activity, View view) {
        activity.openLink(view);
    }

    /**
     * Matches the adapter's item-click signature and forwards to the no-op handler.
     */
    public static void onTaskItemClick(View view, HashMap map, int position) {
        ignoreClick(view, map, position);
    }
}
