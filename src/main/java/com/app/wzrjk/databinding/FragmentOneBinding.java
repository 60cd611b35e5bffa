/*
 * Gives typed access to the views of the fragment_one layout, whose root is a CoordinatorLayout.
 * Both inflate overloads end in bind, and callers holding an already inflated root call bind
 * directly. bind looks up each required child by id and builds an instance only when all seventeen
 * are present. The public view fields are final and set once in the private constructor, so a
 * binding always refers to one fixed view tree. stringDecrypt supplies the leading text of the
 * error raised when a child is missing.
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
import com.marquee.dingrui.marqueeviewlib.MarqueeView;
import com.zhpan.bannerview.BannerViewPager;

public final class FragmentOneBinding implements ViewBinding {
  /**
   * Root of the tree, returned through getRoot; it is the same object that bind received.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final ConstraintLayout bottom;

  @NonNull
  public final MaterialCardView cardOne;

  @NonNull
  public final MaterialCardView cardTwo;

  @NonNull
  public final MarqueeView gdtz;

  @NonNull
  public final AppCompatTextView huashuo;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MaterialCardView iconCard;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final MaterialCardView searchCard;

  @NonNull
  public final AppCompatImageView searchHot;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final AppCompatTextView searchText;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final AppCompatTextView title;

  private FragmentOneBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull BannerViewPager banner, @NonNull ConstraintLayout bottom,
      @NonNull MaterialCardView cardOne, @NonNull MaterialCardView cardTwo,
      @NonNull MarqueeView gdtz, @NonNull AppCompatTextView huashuo, @NonNull AppCompatImageView icon,
      @NonNull MaterialCardView iconCard, @NonNull RecyclerView rv,
      @NonNull MaterialCardView searchCard, @NonNull AppCompatImageView searchHot,
      @NonNull AppCompatImageView searchIcon, @NonNull AppCompatTextView searchText,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView text,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.banner = banner;
    this.bottom = bottom;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.gdtz = gdtz;
    this.huashuo = huashuo;
    this.icon = icon;
    this.iconCard = iconCard;
    this.rv = rv;
    this.searchCard = searchCard;
    this.searchHot = searchHot;
    this.searchIcon = searchIcon;
    this.searchText = searchText;
    this.subtitle = subtitle;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root gets no layout params from a parent and is attached
   * nowhere.
   */
  @NonNull
  public static FragmentOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only shapes layout params; the root is
   * added by hand when attachToParent is true, and parent must then be non-null because addView is
   * called on it directly.
   */
  @NonNull
  public static FragmentOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflated views go through the same lookup as views bound directly, so a layout lacking any
    // required id fails here too.
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order inside the labelled block; the first lookup that
   * returns null breaks out with id still holding that view's id, so the exception names the first
   * missing view. rootView must be a CoordinatorLayout or the final cast throws
   * ClassCastException.
   */
  @NonNull
  public static FragmentOneBinding bind(@NonNull View rootView) {
    // Declared outside the block so its last assigned value survives the break and can be
    // reported.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.banner;
      BannerViewPager banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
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

      id = R.id.gdtz;
      MarqueeView gdtz = ViewBindings.findChildViewById(rootView, id);
      if (gdtz == null) {
        break missingId;
      }

      id = R.id.huashuo;
      AppCompatTextView huashuo = ViewBindings.findChildViewById(rootView, id);
      if (huashuo == null) {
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

      id = R.id.search_card;
      MaterialCardView searchCard = ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }

      id = R.id.search_hot;
      AppCompatImageView searchHot = ViewBindings.findChildViewById(rootView, id);
      if (searchHot == null) {
        break missingId;
      }

      id = R.id.search_icon;
      AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_text;
      AppCompatTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view.
      return new FragmentOneBinding((CoordinatorLayout) rootView, appBarLayout, banner, bottom,
          cardOne, cardTwo, gdtz, huashuo, icon, iconCard, rv, searchCard, searchHot, searchIcon,
          searchText, subtitle, text, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the stringDecrypt text followed by the resource name; the exception signals
    // an absent required view rather than a dereference.
    throw new NullPointerException(stringDecrypt("", 75).concat(missingId));
  }

  /**
   * Reads strInput as character pairs, each giving one byte: the first character's index in a
   * lookup alphabet forms the high four bits, the second's the low four. The first byte is XORed
   * with a fixed constant; each later byte is XORed with the previous output byte and with bCode,
   * so bytes are handled left to right and one changed input byte alters all output after it. Any
   * exception is printed and an empty string is returned instead.
   */
  public static String stringDecrypt(String strInput, int code) {
    try {
      //将输入的字符串转为字节数组类型
      int nLen = strInput.length() / 2;
      // nLen, computed just above, drops an odd trailing character through integer division.
      char[] chars = strInput.toCharArray();
      byte[] bEncode = new byte[nLen];
      for (int i = 0; i < nLen; i++) {
        int pos = i * 2;
        // The shift puts the first index in the upper nibble and OR-ing adds the second in the
        // lower, so indexes are expected to lie in 0 to 15.
        int high = "".indexOf(chars[pos]) << 4;
        bEncode[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
      }

      // bind passes 75, so the per-byte key is 0x4B ^ 0x78 = 0x33.
      byte bCode = (byte) (code ^ 0x78);

      //去密第一位
      byte bDecode = (byte) (bEncode[0] ^ 0x54);
      // The first byte has no predecessor, so it is restored with a constant alone and then seeds
      // the chain.
      bEncode[0] = bDecode;

      //从左至右解密
      for (int i = 1; i < nLen; i++) {
        // Uses the already decoded previous byte, not the raw one: with previous output 0x10,
        // input 0x22 and key 0x33 the result is 0x10 ^ 0x22 ^ 0x33 = 0x01.
        bDecode = (byte) (bDecode ^ bEncode[i] ^ bCode);
        bEncode[i] = bDecode;
      }

      return new String(bEncode, "");
    } catch (Exception e) {
      // Every failure ends here, so callers never receive an exception from this method.
      e.printStackTrace();
      return "";
    }
  }
}
