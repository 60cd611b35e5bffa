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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import listener.LoadMoreCallback;
import listener.RefreshCallback;
import refresh.RefreshController;

/**
 * Refresh always goes to VxatAppFragment, regardless of tabIndex; load-more picks the fragment by
 * tabIndex, and the fragment and binding passed in must match that choice.
 */
public final class TabFragmentListener
        implements LoadMoreCallback, RefreshCallback {
    public final int tabIndex;
    public final BaseFragment fragment;
    public final ViewBinding binding;

    public TabFragmentListener(BaseFragment fragment, ViewBinding binding, int tabIndex) {
        this.tabIndex = tabIndex;
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onRefresh(SmartRefreshLayout refreshLayout) {
        VxatAppFragment.lambda$initEvents$0(
                (VxatAppFragment) this.fragment,
                (FragmentVxatAppBinding) this.binding,
                refreshLayout);
    }

    @Override
    public final void onLoadMore(RefreshController listener) {
        // tabIndex picks which fragment handles the load-more event
        switch (this.tabIndex) {
            case 0: {
                AppListFragment.lambda$initEvents$0(
                        (AppListFragment) this.fragment,
                        (FragmentAppListBinding) this.binding,
                        listener);
                break;
            }
            case 1: {
                HlxAppFragment.lambda$init$0(
                        (HlxAppFragment) this.fragment,
                        (FragmentMusicTwoBinding) this.binding,
                        listener);
                break;
            }
            default: {
                MusicTwoFragment.lambda$init$2(
                        (MusicTwoFragment) this.fragment,
                        (FragmentMusicTwoBinding) this.binding,
                        listener);
            }
        }
    }
}
