/*
 * Gives typed access to the fragment_three layout, a CoordinatorLayout root holding an app bar,
 * cards, a TabLayout, a RecyclerView and several text and image views. Both inflate overloads end
 * in bind, which resolves ten required children by id in a fixed order and stops at the first one
 * missing, reporting its resource name in a NullPointerException. The fields are final and
 * assigned once, so a binding stays tied to the tree it was built from. stringDecrypt builds the
 * error prefix with its own constants.
 */
package com.app.wzrjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.atlas.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentThreeBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout bottom;

  @NonNull
  public final MaterialCardView cardOne;

  @NonNull
  public final MaterialCardView cardTwo;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MaterialCardView iconCard;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private FragmentThreeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout bottom,
      @NonNull MaterialCardView cardOne, @NonNull MaterialCardView cardTwo,
      @NonNull AppCompatImageView icon, @NonNull MaterialCardView iconCard,
      @NonNull RecyclerView rv, @NonNull AppCompatTextView subtitle, @NonNull TabLayout tabs,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottom = bottom;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.icon = icon;
    this.iconCard = iconCard;
    this.rv = rv;
    this.subtitle = subtitle;
    this.tabs = tabs;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the root is added manually below; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs the lookups in field order; the first null result breaks out of the labelled block with
   * id naming that view. A root that is not a CoordinatorLayout makes the final cast throw
   * ClassCastException.
   */
  @NonNull
  public static FragmentThreeBinding bind(@NonNull View rootView) {
    // Kept outside the block so the id of the failed lookup is still available after the break.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottom;
      ConstraintLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.card_one;
      MaterialCardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = R.id.card_two;
      MaterialCardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_card;
      MaterialCardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // tabs is checked after subtitle and before title; reordering these steps changes which id
      // is reported when several are missing.
      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view.
      return new FragmentThreeBinding((CoordinatorLayout) rootView, appBarLayout, bottom, cardOne,
          cardTwo, icon, iconCard, rv, subtitle, tabs, title);
    }
    // Converts the id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The stringDecrypt text is followed by the missing view's resource name.
    throw new NullPointerException(stringDecrypt("", 62).concat(missingId));
  }

  /**
   * Turns character pairs into bytes via alphabet indexes, restores the first byte with a
   * constant, then XORs each later byte with the previous output and bCode. Any exception is
   * printed and an empty string returned.
   */
  public static String stringDecrypt(String strInput, int code) {
    try {
      //将输入的字符串转为字节数组类型
      int nLen = strInput.length() / 2;
      // nLen, computed just above, ignores an odd trailing character.
      char[] chars = strInput.toCharArray();
      byte[] bEncode = new byte[nLen];
      for (int i = 0; i < nLen; i++) {
        int pos = i * 2;
        int high = "".indexOf(chars[pos]) << 4;
        bEncode[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
      }

      // bind passes 62, so the per-byte key is 0x3E ^ 0x0B = 0x35.
      byte bCode = (byte) (code ^ 0xb);

      //去密第一位
      byte bDecode = (byte) (bEncode[0] ^ 8);
      // The first byte has no previous output to chain with, so only the constant is applied
      // before it seeds the loop.
      bEncode[0] = bDecode;

      //从左至右解密
      for (int i = 1; i < nLen; i++) {
        // Chaining on the decoded previous byte means one wrong input byte corrupts every byte
        // after it.
        bDecode = (byte) (bDecode ^ bEncode[i] ^ bCode);
        bEncode[i] = bDecode;
      }

      return new String(bEncode, "");
    } catch (Exception e) {
      // Any failure, including malformed input, is printed and replaced by an empty string, so
      // bind never sees an exception from here.
      e.printStackTrace();
      return "";
    }
  }
}
