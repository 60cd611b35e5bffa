/*
 * Sends refresh events to WallFragment.dispatchRefresh and load-more events to
 * HlxSqAppFragment.onLoadMore, casting the single stored fragment and binding for each. The two
 * handlers expect different fragment and binding classes. An instance whose pair fits only one of
 * them throws ClassCastException on the other event.
 */
package app.media;

import androidx.viewbinding.ViewBinding;

import com.app.wzrjk.base.BaseFragment;
import com.app.wzrjk.databinding.FragmentMusicTwoBinding;
import com.app.wzrjk.databinding.FragmentWallBinding;
import com.app.music.fragment.HlxSqAppFragment;
import com.app.music.fragment.WallFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class WallBindingListener implements OnLoadMoreListener, OnRefreshListener {
    public final BaseFragment fragment;
    /**
     * Typed as the common ViewBinding so that either binding class can be stored.
     */
    public final ViewBinding binding;

    public WallBindingListener(BaseFragment fragment, ViewBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        WallFragment.dispatchRefresh(
                (WallFragment) this.fragment,
                (FragmentWallBinding) this.binding,
                refreshLayout);
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        HlxSqAppFragment.onLoadMore(
                (HlxSqAppFragment) this.fragment,
                (FragmentMusicTwoBinding) this.binding,
                refreshLayout);
    }
}
