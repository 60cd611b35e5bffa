/*
 * Loads a page in an AgentWeb WebView and watches its traffic for media. When a new page starts,
 * the client clears the image, video and audio lists, empties the matching fragments on the host
 * and resets tabs 1, 2 and 3. Each resource the page loads is handed, with this fragment, to an
 * IndexedActionRunnable on a background executor. The host activity must be a SearchActivity
 * holding sniffImageFragment, sniffVideoFragment and sniffAudioFragment and at least four tabs.
 */
package com.app.music.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.app.atlas.R;
import com.app.atlas.SearchActivity;
import com.app.wzrjk.base.BaseFragment;
import com.app.wzrjk.databinding.FragmentSniffWebBinding;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.tabs.TabLayout;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.media.IndexedActionRunnable;

public class SniffWebFragment extends BaseFragment<FragmentSniffWebBinding> {

    public AgentWeb mAgentWeb;
    private String url;

    /**
     * The url also goes into the arguments so a recreated fragment can read it back in onCreate.
     */
    public SniffWebFragment(String url) {
        this.url = url;
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    // The system rebuilds a fragment through the no-argument constructor and hands it its arguments again.
    public SniffWebFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading from the arguments covers both constructors, but requireArguments throws
        // IllegalStateException if none were set.
        url = requireArguments().getString("url");
    }
    /**
     * Public result lists, emptied at the start of every page load.
     */
    public ArrayList<HashMap<String, Object>> videoList = new ArrayList<>();
    public ArrayList<HashMap<String, Object>> imageList = new ArrayList<>();
    public ArrayList<HashMap<String, Object>> audioList = new ArrayList<>();

    @Override
    @SuppressLint("ResourceAsColor")
    public void onInitView(Bundle savedInstanceState, FragmentSniffWebBinding binding, FragmentActivity activity) {

        // Builds the web view inside the binding root with a theme-coloured progress indicator and
        // both clients below, then loads url at once.
        mAgentWeb = AgentWeb.with(context)
                .setAgentWebParent(binding.getRoot(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(MaterialColors.getColor(context, R.attr.colorPrimary, R.color.primary))
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(url);

        // Turns off the overscroll edge effect.
        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
    }

    private final WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }
    };
    private final WebViewClient mWebViewClient = new WebViewClient() {

        /**
         * 监听加载新页面
         * */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // Each media type is handled the same way: clear its list, empty its fragment's
            // adapter, then reset its tab title.
            imageList.clear();
            ((SearchActivity) requireActivity()).sniffImageFragment.removeDataAll();
            TabLayout.Tab imageTab = ((SearchActivity) requireActivity()).getBinding().tabs.getTabAt(1);
            // Throws NullPointerException if the tab strip has fewer than two tabs, and likewise
            // for tabs 2 and 3 below.
            Objects.requireNonNull(imageTab);
            imageTab.setText(decryptString(""));

            videoList.clear();
            ((SearchActivity) requireActivity()).sniffVideoFragment.removeDataAll();
            TabLayout.Tab videoTab = ((SearchActivity) requireActivity()).getBinding().tabs.getTabAt(2);
            Objects.requireNonNull(videoTab);
            videoTab.setText(decryptString(""));

            audioList.clear();
            ((SearchActivity) requireActivity()).sniffAudioFragment.removeDataAll();
            TabLayout.Tab audioTab = ((SearchActivity) requireActivity()).getBinding().tabs.getTabAt(3);
            Objects.requireNonNull(audioTab);
            audioTab.setText(decryptString(""));
        }

        /**
         * 监听静态资源加载
         */
        @Override
        public void onLoadResource(WebView view, String url) {

            // Runs once per resource URL the page loads, with index 0, this fragment and that URL.
            IndexedActionRunnable indexedActionRunnable = new IndexedActionRunnable(0, SniffWebFragment.this, url);
            // Each call builds its own executor, so the work runs off the WebView's thread.
            ExecutorService executorService = Executors.newCachedThreadPool();
            executorService.execute(indexedActionRunnable);
        }

        /**
         * 监听页面加载完成
         * */
        @Override
        public void onPageFinished(WebView view, String url) {

        }
    };


    @Override
    public void lazyLoad() {

    }

    // Decodes a hex-encoded, XOR-chained string
    public static String decryptString(String t) {
        try {
            // Two hex characters make each output byte, and a trailing odd character is ignored.
            int dataLength = t.length() / 2;
            char[] chars = t.toCharArray();
            byte[] b = new byte[dataLength];
            for (int i = 0; i < dataLength; i++) {
                int x1 = "".indexOf(chars[i * 2]) << 4;
                b[i] = (byte) ("".indexOf(chars[i * 2 + 1]) | x1);
            }
            byte k1 = (byte) 19;
            // The first byte has its own fixed mask, and every later byte is XORed with the
            // decoded byte before it and with k1.
            b[0] = (byte) (b[0] ^ 0x30);
            for (int i = 1; i < dataLength; i++) {
                b[i] = (byte) (b[i] ^ b[i - 1] ^ k1);
            }
            return new String(b, "");
        } catch (Exception e) {
            // Any failure, such as an empty input, is logged and yields an empty string.
            e.printStackTrace();
            return "";
        }
    }
}
