/*
 * Does the same cleanup on dialog close as the first player, but reaches the fragment through the
 * host callback. The player is reset and pending posts of its runnable are removed from the
 * handler.
 */
package app.media;

import android.content.DialogInterface;

import com.app.music.fragment.MusicTwoPlayCallback;

public final class MusicTwoDismissListener implements DialogInterface.OnDismissListener {
    public final MusicTwoPlayCallback host;

    public MusicTwoDismissListener(final MusicTwoPlayCallback host) {
        this.host = host;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        host.fragment.mediaPlayer.reset();
        host.fragment.handler.removeCallbacks(host.fragment.runnable);
    }
}
