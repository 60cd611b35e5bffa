/*
 * Shows a single-choice list of map-backed rows as cards with a name and a content line, and
 * highlights the row whose position equals selectedPosition. A caller moves the highlight through
 * setSelection, which rebinds every row. onBindView first paints each card in its default colors
 * and only then recolors the selected one.
 */
package com.app.wzrjk.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.app.atlas.R;
import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.databinding.ItemSwitchListBinding;

import java.util.ArrayList;
import java.util.HashMap;

import theme.ColorResolver;

public class SwitchListAdapter extends BaseAdapter<HashMap<String, Object>> {

    /**
     * -1 matches no position, so no row is highlighted until setSelection is called.
     */
    private int selectedPosition = -1;

    public SwitchListAdapter(ArrayList<HashMap<String, Object>> dataList) {
        super(dataList);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemSwitchListBinding.class;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindView(ViewBinding holder, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> dataList) {
        var binding = (ItemSwitchListBinding) holder;
        binding.name.setText(String.valueOf(item.get(stringDecrypt("", 112))));
        binding.content.setText(String.valueOf(item.get(stringDecrypt("", 112))));
        // Defaults are applied on every bind so that a row highlighted before a selection change
        // goes back to the normal card and text colors.
        binding.getRoot().setCardBackgroundColor(ColorResolver.resolve(context, 2130903334, R.color.card));
        binding.name.setTextColor(ColorResolver.resolve(context, 2130903312, R.color.text));
        binding.content.setTextColor(ColorResolver.resolve(context, 2130903312, R.color.text));
        if (position == selectedPosition) {
            binding.getRoot().setCardBackgroundColor(ColorResolver.resolve(context, R.attr.colorPrimary, R.color.primary));
            binding.name.setTextColor(ContextCompat.getColor(context, R.color.icon));
            binding.content.setTextColor(ContextCompat.getColor(context, R.color.icon));
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int selectedId) {
        // The argument is compared against adapter positions, not against any value inside the
        // item, so -1 or an index outside the list clears the highlight. notifyDataSetChanged
        // rebinds all rows, so both the old and the new selection repaint.
        selectedPosition = selectedId;
        notifyDataSetChanged();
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
            // Every call here passes 112, so the chain key is 112 ^ 13 = 125.
            byte b = (byte) (i ^ 13);
            byte b2 = (byte) (bArr[0] ^ 98);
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
