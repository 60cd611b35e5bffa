/*
 * Binds the item_image layout, a card wrapping one image. inflate builds the tree and can add it
 * to a parent. bind casts the root to the card and finds the image by id, throwing a
 * NullPointerException with the image's resource name if it is absent.
 */
package com.app.wzrjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.atlas.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemImageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardview1;

  @NonNull
  public final AppCompatImageView image;

  private ItemImageBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardview1,
      @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.cardview1 = cardview1;
    this.image = image;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only sets layout params; a true attachToParent requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cardview1 is the root itself, so it and rootView are the same object; the cast throws
      // ClassCastException for any other root type.
      MaterialCardView cardview1 = (MaterialCardView) rootView;

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new ItemImageBinding((MaterialCardView) rootView, cardview1, image);
    }
    // id can only be R.id.image here, since that is the one lookup that can break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(
        stringDecrypt("", 119).concat(
            missingId));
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
      // For key 119, keyb is 0x77 ^ 0x48 = 0x3F. The first byte is XORed with 0x75, and each later
      // byte with the previous decoded byte and keyb.
      byte keyb = (byte) (key ^ 0x48);
      enc[0] = (byte) (enc[0] ^ 0x75);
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
