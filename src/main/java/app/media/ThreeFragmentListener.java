package app.media;

import android.view.View;

import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.base.BaseFragment;
import com.app.music.fragment.SniffAudioFragment;
import com.app.music.fragment.ThreeFragment;

import java.util.HashMap;

import com.google.android.material.slider.LabelFormatter;

/**
 * Shared by two fragment types; getFormattedValue needs a SniffAudioFragment and onItemClick needs a
 * ThreeFragment, so each instance serves one role only.
 */
public final class ThreeFragmentListener
        implements 
        LabelFormatter, BaseAdapter.OnItemClickListener {
    public final BaseFragment fragment;

    public ThreeFragmentListener(final BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final String getFormattedValue(float value) {
        return ((SniffAudioFragment) this.fragment).formatTime((int) value);
    }

    @Override
    public final void onItemClick(View view, Object o, int i) {
        ((ThreeFragment) this.fragment).openItemInBrowser(view, (HashMap) o, i);
    }
}
