/*
 * Binds each map-backed row to an ItemShortVideoBinding: a name and a formatted size are written
 * on every bind, then two independent checks on an item field decide how the thumbnail and play
 * card appear. One branch hides the play card and hands a string value to Glide. The other shows
 * the play card and produces a Bitmap on a worker thread, then posts it back through the UI
 * thread, so the adapter's context must be an Activity. Every map key and label passes through
 * stringDecrypt first.
 */
package com.app.wzrjk.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.databinding.ItemShortVideoBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import util.FileSizeFormatter;

public class ShortVideoAdapter extends BaseAdapter<HashMap<String, Object>> {

    public ShortVideoAdapter(ArrayList<HashMap<String, Object>> dataList) {
        super(dataList);
    }

    /**
     * Returns the position itself, so every row reports a distinct view type; onCreateView ignores
     * it and always supplies the same binding class.
     */
    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemShortVideoBinding.class;
    }

    @Override
    @SuppressLint("")
    public void onBindView(ViewBinding holder, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> dataList) {
        var binding = (ItemShortVideoBinding) holder;
        // String.valueOf turns a missing key into the text "null" instead of throwing.
        binding.name.setText(String.valueOf(item.get(stringDecrypt("", 125))));
        // One substring of the raw size is replaced before parsing. A value that is still not
        // numeric throws NumberFormatException out of the bind, and Math.round turns the double
        // into a long for FileSizeFormatter, e.g. 1536.6 becomes 1537.
        binding.size.setText(FileSizeFormatter.format(Math.round(Double.parseDouble(String.valueOf(item.get(stringDecrypt("", 125))).replace(stringDecrypt("", 125), stringDecrypt("", 125))))));
        if (String.valueOf(item.get(stringDecrypt("", 125))).contains(stringDecrypt("", 125))) {
            binding.content.setText(stringDecrypt("", 125));
            binding.playCard.setVisibility(View.INVISIBLE);
            RequestBuilder<Drawable> request = Glide.with(context).load(String.valueOf(item.get(stringDecrypt("", 125))));
            // Integer.MIN_VALUE keeps the original image size
            request.centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).into(binding.image);
        }
        // This is a separate check, not an else, so when both checks match this block runs second
        // and its content text and visible play card are the ones that remain.
        if (String.valueOf(item.get(stringDecrypt("", 125))).contains(stringDecrypt("", 125))) {
            binding.content.setText(stringDecrypt("", 125));
            binding.playCard.setVisibility(View.VISIBLE);
            // The bitmap is built off the main thread and handed back through runOnUiThread,
            // because the ImageView may only be touched on the UI thread. The cast throws
            // ClassCastException if context is not an Activity.
            Runnable loadTask = () -> {
                final Bitmap bitmap = FileSizeFormatter.loadBitmap(String.valueOf(item.get(stringDecrypt("", 125))));
                ((Activity) context).runOnUiThread(() -> applyImage(binding, bitmap));
            };
            Executors.newCachedThreadPool().execute(loadTask);
        }
    }

    private static void applyImage(ItemShortVideoBinding binding, Bitmap bitmap) {
        binding.image.setImageBitmap(bitmap);
    }

    // Decodes a hex string and undoes its running XOR
    public static String stringDecrypt(String str, int i) {
        try {
            int length = str.length() / 2;
            char[] cArr = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i2 = 0; i2 < length; i2++) {
                byte indexOf = (byte) ("".indexOf(cArr[i2 * 2]) << 4);
                bArr[i2] = (byte) ("".indexOf(cArr[(i2 * 2) + 1]) | indexOf);
            }
            // Every call in this file passes 125, so the chain key b is 125 ^ 69 = 56.
            byte b = (byte) (i ^ 69);
            byte b2 = (byte) (bArr[0] ^ 4);
            bArr[0] = b2;
            for (int i3 = 1; i3 < length; i3++) {
                b2 = (byte) ((b2 ^ bArr[i3]) ^ b);
                bArr[i3] = b2;
            }
            return new String(bArr, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
