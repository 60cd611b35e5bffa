/*
 * Tracks in failed whether the current load's main frame went wrong: onPageStarted clears it, the
 * two error callbacks set it, and onPageFinished reads it. It then either passes "" to the loader
 * directly or runs script that sends the page's outer HTML back through the same loader over the
 * JavaScript bridge. loadUrl passes only network URLs to the WebView and reports "" at once for
 * anything else, so each path ends in a single loader.load call.
 */
package web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import loader.ContentLoader;

/**
 * A WebView that loads a URL and, once the page has finished, hands the page's HTML to the
 * callback set with {@link #setHtmlCallback} ("" when the page could not be loaded).
 */
public class HtmlWebView extends WebView {

    /**
     * Registered as the JavaScript object "loader", so page script reaches this same instance as
     * window.loader.
     */
    private final ContentLoader loader = new ContentLoader();
    /**
     * Only main-frame errors set this, so a failing image or script still lets the page's HTML be
     * delivered.
     */
    private boolean failed;

    @SuppressLint("SetJavaScriptEnabled")
    public HtmlWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        // The bridge only works because JavaScript was enabled on the line before.
        addJavascriptInterface(loader, "loader");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Cleared for each new load so a failure on an earlier page doesn't make this one
                // report "".
                failed = false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    failed = true;
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
                if (request.isForMainFrame()) {
                    failed = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (failed) {
                    loader.load("");
                } else {
                    // evaluateJavascript is asynchronous and its result is ignored (null
                    // callback); the HTML arrives later, when the script calls window.loader.load.
                    view.evaluateJavascript("window.loader.load(document.documentElement.outerHTML)", null);
                }
            }
        });
    }

    public void setHtmlCallback(ContentLoader.Callback callback) {
        loader.setCallback(callback);
    }

    @Override
    public void loadUrl(String url) {
        // Anything but http or https, such as a file: URL, is never loaded and counts as a failed
        // page.
        if (URLUtil.isNetworkUrl(url)) {
            super.loadUrl(url);
        } else {
            loader.load("");
        }
    }
}
