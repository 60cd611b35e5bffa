/*
 * Binds string-keyed item maps to a single row layout: name and size text, a cover image loaded
 * through Glide with a cross-fade, a button whose visibility follows the image source, and a
 * slanted tag whose visibility, text and colour depend on item fields. Every row reports the same
 * view type and binding class.
 */
package com.app.wzrjk.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.app.atlas.R;
import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.databinding.ItemAppListBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class AppListAdapter extends BaseAdapter<HashMap<String, Object>> {

    public AppListAdapter(ArrayList<HashMap<String, Object>> arr) {
        super(arr);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemAppListBinding.class;
    }

    @Override
    public void onBindView(ViewBinding _viewBinding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> nowList) {
        ItemAppListBinding binding = (ItemAppListBinding) _viewBinding;

        // The name shown is a field's text with one substring removed; a missing field prints as
        // "null", because String.valueOf does not throw on null.
        binding.name.setText(String.valueOf(item.get(stringDecrypt("", 125))).replace(stringDecrypt("", 125), ""));
        // The size field is cast straight to CharSequence, so it must hold a string or be absent.
        binding.size.setText((CharSequence) item.get(stringDecrypt("", 125)));

        // Three exclusive cases choose the image source: a fixed prefix joined to a field, the
        // field's own value used as the URL, or the prefix form again. The button is hidden only
        // in the middle case.
        if (String.valueOf(item.get(stringDecrypt("", 125))).equals(stringDecrypt("", 125))) {
            // Integer.MIN_VALUE is Glide's original-size marker, so the image loads unscaled
            // before centerCrop; the cross-fade lasts 300 ms.
            Glide.with(this.context)
                    .load((stringDecrypt("", 125) + (item.get(stringDecrypt("", 125)))))
                    .centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE)
                    .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                    .into(binding.imageview1);
            binding.materialbutton1.setVisibility(View.VISIBLE);

        } else {
            // The content text is written only when the first test fails.
            binding.content.setText(String.valueOf(item.get(stringDecrypt("", 125))));
            if (String.valueOf(item.get(stringDecrypt("", 125))).contains(stringDecrypt("", 125))) {
                Glide.with(this.context)
                        .load(String.valueOf(item.get(stringDecrypt("", 125)))).centerCrop()
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .priority(Priority.IMMEDIATE)
                        .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                        .into(binding.imageview1);
                binding.materialbutton1.setVisibility(View.GONE);
            } else {
                Glide.with(this.context)
                        .load((stringDecrypt("", 125) + (item.get(stringDecrypt("", 125)))))
                        .centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .priority(Priority.IMMEDIATE)
                        .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                        .into(binding.imageview1);
                binding.materialbutton1.setVisibility(View.VISIBLE);
            }
        }

        // The tag block runs after the image block; in its first case a second Glide load into the
        // same ImageView replaces the request started above.
        if (String.valueOf(item.get(stringDecrypt("", 125))).equals(stringDecrypt("", 125))
                && !String.valueOf(item.get(stringDecrypt("", 125))).contains(stringDecrypt("", 125))) {
            Glide.with(this.context)
                    .load(String.valueOf(item.get(stringDecrypt("", 125)))).centerCrop()
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .priority(Priority.IMMEDIATE)
                    .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                    .into(binding.imageview1);

            // Only this case forces the button visible again and colours the tag with R.color.tag;
            // the next case uses R.color.primary.
            binding.materialbutton1.setVisibility(View.VISIBLE);
            binding.st.setVisibility(View.VISIBLE);
            binding.st.setText(stringDecrypt("", 125));
            binding.st.postInvalidate();
            binding.st.setSlantedBackgroundColor(ContextCompat.getColor(this.context, R.color.tag));
        } else if (String.valueOf(item.get(stringDecrypt("", 125))).contains(stringDecrypt("", 125))
                || String.valueOf(item.get(stringDecrypt("", 125))).contains(stringDecrypt("", 125))) {
            binding.st.setVisibility(View.VISIBLE);
            binding.st.setText(stringDecrypt("", 125));
            binding.st.postInvalidate();
            binding.st.setSlantedBackgroundColor(ContextCompat.getColor(this.context, R.color.primary));
        } else {
            // Every branch sets the tag's visibility, so a recycled row never keeps a tag from its
            // previous item.
            binding.st.setVisibility(View.GONE);
        }
    }

    // Decodes a hex-encoded, XOR-chained string; startKey varies the chain key.
    public static String stringDecrypt(String encodedStr, int startKey) {
        try {
            int byteLength = encodedStr.length() / 2;
            char[] charArray = encodedStr.toCharArray();
            byte[] bytes = new byte[byteLength];
            for (int i = 0; i < byteLength; i++) {
                // Each output byte is built from two input characters as high and low nibble, so
                // byteLength is half the input length, rounded down.
                bytes[i] = (byte) (("".indexOf(charArray[i * 2]) << 4) | "".indexOf(charArray[(i * 2) + 1]));
            }
            // The chain key is startKey XOR 0x65; for 125 (0x7D) that gives 0x18. The first byte
            // is XORed with 0x7b alone.
            byte key = (byte) (startKey ^ 0x65);
            byte decodedByte = (byte) (bytes[0] ^ 0x7b);
            bytes[0] = decodedByte;
            for (int i = 1; i < byteLength; i++) {
                decodedByte = (byte) (decodedByte ^ bytes[i] ^ key);
                bytes[i] = decodedByte;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
