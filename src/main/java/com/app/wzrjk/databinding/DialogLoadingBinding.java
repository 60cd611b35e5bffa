/*
 * Wraps the dialog_loading layout, whose root is a LinearLayout, and exposes no child views, so
 * binding only checks and casts the root. getRoot is the one accessor.
 */
package com.app.wzrjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.atlas.R;

public final class DialogLoadingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * No children are stored; the root is the only state.
     */
    private DialogLoadingBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached first; addView below attaches it only when the flag is true, and then
        // the parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoadingBinding bind(@NonNull View rootView) {
        // With no child lookups to fail, the only check is for a null root, which throws with a
        // decoded message.
        if (rootView == null) {
            throw new NullPointerException(stringDecrypt("", 119));
        }

        // Throws ClassCastException if the root is not a LinearLayout.
        return new DialogLoadingBinding((LinearLayout) rootView);
    }

    // Decodes a hex string whose bytes are XOR-chained with a key derived from the given value.
    public static String stringDecrypt(String encoded, int key) {
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // For key 119 the mask is 119 ^ 44 = 91.
            byte mask = (byte) (key ^ 44);
            // The first byte is unmasked with the constant 51 and seeds the chain.
            byte current = (byte) (bytes[0] ^ 51);
            bytes[0] = current;
            for (int index = 1; index < length; index++) {
                // Each byte is unmasked with the previous output and the mask, so decoding runs
                // strictly left to right.
                current = (byte) (current ^ bytes[index] ^ mask);
                bytes[index] = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            // Any exception, including one from a too-short input, is printed and the fallback
            // literal is returned.
            e.printStackTrace();
            return "";
        }
    }
}
