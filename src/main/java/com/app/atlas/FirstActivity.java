/*
 * A splash screen that shows a loading dialog, requests a configuration from the entries of urls,
 * and parses it with Gson into the static map and lists that other screens read, such as lanzou
 * for LanzouActivity. After a successful parse it fills the image, name and date, then a
 * one-second Timer counts the button label down from a value taken from config, while a tap on the
 * button opens MainActivity at any time. A failed request or a parse error increments tries and
 * either requests the next URL or gives up and opens MainActivity. Each successful parse replaces
 * the static fields wholesale.
 */
package com.app.atlas;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.wzrjk.base.BaseActivity;
import com.app.wzrjk.databinding.ActivityFirstBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.android.material.button.MaterialButton;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import http.HttpRequest;
import util.FileSizeFormatter;
import util.ResultCallback;

public class FirstActivity extends BaseActivity<ActivityFirstBinding> {

    /**
     * Whole parsed response, replaced in onSuccess; the countdown opens MainActivity by itself
     * only while this map is still empty.
     */
    public static HashMap<String,Object> config =new HashMap<>();
    /**
     * Each list here is filled from one key of config through a JSON round trip; they start empty,
     * so screens that read them before a response arrives see no entries.
     */
    public static ArrayList<HashMap<String, Object>> inform = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> fourItem = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> shortvideo_api = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> atlas_api = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> lanzou = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> task = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> app_top = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> banner = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> homeTools = new ArrayList<>();
    public static ArrayList<String> hotTools = new ArrayList<>();

    /**
     * Seconds left on the countdown; the 5 applies only until onSuccess overwrites it from config.
     */
    public int duration = 5;


    /**
     * A java.util.Timer cannot take new tasks once cancelled, so timerTask can run on this
     * instance at most once.
     */
    public Timer timer = new Timer();


    /**
     * Runs on the Timer's own thread, so every view change is posted through runOnUiThread.
     * Example: with duration 3 the label shows 3, 2, 1, 0 on the first four ticks; after showing 0
     * the value drops to -1, the timer stops and the final label is set.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        @SuppressLint("")
        public void run() {

            runOnUiThread(() -> {
            	binding.materialbutton1.setText(stringDecrypt("HiibVxtbVtpb", 114).concat(String.valueOf(duration).concat(stringDecrypt("S6eW", 114))));
                duration--;
                if (duration < 0) {
                    timer.cancel();
                    binding.materialbutton1.setText(stringDecrypt("FVt+fVASfA", 114));
                    // Expiry navigates only when config is empty.
                    if (config.isEmpty()) {
                        startActivity(new Intent(context, MainActivity.class));
                    }
                }
            });
        }
    };

    /**
     * Endpoints tried in order, indexed by tries.
     */
    String[] urls = {
            stringDecrypt("", 114)
    };
    /**
     * Retry limit: once tries reaches it, requests stop and MainActivity opens; with 1, a single
     * failure ends the attempts.
     */
    int MAX_TRIES = 1; // API服务条的个数
    int tries = 0;


    @Override
    public void initActivity(Bundle savedInstanceState) {

        ImmersionBar immersionBar=ImmersionBar.with(this);
        MaterialButton materialbutton1=binding.materialbutton1;
        if(materialbutton1!=null){
            // 将按钮交给沉浸式栏处理
            immersionBar.titleBarMarginTop(materialbutton1);
        }
        immersionBar.statusBarColor(android.R.color.transparent);
        immersionBar.transparentNavigationBar();
        // Any uiMode other than 33 selects dark status bar text and dark navigation icons.
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        FileSizeFormatter.setCornerRadius(context, binding.cardOne, 18, 18, 0, 0);
        FileSizeFormatter.setCornerRadius(context, binding.cardTwo, 24, 24, 24, 24);
        // This dialog is dismissed either in onSuccess or when the retries run out.
        FileSizeFormatter.showLoading(context);

        makeHttpRequest(urls[0]);

    }

    @Override
    protected void onDestroy() {
        // Stops timerTask from touching binding after the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }


    /**
     * Sends one request; the callback either consumes the body or calls this method again with
     * urls[tries], so the calls chain until a parse succeeds or tries reaches MAX_TRIES.
     */
    public void makeHttpRequest(String url) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.url = url;
        httpRequest.build().enqueue(new ResultCallback(1) {
            @Override
            public void onSuccess(int code, Object result) {
                String response = (String) result;
                FileSizeFormatter.loadingDialog.dismiss();
                try {
                    HashMap<String, Object> map;
                    // A marker in the body picks the format: when it is present, the config sits
                    // three levels deep and the innermost value is itself a JSON string that is
                    // parsed again; otherwise the whole body is the config map.
                    if (response.contains(decrypt(""))) {
                        HashMap<String, Object> outer = new Gson().fromJson(response, new ConfigMapTypeToken().getType());
                             // Each level is serialized back with toJson and parsed again, which
                             // turns Gson's untyped nested values into typed maps.
                             HashMap<String, Object> middle = new Gson().fromJson(new Gson().toJson(outer.get(decrypt(""))), new MapTypeTokenB().getType());
                             HashMap<String, Object> inner = new Gson().fromJson(new Gson().toJson(middle.get(decrypt(""))), new StringMapTypeToken().getType());
                             map = new Gson().fromJson(String.valueOf(inner.get(decrypt(""))), new MapTypeTokenD().getType());
                            
                    } else {
                        map = new Gson().fromJson(response, new MapTypeToken().getType());
                    }
                    config = map;
                    // A missing key gives null, which Gson writes as "null" and reads back as a
                    // null list.
                    inform = new Gson().fromJson(new Gson().toJson(config.get(decrypt(""))), new ListMapTypeTokenAlt().getType());
                    fourItem = new Gson().fromJson(new Gson().toJson(config.get(decrypt(""))), new VideoListTypeToken().getType());
                    task = new Gson().fromJson(new Gson().toJson(config.get(decrypt(""))), new FileListTypeToken().getType());
                    banner = new Gson().fromJson(new Gson().toJson(config.get(decrypt(""))), new AtlasListTypeToken().getType());
                    app_top = new Gson().fromJson(new Gson().toJson(config.get(decrypt(""))), new ListOfMapsTypeToken().getType());
                    lanzou = new Gson().fromJson(new Gson().toJson(config.get(decrypt(""))), new ListMapTypeToken().getType());
                    homeTools = new Gson().fromJson(new Gson().toJson(config.get(decrypt(""))), new RecentListTypeToken().getType());
                    shortvideo_api = new Gson().fromJson(new Gson().toJson(config.get(decrypt(""))), new ListMapTypeToken().getType());
                    atlas_api = new Gson().fromJson(new Gson().toJson(config.get(decrypt(""))), new ListMapTypeToken().getType());


                    // Animates the layout changes made by the following view updates over 400 ms.
                    TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition().setDuration(400L));

                    Glide.with(context).load(String.valueOf(config.get(decrypt("")))).centerCrop().priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).into(binding.image);
                    binding.image.setOnClickListener(v -> startActivity(new Intent(context, BrowserActivity.class).putExtra(decrypt(""), String.valueOf(config.get(decrypt(""))))));
                    binding.name.setText(String.valueOf(config.get(decrypt(""))));
                    binding.date.setText(String.valueOf(config.get(decrypt(""))));

                    // A missing or non-numeric value throws NumberFormatException, which the catch
                    // below treats like a failed request; for example "7" starts the countdown at
                    // 7.
                    duration = Integer.parseInt(String.valueOf(config.get(decrypt(""))));
                    // First tick after one second, then one tick every second.
                    timer.schedule(timerTask, 1000, 1000);
                    binding.materialbutton1.setOnClickListener(v -> {
                        // Stops further ticks before leaving.
                        timer.cancel();
                        startActivity(new Intent(context, MainActivity.class));
                    });


                } catch (JsonSyntaxException | NumberFormatException | NullPointerException e) {
                    e.printStackTrace();
                    // Parse errors count toward the retry limit in the same way as network
                    // failures.
                    tries++;
                    if (tries >= MAX_TRIES) {
                        FileSizeFormatter.loadingDialog.dismiss();
                        startActivity(new Intent(context, MainActivity.class));
                    } else {
                        makeHttpRequest(urls[tries]); // 尝试下一个URL
                        // The toast shows the number of the attempt now running, tries + 1.
                        Toast.makeText(context, decrypt("") + (tries + 1), Toast.LENGTH_SHORT).show();
                    }
                }
            }


            @Override
            public void onFailure() {
                // Same retry path as the parse-error branch.
                tries++;
                if (tries >= MAX_TRIES) {
                    FileSizeFormatter.loadingDialog.dismiss();
                    startActivity(new Intent(context, MainActivity.class));
                } else {
                    makeHttpRequest(urls[tries]); // 尝试下一个URL
                    Toast.makeText(context, decrypt("") + (tries + 1), Toast.LENGTH_SHORT).show();
                }
            }

            // 对十六进制字符串进行解密操作，使用本回调自己的密钥
            private String decrypt(String str) {
                // Reads str as two characters per byte, using each character's position in chars
                // as one four-bit half, then undoes a chained XOR: the first byte is XORed with a
                // fixed value and each later byte with the previous already-restored byte and key.
                // An odd final character is ignored, and any exception yields an empty string.
                try {
                    String chars = "";
                    int length = str.length() / 2;
                    char[] hexChars = str.toCharArray();
                    byte[] bytes = new byte[length];
                    for (int i = 0; i < length; i++) {
                        int pos = i * 2;
                        bytes[i] = (byte) (chars.indexOf(hexChars[pos]) << 4 | chars.indexOf(hexChars[pos + 1]));
                    }
                    byte key = (byte) 65; // 解密密钥
                    for (int i = 0; i < length; i++) {
                        if (i == 0) {
                            bytes[i] ^= 0x46;
                        } else {
                            bytes[i] ^= bytes[i - 1] ^ key;
                        }
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

        });
    }

	/**
	 * Same chained-XOR scheme as the callback's decrypt, but the key comes from keys ^ 0x79 and
	 * the first byte uses another constant; for example, keys 114 gives key 11. Being static, it
	 * can be called from timerTask.
	 */
	public static String stringDecrypt(String str, int keys) {
        try {
            // 对十六进制字符串进行解密操作
            String chars = "";
            int length = str.length() / 2;
            char[] hexChars = str.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                bytes[i] = (byte) (chars.indexOf(hexChars[pos]) << 4 | chars.indexOf(hexChars[pos + 1]));
            }
            // Only the low eight bits of keys ^ 0x79 survive the cast to byte.
            byte key = (byte) (keys ^ 0x79); // 解密密钥
            for (int i = 0; i < length; i++) {
                if (i == 0) {
                    bytes[i] ^= 0x47;
                } else {
                    bytes[i] ^= bytes[i - 1] ^ key;
                }
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
