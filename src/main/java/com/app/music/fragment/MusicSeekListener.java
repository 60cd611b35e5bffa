/*
 * Stops the fragment's progress updates while the user drags the slider, then seeks the player to
 * the slider's value and turns the updates back on.
 */
package com.app.music.fragment;

import android.media.MediaPlayer;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;

public final class MusicSeekListener
        implements
            Slider.OnSliderTouchListener {
  
  public final MediaPlayer player;
  public final MusicOneFragment fragment;
  
  public MusicSeekListener(
          MusicOneFragment fragment,
          MediaPlayer player) {
    this.fragment = fragment;
    this.player = player;
  }
  
  @Override
  public final void onStartTrackingTouch(@NonNull Slider slider) {
    fragment.updateProgress = false;
  }
  
  @Override
  public final void onStopTrackingTouch(@NonNull Slider slider) {
    // The slider's float value is truncated to whole milliseconds, so the slider's range has to be
    // in milliseconds of the track.
    player.seekTo((int) slider.getValue());
    fragment.updateProgress = true;
  }
}
