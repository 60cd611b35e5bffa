/*
 * Shows a list of images. Each row is a HashMap whose value under a fixed key is loaded by Glide
 * into ItemImageBinding, center-cropped, at immediate priority, with a 300 ms cross-fade. The row
 * list is passed straight to BaseAdapter.
 */
package com.app.wzrjk.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.databinding.ItemImageBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class HcWallAdapter extends BaseAdapter<HashMap<String, Object>> {

    /**
     * The view type equals the position, so each row has its own type, and RecyclerView never
     * reuses one row's view for another position.
     */
    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageBinding.class;
    }

    @Override
    public void onBindView(ViewBinding holder, HashMap<String, Object> data, int position, int viewType, ArrayList<HashMap<String, Object>> datas) {
        ItemImageBinding bind = (ItemImageBinding) holder;
        // If the map has no value under the key, Glide gets null.
        Glide.with(context)
                .load(data.get(stringDecrypt("", 9)))
                .centerCrop()
                .priority(Priority.IMMEDIATE)
                .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                .into(bind.image);
    }

    public HcWallAdapter(ArrayList<HashMap<String, Object>> dataSource) {
        super(dataSource);
    }

    /**
     * Same byte-pairing and chaining steps as in DownAdapter, but with different constants.
     */
    public static String stringDecrypt(String target, int key) {
        try {
            byte k = (byte) (key ^ 3);
            int len = target.length() / 2;
            char[] chars = target.toCharArray();
            byte[] ss = new byte[len];
            for (int i = 0; i < len; i++) {
                ss[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | ("".indexOf(chars[i * 2 + 1])));
            }
            ss[0] = (byte) (ss[0] ^ k ^ k ^ 74);
            for (int i = 1; i < ss.length; i++) ss[i] = (byte) (ss[i] ^ ss[i - 1] ^ k);
            return new String(ss, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
