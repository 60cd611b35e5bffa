/*
 * Binds the activity_short_video layout to typed references for eight child views, including a
 * LottieAnimationView and a RecyclerView. inflate builds the tree from the layout resource,
 * attaches it to a parent only on request, and then hands the root to bind. bind looks up each id
 * in turn and builds the binding only when none is missing. Otherwise it throws a
 * NullPointerException naming the first missing resource, with a message prefix produced by
 * stringDecrypt.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.app.atlas.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;

public final class ActivityShortVideoBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the incoming view to CoordinatorLayout, so the layout must
   * have one at its top.
   */
  @NonNull
  private final CoordinatorLayout rootView;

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

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Only bind calls this, passing views it has already null-checked, so every public field is
   * non-null for the binding's lifetime.
   */
  private ActivityShortVideoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialCardView back,
      @NonNull ConstraintLayout bottom, @NonNull MaterialCardView cardOne,
      @NonNull MaterialCardView cardTwo, @NonNull LottieAnimationView lottie,
      @NonNull RecyclerView rv, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.bottom = bottom;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.lottie = lottie;
    this.rv = rv;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the root to a window
    // or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the layout root, not the parent, reaches bind. A
    // true attachToParent requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_short_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortVideoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, so when several ids are missing only the first,
    // app_bar_layout before back and so on, is reported.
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

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new ActivityShortVideoBinding((CoordinatorLayout) rootView, appBarLayout, back,
          bottom, cardOne, cardTwo, lottie, rv, title);
    }
    // getResourceName expands the missing id into its full package:type/entry form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("",91).concat(missingId));
  }
  // Decodes a hex string and reverses a chained XOR over its bytes.
  public static String stringDecrypt(String string, int secret) {
        try {
            final String hexToStr = "";
            int stringLength = string.length()/2;
            char[] stringC = string.toCharArray();
            byte[] stringCTOByte = new byte[stringLength];
            for(int i=0;i< stringLength;i++) {
                stringCTOByte[i]= (byte) ((hexToStr.indexOf(stringC[2*i]) << 4) | hexToStr.indexOf(stringC[2*i+1]));
            }
            // 91 ^ 31 = 68, the key used by the call in bind.
            byte secretKey = (byte) (secret ^ 31);
            // The first byte is only XORed with the fixed value 107, and it seeds the chain for
            // all later bytes.
            byte tmp = (byte) (stringCTOByte[0] ^ (byte) 107);
            stringCTOByte[0] = tmp;
            // Each byte becomes the previous result XOR the input byte XOR 68, so corrupting one
            // input byte changes every output after it.
            for(int i = 1; i< stringLength; i++){
                tmp = (byte) (tmp ^ stringCTOByte[i] ^ secretKey);
                stringCTOByte[i]= tmp;
            }
            return new String(stringCTOByte, "");
        }
        catch (Exception ex){
            // Decoding failures are printed and turned into an empty string, so the caller's
            // concat always has a non-null receiver.
            ex.printStackTrace();
            return "";
        }
    }
}
