// Stand-in for BannerViewPager (com.zhpan.bannerview), not served by the registries here: a ViewPager2 of
// banner pages that turns to the next page every few seconds while its lifecycle is resumed.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/**
 * Draws no page indicator and, beyond the timed turn wrapping from the last page to the first,
 * does not loop, unlike the library's BannerViewPager, which shows an indicator and loops by
 * default.
 */
public class BannerViewPager<T> extends FrameLayout {
    private static final long INTERVAL_MS = 3000;

    private final ViewPager2 pager;
    private final Runnable turnPage = this::turnPage;
    private BaseBannerAdapter<T> adapter;
    private boolean resumed = true;

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(-1, -1));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                scheduleTurn();
            }
        });
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    /** Turns pages only while this lifecycle is resumed. */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                resumed = true;
                scheduleTurn();
            } else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) {
                resumed = false;
                removeCallbacks(turnPage);
            }
        });
        return this;
    }

    /** Shows {@code list} through the adapter given to setAdapter. */
    public void create(List<T> list) {
        if (adapter == null) {
            throw new IllegalStateException("BannerViewPager: setAdapter(..) before create(..)");
        }
        pager.setAdapter(adapter);
        refreshData(list);
    }

    /** Replaces the pages with {@code list}. */
    public void refreshData(List<T> list) {
        if (adapter == null) {
            return;
        }
        adapter.setData(list);
        scheduleTurn();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleTurn();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private void scheduleTurn() {
        removeCallbacks(turnPage);
        if (resumed && adapter != null && adapter.getItemCount() > 1) {
            postDelayed(turnPage, INTERVAL_MS);
        }
    }

    private void turnPage() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count > 1) {
            pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
        }
        scheduleTurn();
    }
}
