/*
 * Wraps the fragment_sniff_web layout, whose root is a LinearLayoutCompat with no child views
 * exposed. bind only checks the root for null and casts it, so no id lookup can fail, and both
 * inflate overloads route through bind as in the other bindings. stringDecrypt supplies the text
 * for the null-root error using its own constants.
 */
package com.app.wzrjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.app.atlas.R;

public final class FragmentSniffWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Only the root is kept; the layout's children are reached through it if needed.
   */
  private FragmentSniffWebBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSniffWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSniffWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent true adds the root below and then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_sniff_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSniffWebBinding bind(@NonNull View rootView) {
    // Explicit check for callers that ignore the @NonNull annotation; with no child id to report,
    // the message is the stringDecrypt text alone.
    if (rootView == null) {
      throw new NullPointerException(stringDecrypt("", 15));
    }
    // Throws ClassCastException if the given root is not a LinearLayoutCompat.
    return new FragmentSniffWebBinding((LinearLayoutCompat) rootView);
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

      // bind passes 15, so the per-byte key is 0x0F ^ 0x75 = 0x7A.
      byte bCode = (byte) (code ^ 0x75);

      //去密第一位
      byte bDecode = (byte) (bEncode[0] ^ 0xc);
      bEncode[0] = bDecode;

      //从左至右解密
      for (int i = 1; i < nLen; i++) {
        bDecode = (byte) (bDecode ^ bEncode[i] ^ bCode);
        bEncode[i] = bDecode;
      }

      return new String(bEncode, "");
    } catch (Exception e) {
      // Errors are printed and swallowed, so bind always gets a string back.
      e.printStackTrace();
      return "";
    }
  }
}
