/*
 * Opens a bottom-sheet player for the track described by info once its play response arrives. The
 * response is parsed into a map, a DialogMusicPlayBinding is inflated into a BottomSheetDialog
 * with show and dismiss listeners that receive this callback, and title and subtitle are filled
 * from info under decoded keys. The fragment's shared mediaPlayer is then reset, pointed at the
 * URL from the response and prepared asynchronously, and its completion closes the sheet; the
 * fragment and its seekBar field are shared with those listeners.
 */
package com.app.music.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import android.view.LayoutInflater;

import app.media.DismissOnCompletionListener;
import app.media.MusicDialogShowListener;
import app.media.MusicPreparedListener;
import app.media.MusicTwoDismissListener;
import util.FileSizeFormatter;
import util.ResultCallback;

import com.app.atlas.R;
import com.app.wzrjk.databinding.DialogMusicPlayBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class MusicTwoPlayCallback
        extends
            ResultCallback {
  
  public final MusicTwoFragment fragment;
  /**
   * Raw map of the selected track; the title and a list of strings are read from it under decoded
   * keys.
   */
  public final HashMap info;
  
  public MusicTwoPlayCallback(
          MusicTwoFragment fragment,
          HashMap info) {
    super(1);
    this.fragment = fragment;
    this.info = info;
  }
  
  @Override
  public final void onSuccess(int counts, Object objects) {
    String tmp = (String) objects;
    // Closed before parsing, so the loading dialog goes away even when the response is malformed.
    FileSizeFormatter.loadingDialog.dismiss();
    try {
      var playMap = ((HashMap<String, Object>)
              new Gson()
                      .fromJson(
                              tmp,
                              new MusicInfoMapToken().getType()));
      DialogMusicPlayBinding binding =
              DialogMusicPlayBinding
                      .inflate(
                              LayoutInflater.from(
                                      fragment.context));
      BottomSheetDialog dialog =
              new BottomSheetDialog(
                      fragment.context,
                      R.style.BottomSheetTheme);
      dialog.setContentView(binding.getRoot());
      dialog.setOnShowListener(
              new MusicDialogShowListener(
                      this,
                      dialog,
                      binding));
      dialog.setOnDismissListener(
              new MusicTwoDismissListener(
                      this));
      dialog.show();
      dialog.getWindow()
              .setWindowAnimations(
                      R.style.DialogAnim);
      // Passes 24 for the first two corner arguments and 0 for the last two, so only two corners
      // of the sheet's root are rounded.
      FileSizeFormatter
              .setCornerRadius(
                      fragment.context,
                      binding.getRoot(),
                      24,
                      24,
                      0,
                      0);
      // String.valueOf turns a missing entry into the text "null" instead of throwing.
      binding.title.setText(
              String.valueOf(
                      info.get(
                              decodeString("524b484c"))));
      // The entry is written back to JSON and read as ArrayList<String>; a missing entry gives
      // null, so toArray throws a NullPointerException that the outer catch logs.
      var list1 =
              ((ArrayList<String>)
                      new Gson()
                              .fromJson(
                                      new Gson()
                                              .toJson(
                                                      info.get(
                                                              decodeString("5d5742595e43"))),
                                      new StringListToken()
                                              .getType()));
      // Arrays.toString shows the list in brackets, for example two names A and B become "[A, B]".
      binding.subTitle.setText(
              Arrays.toString(
                      list1.toArray(
                              new String[0])));
      // Points the fragment at this sheet's seek bar so its progress updates reach the visible
      // dialog.
      fragment.seekBar = binding.seekbar;
      try {
        // reset returns the shared player to the idle state, which setDataSource requires, even if
        // a track was already loaded; the order reset, setDataSource, prepareAsync must be kept.
        fragment.mediaPlayer.reset();
        fragment.mediaPlayer.setDataSource(
                String.valueOf(
                        playMap.get(
                                decodeString("515c425e4e"))));
        // Returns at once; preparation completes later and is reported to the prepared listener
        // set next.
        fragment.mediaPlayer.prepareAsync();
        fragment.mediaPlayer.setOnPreparedListener(
                new MusicPreparedListener(
                        this));
        // Closes the sheet when the track finishes playing.
        fragment.mediaPlayer.setOnCompletionListener(
                new DismissOnCompletionListener(
                        dialog));
      } catch (IOException e) {
        // An IOException from setDataSource closes the sheet, since nothing can be played.
        e.printStackTrace();
        dialog.dismiss();
      }
      binding.button1.setOnClickListener(
              v -> dialog.dismiss());
    } catch (JsonSyntaxException | NullPointerException e) {
      // Parse failures are only logged; the loading dialog was already closed above.
      e.printStackTrace();
    }
  }
  
  // Hex-decodes the input, then undoes the chained XOR over its bytes
  public static String decodeString(String data) {
    try {
      int len = data.length() / 2;
      char[] dataChars = data.toCharArray();
      byte[] result = new byte[len];
      for (int i = 0; i < len; i++) {
      result[i] =
              (byte) ((("0123456789abcdef".indexOf(dataChars[i * 2])
              << 4)
              | "0123456789abcdef"
              .indexOf(dataChars[i * 2 + 1])));
      }
      byte key = (byte) 68;
      byte tmp = (byte) (result[0] ^ 0x3c);
      result[0] = tmp;
      for (int j = 1; j < len; j++)
      {
      // tmp holds the previous decoded byte, so decoding must run left to right.
      tmp = (byte) (tmp ^ result[j] ^ key);
      result[j] = tmp;
      }
      return new String(result, "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }
  
  @Override
  public final void onFailure() {
    // Only the loading dialog is closed; no sheet is shown and nothing plays.
    FileSizeFormatter.loadingDialog.dismiss();
  }
}
