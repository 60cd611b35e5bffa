package app.media;

import com.app.music.fragment.SniffWebFragment;
import com.app.music.fragment.SniffResourceCallback;
import com.zhpan.bannerview.BannerViewPager;

import java.util.List;

import http.HttpRequest;

/**
 * Runs one of two actions picked by index; first and second are cast to the types that branch
 * expects.
 */
public final class IndexedActionRunnable implements Runnable {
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
        Object target;
        Object argument;
        // Index 0 is the sniff request; every other value falls to the banner branch.
        switch (this.index) {
            case 0:
                target = this.first;
                argument = this.second;
                SniffWebFragment closure = (SniffWebFragment)target;
                String url = (String)argument;
                HttpRequest builder = new HttpRequest();
                builder.url = url;
                // The closure and URL are passed to the response callback so results are tied to
                // the page that was requested.
                builder.build().enqueue(new SniffResourceCallback(closure, url));
                break;
            default:
                target = this.first;
                argument = this.second;
                ((BannerViewPager)target).refreshData((List)argument);
        }

    }
}
