package app.media;

import android.content.DialogInterface;

import com.app.music.fragment.MusicTwoPlayCallback;

/**
 * Same cleanup as the first player's dismiss listener, reached through the callback's listener
 * chain.
 */
public final class MusicTwoDismissListener implements DialogInterface.OnDismissListener {
    public final MusicTwoPlayCallback holder;

    public MusicTwoDismissListener(final MusicTwoPlayCallback holder) {
        this.holder = holder;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        holder.fragment.mediaPlayer.reset();
        holder.fragment.handler.removeCallbacks(holder.fragment.runnable);
    }
}
