/*
 * When the dialog closes, resets the fragment's player and removes any queued posts of its
 * runnable, undoing the playback and posting that MediaPreparedListener started.
 */
package app.media;

import android.content.DialogInterface;

import com.app.music.fragment.MusicOneFragment;

public final class MusicDismissListener implements DialogInterface.OnDismissListener {
    public final MusicOneFragment fragment;

    public MusicDismissListener(final MusicOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        fragment.mediaPlayer.reset();
        fragment.handler.removeCallbacks(fragment.runnable);
    }
}
