/*
 * Connects refresh and load-more events from a refresh layout to static handlers on fragment
 * classes. Each call casts the stored fragment and binding to the pair that handler expects.
 * Refresh always goes to VxatAppFragment, no matter the tab index, while load-more is chosen by
 * tabIndex.
 */
package app.media;

import androidx.viewbinding.ViewBinding;

import com.app.wzrjk.base.BaseFragment;
import com.app.wzrjk.databinding.FragmentAppListBinding;
import com.app.wzrjk.databinding.FragmentMusicTwoBinding;
import com.app.wzrjk.databinding.FragmentVxatAppBinding;
import com.app.music.fragment.AppListFragment;
import com.app.music.fragment.HlxAppFragment;
import com.app.music.fragment.MusicTwoFragment;
import com.app.music.fragment.VxatAppFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class TabFragmentListener
        implements OnLoadMoreListener, OnRefreshListener {
    public final int tabIndex;
    public final BaseFragment fragment;
    public final ViewBinding binding;

    public TabFragmentListener(BaseFragment fragment, ViewBinding binding, int tabIndex) {
        this.tabIndex = tabIndex;
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Ignores tabIndex, so an instance built for any other fragment or binding throws
        // ClassCastException here on refresh.
        VxatAppFragment.refreshList(
                (VxatAppFragment) this.fragment,
                (FragmentVxatAppBinding) this.binding,
                refreshLayout);
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        // tabIndex picks which fragment handles the load-more event
        switch (this.tabIndex) {
            case 0: {
                AppListFragment.loadMore(
                        (AppListFragment) this.fragment,
                        (FragmentAppListBinding) this.binding,
                        refreshLayout);
                break;
            }
            case 1: {
                // Tab 1 uses the same FragmentMusicTwoBinding type as the default case but casts
                // the fragment to HlxAppFragment.
                HlxAppFragment.onLoadMore(
                        (HlxAppFragment) this.fragment,
                        (FragmentMusicTwoBinding) this.binding,
                        refreshLayout);
                break;
            }
            // Every value other than 0 and 1, for example 2 or -1, lands here and expects a
            // MusicTwoFragment with a FragmentMusicTwoBinding. As the last case, it needs no
            // break.
            default: {
                MusicTwoFragment.loadMore(
                        (MusicTwoFragment) this.fragment,
                        (FragmentMusicTwoBinding) this.binding,
                        refreshLayout);
            }
        }
    }
}
