/*
 * Binds the activity_search layout to typed references for its nine child views, among them a
 * TabLayout and a ViewPager2. inflate builds the tree from the layout resource, attaches it to a
 * parent only on request, and passes the root to bind. bind resolves the children in a fixed order
 * and constructs the binding only after every one is found. The first absent id ends the search
 * and is reported by its resource name in a NullPointerException, whose message prefix comes from
 * this file's own stringDecrypt.
 */
package com.app.wzrjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.app.atlas.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view handed to bind, cast to CoordinatorLayout, so the layout's
   * outermost element has to be that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatEditText searchEdit;

  @NonNull
  public final AppCompatTextView searchText;

  @NonNull
  public final MaterialButton switchButton;

  @NonNull
  public final MaterialCardView switchCard;

  @NonNull
  public final ConstraintLayout switchLayout;

  @NonNull
  public final RecyclerView switchRv;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Reachable only through bind, which has already verified every argument as non-null. Nothing is
   * copied or checked here.
   */
  private ActivitySearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatEditText searchEdit,
      @NonNull AppCompatTextView searchText, @NonNull MaterialButton switchButton,
      @NonNull MaterialCardView switchCard, @NonNull ConstraintLayout switchLayout,
      @NonNull RecyclerView switchRv, @NonNull TabLayout tabs, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.searchEdit = searchEdit;
    this.searchText = searchText;
    this.switchButton = switchButton;
    this.switchCard = switchCard;
    this.switchLayout = switchLayout;
    this.switchRv = switchRv;
    this.tabs = tabs;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the result is detached and its root carries no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout parameters. The manual addView below attaches
    // it, and that call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below without
    // nesting. Each result is compared with null because findChildViewById returns null when no
    // descendant carries the id.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.search_edit;
      AppCompatEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_text;
      AppCompatTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.switch_button;
      MaterialButton switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.switch_card;
      MaterialCardView switchCard = ViewBindings.findChildViewById(rootView, id);
      if (switchCard == null) {
        break missingId;
      }

      id = R.id.switch_layout;
      ConstraintLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.switch_rv;
      RecyclerView switchRv = ViewBindings.findChildViewById(rootView, id);
      if (switchRv == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all nine views were found, in the same order the constructor takes them.
      return new ActivitySearchBinding((CoordinatorLayout) rootView, appBarLayout, searchEdit,
          searchText, switchButton, switchCard, switchLayout, switchRv, tabs, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the decoded prefix joined with the missing name. concat is called on the
    // decoder's result, which is an empty string rather than null if decoding failed.
    throw new NullPointerException(stringDecrypt("",51).concat(missingId));
  }
  // Decodes a hex string and reverses a chained XOR over its bytes.
  public static String stringDecrypt(String string, int secret) {
        try {
            final String hexToStr = "";
            // Two characters form one byte, so a trailing odd character is dropped.
            int stringLength = string.length()/2;
            char[] stringC = string.toCharArray();
            byte[] stringCTOByte = new byte[stringLength];
            for(int i=0;i< stringLength;i++) {
                // The pair's first character supplies the high four bits and the second the low
                // four. For example, positions 1 and 15 give 16 | 15 = 31.
                stringCTOByte[i]= (byte) ((hexToStr.indexOf(stringC[2*i]) << 4) | hexToStr.indexOf(stringC[2*i+1]));
            }
            // 51 ^ 48 = 3, so the call in bind XORs every byte after the first with 3, on top of
            // the chain.
            byte secretKey = (byte) (secret ^ 48);
            // The first byte is not chained; it is only XORed with the fixed value 31, and every
            // later byte depends on it.
            byte tmp = (byte) (stringCTOByte[0] ^ (byte) 31);
            stringCTOByte[0] = tmp;
            // Reverses a running XOR: each result feeds the next step, so the bytes must be
            // processed in order from index 1 upward.
            for(int i = 1; i< stringLength; i++){
                tmp = (byte) (tmp ^ stringCTOByte[i] ^ secretKey);
                stringCTOByte[i]= tmp;
            }
            return new String(stringCTOByte, "");
        }
        catch (Exception ex){
            // Errors never propagate. The stack trace is printed and an empty string is returned.
            ex.printStackTrace();
            return "";
        }
    }
}
