/*
 * Binds the views of the fragment_two layout, rooted at a CoordinatorLayout, to final fields so
 * callers can reach the app bar, cards, icons, texts, tabs and view pager without repeated
 * lookups. Either inflate overload builds the view tree and passes its root to bind. bind looks up
 * each child by id in a fixed order and passes them all to the private constructor. If a lookup
 * fails, bind throws a NullPointerException naming the first id not found, so no instance exists
 * with a null field. The static stringDecrypt helper supplies the prefix of that exception
 * message.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.app.atlas.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentTwoBinding implements ViewBinding {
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
  public final AppCompatImageView search;

  @NonNull
  public final MaterialCardView searchCard;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a view, so each
   * field is set once and is never null.
   */
  private FragmentTwoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout bottom,
      @NonNull MaterialCardView cardOne, @NonNull MaterialCardView cardTwo,
      @NonNull AppCompatImageView icon, @NonNull MaterialCardView iconCard,
      @NonNull AppCompatImageView search, @NonNull MaterialCardView searchCard,
      @NonNull AppCompatTextView subtitle, @NonNull TabLayout tabs,
      @NonNull AppCompatTextView title, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottom = bottom;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.icon = icon;
    this.iconCard = iconCard;
    this.search = search;
    this.searchCard = searchCard;
    this.subtitle = subtitle;
    this.tabs = tabs;
    this.title = title;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params.
    // Attaching happens by hand below, which means attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTwoBinding bind(@NonNull View rootView) {
    // Each missing child view leaves the block; its resource name is then reported.
    int id;
    missingId: {
      // The lookups follow the field order and the block is left at the first null. If both
      // appBarLayout and tabs were missing, the error names appBarLayout.
      id = R.id.appBarLayout;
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

      id = R.id.search;
      AppCompatImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_card;
      MaterialCardView searchCard = ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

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

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // This line is reached only when all twelve lookups have returned a view.
      return new FragmentTwoBinding((CoordinatorLayout) rootView, appBarLayout, bottom, cardOne,
          cardTwo, icon, iconCard, search, searchCard, subtitle, tabs, title, viewpager);
    }
    // getResourceName returns the id in package:type/entry form, for example ending in
    // id/viewpager, which tells the maintainer which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // The helper's result is the prefix, and the resource name is appended after it.
    throw new NullPointerException(stringDecrypt("", 109).concat(missingId));
  }

  // Decodes a two-characters-per-byte string with a chained XOR key.
  public static String stringDecrypt(String key, int length) {
    try {
      // Two input characters make one byte, so a trailing odd character is dropped. For example, a
      // 7-character key gives 3 bytes.
      int keyLen = key.length()/2;
      char temp[] = key.toCharArray();
      byte[] keys = new byte[keyLen];
      for(int i = 0;i < keyLen;i++){
        // The position of the first character in the lookup string becomes the high nibble, and
        // the position of the next character becomes the low nibble.
        int h = "".indexOf(temp[i * 2]);
        h = h << 4;
        int l = "".indexOf(temp[i * 2 +1]);
        byte o = (byte)(l | h);
        keys[i] = o;
      }
      // The second argument is folded into the mask k, used for every byte after the first. kk is
      // applied to the first byte only.
      byte k = (byte) (length ^ 56);
      byte kk = 89;
      keys[0] = (byte)((keys[0]^kk)&0xff);
      for(int i=1;i < keyLen;i++){
        // Each byte is XORed with the previous byte, already decoded, and with k. The bytes must
        // therefore be decoded in order from first to last.
        keys[i] = (byte)(((keys[i]^keys[i - 1]^k)&0xff));
      }
      return new String(keys,"");
    }catch (Exception e){
      e.printStackTrace();
      return "";
    }
  }
}
