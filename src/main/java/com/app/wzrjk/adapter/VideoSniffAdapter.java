/*
 * Binds each map-backed row to an ItemVideoSniffBinding, filling the name, a decoded label and a
 * formatted size at once while a thumbnail Bitmap is produced on a worker thread. decodeAndShow
 * runs that worker step and posts the result to showBitmap on the UI thread, so the adapter's
 * context must be an Activity.
 */
package com.app.wzrjk.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.databinding.ItemVideoSniffBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import util.FileSizeFormatter;

public class VideoSniffAdapter extends BaseAdapter<HashMap<String, Object>> {

    public VideoSniffAdapter(ArrayList<HashMap<String, Object>> dataList) {
        super(dataList);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemVideoSniffBinding.class;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onBindView(ViewBinding holder, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> dataList) {
        var binding = (ItemVideoSniffBinding) holder;
        // The background load is queued before the text is set, but the text lines run at once on
        // this thread, so the labels never wait for the image.
        Executors.newCachedThreadPool().execute(() -> decodeAndShow(item, binding));
        binding.name.setText(String.valueOf(item.get(stringDecrypt("", 106))));
        binding.content.setText(stringDecrypt("", 106));
        // One substring is replaced and the rest is parsed as a double and rounded to a long, so
        // "2048.4" is formatted from 2048. Unparseable text throws NumberFormatException here.
        binding.size.setText(FileSizeFormatter.format(Math.round(Double.parseDouble(String.valueOf(item.get(stringDecrypt("", 106))).replace(stringDecrypt("", 106), stringDecrypt("", 106))))));
    }

    private static void showBitmap(ItemVideoSniffBinding binding, Bitmap bitmap) {
        binding.image.setImageBitmap(bitmap);
    }

    private void decodeAndShow(HashMap<String, Object> item, ItemVideoSniffBinding binding) {
        Bitmap bitmap = FileSizeFormatter.loadBitmap(String.valueOf(item.get(stringDecrypt("", 106))));
        ((Activity) context).runOnUiThread(() -> showBitmap(binding, bitmap));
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
            // Calls in this file pass 106, giving the chain key 106 ^ 105 = 3.
            byte b = (byte) (i ^ 105);
            byte b2 = (byte) (bArr[0] ^ 114);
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
