/*
 * Shows each map as a notice row with a name, a date text and a thumbnail, all read from map
 * values under keys produced by stringDecrypt. Every row uses view type 0, so one
 * ItemInformListBinding layout serves all positions, and each bind resets both texts and starts a
 * new Glide load.
 */
package com.app.wzrjk.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.databinding.ItemInformListBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class InformListAdapter extends BaseAdapter<HashMap<String, Object>> {

	public InformListAdapter(ArrayList<HashMap<String, Object>> _arr) {
		super(_arr);
	}

	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		return ItemInformListBinding.class;
	}

	@Override
	public int getItemViewType(int position, HashMap<String, Object> _data) {
		return 0;
	}

	@Override
	public void onBindView(ViewBinding _viewBinding, HashMap<String, Object> _data, final int _position, int _type, ArrayList<HashMap<String, Object>> _list) {
		ItemInformListBinding binding = (ItemInformListBinding) _viewBinding;
	
		binding.name.setText(String.valueOf(_data.get(stringDecrypt("", 53))));
		// The date text is shown exactly as stored, with no parsing; a missing key shows the word
		// null.
		binding.date.setText(String.valueOf(_data.get(stringDecrypt("", 53))));
		Glide.with(context)
		.load(String.valueOf(_data.get(stringDecrypt("", 53))))
		.centerCrop()
		.priority(Priority.IMMEDIATE)
		.transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
		.into(binding.imageview1);
	}
	// Decodes a hex string and undoes its chained XOR, keyed by the given value
	public static String stringDecrypt(String result, int method){
		try{
			int size=result.length()/2;
			char[] re=result.toCharArray();
			byte[] rets = new byte[size];
			for (int i = 0; i < size; i++) {
				rets[i] = (byte) (("".indexOf(re[i * 2]) << 4) | "".indexOf(re[i * 2 + 1]));
			}
			// For method 53 the key byte is 0x35 ^ 0x35 = 0x00, so each later byte is unmasked
			// only by the restored byte before it.
			byte m = (byte) (method ^ 0x35);
			rets[0] = (byte) (rets[0] ^ 0x65);
			for (int i = 1; i < size; i++) {
				rets[i] = (byte) (rets[i] ^ rets[i - 1] ^ m);
			}
			return new String(rets, "");
		}catch(Exception e){
			e.printStackTrace();
			return "";
		}
	}
	
	
}
