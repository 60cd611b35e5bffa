/*
 * Shows each map as a row with a name, a bracketed list of strings and a cover image. onBindView
 * converts one map value into an ArrayList of strings with Gson, prints it through
 * Arrays.toString, and loads another value as an image through Glide at its original size; every
 * key comes from stringDecrypt.
 */
package com.app.wzrjk.adapter;

import com.google.gson.Gson;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.databinding.ItemMusicTwoBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public class MusicTwoAdapter extends BaseAdapter<HashMap<String, Object>> {

	public MusicTwoAdapter(ArrayList<HashMap<String, Object>> _arr) {
		super(_arr);
	}

	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		return ItemMusicTwoBinding.class;
	}

	@Override
	public int getItemViewType(int position, HashMap<String, Object> _data) {
		return position;
	}

	@Override
	public void onBindView(ViewBinding _viewBinding, HashMap<String, Object> _data, final int _position, int _type, ArrayList<HashMap<String, Object>> _list) {
		ItemMusicTwoBinding binding = (ItemMusicTwoBinding) _viewBinding;
	
		binding.name.setText(String.valueOf(_data.get(stringDecrypt("", 105))));
		// Round-tripping through toJson and fromJson turns whatever list type the map holds into
		// strings; a missing value serializes to null, fromJson then returns null, and
		// text.toArray throws NullPointerException.
		ArrayList<String> text = new Gson().fromJson(new Gson().toJson(_data.get(stringDecrypt("", 105))), new TypeToken<ArrayList<String>>(){}.getType());
		// Arrays.toString prints a list of a and b as [a, b].
		binding.content.setText(Arrays.toString(text.toArray(new String[0])));
		Glide.with(context)
		.load(String.valueOf(_data.get(stringDecrypt("", 105))))
		.centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE)
		.priority(Priority.IMMEDIATE)
		.transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
		.into(binding.image);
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
			// For method 105 the key byte is 0x69 ^ 0x4e = 0x27.
			byte m = (byte) (method ^ 0x4e);
			rets[0] = (byte) (rets[0] ^ 0x72);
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
