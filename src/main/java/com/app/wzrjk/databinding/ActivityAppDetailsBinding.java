/*
 * Typed view references for the activity_app_details layout. Like the other bindings, inflate
 * produces a detached root, optionally adds it to the parent, and calls bind. bind resolves each
 * of the seventeen child views by id, in the order of its statements. The first id that cannot be
 * found ends the lookups, and the throw names it after a decoded prefix. getRoot returns the
 * CoordinatorLayout that the layout has to use as its root.
 */
package com.app.wzrjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.atlas.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ActivityAppDetailsBinding implements ViewBinding {
  /**
   * Every public view field is assigned once, in the private constructor, from a lookup that bind
   * has already checked for null.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialCardView back;

  @NonNull
  public final MaterialCardView bottom;

  @NonNull
  public final MaterialCardView cardOne;

  @NonNull
  public final MaterialCardView cardTwo;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final MaterialButton download;

  @NonNull
  public final AppCompatTextView hot;

  @NonNull
  public final MaterialCardView iconCard;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView info;

  @NonNull
  public final AppCompatImageView infoImage;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final RecyclerView rv;

  /**
   * This field stays private and is exposed only through getRoot, typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView size;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final WebView webview;

  /**
   * The arguments arrive in the same order bind found them. Keep the constructor call in bind in
   * step with this parameter list when adding or removing a view.
   */
  private ActivityAppDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialCardView back,
      @NonNull MaterialCardView bottom, @NonNull MaterialCardView cardOne,
      @NonNull MaterialCardView cardTwo, @NonNull AppCompatTextView content,
      @NonNull MaterialButton download, @NonNull AppCompatTextView hot,
      @NonNull MaterialCardView iconCard, @NonNull AppCompatImageView image,
      @NonNull AppCompatTextView info, @NonNull AppCompatImageView infoImage,
      @NonNull AppCompatTextView name, @NonNull RecyclerView rv, @NonNull AppCompatTextView size,
      @NonNull AppCompatTextView title, @NonNull WebView webview) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.bottom = bottom;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.content = content;
    this.download = download;
    this.hot = hot;
    this.iconCard = iconCard;
    this.image = image;
    this.info = info;
    this.infoImage = infoImage;
    this.name = name;
    this.rv = rv;
    this.size = size;
    this.title = title;
    this.webview = webview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // This is a shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that the returned view is the layout root, which bind
    // expects. A given parent only contributes layout params.
    View root = inflater.inflate(R.layout.activity_app_details, parent, false);
    if (attachToParent) {
      // This adds the root itself instead of letting the inflater attach it, so a null parent
      // combined with true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppDetailsBinding bind(@NonNull View rootView) {
    // After any break, id names the lookup that failed, because it is updated before each search.
    int id;
    // Any missing view jumps out of this labelled block to the error path, so a partial binding is
    // never built.
    missingId: {
      id = R.id.app_bar_layout;
      // findChildViewById searches all descendants of the root, not only its direct children.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.back;
      MaterialCardView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom;
      MaterialCardView bottom = ViewBindings.findChildViewById(rootView, id);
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

      // Lookups stop at the first missing view. If both content and webview are missing, only
      // content is reported, because it is checked earlier.
      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.download;
      MaterialButton download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.hot;
      AppCompatTextView hot = ViewBindings.findChildViewById(rootView, id);
      if (hot == null) {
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

      id = R.id.info;
      AppCompatTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.info_image;
      AppCompatImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rv;
      // A RecyclerView is only located here, and its adapter and layout manager are left for the
      // caller to attach.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.size;
      AppCompatTextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webview;
      // The WebView is found like any other child and is not configured in this class.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root cast assumes that activity_app_details is rooted in a CoordinatorLayout, and any
      // other root raises a ClassCastException here.
      return new ActivityAppDetailsBinding((CoordinatorLayout) rootView, appBarLayout, back,
          bottom, cardOne, cardTwo, content, download, hot, iconCard, image, info, infoImage, name,
          rv, size, title, webview);
    }
    // The id is converted to its package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The decoded prefix is joined directly to the resource name. This class passes key 38 to
    // stringDecrypt.
    throw new NullPointerException(stringDecrypt("",
        38).concat(missingId));
  }

  // Decodes a hex string whose bytes are XOR-chained with the given key.
  public static String stringDecrypt(String inString, int keys) {
    try {
      // Each output byte uses two input characters, and an odd last character is ignored.
      byte[] dd = new byte[inString.length() / 2];
      char[] inbuf = inString.toCharArray();
      for (int i = 0; i < dd.length; i++) {
        int index = i * 2;
        // Characters are looked up by position in the lookup string, and each pair gives a high
        // and a low 4-bit value.
        dd[i] = (byte)(("".indexOf(inbuf[index]) << 4) | "".indexOf(inbuf[index+1]));
      }
      // With key 38 (0x26), k is 0x58 ^ 0x26, which is 0x7E.
      byte k = (byte) (0x58 ^ keys);
      // The first byte is unmasked with this class's own constant, which differs from the ones
      // used by the other copies of this method.
      dd[0] = (byte) (0x66 ^ dd[0]);
      for (int i = 1; i < dd.length; i++) {
        // Each step XORs in the previously decoded byte, so the result depends on all the
        // preceding bytes in order.
        dd[i] = (byte) (dd[i] ^ dd[i - 1] ^ k);
      }
      // The charset is named by a string, so an unsupported name throws and is caught below.
      return new String(dd, "");
    } catch (Exception ex) {
      // A failure is printed and not thrown, so bind still raises its own NullPointerException
      // with whatever string is returned.
      ex.printStackTrace();
    }
    return "";
  }
}
