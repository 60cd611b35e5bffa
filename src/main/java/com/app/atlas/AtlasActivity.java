package com.app.atlas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.app.wzrjk.adapter.ShortVideoAdapter;
import com.app.wzrjk.base.BaseActivity;
import com.app.wzrjk.databinding.ActivityAtlasBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import action.FabClickListener;
import action.SearchTextClickListener;
import action.UrlTask;
import codec.TextCodec;
import http.DyTool;
import http.KeTool;
import json.ListHelper;
import reflect.TypeToken;
import util.FileSizeFormatter;
import util.HttpCallback;

public class AtlasActivity extends BaseActivity<ActivityAtlasBinding> {

	public ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

	public ShortVideoAdapter shortVideoAdapter;

	@Override
	public void initActivity(Bundle savedInstanceState) {
		com.gyf.immersionbar.ufe99u644ufea9u62c_2 this_ = com.gyf.immersionbar.ufe99u644ufea9u62c_2.ﺵبهﺩ(this);
		this_.ﺵﺱﻭع();
		this_.فﻍﺥﻙ(R.color.white_200);
		this_.فمضﺝ();
		this_.ﺯكعض(false);
		this_.ﻭﻍﺫﻉ(getResources().getConfiguration().uiMode != 33);
		this_.ﺙلﺩج();
		binding.back.setOnClickListener(v -> onBackPressed());
		FileSizeFormatter.setCorners(context,binding.cardOne,18,18,0,0);
		FileSizeFormatter.setCorners(context,binding.cardTwo,24,24,24,24);
		binding.rv.setItemViewCacheSize(9999);
		shortVideoAdapter = new ShortVideoAdapter(listmap);
		shortVideoAdapter.setOnItemClickListener((view, _data, _position) -> {
		});
		SlideInUpAnimator animation = new SlideInUpAnimator();
		animation.setAddDuration(200);
		binding.rv.setItemAnimator(animation);
		binding.rv.setAdapter(shortVideoAdapter);
		initData();
	}


	private void getVideoUrl(String _url, String _skey, HashMap<String, String> _headers, HashMap<String, String> _params, String _path) {
		if (_skey.equals(stringDecrypt("", 17))) {
			KeTool ketool = new KeTool();
			ketool.headers = _headers;
			ketool.params = _params;
			ketool.url = androidx.constraintlayout.core.ufeddu628u640u642_2.ﻝبـق(_url).append(TextCodec.encode(_path)).toString();
			ketool.request().enqueue(new HttpCallback(1) {
					                @Override
					                @SuppressLint("SimpleDateFormat")
					                public final void onResponse(int i, Object v) {
						                String responseHeaders = (String)v;
						                try {
							                if (responseHeaders.contains(decode(""))) {
								                TransitionManager.beginDelayedTransition(binding.getRoot(), new Slide(Gravity.BOTTOM).setDuration(400));
								                binding.rv.setVisibility(View.VISIBLE);
								                binding.fab.setVisibility(View.VISIBLE);
								                Context app = context;
								                for(String path : FileSizeFormatter.extract(responseHeaders,decode(""),"").split(decode(""))){
									                Executors.newCachedThreadPool().execute(new androidx.constraintlayout.motion.widget.ufeddu628u640u642_2(2, this,path));
								                }
								                binding.fab.setOnClickListener(new FabClickListener(0, this));
							                }
						                } catch (Exception e) {
							                e.printStackTrace();
						                }
					                }

					                // Decodes a hex-encoded, XOR-chained string constant.
					                public String decode(String encoded) {
						                try {
							                int length = encoded.length() / 2;
							                char[] chars = encoded.toCharArray();
							                byte[] bytes = new byte[length];
							                for (int index = 0; index < length; index++) {
								                int offset = index * 2;
								                int high = "".indexOf(chars[offset]) << 4;
								                bytes[index] = (byte) ("".indexOf(chars[offset + 1]) | high);
							                }
							                byte mask = (byte) 40;
							                byte current = (byte) (bytes[0] ^ 5);
							                bytes[0] = current;
							                for (int index = 1; index < length; index++) {
								                current = (byte) (current ^ bytes[index] ^ mask);
								                bytes[index] = current;
							                }
							                return new String(bytes, "");
						                } catch (Exception e) {
							                e.printStackTrace();
							                return "";
						                }
					                }

					                @Override
					                public final void onFailure() {
					                }
				                });
		}
		if (_skey.equals(stringDecrypt("", 17))) {
			DyTool dytool = new DyTool();
			dytool.headers = _headers;
			dytool.params = _params;
			dytool.url = _url;
			dytool.request().enqueue(new HttpCallback(1) {
					                @Override
					                @SuppressLint("SimpleDateFormat")
					                public final void onResponse(int i, Object v) {
						                String responseHeaders = (String)v;
						                try {
							                if (responseHeaders.contains(decode(""))) {
								                TransitionManager.beginDelayedTransition(binding.getRoot(), new Slide(Gravity.BOTTOM).setDuration(400));
								                binding.rv.setVisibility(View.VISIBLE);
								                binding.fab.setVisibility(View.VISIBLE);
								                Context app = context;
								                for(String path : FileSizeFormatter.extract(responseHeaders,decode(""),"").split(decode(""))){
									                Executors.newCachedThreadPool().execute(new UrlTask(0, this,path));
								                }
								                binding.fab.setOnClickListener(new SearchTextClickListener(1,this));
							                }
						                } catch (Exception e) {
							                e.printStackTrace();
						                }
					                }

					                // Decodes a hex-encoded, XOR-chained string constant.
					                public String decode(String encoded) {
						                try {
							                int length = encoded.length() / 2;
							                char[] chars = encoded.toCharArray();
							                byte[] bytes = new byte[length];
							                for (int index = 0; index < length; index++) {
								                int offset = index * 2;
								                int high = "".indexOf(chars[offset]) << 4;
								                bytes[index] = (byte) ("".indexOf(chars[offset + 1]) | high);
							                }
							                byte mask = (byte) 104;
							                byte current = (byte) (bytes[0] ^ 0x39);
							                bytes[0] = current;
							                for (int index = 1; index < length; index++) {
								                current = (byte) (current ^ bytes[index] ^ mask);
								                bytes[index] = current;
							                }
							                return new String(bytes, "");
						                } catch (Exception e) {
							                e.printStackTrace();
							                return "";
						                }
					                }

					                @Override
					                public final void onFailure() {
					                }
				                });
		}
	}


	private void initData() {
		int position = getIntent().getIntExtra(stringDecrypt("", 17), 0);
		getVideoUrl(String.valueOf(FirstActivity.atlas_api.get(position).get(stringDecrypt("", 17))), String.valueOf(FirstActivity.atlas_api.get(position).get(stringDecrypt("", 17))), new ListHelper().fromJson(String.valueOf(FirstActivity.atlas_api.get(position).get(stringDecrypt("", 17))),new TypeToken<HashMap<String, String>>(){}.type), new ListHelper().fromJson(String.valueOf(FirstActivity.atlas_api.get(position).get(stringDecrypt("", 17))).replace(stringDecrypt("", 17),TextCodec.encode(getIntent().getStringExtra(stringDecrypt("", 17)))),new TypeToken<HashMap<String, String>>(){}.type), getIntent().getStringExtra(stringDecrypt("", 17)));
	}

	// Decodes a hex-encoded, XOR-chained string constant.
	public static String stringDecrypt(String encoded, int key) {
		try {
			int length = encoded.length() / 2;
			char[] chars = encoded.toCharArray();
			byte[] bytes = new byte[length];
			for (int index = 0; index < length; index++) {
				int offset = index * 2;
				int high = "".indexOf(chars[offset]) << 4;
				bytes[index] = (byte) ("".indexOf(chars[offset + 1]) | high);
			}
			byte mask = (byte) (key ^ 0x6c);
			byte current = (byte) (bytes[0] ^ 0x6e);
			bytes[0] = current;
			for (int index = 1; index < length; index++) {
				current = (byte) (current ^ bytes[index] ^ mask);
				bytes[index] = current;
			}
			return new String(bytes, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
