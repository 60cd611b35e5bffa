/*
 * Lists images, each row showing a picture, a name, a fixed caption and a readable size.
 * onBindView reads every key, the caption and the two size-text edits through stringDecrypt; the
 * picture loads through Glide at original size, while the size value is cleaned, parsed and passed
 * to FileSizeFormatter.
 */
package com.app.wzrjk.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.databinding.ItemImageSniffBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.util.ArrayList;
import java.util.HashMap;

import util.FileSizeFormatter;

public class ImageSniffAdapter extends BaseAdapter<HashMap<String, Object>> {

	public ImageSniffAdapter(ArrayList<HashMap<String, Object>> _arr) {
		super(_arr);
	}

	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		return ItemImageSniffBinding.class;
	}

	@Override
	public int getItemViewType(int position, HashMap<String, Object> _data) {
		return position;
	}

	@Override
	@SuppressLint("CheckResult")
	public void onBindView(ViewBinding _viewBinding, HashMap<String, Object> _data, final int _position, int _type, ArrayList<HashMap<String, Object>> _list) {
		ItemImageSniffBinding binding = (ItemImageSniffBinding) _viewBinding;
	
		// asDrawable keeps the request typed to match the DrawableTransitionOptions cross-fade
		// below.
		Glide.with(this.context).asDrawable()
		.load(String.valueOf(_data.get(stringDecrypt("", 97)))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE)
		.priority(Priority.IMMEDIATE)
		.transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
		.into(binding.image);
		binding.name.setText(String.valueOf(_data.get(stringDecrypt("", 97))));
		binding.content.setText(stringDecrypt("", 97));
		// The stored size becomes text, one substring is replaced with another, and the result is
		// parsed as a double and rounded to a long for FileSizeFormatter.format; a missing key
		// gives the text null, which throws NumberFormatException.
		binding.size.setText(FileSizeFormatter.format(Math.round(Double.parseDouble(String.valueOf(_data.get(stringDecrypt("", 97))).replace(stringDecrypt("", 97), stringDecrypt("", 97))))));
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
			// XOR with 0x00 leaves method unchanged, so for method 97 the key byte is 0x61.
			byte m = (byte) (method ^ 0x00);
			rets[0] = (byte) (rets[0] ^ 0x7e);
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
