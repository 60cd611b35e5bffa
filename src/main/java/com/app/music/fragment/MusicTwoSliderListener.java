/*
 * Pauses the fragment's progress updates while the user drags the slider, then seeks the player to
 * the released position and turns updates back on.
 */
package com.app.music.fragment;

import android.media.MediaPlayer;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;


public final class MusicTwoSliderListener
        implements
            Slider.OnSliderTouchListener {
  
  public final MediaPlayer player;
  public final MusicTwoPlayCallback callback;
  
  public MusicTwoSliderListener(
          MusicTwoPlayCallback callback,
          MediaPlayer player) {
    this.callback = callback;
    this.player = player;
  }
  
  @Override
  public final void onStartTrackingTouch(@NonNull Slider slider) {
    callback.fragment.updateProgress = false;
  }
  
  @Override
  public final void onStopTrackingTouch(@NonNull Slider slider) {
    // The slider value is truncated to an int and passed to seekTo, which takes milliseconds.
    int value = (int) slider.getValue();
    player.seekTo(value);
    // Updates resume only after seekTo is called.
    callback.fragment.updateProgress = true;
  }
}
