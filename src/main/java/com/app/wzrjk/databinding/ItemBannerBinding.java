/*
 * Binds the item_banner layout to typed fields. inflate builds the view tree, can add it to a
 * parent, and passes the root to bind. bind looks up the card, the image and the title by id and
 * wraps them with the root. If any of these views is missing, bind throws a NullPointerException
 * that names it.
 */
package com.app.wzrjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.atlas.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final AppCompatImageView imageview1;

  @NonNull
  public final AppCompatTextView title;

  private ItemBannerBinding(@NonNull RelativeLayout rootView, @NonNull MaterialCardView cardview,
      @NonNull AppCompatImageView imageview1, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.imageview1 = imageview1;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies layout params. Adding to the parent
    // happens below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. A break therefore leaves id on the first missing
    // view, checked in the order cardview, imageview1, title.
    missingId: {
      id = R.id.cardview;
      MaterialCardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.imageview1;
      AppCompatImageView imageview1 = ViewBindings.findChildViewById(rootView, id);
      if (imageview1 == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException instead
      // of the missing-view error.
      return new ItemBannerBinding((RelativeLayout) rootView, cardview, imageview1, title);
    }
    // Reached only through a break; getResourceName expands the saved id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(
        stringDecrypt("", 35).concat(
            missingId));
  }

  public static String stringDecrypt(String hex, int key) {
    try {
      // Integer division drops a trailing odd character, so each byte comes from one pair of
      // characters.
      int len = hex.length() / 2;
      char[] ch = hex.toCharArray();
      byte[] enc = new byte[len];
      for (int i = 0; i < len; i++) {
        enc[i] = (byte) (("".indexOf(ch[i * 2]) << 4)
            | "".indexOf(ch[i * 2 + 1]));
      }
      // For key 35, keyb is 0x23 ^ 0x62 = 0x41. The first byte is XORed with 0x6a, and each later
      // byte with the previous decoded byte and keyb, so decoding must run left to right.
      byte keyb = (byte) (key ^ 0x62);
      enc[0] = (byte) (enc[0] ^ 0x6a);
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
