package app.media;

import android.view.View;

import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.base.BaseFragment;
import com.app.music.fragment.SniffAudioFragment;
import com.app.music.fragment.ThreeFragment;

import java.util.HashMap;

import slider.SliderLabelFormatter;

/**
 * Shared by two fragment types; formatLabel needs a SniffAudioFragment and onItemClick needs a
 * ThreeFragment, so each instance serves one role only.
 */
public final class ThreeFragmentListener
        implements 
        SliderLabelFormatter, BaseAdapter.OnItemClickListener {
    public final BaseFragment fragment;

    public ThreeFragmentListener(final BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final String formatLabel(float value) {
        return SniffAudioFragment.lambda$inintAudio$5((SniffAudioFragment) this.fragment, value);
    }

    @Override
    public final void onItemClick(View view, int i, Object o) {
        ThreeFragment.lambda$listeners$4((ThreeFragment) this.fragment, view, (HashMap) o, i);
    }
}
