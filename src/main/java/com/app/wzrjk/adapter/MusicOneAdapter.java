/*
 * Shows each map as a two-line song row, putting two map values into the song and singer fields of
 * ItemMusicOneBinding as plain text. Keys come from stringDecrypt, and each position gets its own
 * view type.
 */
package com.app.wzrjk.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.databinding.ItemMusicOneBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class MusicOneAdapter extends BaseAdapter<HashMap<String, Object>> {

	public MusicOneAdapter(ArrayList<HashMap<String, Object>> _arr) {
		super(_arr);
	}

	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		return ItemMusicOneBinding.class;
	}

	@Override
	public int getItemViewType(int position, HashMap<String, Object> _data) {
		return position;
	}

	@Override
	public void onBindView(ViewBinding _viewBinding, HashMap<String, Object> _data, final int _position, int _type, ArrayList<HashMap<String, Object>> _list) {
		ItemMusicOneBinding binding = (ItemMusicOneBinding) _viewBinding;
	
		binding.song.setText(String.valueOf(_data.get(stringDecrypt("", 27))));
		// String.valueOf turns a missing value into the text null instead of failing, so absent
		// keys still bind.
		binding.singer.setText(String.valueOf(_data.get(stringDecrypt("", 27))));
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
			// For method 27 the key byte is 0x1b ^ 0x1b = 0x00, leaving only the previous byte as
			// the mask.
			byte m = (byte) (method ^ 0x1b);
			rets[0] = (byte) (rets[0] ^ 0x3c);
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
