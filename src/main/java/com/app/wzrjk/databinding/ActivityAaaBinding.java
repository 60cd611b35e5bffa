/*
 * Typed view references for the activity_aaa layout. inflate builds the layout detached, adds it
 * to the parent only when asked, and passes the root to bind. bind looks up each child by id in a
 * fixed order and either builds the binding or throws a NullPointerException. The message is a
 * decoded prefix joined to the resource name of the first id not found. stringDecrypt produces
 * that prefix.
 */
package com.app.wzrjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.atlas.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;

public final class ActivityAaaBinding implements ViewBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialCardView back;

  @NonNull
  public final ConstraintLayout bottom;

  @NonNull
  public final MaterialCardView cardOne;

  @NonNull
  public final MaterialCardView cardTwo;

  /**
   * The root is private, and callers reach it through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView title;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found
   * non-null.
   */
  private ActivityAaaBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull MaterialCardView back, @NonNull ConstraintLayout bottom,
      @NonNull MaterialCardView cardOne, @NonNull MaterialCardView cardTwo,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.bottom = bottom;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAaaBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes no parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAaaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so the inflater returns the layout's
    // own root rather than the parent. A non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_aaa, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAaaBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it identifies the view
    // that was missing.
    int id;
    // Every failed lookup breaks out of this labelled block, skipping the return and reaching the
    // throw below.
    missingId: {
      id = R.id.app_bar_layout;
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

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast requires the layout root to be a CoordinatorLayout, and any other root type
      // throws a ClassCastException.
      return new ActivityAaaBinding((CoordinatorLayout) rootView, appBarLayout, back, bottom,
          cardOne, cardTwo, title);
    }
    // The numeric id is turned into its full resource name so that the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown on purpose, so a layout that lacks one of these ids fails at bind
    // time and not at a later field access.
    throw new NullPointerException(stringDecrypt("",
        2).concat(missingId));
  }

  // Decodes a hex string whose bytes are XOR-chained with the given key.
  public static String stringDecrypt(String inString, int keys) {
    try {
      // The decoded length is half the input length, rounded down.
      byte[] dd = new byte[inString.length() / 2];
      char[] inbuf = inString.toCharArray();
      for (int i = 0; i < dd.length; i++) {
        int index = i * 2;
        // Each character's index in the lookup string is one 4-bit digit, and the first character
        // of the pair is the high half.
        dd[i] = (byte)(("".indexOf(inbuf[index]) << 4) | "".indexOf(inbuf[index+1]));
      }
      // This class calls with key 2, so k is 0x28 ^ 0x02, which is 0x2A.
      byte k = (byte) (0x28 ^ keys);
      // Only the first byte is unmasked by this constant. Every later byte is unmasked by the
      // chain below.
      dd[0] = (byte) (0x46 ^ dd[0]);
      for (int i = 1; i < dd.length; i++) {
        // The already decoded previous byte is part of each step, so the bytes must be processed
        // from front to back.
        dd[i] = (byte) (dd[i] ^ dd[i - 1] ^ k);
      }
      return new String(dd, "");
    } catch (Exception ex) {
      // Errors are printed and do not propagate, so the throw in bind always receives some string
      // to concatenate.
      ex.printStackTrace();
    }
    return "";
  }
}
