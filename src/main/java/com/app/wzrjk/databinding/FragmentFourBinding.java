/*
 * Binds a fragment layout whose root is a CoordinatorLayout to typed references for forty views
 * found under that root, so callers use fields instead of repeated id lookups. A binding is
 * created only through inflate or bind. inflate builds the tree from R.layout.fragment_four and
 * hands its root to bind, which looks up every required view by id and passes them all to the
 * private constructor. If any view is absent, bind stops at the first missing id and throws a
 * NullPointerException naming that resource. The static stringDecrypt helper turns an encoded
 * character string into text and supplies the prefix of that error message.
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

import com.app.atlas.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;

/**
 * Instances are fixed holders: every field is final and set once by the private constructor, so a
 * binding always points at the tree it was bound to, and a newly inflated layout needs a new
 * binding.
 */
public final class FragmentFourBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which ViewBinding requires; it is the same View
   * that bind received, cast to CoordinatorLayout.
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
  public final AppCompatTextView content;

  /**
   * The fields prefixed one through six come in triples of content text, image and name, each
   * bound by its own id; nothing in this class links a triple to a particular item card.
   */
  @NonNull
  public final AppCompatTextView fiveContent;

  @NonNull
  public final AppCompatImageView fiveImg;

  @NonNull
  public final AppCompatTextView fiveName;

  @NonNull
  public final AppCompatTextView fourContent;

  @NonNull
  public final AppCompatImageView fourImg;

  @NonNull
  public final AppCompatTextView fourName;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MaterialCardView iconCard;

  @NonNull
  public final AppCompatImageView img;

  @NonNull
  public final MaterialCardView imgCard;

  /**
   * The six item cards are separate fields with distinct ids; the binding keeps no list of them,
   * so code that handles all six has to name each field.
   */
  @NonNull
  public final MaterialCardView itemFive;

  @NonNull
  public final MaterialCardView itemFour;

  @NonNull
  public final MaterialCardView itemOne;

  @NonNull
  public final MaterialCardView itemSix;

  @NonNull
  public final MaterialCardView itemThree;

  @NonNull
  public final MaterialCardView itemTwo;

  @NonNull
  public final AppCompatTextView name;

  /**
   * one, two and three are cards bound by their own ids, separate from itemOne, itemTwo and
   * itemThree.
   */
  @NonNull
  public final MaterialCardView one;

  @NonNull
  public final AppCompatTextView oneContent;

  @NonNull
  public final AppCompatImageView oneImg;

  @NonNull
  public final AppCompatTextView oneName;

  @NonNull
  public final AppCompatTextView sixContent;

  @NonNull
  public final AppCompatImageView sixImg;

  @NonNull
  public final AppCompatTextView sixName;

  @NonNull
  public final AppCompatTextView size;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final MaterialCardView three;

  @NonNull
  public final AppCompatTextView threeContent;

  @NonNull
  public final AppCompatImageView threeImg;

  @NonNull
  public final AppCompatTextView threeName;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final MaterialCardView two;

  @NonNull
  public final AppCompatTextView twoContent;

  @NonNull
  public final AppCompatImageView twoImg;

  @NonNull
  public final AppCompatTextView twoName;

  /**
   * Private so that a binding can only come from bind, which has already checked that each view
   * was found; the constructor itself does no checks and only stores the references.
   */
  private FragmentFourBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final AppBarLayout appBarLayout, @NonNull final ConstraintLayout bottom,
      @NonNull final MaterialCardView cardOne, @NonNull final MaterialCardView cardTwo,
      @NonNull final AppCompatTextView content, @NonNull final AppCompatTextView fiveContent,
      @NonNull final AppCompatImageView fiveImg, @NonNull final AppCompatTextView fiveName,
      @NonNull final AppCompatTextView fourContent, @NonNull final AppCompatImageView fourImg,
      @NonNull final AppCompatTextView fourName, @NonNull final AppCompatImageView icon,
      @NonNull final MaterialCardView iconCard, @NonNull final AppCompatImageView img,
      @NonNull final MaterialCardView imgCard, @NonNull final MaterialCardView itemFive,
      @NonNull final MaterialCardView itemFour, @NonNull final MaterialCardView itemOne,
      @NonNull final MaterialCardView itemSix, @NonNull final MaterialCardView itemThree,
      @NonNull final MaterialCardView itemTwo, @NonNull final AppCompatTextView name,
      @NonNull final MaterialCardView one, @NonNull final AppCompatTextView oneContent,
      @NonNull final AppCompatImageView oneImg, @NonNull final AppCompatTextView oneName,
      @NonNull final AppCompatTextView sixContent, @NonNull final AppCompatImageView sixImg,
      @NonNull final AppCompatTextView sixName, @NonNull final AppCompatTextView size,
      @NonNull final AppCompatTextView subtitle, @NonNull final MaterialCardView three,
      @NonNull final AppCompatTextView threeContent, @NonNull final AppCompatImageView threeImg,
      @NonNull final AppCompatTextView threeName, @NonNull final AppCompatTextView title,
      @NonNull final MaterialCardView two, @NonNull final AppCompatTextView twoContent,
      @NonNull final AppCompatImageView twoImg, @NonNull final AppCompatTextView twoName) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottom = bottom;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.content = content;
    this.fiveContent = fiveContent;
    this.fiveImg = fiveImg;
    this.fiveName = fiveName;
    this.fourContent = fourContent;
    this.fourImg = fourImg;
    this.fourName = fourName;
    this.icon = icon;
    this.iconCard = iconCard;
    this.img = img;
    this.imgCard = imgCard;
    this.itemFive = itemFive;
    this.itemFour = itemFour;
    this.itemOne = itemOne;
    this.itemSix = itemSix;
    this.itemThree = itemThree;
    this.itemTwo = itemTwo;
    this.name = name;
    this.one = one;
    this.oneContent = oneContent;
    this.oneImg = oneImg;
    this.oneName = oneName;
    this.sixContent = sixContent;
    this.sixImg = sixImg;
    this.sixName = sixName;
    this.size = size;
    this.subtitle = subtitle;
    this.three = three;
    this.threeContent = threeContent;
    this.threeImg = threeImg;
    this.threeName = threeName;
    this.title = title;
    this.two = two;
    this.twoContent = twoContent;
    this.twoImg = twoImg;
    this.twoName = twoName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout params declared on the layout root are not resolved
   * against any container and nothing is attached.
   */
  @NonNull
  public static FragmentFourBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params only. When attachToParent is true, the root is added to
   * parent here, so parent must then be non-null because addView is called on it directly.
   */
  @NonNull
  public static FragmentFourBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false keeps the inflater from attaching. With that argument the returned View is the
    // layout root itself rather than parent, which is the view bind must search.
    View root = inflater.inflate(R.layout.fragment_four, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after any attach, so a missing id still throws even though the root may already
    // have been added to parent.
    return bind(root);
  }

  /**
   * Works on any already-built tree whose root is a CoordinatorLayout, not only one from inflate.
   * Each required id is looked up under rootView in a fixed order, and the first one not found
   * aborts the whole bind.
   */
  @NonNull
  public static FragmentFourBinding bind(@NonNull final View rootView) {
    // Declared outside the labeled block so it still holds the last id tried when a break leaves
    // the block; the error message is built from that id.
    int id;
    // The labeled block acts as a forward jump: each failed lookup breaks to the code after the
    // block, and reaching the end returns normally, so the throw below runs only on failure.
    missingId: {
      // Each step sets id before its lookup, so the order of the steps decides which id is
      // reported when several are missing. For example, if both bottom and title were absent,
      // bottom is reported because it is checked first.
      id = R.id.appBarLayout;
      // findChildViewById returns null when no view with this id exists under rootView. A view of
      // the wrong class fails differently: the generic result is cast on assignment, which throws
      // ClassCastException.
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

      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.five_content;
      AppCompatTextView fiveContent = ViewBindings.findChildViewById(rootView, id);
      if (fiveContent == null) {
        break missingId;
      }

      id = R.id.five_img;
      AppCompatImageView fiveImg = ViewBindings.findChildViewById(rootView, id);
      if (fiveImg == null) {
        break missingId;
      }

      id = R.id.five_name;
      AppCompatTextView fiveName = ViewBindings.findChildViewById(rootView, id);
      if (fiveName == null) {
        break missingId;
      }

      id = R.id.four_content;
      AppCompatTextView fourContent = ViewBindings.findChildViewById(rootView, id);
      if (fourContent == null) {
        break missingId;
      }

      id = R.id.four_img;
      AppCompatImageView fourImg = ViewBindings.findChildViewById(rootView, id);
      if (fourImg == null) {
        break missingId;
      }

      id = R.id.four_name;
      AppCompatTextView fourName = ViewBindings.findChildViewById(rootView, id);
      if (fourName == null) {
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

      id = R.id.img;
      AppCompatImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_card;
      MaterialCardView imgCard = ViewBindings.findChildViewById(rootView, id);
      if (imgCard == null) {
        break missingId;
      }

      id = R.id.item_five;
      MaterialCardView itemFive = ViewBindings.findChildViewById(rootView, id);
      if (itemFive == null) {
        break missingId;
      }

      id = R.id.item_four;
      MaterialCardView itemFour = ViewBindings.findChildViewById(rootView, id);
      if (itemFour == null) {
        break missingId;
      }

      id = R.id.item_one;
      MaterialCardView itemOne = ViewBindings.findChildViewById(rootView, id);
      if (itemOne == null) {
        break missingId;
      }

      id = R.id.item_six;
      MaterialCardView itemSix = ViewBindings.findChildViewById(rootView, id);
      if (itemSix == null) {
        break missingId;
      }

      id = R.id.item_three;
      MaterialCardView itemThree = ViewBindings.findChildViewById(rootView, id);
      if (itemThree == null) {
        break missingId;
      }

      id = R.id.item_two;
      MaterialCardView itemTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemTwo == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.one;
      MaterialCardView one = ViewBindings.findChildViewById(rootView, id);
      if (one == null) {
        break missingId;
      }

      id = R.id.one_content;
      AppCompatTextView oneContent = ViewBindings.findChildViewById(rootView, id);
      if (oneContent == null) {
        break missingId;
      }

      id = R.id.one_img;
      AppCompatImageView oneImg = ViewBindings.findChildViewById(rootView, id);
      if (oneImg == null) {
        break missingId;
      }

      id = R.id.one_name;
      AppCompatTextView oneName = ViewBindings.findChildViewById(rootView, id);
      if (oneName == null) {
        break missingId;
      }

      id = R.id.six_content;
      AppCompatTextView sixContent = ViewBindings.findChildViewById(rootView, id);
      if (sixContent == null) {
        break missingId;
      }

      id = R.id.six_img;
      AppCompatImageView sixImg = ViewBindings.findChildViewById(rootView, id);
      if (sixImg == null) {
        break missingId;
      }

      id = R.id.six_name;
      AppCompatTextView sixName = ViewBindings.findChildViewById(rootView, id);
      if (sixName == null) {
        break missingId;
      }

      id = R.id.size;
      AppCompatTextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.three;
      MaterialCardView three = ViewBindings.findChildViewById(rootView, id);
      if (three == null) {
        break missingId;
      }

      id = R.id.three_content;
      AppCompatTextView threeContent = ViewBindings.findChildViewById(rootView, id);
      if (threeContent == null) {
        break missingId;
      }

      id = R.id.three_img;
      AppCompatImageView threeImg = ViewBindings.findChildViewById(rootView, id);
      if (threeImg == null) {
        break missingId;
      }

      id = R.id.three_name;
      AppCompatTextView threeName = ViewBindings.findChildViewById(rootView, id);
      if (threeName == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.two;
      MaterialCardView two = ViewBindings.findChildViewById(rootView, id);
      if (two == null) {
        break missingId;
      }

      id = R.id.two_content;
      AppCompatTextView twoContent = ViewBindings.findChildViewById(rootView, id);
      if (twoContent == null) {
        break missingId;
      }

      id = R.id.two_img;
      AppCompatImageView twoImg = ViewBindings.findChildViewById(rootView, id);
      if (twoImg == null) {
        break missingId;
      }

      id = R.id.two_name;
      AppCompatTextView twoName = ViewBindings.findChildViewById(rootView, id);
      if (twoName == null) {
        break missingId;
      }

      // Reached only when all forty lookups succeeded. The cast throws ClassCastException if
      // rootView is not a CoordinatorLayout. Argument order must match the constructor exactly,
      // since many parameters share a type and a swapped pair would still compile.
      return new FragmentFourBinding((CoordinatorLayout) rootView, appBarLayout, bottom, cardOne,
          cardTwo, content, fiveContent, fiveImg, fiveName, fourContent, fourImg, fourName, icon,
          iconCard, img, imgCard, itemFive, itemFour, itemOne, itemSix, itemThree, itemTwo, name,
          one, oneContent, oneImg, oneName, sixContent, sixImg, sixName, size, subtitle, three,
          threeContent, threeImg, threeName, title, two, twoContent, twoImg, twoName);
    }
    // getResourceName turns the numeric id into its full package:type/name form; for an id unknown
    // to these resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the helper's result followed by the resource name. Because the helper returns
    // an empty string on any exception, the message always ends with the name of the missing view.
    throw new NullPointerException(stringDecrypt("",92)+missingId);
  }

  /**
   * Works in three stages. Pairs of input characters become one byte each through their positions
   * in a lookup alphabet. The first byte is then XORed with a fixed constant, and each later byte
   * is XORed with the previous output and a key byte, chaining each output to the one before it.
   * Finally the bytes are read as text in a named charset. Any exception is caught, logged and
   * turned into an empty string.
   */
  public static String stringDecrypt(String dataJson, int key_rc4) {
    try
    {
        // An odd length drops the last character, because data holds dataLen/2 bytes and the loop
        // needs i+1 < dataLen; for example, length 7 gives 3 bytes. Input shorter than two
        // characters leaves data empty, so data[0] below throws into the catch.
        int dataLen    = dataJson.length();
        char []charArray = dataJson.toCharArray();
        byte []data    = new byte[dataLen/2];
        byte dataByte, keyByte;
        // i moves two characters per step while j moves one byte. The first character gives the
        // upper four bits and the second the lower four. indexOf gives -1 for a character outside
        // the alphabet; this is not rejected and sets high bits in the byte.
        for(int i=0,j=0;i+1<dataLen;i+=2)
        {
            //在i+=2步进动作，且两次取值时，拼合成最终取值。
            data[j++] = (byte)(("").indexOf(charArray[i])<<4|("").indexOf(charArray[i+1]));
        }
        // Only the low eight bits survive the cast, so only the low byte of key_rc4, XORed with
        // the hash of a one-character string, affects the result.
        keyByte =(byte) (key_rc4^("3").hashCode());
        // The first byte has no predecessor, so it is unmasked with its own fixed value instead of
        // the key, and it then starts the chain.
        dataByte         = (byte)(data[0]^("N").hashCode());
        data[0]    = dataByte;
        // Outputs must be produced strictly in order because each depends on the one before. With
        // stored bytes a, b, c and key k: out0 is a unmasked, out1 = out0^b^k, and out2 =
        // out1^c^k.
        for(int i=1;i<data.length;i++)
        {
           dataByte       = (byte)(dataByte^data[i]^keyByte);
           data[i] = dataByte; //每字节与前一结果及密钥异或
        }
        // The charset is looked up by name at runtime; an unsupported or invalid name throws, and
        // the catch below handles it.
        String s = new String(data,(""));
        return s;
    }
    catch(Exception e)
    {
        // Failures are printed rather than thrown, so callers cannot tell a decoding failure from
        // a result that is empty.
        e.printStackTrace();
        return "";
    }
}
}
