/*
 * Widens the drag line of the MusicTwo play sheet as it slides, reaching the context through the
 * callback's fragment; state changes are ignored.
 */
package com.app.music.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import util.FileSizeFormatter;

import com.app.wzrjk.databinding.DialogMusicPlayBinding;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class MusicTwoSheetCallback
        extends
            BottomSheetBehavior.BottomSheetCallback {
  
  public final
  MusicTwoPlayCallback callback;
  public final DialogMusicPlayBinding binding;
  
  public MusicTwoSheetCallback(
          MusicTwoPlayCallback callback,
          DialogMusicPlayBinding binding) {
    this.callback = callback;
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
    // With slideOffset from -1 hidden to 1 expanded, the width goes from 0 dp through 40 dp
    // collapsed to 80 dp, converted to pixels.
    layoutParams.width = FileSizeFormatter
            .dpToPx(
                    callback.fragment.context,
                    40 * (slideOffset + 1));
    binding.line.setLayoutParams(layoutParams);
  }
}
