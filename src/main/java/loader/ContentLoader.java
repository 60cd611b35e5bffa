package loader;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The bridge a page's script hands its HTML to: {@link #load} passes it on to the {@link Callback}
 * on the main thread.
 */
public class ContentLoader {

    /** Receives a page's HTML ("" when the page could not be loaded); returns whether it was handled. */
    public interface Callback {
        boolean onContentLoaded(String html);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Script calls arrive off the main thread, so the HTML is posted to the main looper before the
     * callback sees it.
     */
    @JavascriptInterface
    public void load(String html) {
        main.post(() -> {
            // callback is read when the post runs, so one set or cleared after load() decides who
            // receives it. The returned flag is not used.
            if (callback != null) {
                callback.onContentLoaded(html == null ? "" : html);
            }
        });
    }
}
