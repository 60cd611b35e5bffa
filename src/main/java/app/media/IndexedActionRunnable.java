/*
 * Runs one of two deferred actions, chosen by an integer index, with its two arguments held as
 * plain Objects and cast only when run. Index 0 sends an HTTP request for a page URL, and any
 * other index refreshes a banner with a list.
 */
package app.media;

import com.app.music.fragment.SniffWebFragment;
import com.app.music.fragment.SniffResourceCallback;
import com.zhpan.bannerview.BannerViewPager;

import java.util.List;

import http.HttpRequest;

public final class IndexedActionRunnable implements Runnable {
    /**
     * 0 selects the request and any other value selects the banner refresh. The types of first and
     * second must fit that choice, or run() throws ClassCastException.
     */
    public final int index;

    public final Object first;

    public final Object second;

    public IndexedActionRunnable(int index, Object first, Object second) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                SniffWebFragment fragment = (SniffWebFragment)this.first;
                String url = (String)this.second;
                HttpRequest request = new HttpRequest();
                request.url = url;
                // The fragment and URL are passed to the response callback so results are tied to
                // the page that was requested.
                request.build().enqueue(new SniffResourceCallback(fragment, url));
                break;
            // Every index other than 0 lands here, so first must be a BannerViewPager and second a
            // List.
            default:
                ((BannerViewPager)this.first).refreshData((List)this.second);
        }

    }
}
