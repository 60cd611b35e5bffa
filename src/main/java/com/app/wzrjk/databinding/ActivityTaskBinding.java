/*
 * Gives typed access to the views of the activity_task layout so callers avoid repeated ID
 * lookups. Either inflate overload builds the view tree and passes it to bind. bind looks up
 * fourteen child views by ID and creates the instance only when all of them are present. getRoot
 * then returns the CoordinatorLayout at the top of the tree. A missing view stops binding with a
 * NullPointerException naming that view's resource, with a message prefix produced by the decoding
 * helper at the bottom of the class.
 */
package com.app.wzrjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.atlas.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ActivityTaskBinding implements ViewBinding {
    /**
     * Root of the inflated tree; every public field below is a descendant of it that bind found by
     * ID.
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
    public final MaterialButton button;

    @NonNull
    public final MaterialButton button1;

    @NonNull
    public final MaterialCardView cardOne;

    @NonNull
    public final MaterialCardView cardTwo;

    @NonNull
    public final AppCompatTextView content;

    @NonNull
    public final AppCompatImageView img;

    @NonNull
    public final MaterialCardView imgCard;

    @NonNull
    public final AppCompatTextView name;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final AppCompatEditText searchEdit;

    @NonNull
    public final AppCompatTextView title;

    /**
     * Private, so bind is the only way to build an instance, and every field is therefore non-null
     * once constructed.
     */
    private ActivityTaskBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
            @NonNull MaterialCardView back, @NonNull ConstraintLayout bottom, @NonNull MaterialButton button,
            @NonNull MaterialButton button1, @NonNull MaterialCardView cardOne, @NonNull MaterialCardView cardTwo,
            @NonNull AppCompatTextView content, @NonNull AppCompatImageView img, @NonNull MaterialCardView imgCard,
            @NonNull AppCompatTextView name, @NonNull RecyclerView rv, @NonNull AppCompatEditText searchEdit,
            @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.back = back;
        this.bottom = bottom;
        this.button = button;
        this.button1 = button1;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.content = content;
        this.img = img;
        this.imgCard = imgCard;
        this.name = name;
        this.rv = rv;
        this.searchEdit = searchEdit;
        this.title = title;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so root layout params from the XML are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so layout params are generated for it. Attachment is always
        // false here and done by addView below, so root is the inflated layout itself rather than
        // the parent.
        View root = inflater.inflate(R.layout.activity_task, parent, false);
        // With attachToParent true the parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTaskBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each lookup that returns null breaks out while id still holds that
        // lookup's ID, so the code after the block knows which view was absent. Lookups stop at
        // the first miss; if appBarLayout and back resolve but bottom does not, id equals
        // R.id.bottom at the break.
        missingId: {
            id = R.id.appBarLayout;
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

            id = R.id.button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.button1;
            MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
            if (button1 == null) {
                break missingId;
            }

            id = R.id.cardOne;
            MaterialCardView cardOne = ViewBindings.findChildViewById(rootView, id);
            if (cardOne == null) {
                break missingId;
            }

            id = R.id.cardTwo;
            MaterialCardView cardTwo = ViewBindings.findChildViewById(rootView, id);
            if (cardTwo == null) {
                break missingId;
            }

            id = R.id.content;
            AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.img;
            AppCompatImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.imgCard;
            MaterialCardView imgCard = ViewBindings.findChildViewById(rootView, id);
            if (imgCard == null) {
                break missingId;
            }

            id = R.id.name;
            AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.searchEdit;
            AppCompatEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
            if (searchEdit == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeed; the cast throws ClassCastException
            // if the given root is not a CoordinatorLayout.
            return new ActivityTaskBinding((CoordinatorLayout) rootView, appBarLayout, back, bottom, button, button1,
                    cardOne, cardTwo, content, img, imgCard, name, rv, searchEdit, title);
        }
        // Converts the failing ID to its full resource name so the exception identifies the absent
        // view rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Message is the decoded prefix followed by that resource name.
        throw new NullPointerException(stringDecrypt("", 42).concat(missingId));
    }

    // Decodes a hex string whose bytes are XOR-chained with a key derived from the given value.
    public static String stringDecrypt(String encoded, int key) {
        try {
            // Two input characters form one byte, so a trailing odd character is ignored.
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                // The first character of each pair supplies the high four bits through its
                // position in the lookup string; the second character supplies the low four bits.
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // Mask depends only on the key; for key 42 it is 42 ^ 123 = 81.
            byte mask = (byte) (key ^ 123);
            // The first byte is unmasked with the constant 5 alone, and its result seeds the
            // chain.
            byte current = (byte) (bytes[0] ^ 5);
            bytes[0] = current;
            for (int index = 1; index < length; index++) {
                // Each output byte is the previous output XOR this raw byte XOR the mask, so bytes
                // must be decoded in order. With mask 81 (0x51), a previous output of 0x15 and a
                // raw byte of 0x20 give 0x15 ^ 0x20 ^ 0x51 = 0x64.
                current = (byte) (current ^ bytes[index] ^ mask);
                bytes[index] = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            // With input shorter than two characters the array has length zero and bytes[0]
            // throws. That failure, like any other here, is printed and the fallback literal is
            // returned instead of being propagated.
            e.printStackTrace();
            return "";
        }
    }
}
