package com.app.music.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import java.util.HashMap;

import util.FileSizeFormatter;
import util.ResultCallback;

/**
 * Handles the response for a play request and passes the nested media map to the fragment.
 */
public final class MusicOnePlayCallback
        extends
            ResultCallback {
  
  public final MusicOneFragment fragment;
  
  public MusicOnePlayCallback(MusicOneFragment fragment) {
    super(1);
    this.fragment = fragment;
  }
  
  @Override
  public final void onSuccess(int counts, Object objects) {
    String tmp = (String) objects;
    try {
      // The body is unwrapped in three stages; each inner value is re-serialized with format and
      // parsed again as a map.
      var map = ((HashMap<String, Object>)
              new Gson()
                      .fromJson(
                              tmp,
                              new MusicMapToken().getType()));
      var data = ((HashMap<String, Object>)
              new Gson()
                      .fromJson(
                              new Gson()
                                      .toJson(map.get(decodeString("446a7a7a"))),
                              new PlayMapToken().getType()));
      var mediaMap = ((HashMap<String, Object>)
              new Gson()
                      .fromJson(
                              new Gson()
                                      .toJson(data.get(decodeString("53736e6661686766"))),
                              new PlayMapToken().getType()));
      // A missing key yields null from get, which surfaces as a NullPointerException here or in
      // format: it is logged and the loading dialog closed, so nothing plays.
      fragment.playMusic(mediaMap);
    } catch (JsonSyntaxException | NullPointerException e) {
      e.printStackTrace();
      FileSizeFormatter.loadingDialog.dismiss();
    }
    }
    
  // Hex-decodes the input, then undoes the chained XOR over its bytes
  public static String decodeString(String data) {
    try {
      int len = data.length() / 2;
      char[] dataChars = data.toCharArray();
      byte[] result = new byte[len];
      // Each pair of lowercase hex digits becomes one byte; an uppercase digit gives indexOf -1
      // and corrupts the byte.
      for (int i = 0; i < len; i++) {
      result[i] =
              (byte) ((("0123456789abcdef".indexOf(dataChars[i * 2])
              << 4)
              | "0123456789abcdef"
              .indexOf(dataChars[i * 2 + 1])));
      }
      byte key = (byte) 111;
      // The first byte is unmasked alone; every later byte depends on the already-decoded previous
      // byte, so order matters.
      byte tmp = (byte) (result[0] ^ 0x20);
      result[0] = tmp;
      for (int j = 1; j < len; j++)
      {
      tmp = (byte) (tmp ^ result[j] ^ key);
      result[j] = tmp;
      }
      return new String(result, "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
      // Any failure, including empty input where result[0] throws, falls back to an empty string.
      return "";
    }
  }
    
    @Override
    public final void onFailure() {
      // Only hides the loading dialog; the fragment gets no error signal.
      FileSizeFormatter.loadingDialog.dismiss();
    }
  }
