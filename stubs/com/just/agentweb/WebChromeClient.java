// Stand-in for AgentWeb's WebChromeClient (com.just.agentweb), not served by the registries here: a plain
// android.webkit.WebChromeClient that also drives the AgentWeb progress line.
package com.just.agentweb;

import android.view.View;
import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {
    /** The progress line AgentWeb added for useDefaultIndicator, or null. */
    View indicator;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (indicator != null) {
            indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            indicator.setScaleX(newProgress / 100f);
        }
    }
}
