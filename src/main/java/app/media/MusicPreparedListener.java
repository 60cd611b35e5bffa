package app.media;

import android.media.MediaPlayer;

import com.app.music.fragment.MusicTwoFragment;
import com.app.music.fragment.MusicTwoPlayCallback;
import com.app.music.fragment.MusicTwoSliderListener;
import com.google.android.material.slider.Slider;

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

        MusicTwoFragment listener = callback.fragment;
        // The slider range becomes the duration in milliseconds, so a 3-minute track spans 0 to
        // 180000.
        listener.seekBar.setValueTo(mp.getDuration());
        MusicTwoFragment fragment = listener;
        fragment.seekBar.setValue(0.0F);
        fragment.seekBar.setLabelFormatter(value -> fragment.formatTime((int) value));
        Slider slider = fragment.seekBar;
        MusicTwoSliderListener sliderListener = new MusicTwoSliderListener(callback, mp);
        // A listener is added on every prepare, and earlier ones are never removed here.
        slider.addOnSliderTouchListener(sliderListener);
        // Posting the fragment runnable starts its updates only after the slider is set up.
        fragment.handler.post(fragment.runnable);

    }
}
