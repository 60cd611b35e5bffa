package app.media;

import android.media.MediaPlayer;

import com.app.music.fragment.MusicTwoFragment;
import com.app.music.fragment.MusicTwoFragmentClosure3;
import com.app.music.fragment.MusicTwoPlayCallback;
import com.app.music.fragment.MusicTwoSliderListener;

import playback.SeekLabelFormatter;
import slider.SeekSlider;

/**
 * Starts playback once prepared and points the fragment's seek slider at this player.
 */
public final class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MusicTwoPlayCallback host;

    public MusicPreparedListener(MusicTwoPlayCallback host) {
        this.host = host;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        MusicTwoPlayCallback callback = this.host;
        mp.start();

        MusicTwoFragmentClosure3 listener = callback.listener;
        // The slider range becomes the duration in milliseconds, so a 3-minute track spans 0 to
        // 180000.
        listener.fragment.seekBar.setValueTo(mp.getDuration());
        MusicTwoFragment fragment = listener.fragment;
        fragment.seekBar.setValue(0.0F);
        fragment.seekBar.setLabelFormatter(new SeekLabelFormatter(callback));
        SeekSlider slider = fragment.seekBar;
        MusicTwoSliderListener sliderListener = new MusicTwoSliderListener(callback, mp);
        // A listener is added on every prepare, and earlier ones are never removed here.
        slider.listeners.add(sliderListener);
        // Posting the fragment runnable starts its updates only after the slider is set up.
        fragment.handler.post(fragment.runnable);

    }
}
