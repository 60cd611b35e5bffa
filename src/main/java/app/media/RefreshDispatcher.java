/*
 * Routes a pull-to-refresh event to the static refresh handler of one of three fragments, chosen
 * by an integer tag given at construction. The fragment and binding are stored as base types and
 * cast to the concrete types that the tag implies when a refresh arrives.
 */
package app.media;

import androidx.viewbinding.ViewBinding;

import com.app.wzrjk.base.BaseFragment;
import com.app.wzrjk.databinding.FragmentAppListBinding;
import com.app.wzrjk.databinding.FragmentMusicTwoBinding;
import com.app.music.fragment.AppListFragment;
import com.app.music.fragment.HlxAppFragment;
import com.app.music.fragment.MusicTwoFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class RefreshDispatcher implements OnRefreshListener {
    /**
     * 0 selects AppListFragment with FragmentAppListBinding. 1 selects HlxAppFragment, and any
     * other value selects MusicTwoFragment, both with FragmentMusicTwoBinding. A mismatched
     * fragment or binding throws ClassCastException only when a refresh fires.
     */
    public final int tag;

    public final BaseFragment fragment;

    public final ViewBinding binding;

    public RefreshDispatcher(BaseFragment fragment, ViewBinding binding, int tag) {
        this.tag = tag;
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        switch (this.tag) {
            case 0:
                AppListFragment.refresh((AppListFragment)this.fragment, (FragmentAppListBinding)this.binding, refreshLayout);
                break;
            case 1:
                HlxAppFragment.onRefresh((HlxAppFragment)this.fragment, (FragmentMusicTwoBinding)this.binding, refreshLayout);
                break;
            default:
                // Covers every tag other than 0 and 1, for example 2 or -1.
                MusicTwoFragment.refresh((MusicTwoFragment)this.fragment, (FragmentMusicTwoBinding)this.binding, refreshLayout);
        }

    }
}
