/*
 * Shows each item of a list of string-keyed maps as a wall tile whose image Glide loads. The base
 * adapter is given the list. onCreateView names the binding class for every view type, and
 * onBindView casts the binding it receives back to that class before starting the load. The load
 * source is built from a value looked up in the item by a decoded key, plus a decoded suffix, so
 * both decoded strings must match the data's keys and address format.
 */
package com.app.wzrjk.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.databinding.ItemWallOneBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class WallOneAdapter extends BaseAdapter<HashMap<String, Object>> {

    public WallOneAdapter(ArrayList<HashMap<String, Object>> arr) {
        super(arr);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemWallOneBinding.class;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> item,
                           int index, int viewType, ArrayList<HashMap<String, Object>> arr) {
        // This cast holds only because onCreateView returns ItemWallOneBinding.class whatever the
        // view type.
        ItemWallOneBinding binding = (ItemWallOneBinding) viewBinding;

        // Integer.MIN_VALUE in override is Glide's original-size marker, so the image is fetched
        // at full resolution, centre-cropped, requested at immediate priority and faded in over
        // 300 ms.
        Glide.with(context).load(item.get(stringDecrypt("", 40)) + stringDecrypt(
                "",
                40))
                .centerCrop()
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .priority(Priority.IMMEDIATE)
                .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                .into(binding.image);
    }

    // Decodes a hex string whose bytes are XOR-chained with the given key.
    public static String stringDecrypt(String inString, int keys) {
        try {
            // Two characters make one byte and an odd trailing character is dropped, so a length
            // of 7 gives 3 bytes.
            byte[] dd = new byte[inString.length() / 2];
            char[] inbuf = inString.toCharArray();
            for (int i = 0; i < dd.length; i++) {
                int index = i * 2;
                // The first character's position in the lookup string gives the high four bits and
                // the second character's position gives the low four bits.
                dd[i] = (byte) (("".indexOf(inbuf[index]) << 4) | "".indexOf(inbuf[index + 1]));
            }
            // Both calls in this class pass 40, which is 0x28, so k is zero and each byte is only
            // chained to the one before it.
            byte k = (byte) (0x28 ^ keys);
            dd[0] = (byte) (0x68 ^ dd[0]);
            for (int i = 1; i < dd.length; i++) {
                // dd[i - 1] has already been decoded, so the loop has to run forward. Decoding
                // byte i depends on every byte before it.
                dd[i] = (byte) (dd[i] ^ dd[i - 1] ^ k);
            }
            return new String(dd, "");
        } catch (Exception ex) {
            // Any failure, such as a bad hex character or an unknown charset name, is printed and
            // not thrown, so callers always receive a string.
            ex.printStackTrace();
        }
        return "";
    }

    @Override
    public int getItemViewType(int index, HashMap<String, Object> item) {
        // The position itself is returned as the view type, so no two positions share a type.
        return index;
    }
}
