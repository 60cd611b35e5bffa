/*
 * When the player is prepared, starts playback, fits the fragment's seek slider to the track and
 * posts the fragment's runnable to its handler.
 */
package app.media;

import android.media.MediaPlayer;

import com.app.music.fragment.MusicTwoFragment;
import com.app.music.fragment.MusicTwoPlayCallback;
import com.app.music.fragment.MusicTwoSliderListener;

public final class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MusicTwoPlayCallback host;

    public MusicPreparedListener(MusicTwoPlayCallback host) {
        this.host = host;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.start();

        MusicTwoFragment fragment = host.fragment;
        // The slider range ends at getDuration's millisecond count, and labels pass that raw value
        // through formatTime.
        fragment.seekBar.setValueTo(mp.getDuration());
        fragment.seekBar.setValue(0.0F);
        fragment.seekBar.setLabelFormatter(value -> fragment.formatTime((int) value));
        // A listener is added on every prepare, so preparing the player again for the same
        // fragment adds another one.
        fragment.seekBar.addOnSliderTouchListener(new MusicTwoSliderListener(host, mp));
        fragment.handler.post(fragment.runnable);

    }
}
