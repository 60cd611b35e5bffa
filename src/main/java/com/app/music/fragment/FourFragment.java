/*
 * Fills a static info page from shared data held by FirstActivity: texts come from the config map
 * and from the first four entries of the fourItem list, and the lookup keys are built at runtime
 * by stringDecrypt. All work happens in onInitView and lazyLoad does nothing, so config and
 * fourItem must be filled before this view is built. Items one to three open BrowserActivity with
 * a value from their entry. Item four starts an intent with a URI from its entry, itemSix and
 * iconCard open a chooser for an intent carrying a config value, and itemFive opens DownActivity.
 */
package com.app.music.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.app.atlas.BrowserActivity;
import com.app.atlas.DownActivity;
import com.app.atlas.FirstActivity;
import com.app.wzrjk.base.BaseFragment;
import com.app.wzrjk.databinding.FragmentFourBinding;

import util.FileSizeFormatter;

public class FourFragment extends BaseFragment<FragmentFourBinding> {

	@Override
	public void lazyLoad() {
	}

	@Override
	public void onInitView(Bundle savedInstanceState, FragmentFourBinding binding, FragmentActivity activity) {
		// Each text is String.valueOf of the looked-up value, so a missing key shows the text
		// "null" instead of throwing.
		binding.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 1))));
		binding.subtitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 1))));
		binding.name.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 1))));
		binding.content.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 1))));
		binding.size.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 1))));
		FileSizeFormatter.setCornerRadius(context, binding.cardOne, 12, 12, 0, 0);
		FileSizeFormatter.setCornerRadius(context, binding.cardTwo, 24, 24, 24, 24);
		// 下载页
		binding.itemFive.setOnClickListener(v -> startActivity(new Intent(context, DownActivity.class)));
		// itemSix and iconCard build the same kind of intent: an action, one string extra read
		// from config at click time, and a type, all wrapped in a chooser.
		binding.itemSix.setOnClickListener(v -> {
			Intent it = new Intent();
			it.setAction(stringDecrypt("", 1));
			it.putExtra(stringDecrypt("", 1),
				String.valueOf(FirstActivity.config.get(stringDecrypt("", 1))));
			it.setType(stringDecrypt("", 1));
			startActivity(Intent.createChooser(it, stringDecrypt("", 1)));
		});
		// Only the fourItem block is guarded, so a short list stops it part-way. With two entries,
		// items one and two get their texts and listeners while items three and four keep their
		// defaults, and iconCard below is still wired.
		try {
			binding.oneName.setText(String.valueOf(FirstActivity.fourItem.get(0).get(stringDecrypt("", 1))));
			binding.oneContent.setText(String.valueOf(FirstActivity.fourItem.get(0).get(stringDecrypt("", 1))));
			// The listener reads fourItem again at click time rather than capturing the value
			// shown now.
			binding.itemOne.setOnClickListener(v -> {
				Intent it = new Intent(context, BrowserActivity.class);
				it.putExtra(stringDecrypt("", 1), String.valueOf(
								FirstActivity.fourItem.get(0).get(stringDecrypt("", 1))));
				startActivity(it);
			});
			binding.twoName.setText(String.valueOf(FirstActivity.fourItem.get(1).get(stringDecrypt("", 1))));
			binding.twoContent.setText(String.valueOf(FirstActivity.fourItem.get(1).get(stringDecrypt("", 1))));
			binding.itemTwo.setOnClickListener(v -> {
				Intent it = new Intent(context, BrowserActivity.class);
				it.putExtra(stringDecrypt("", 1), String.valueOf(
						FirstActivity.fourItem.get(1).get(stringDecrypt("", 1))));
				startActivity(it);
			});
			binding.threeName.setText(String.valueOf(FirstActivity.fourItem.get(2).get(stringDecrypt("", 1))));
			binding.threeContent.setText(String.valueOf(FirstActivity.fourItem.get(2).get(stringDecrypt("", 1))));
			binding.itemThree.setOnClickListener(v -> {
				Intent it = new Intent(context, BrowserActivity.class);
				it.putExtra(stringDecrypt("", 1), String.valueOf(
						FirstActivity.fourItem.get(2).get(stringDecrypt("", 1))));
				startActivity(it);
			});
			binding.fourName.setText(String.valueOf(FirstActivity.fourItem.get(3).get(stringDecrypt("", 1))));
			binding.fourContent.setText(String.valueOf(FirstActivity.fourItem.get(3).get(stringDecrypt("", 1))));
			binding.itemFour.setOnClickListener(v -> {
				// Only this handler catches failures from startActivity, such as an
				// ActivityNotFoundException when no app accepts the parsed URI.
				try {
					Intent it = new Intent();
					it.setAction(stringDecrypt("", 1));
					it.setData(Uri.parse(String.valueOf(
							FirstActivity.fourItem.get(3).get(stringDecrypt("", 1)))));
					startActivity(it);
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		binding.iconCard.setOnClickListener(v -> {
			Intent it = new Intent(); //创建Intent对象
			it.setAction(stringDecrypt("", 1));
			it.putExtra(stringDecrypt("", 1), String.valueOf(
					FirstActivity.config.get(stringDecrypt("", 1))));
			it.setType(stringDecrypt("", 1));
			startActivity(Intent.createChooser(it, stringDecrypt("", 1)));
		});
	}

	/**
	 * Sets a two-colour gradient running from top-left to bottom-right; Color.parseColor throws
	 * IllegalArgumentException for a colour string it cannot parse.
	 */
	private void setGradientDrawable(View v, String startColor, String endColor) {
		v.setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR,
				new int[]{Color.parseColor(startColor),
						Color.parseColor(endColor)}));
	}

	/**
	 * Reads s as character pairs, each pair giving one byte from the positions of its two
	 * characters in ks (high nibble, then low). It then undoes a chained XOR, where the first byte
	 * is mixed with a seed and each later byte with the previous result and k. An odd-length s
	 * drops its last character.
	 */
	public static String stringDecrypt(String s, int k) {
		try {
			String ks = "";
			byte[] bs = new byte[s.length() / 2];
			char[] chs = s.toCharArray();
			for (int i = 0, len = bs.length; i < len; i++) {
				bs[i] = (byte) ((ks.indexOf(chs[i * 2]) << 4) | ks.indexOf(chs[i * 2 + 1]));
			}
			byte last = (byte) 77;
			byte current;
			// The byte cast means only the low 8 bits of k take part in the loop below.
			k = ((byte) (k ^ 2));
			last = current = (byte) (bs[0] ^ last);
			bs[0] = current;
			for (int i = 1, len = bs.length; i < len; i++) {
				// Each output byte depends on all earlier ones: for input bytes {a, b}, out[0] = a
				// ^ 77 and out[1] = out[0] ^ b ^ k.
				current = (byte) (current ^ bs[i] ^ k);
				bs[i] = current;
			}
			return new String(bs, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
