/*
 * Binds one item_app_list row, a MaterialCardView root with text, icon, button and slanted-label
 * children. inflate builds the row and passes it to bind. bind first treats the root itself as the
 * cardview field, then looks up seven children by id in field order. The first missing child stops
 * the lookups and makes bind throw a NullPointerException naming that id. The row is built only if
 * every child exists.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.haozhang.lib.SlantedTextView;

public final class ItemAppListBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is the root view itself, kept under its own field name, not a nested card.
   */
  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final MaterialCardView iconCard;

  @NonNull
  public final AppCompatImageView imageview1;

  @NonNull
  public final MaterialButton materialbutton1;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView size;

  @NonNull
  public final SlantedTextView st;

  /**
   * Called only from bind once all seven lookups succeed, so no field can be null.
   */
  private ItemAppListBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardview,
      @NonNull AppCompatTextView content, @NonNull MaterialCardView iconCard,
      @NonNull AppCompatImageView imageview1, @NonNull MaterialButton materialbutton1,
      @NonNull AppCompatTextView name, @NonNull AppCompatTextView size,
      @NonNull SlantedTextView st) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.content = content;
    this.iconCard = iconCard;
    this.imageview1 = imageview1;
    this.materialbutton1 = materialbutton1;
    this.name = name;
    this.size = size;
    this.st = st;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppListBinding inflate(@NonNull LayoutInflater inflater) {
    // For a RecyclerView row, the three-argument form with the parent and false keeps the row's
    // layout_width and layout_height. This form drops them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating. It requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppListBinding bind(@NonNull View rootView) {
    // Each missing child view leaves the block; its resource name is then reported.
    int id;
    missingId: {
      // The cast runs before any id is assigned. A root that is not a MaterialCardView therefore
      // fails with a ClassCastException rather than the missing-view path.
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

      id = R.id.imageview1;
      AppCompatImageView imageview1 = ViewBindings.findChildViewById(rootView, id);
      if (imageview1 == null) {
        break missingId;
      }

      id = R.id.materialbutton1;
      MaterialButton materialbutton1 = ViewBindings.findChildViewById(rootView, id);
      if (materialbutton1 == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.size;
      AppCompatTextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.st;
      // The last lookup: if only st is missing, the error names st, after six successful lookups.
      SlantedTextView st = ViewBindings.findChildViewById(rootView, id);
      if (st == null) {
        break missingId;
      }

      // rootView and cardview are passed as the same object.
      return new ItemAppListBinding((MaterialCardView) rootView, cardview, content, iconCard,
          imageview1, materialbutton1, name, size, st);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The helper's result forms the start of the message, and the resource name comes last.
    throw new NullPointerException(stringDecrypt("", 50).concat(missingId));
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
      // This class's constants differ from the other bindings' copies, so results are not
      // comparable across classes.
      byte k = (byte) (length ^ 73);
      byte kk = 108;
      keys[0] = (byte)((keys[0]^kk)&0xff);
      for(int i=1;i < keyLen;i++){
        keys[i] = (byte)(((keys[i]^keys[i - 1]^k)&0xff));
      }
      // If anything in the try block throws, the catch prints it and returns an empty string.
      return new String(keys,"");
    }catch (Exception e){
      e.printStackTrace();
      return "";
    }
  }
}
