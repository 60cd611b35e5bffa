package app.media;

import android.content.DialogInterface;

import com.app.music.fragment.MusicOneFragment$3;

public final class MusicDismissListener implements DialogInterface.OnDismissListener {
    public final MusicOneFragment$3 holder;

    public MusicDismissListener(final MusicOneFragment$3 holder) {
        this.holder = holder;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Resetting stops playback and returns the player to idle, so it must be prepared again
        // before reuse; removing the runnable stops position updates.
        holder.this$0.mediaPlayer.reset();
        holder.this$0.handler.removeCallbacks(holder.this$0.runnable);
    }
}
