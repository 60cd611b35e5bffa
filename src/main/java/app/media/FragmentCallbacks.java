package app.media;

import android.view.View;

import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.base.BaseFragment;
import com.app.music.fragment.HcWallFragment;
import com.app.music.fragment.SniffAudioFragment;
import com.app.music.fragment.TwoFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;

import listener.RefreshCallback;

/**
 * One adapter serving three fragment types; each callback casts the held fragment, so it must be
 * built with the fragment that callback belongs to or a ClassCastException follows.
 */
public final class FragmentCallbacks
        implements RefreshCallback, BaseAdapter.OnItemClickListener, 
        TabLayoutMediator.TabConfigurationStrategy {
    public final BaseFragment fragment;

    public FragmentCallbacks(final BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(SmartRefreshLayout layout) {
        // Valid only when fragment is a HcWallFragment.
        HcWallFragment.lambda$onViewCreated$2((HcWallFragment) this.fragment, layout);
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        // Valid only when fragment is a TwoFragment.
        TwoFragment.lambda$setValue$3((TwoFragment) this.fragment, tab, i);
    }

    @Override
    public final void onItemClick(View view, int i, Object o) {
        SniffAudioFragment.lambda$listeners$8((SniffAudioFragment) this.fragment, view, (HashMap) o, i);
    }
}
