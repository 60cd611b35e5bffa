/*
 * Once a music bottom sheet dialog is shown, opens its sheet fully and attaches a sheet callback
 * built from the host callback and the dialog's view binding. The work waits for the show event
 * because the sheet container view is looked up inside the dialog.
 */
package app.media;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.app.atlas.R;
import com.app.wzrjk.databinding.DialogMusicPlayBinding;
import com.app.music.fragment.MusicTwoPlayCallback;
import com.app.music.fragment.MusicTwoSheetCallback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;

public final class MusicDialogShowListener implements DialogInterface.OnShowListener {
    public final MusicTwoPlayCallback host;
    public final BottomSheetDialog dialog;
    public final DialogMusicPlayBinding binding;

    public MusicDialogShowListener(MusicTwoPlayCallback host, BottomSheetDialog dialog, DialogMusicPlayBinding binding) {
        this.host = host;
        this.dialog = dialog;
        this.binding = binding;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {

        // bottom sheet container view of the dialog
        FrameLayout sheet = this.dialog.findViewById(R.id.design_bottom_sheet);
        // Throws NullPointerException if the dialog layout has no view with that id, before
        // BottomSheetBehavior.from gets a null view.
        Objects.requireNonNull(sheet);
        // from throws IllegalArgumentException if the view's layout params do not carry a
        // BottomSheetBehavior.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
        // STATE_EXPANDED opens the sheet fully and not at its
        // peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // A new callback is added on each show, so showing the same dialog again leaves one more
        // callback registered.
        behavior.addBottomSheetCallback(new MusicTwoSheetCallback(this.host, this.binding));
    }
}
