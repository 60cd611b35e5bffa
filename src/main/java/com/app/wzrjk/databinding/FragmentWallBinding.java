/*
 * Binds the fragment_wall layout: a SmartRefreshLayout root that wraps a RecyclerView. inflate
 * builds the tree and hands the root to bind. bind finds the RecyclerView by id and uses the root
 * for both rootView and srl. When the RecyclerView id is absent, bind throws a
 * NullPointerException whose message ends with that id's resource name.
 */
package com.app.wzrjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.atlas.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentWallBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView rv;

  /**
   * srl and rootView refer to one object, taken from the root by a cast rather than a lookup.
   */
  @NonNull
  public final SmartRefreshLayout srl;

  private FragmentWallBinding(@NonNull SmartRefreshLayout rootView, @NonNull RecyclerView rv,
      @NonNull SmartRefreshLayout srl) {
    this.rootView = rootView;
    this.rv = rv;
    this.srl = srl;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWallBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes a null parent, so the root's layout_ attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. The method does it itself, and only when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWallBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block; its resource name is then reported.
    int id;
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // A root of any other type ends in a ClassCastException here, not the missing-view
      // exception.
      SmartRefreshLayout srl = (SmartRefreshLayout) rootView;

      return new FragmentWallBinding((SmartRefreshLayout) rootView, rv, srl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the helper's prefix followed by the full resource name of the missing id.
    throw new NullPointerException(stringDecrypt("", 100).concat(missingId));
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
      // The second argument and this constant give the mask k. The constant kk below is used only
      // on the first byte.
      byte k = (byte) (length ^ 46);
      byte kk = 48;
      keys[0] = (byte)((keys[0]^kk)&0xff);
      for(int i=1;i < keyLen;i++){
        // Decoding is chained: byte i depends on the decoded byte i-1, so changing one input byte
        // alters every byte after it.
        keys[i] = (byte)(((keys[i]^keys[i - 1]^k)&0xff));
      }
      return new String(keys,"");
    }catch (Exception e){
      e.printStackTrace();
      return "";
    }
  }
}
