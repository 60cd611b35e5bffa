package app.media;

import android.media.MediaPlayer;

import com.app.music.fragment.MusicOneFragment;
import com.app.music.fragment.MusicOneFragment$3;
import com.app.music.fragment.MusicSeekListener;

import slider.ValueSlider;

public final class MediaPreparedListener
        implements MediaPlayer.OnPreparedListener {
    public final MusicOneFragment$3 outer;

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        MusicOneFragment$3 outer = this.outer;
        // Playback starts as soon as preparation ends, before the seek bar is set up.
        mediaPlayer.start();
        MusicOneFragment fragment = outer.this$0;
        // The seek bar spans the whole track and starts at the beginning
        fragment.seekBar.setValueTo(mediaPlayer.getDuration());
        fragment.seekBar.setValue(0.0F);
        fragment.seekBar.setLabelFormatter(new androidx.constraintlayout.core.state.ufeddu628u640u642_2(outer));
        ValueSlider seekBar = fragment.seekBar;
        MusicSeekListener seekListener = new MusicSeekListener(outer, mediaPlayer);
        // A new seek listener is appended on each prepare, so preparing the same fragment's player
        // again adds another listener.
        seekBar.changeListeners.add(seekListener);
        // Starts the periodic runnable that the dismiss listeners later remove.
        fragment.handler.post(fragment.runnable);
    }

    public MediaPreparedListener(final MusicOneFragment$3 outer) {
        this.outer = outer;
    }
}
