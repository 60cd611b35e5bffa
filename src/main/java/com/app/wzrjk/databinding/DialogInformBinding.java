/*
 * Binds the dialog_inform layout, whose root is a MaterialCardView, to typed fields for eight
 * child views: three buttons, an image, an image card, a card named line and two text views. The
 * inflate overloads build the tree and hand it to bind. bind resolves the children by ID in a
 * fixed order and creates the binding only if none is missing. The first absent ID ends binding
 * with a NullPointerException whose message ends in that view's resource name, preceded by text
 * from the local decoding helper.
 */
package com.app.wzrjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.atlas.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DialogInformBinding implements ViewBinding {
    /**
     * Top card of the dialog; getRoot returns it and the public fields are all found beneath it.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialButton button1;

    @NonNull
    public final MaterialButton button2;

    @NonNull
    public final MaterialButton button3;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final MaterialCardView imageCard;

    @NonNull
    public final MaterialCardView line;

    @NonNull
    public final AppCompatTextView subTitle;

    @NonNull
    public final AppCompatTextView title;

    /**
     * Only bind calls this, after every lookup has succeeded, so no field is ever null.
     */
    private DialogInformBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton button1,
            @NonNull MaterialButton button2, @NonNull MaterialButton button3, @NonNull AppCompatImageView image,
            @NonNull MaterialCardView imageCard, @NonNull MaterialCardView line, @NonNull AppCompatTextView subTitle,
            @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.image = image;
        this.imageCard = imageCard;
        this.line = line;
        this.subTitle = subTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInformBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInformBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated without attaching so bind always receives the layout's own root,
        // whatever the flag says.
        View root = inflater.inflate(R.layout.dialog_inform, parent, false);
        // addView on a null parent throws, so passing true requires a container.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInformBinding bind(@NonNull View rootView) {
        int id;
        // Block exits early at the first null lookup with id left at the failing ID. For example,
        // if button1 and button2 resolve but button3 does not, id is R.id.button3 when control
        // leaves the block.
        missingId: {
            id = R.id.button1;
            MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
            if (button1 == null) {
                break missingId;
            }

            id = R.id.button2;
            MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
            if (button2 == null) {
                break missingId;
            }

            id = R.id.button3;
            MaterialButton button3 = ViewBindings.findChildViewById(rootView, id);
            if (button3 == null) {
                break missingId;
            }

            id = R.id.image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.imageCard;
            MaterialCardView imageCard = ViewBindings.findChildViewById(rootView, id);
            if (imageCard == null) {
                break missingId;
            }

            id = R.id.line;
            MaterialCardView line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.subTitle;
            AppCompatTextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires the given root to be a MaterialCardView, otherwise it throws
            // ClassCastException.
            return new DialogInformBinding((MaterialCardView) rootView, button1, button2, button3, image, imageCard,
                    line, subTitle, title);
        }
        // Resource name of the first missing view, used as the tail of the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(stringDecrypt("", 118).concat(missingId));
    }

    // Decodes a hex string whose bytes are XOR-chained with a key derived from the given value.
    public static String stringDecrypt(String encoded, int key) {
        try {
            // Character pairs map to bytes; an odd final character is dropped.
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                // The position of each pair's first character in the lookup string becomes the
                // high nibble, and the second character's position is ORed in as the low nibble.
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // For key 118 the mask is 118 ^ 96 = 22.
            byte mask = (byte) (key ^ 96);
            // Only the first byte uses the fixed constant 112 instead of the mask and chain.
            byte current = (byte) (bytes[0] ^ 112);
            bytes[0] = current;
            for (int index = 1; index < length; index++) {
                // Each byte depends on the already decoded byte before it, so changing one raw
                // byte alters every later output byte.
                current = (byte) (current ^ bytes[index] ^ mask);
                bytes[index] = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            // Any failure, including bytes[0] on input too short to fill one byte, is printed and
            // replaced by the fallback literal.
            e.printStackTrace();
            return "";
        }
    }
}
