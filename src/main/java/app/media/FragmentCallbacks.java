/*
 * Adapts three callback interfaces to one stored fragment, casting it to a different type in each
 * method. Refresh calls reloadFromFirstPage on a HcWallFragment. Tab setup asks a TwoFragment to
 * apply the title. Item taps hand the map and index to a SniffAudioFragment. A fragment that is
 * not of the cast type throws ClassCastException in that method.
 */
package app.media;

import android.view.View;

import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.base.BaseFragment;
import com.app.music.fragment.HcWallFragment;
import com.app.music.fragment.SniffAudioFragment;
import com.app.music.fragment.TwoFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

public final class FragmentCallbacks
        implements OnRefreshListener, BaseAdapter.OnItemClickListener, 
        TabLayoutMediator.TabConfigurationStrategy {
    public final BaseFragment fragment;

    public FragmentCallbacks(final BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(RefreshLayout layout) {
        ((HcWallFragment) this.fragment).reloadFromFirstPage();
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        ((TwoFragment) this.fragment).applyTabTitle(tab, i);
    }

    @Override
    public final void onItemClick(View view, Object o, int i) {
        ((SniffAudioFragment) this.fragment).showMusicPlayer(view, (HashMap) o, i);
    }
}
