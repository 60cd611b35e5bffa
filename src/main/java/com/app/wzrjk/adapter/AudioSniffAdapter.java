/*
 * Binds string-keyed item maps to audio rows, showing a file name guessed from a URL field and a
 * readable size derived from a numeric field.
 */
package com.app.wzrjk.adapter;

import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.viewbinding.ViewBinding;

import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.databinding.ItemAudioSniffBinding;

import java.util.ArrayList;
import java.util.HashMap;

import util.FileSizeFormatter;

public class AudioSniffAdapter extends BaseAdapter<HashMap<String,Object>> {
    public AudioSniffAdapter(ArrayList<HashMap<String,Object>> arr){
        super(arr);
    }

    @Override
    public int getItemViewType(int position, HashMap<String,Object> item) {
        // Returning the position gives every row its own view type, so no two positions report the
        // same type.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemAudioSniffBinding.class;
    }

    @Override
    public void onBindView(ViewBinding _viewBinding, HashMap<String,Object> item, int position, int viewType, ArrayList<HashMap<String,Object>> nowList) {
        ItemAudioSniffBinding binding = (ItemAudioSniffBinding)_viewBinding;
        // With null content disposition and MIME type, guessFileName derives the name from the URL
        // itself.
        binding.name.setText(URLUtil.guessFileName(String.valueOf(item.get(stringDecrypt("",10))), null, null));
        // After one substring replacement, the size field must parse as a decimal; it is rounded
        // to a long before formatting, so 1536.6 becomes 1537, and a non-numeric value throws
        // NumberFormatException out of onBindView.
        binding.content.setText(FileSizeFormatter.format(Math.round(Double.parseDouble(String.valueOf(item.get(stringDecrypt("",10))).replace(stringDecrypt("",10), stringDecrypt("",10))))));
    }

    // Decodes a hex-encoded, XOR-chained string; code varies the chain key.
    public static String stringDecrypt(String str, int code) {
        try {
            int byteLength = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bytes = new byte[byteLength];
            for (int i = 0; i < byteLength; i++) {
                bytes[i] = (byte) (("".indexOf(charArray[i * 2]) << 4) | "".indexOf(charArray[(i * 2) + 1]));
            }
            // The key is code XOR 0x4e, which is 0x44 for 10, and the first byte is XORed with
            // 0x44 alone.
            byte key = (byte) (code ^ 0x4e);
            byte decodedByte = (byte) (bytes[0] ^ 0x44);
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
