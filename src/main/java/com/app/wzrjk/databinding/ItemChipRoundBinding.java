/*
 * Binds the item_chip_round layout, whose root is a single Chip. inflate builds it and can attach
 * it to a parent; bind casts the root, so the chip field and getRoot return the same view.
 */
package com.app.wzrjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.atlas.R;
import com.google.android.material.chip.Chip;

public final class ItemChipRoundBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  @NonNull
  public final Chip chip;

  private ItemChipRoundBinding(@NonNull Chip rootView, @NonNull Chip chip) {
    this.rootView = rootView;
    this.chip = chip;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChipRoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChipRoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching by hand below requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chip_round, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChipRoundBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException(
          stringDecrypt("", 94));
    }

    // No child lookup is needed because the root is the chip; a root of any other type throws
    // ClassCastException here.
    Chip chip = (Chip) rootView;

    return new ItemChipRoundBinding((Chip) rootView, chip);
  }

  public static String stringDecrypt(String hex, int key) {
    try {
      int len = hex.length() / 2;
      char[] ch = hex.toCharArray();
      byte[] enc = new byte[len];
      for (int i = 0; i < len; i++) {
        enc[i] = (byte) (("".indexOf(ch[i * 2]) << 4)
            | "".indexOf(ch[i * 2 + 1]));
      }
      // For key 94, keyb is 0x5E ^ 0x19 = 0x47. Each decoded byte after the first is XORed with
      // the one before it and keyb.
      byte keyb = (byte) (key ^ 0x19);
      enc[0] = (byte) (enc[0] ^ 0x72);
      for (int i = 1; i < len; i++) {
        enc[i] = (byte) (enc[i] ^ enc[i - 1] ^ keyb);
      }
      return new String(enc, "");
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }
}
