/*
 * Widens the drag line of a music-play bottom sheet as the sheet slides, using the fragment's
 * context for the dp conversion; state changes are ignored.
 */
package com.app.music.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import util.FileSizeFormatter;

import com.app.wzrjk.databinding.DialogMusicPlayBinding;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class MusicOneSheetCallback
        extends
            BottomSheetBehavior.BottomSheetCallback {
  
  public final MusicOneFragment fragment;
  public final DialogMusicPlayBinding binding;
  
  public MusicOneSheetCallback(
          MusicOneFragment fragment,
          DialogMusicPlayBinding binding) {
    this.fragment = fragment;
    this.binding = binding;
  }
  
  @Override
  public final void onStateChanged(
          @NonNull View v, int newState) {}
  
  @Override
  public final void onSlide(
          @NonNull View bottomSheet, float slideOffset) {
    var layoutParams = (ConstraintLayout.LayoutParams) binding.line
            .getLayoutParams();
    // slideOffset runs from -1 when hidden through 0 when collapsed to 1 when expanded, so the
    // line is 0, 40 and 80 dp wide at those points.
    layoutParams.width = FileSizeFormatter
            .dpToPx(
                    fragment.context,
                    40 * (slideOffset + 1));
    // Setting the params back is what applies the new width and asks for a new layout.
    binding.line.setLayoutParams(layoutParams);
  }
}
