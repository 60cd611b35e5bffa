/*
 * Closes a bottom sheet dialog as soon as the MediaPlayer it is registered on finishes playing.
 */
package app.media;

import android.media.MediaPlayer;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DismissOnCompletionListener implements MediaPlayer.OnCompletionListener {
    public final BottomSheetDialog dialog;

    public DismissOnCompletionListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Dismissal is the only thing done here; the player passed in is not touched.
        this.dialog.dismiss();
    }
}
