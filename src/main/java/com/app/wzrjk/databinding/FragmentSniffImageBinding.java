/*
 * Gives typed access to the fragment_sniff_image layout, a FrameLayout root holding one required
 * RecyclerView. Both inflate overloads feed into bind, which looks the list up by id and, if it is
 * absent, throws a NullPointerException naming that id. stringDecrypt builds the message prefix by
 * the same character-pair and chained-XOR steps as the other bindings, differing only in its
 * constants.
 */
package com.app.wzrjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.atlas.R;

public final class FragmentSniffImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rv;

  /**
   * Called only from bind once rv has been found, so both fields are non-null.
   */
  private FragmentSniffImageBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.rv = rv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSniffImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSniffImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching happens below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sniff_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSniffImageBinding bind(@NonNull View rootView) {
    int id;
    // If the lookup fails, id still holds the rv id when control leaves the block, so the message
    // names it.
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new FragmentSniffImageBinding((FrameLayout) rootView, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("", 80).concat(missingId));
  }

  public static String stringDecrypt(String strInput, int code) {
    try {
      //将输入的字符串转为字节数组类型
      int nLen = strInput.length() / 2;
      char[] chars = strInput.toCharArray();
      byte[] bEncode = new byte[nLen];
      for (int i = 0; i < nLen; i++) {
        int pos = i * 2;
        int high = "".indexOf(chars[pos]) << 4;
        bEncode[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
      }

      // bind passes 80, so the per-byte key is 0x50 ^ 0x55 = 0x05.
      byte bCode = (byte) (code ^ 0x55);

      //去密第一位
      byte bDecode = (byte) (bEncode[0] ^ 0x2b);
      bEncode[0] = bDecode;

      //从左至右解密
      for (int i = 1; i < nLen; i++) {
        // Each output depends on the previous output, so the loop must run left to right.
        bDecode = (byte) (bDecode ^ bEncode[i] ^ bCode);
        bEncode[i] = bDecode;
      }

      return new String(bEncode, "");
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }
}
