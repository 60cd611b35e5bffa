/*
 * Shows a header whose texts come from FirstActivity.config, a list built from
 * FirstActivity.inform, and a share button. The list is bound only in lazyLoad, while the header
 * and the click handlers are set in onInitView. Tapping an item opens BrowserActivity with one
 * value from the item, and the icon card sends config text through the system share chooser. Map
 * keys and intent strings come from this class's own stringDecrypt.
 */
package com.app.music.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.atlas.BrowserActivity;
import com.app.atlas.FirstActivity;
import com.app.wzrjk.adapter.InformListAdapter;
import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.base.BaseFragment;
import com.app.wzrjk.databinding.FragmentThreeBinding;
import com.just.agentweb.AgentWeb;
import util.FileSizeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThreeFragment extends BaseFragment<FragmentThreeBinding> {
	private List<Fragment> mFragments = new ArrayList<>();
	private List<String> titles = new ArrayList<>();
	public AgentWeb mAgentWeb;

	@Override
	public void lazyLoad() {
		try {
			// Animates the change of the whole root view when the list appears.
			TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
			// Reads the static FirstActivity.inform at display time, so the list shows whatever
			// that field holds when the fragment is first shown.
			BaseAdapter<HashMap<String, Object>> adapter = new InformListAdapter(FirstActivity.inform);
			adapter.setOnItemClickListener((view, item, position) -> openItemInBrowser(view, item, position));
			binding.rv.setAdapter(adapter);
		} catch (Exception exception){
			exception.printStackTrace();
		}
	}

	@Override
	public void onInitView(Bundle savedInstanceState, FragmentThreeBinding binding, FragmentActivity activity) {
		//给binding设置文本
		binding.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 116))));
		binding.subtitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",116))));

		// The first card is given the values 12, 12, 0, 0 and the second card 24 for all four,
		// each passed together with the context.
		FileSizeFormatter.setCornerRadius(context, binding.cardOne, 12, 12, 0, 0);
		FileSizeFormatter.setCornerRadius(context, binding.cardTwo, 24, 24, 24, 24);
		// 给iconCard设置点击事件
		binding.iconCard.setOnClickListener(view -> shareAppLink(view));
	}

	private void shareAppLink(View view) {
		Intent shareIntent = new Intent();
		shareIntent.setAction(stringDecrypt("", 116));
		shareIntent.putExtra(stringDecrypt("", 116), String.valueOf(FirstActivity.config.get(stringDecrypt("", 116))));
		shareIntent.setType(stringDecrypt("", 116));
		// Intent.createChooser wraps the share intent so the user picks the receiving app each
		// time.
		startActivity(Intent.createChooser(shareIntent, stringDecrypt("", 116)));
	}

	public void openItemInBrowser(View view, HashMap item, int position) {
		Intent intent = new Intent(view.getContext(), BrowserActivity.class);
		// The extra holds the item value as text; a missing key becomes "null".
		intent.putExtra(stringDecrypt("", 116), String.valueOf(item.get(stringDecrypt("", 116))));
		startActivity(intent);
	}

        /**
         * Uses the same character-pair decoding and chained XOR as the other fragments, but with
         * its own constants; failures return an empty string.
         */
        public static String stringDecrypt(String data, int key) {
                try {
                    byte[] result = new byte[data.length()/2];
                    char enc[] = data.toCharArray();
                    for (int i = 0; i < result.length; i++) {
                        result[i] = (byte) (("".indexOf(enc[i*2]) << 4 | "".indexOf(enc[i*2+1])));
                    }
                    // 使用给定的key解密
                    byte b = (byte) key;
                    // With key 116 the mask is 116 ^ 81 = 37.
                    b = (byte) (b ^ 81);
                    // The first byte is XORed with the fixed 106; each later byte chains on the
                    // byte before it.
                    result[0] = (byte) (result[0] ^ 106);
                    for (int j = 1; j < result.length; j++) {
                        result[j] = (byte) (result[j - 1] ^ result[j] ^ b);
                    }
                    return new String(result,"");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
}
