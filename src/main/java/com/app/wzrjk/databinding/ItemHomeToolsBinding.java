/*
 * Binds the item_home_tools layout. inflate builds the view tree, and bind wraps the root card
 * together with an inner icon card and an image found by id. The root card is also exposed as
 * cardview. A missing child makes bind throw a NullPointerException that names that child's
 * resource.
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

public final class ItemHomeToolsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final MaterialCardView iconCard;

  @NonNull
  public final AppCompatImageView imageview1;

  private ItemHomeToolsBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardview, @NonNull MaterialCardView iconCard,
      @NonNull AppCompatImageView imageview1) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.iconCard = iconCard;
    this.imageview1 = imageview1;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by hand below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeToolsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it on the first missing view; icon_card is
    // checked before imageview1.
    missingId: {
      // The root is the cardview itself and is cast before any lookup, so a root of another type
      // throws ClassCastException rather than the missing-view error.
      MaterialCardView cardview = (MaterialCardView) rootView;

      id = R.id.icon_card;
      MaterialCardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.imageview1;
      AppCompatImageView imageview1 = ViewBindings.findChildViewById(rootView, id);
      if (imageview1 == null) {
        break missingId;
      }

      return new ItemHomeToolsBinding((MaterialCardView) rootView, cardview, iconCard, imageview1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(
        stringDecrypt("", 7).concat(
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
      // For key 7, keyb is 0x07 ^ 0x32 = 0x35. After the first byte is XORed with 0x6f, each later
      // byte is XORed with its decoded predecessor and keyb.
      byte keyb = (byte) (key ^ 0x32);
      enc[0] = (byte) (enc[0] ^ 0x6f);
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
