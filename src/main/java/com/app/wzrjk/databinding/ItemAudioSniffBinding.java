/*
 * Binds one item_audio_sniff row: a MaterialCardView root holding a text, an icon card, an image
 * and a name. inflate creates the row and passes it to bind. bind treats the root as the cardview
 * field, then looks up four children in order. The first child not found makes bind throw a
 * NullPointerException with that id's resource name, so a binding is built only when all four
 * exist.
 */
package com.app.wzrjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.atlas.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemAudioSniffBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is the same object as rootView, obtained by casting the root in bind.
   */
  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final MaterialCardView iconCard;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView name;

  /**
   * Called only from bind, after the content, iconCard, image and name lookups have all returned
   * views.
   */
  private ItemAudioSniffBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardview, @NonNull AppCompatTextView content,
      @NonNull MaterialCardView iconCard, @NonNull AppCompatImageView image,
      @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.content = content;
    this.iconCard = iconCard;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioSniffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioSniffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params for the row's root. It is added to only when
    // attachToParent is true, which requires it to be non-null.
    View root = inflater.inflate(R.layout.item_audio_sniff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioSniffBinding bind(@NonNull View rootView) {
    // Each missing child view leaves the block; its resource name is then reported.
    int id;
    missingId: {
      // The cast comes first, so a root of another type throws a ClassCastException before any
      // child is checked.
      MaterialCardView cardview = (MaterialCardView) rootView;
      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon_card;
      MaterialCardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The last lookup. A layout that lacks only name gets past the first three checks and is
      // reported here.
      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as cardview.
      return new ItemAudioSniffBinding((MaterialCardView) rootView, cardview, content, iconCard,
          image, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name of the missing id is appended after the helper's prefix.
    throw new NullPointerException(stringDecrypt("", 49).concat(missingId));
  }

  // Decodes a two-characters-per-byte string with a chained XOR key.
  public static String stringDecrypt(String key, int length) {
    try {
      int keyLen = key.length()/2;
      char temp[] = key.toCharArray();
      byte[] keys = new byte[keyLen];
      for(int i = 0;i < keyLen;i++){
        int h = "".indexOf(temp[i * 2]);
        h = h << 4;
        int l = "".indexOf(temp[i * 2 +1]);
        byte o = (byte)(l | h);
        keys[i] = o;
      }
      // The second argument and this constant form k for the chained bytes. kk below applies only
      // to the first byte.
      byte k = (byte) (length ^ 74);
      byte kk = 123;
      keys[0] = (byte)((keys[0]^kk)&0xff);
      for(int i=1;i < keyLen;i++){
        // Each output byte mixes the input byte, the previous output byte and k, so the loop must
        // run in ascending order.
        keys[i] = (byte)(((keys[i]^keys[i - 1]^k)&0xff));
      }
      return new String(keys,"");
    }catch (Exception e){
      // Exceptions are printed and an empty string is returned, so bind's throw still happens with
      // the resource name alone after the prefix.
      e.printStackTrace();
      return "";
    }
  }
}
