/*
 * Runs setup when a dialog shows, reading its three Object fields differently by index. A nonzero
 * index means an AlertDialog, a Context and a text to copy. Zero means a MusicOneFragment, a
 * BottomSheetDialog and a play binding.
 */
package app.media;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.app.atlas.R;
import com.app.wzrjk.databinding.DialogMusicPlayBinding;
import com.app.music.fragment.MusicOneFragment;
import com.app.music.fragment.MusicOneSheetCallback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;

public final class ShowDispatcher implements DialogInterface.OnShowListener {
    public final Object second;
    public final Object third;
    public final Object first;
    public final int index;

    public ShowDispatcher(final Object first, final Object second, final Object third,
                   final int index) {
        this.index = index;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        if (index != 0) {
            AlertDialog dialog = (AlertDialog) first;
            Context context = (Context) second;
            String text = (String) third;

            // The buttons are fetched in onShow because AlertDialog returns null for them before
            // the dialog is shown.
            Button mConfirmButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button mCancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

            // Setting the listener directly replaces the dialog's default click handling, so
            // copying leaves the dialog open. The clip is created with no label.
            mConfirmButton.setOnClickListener(v -> ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, text)));
            mCancelButton.setOnClickListener(v -> dialog.dismiss());
        } else {

            MusicOneFragment fragment = (MusicOneFragment) first;
            BottomSheetDialog dialog = (BottomSheetDialog) second;
            DialogMusicPlayBinding binding = (DialogMusicPlayBinding) third;

            @SuppressWarnings("DataFlowIssue")
            // get the bottom sheet view
            FrameLayout bottomSheet =
                    dialog.findViewById(R.id.design_bottom_sheet);
            // Throws NullPointerException if the dialog layout lacks the sheet view, before any
            // behavior is created.
            Objects.requireNonNull(bottomSheet);

            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);

            // Opens the sheet at full height instead of a partly collapsed state.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.addBottomSheetCallback(new MusicOneSheetCallback(fragment, binding));
        }

    }
}
