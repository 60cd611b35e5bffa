/*
 * Once the player is prepared, starts playback and sizes the fragment's seek bar to the track
 * duration. It then posts the fragment's runnable, so the runnable first runs after the slider
 * range and listeners are in place.
 */
package app.media;

import android.media.MediaPlayer;

import com.app.music.fragment.MusicOneFragment;
import com.app.music.fragment.MusicSeekListener;

public final class MediaPreparedListener
        implements MediaPlayer.OnPreparedListener {
    public final MusicOneFragment fragment;

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        // The seek bar spans the whole track and starts at the beginning
        fragment.seekBar.setValueTo(mediaPlayer.getDuration());
        fragment.seekBar.setValue(0.0F);
        // The slider's float value is cast to int, dropping any fraction, before formatTime sees
        // it.
        fragment.seekBar.setLabelFormatter(value -> fragment.formatTime((int) value));
        fragment.seekBar.addOnSliderTouchListener(new MusicSeekListener(fragment, mediaPlayer));
        fragment.handler.post(fragment.runnable);
    }

    public MediaPreparedListener(final MusicOneFragment fragment) {
        this.fragment = fragment;
    }
}
