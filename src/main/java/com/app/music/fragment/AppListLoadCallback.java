/*
 * Handles the response to a paged list request for AppListFragment. The JSON text is parsed into a
 * map, the entry under the key from getListKey is parsed again as a list of maps, and those rows
 * are appended to the fragment's listmap and announced to the RecyclerView adapter under a bottom
 * slide transition. It shares map1, listmap1, listmap and the page counter pg with the fragment,
 * and decrements pg whenever a page is not applied.
 */
package com.app.music.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import android.view.Gravity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import util.ResultCallback;

import com.app.wzrjk.databinding.FragmentAppListBinding;

import java.util.Objects;

public final class AppListLoadCallback
        extends
            ResultCallback {
  
  public final AppListFragment fragment;
  public final FragmentAppListBinding binding;
  
  public AppListLoadCallback(AppListFragment fragment, FragmentAppListBinding binding) {
    super(1);
    this.fragment = fragment;
    this.binding = binding;
  }
  
  /**
   * 数据请求成功
   *
   * @param objects 数据内容
   */
  @Override
  public final void onSuccess(int counts, Object objects) {
    String tmp = (String) objects;
    try {
      // The list entry is written back to JSON and read again with AppListMapsToken so the rows
      // come out as HashMaps of that type; if the key is absent, fromJson of "null" yields null
      // and the later addAll throws a NullPointerException that is caught below.
      fragment.map1 = new Gson()
                      .fromJson(
                              tmp,
                              new AppMapToken().getType());
      fragment.listmap1 = new Gson()
                      .fromJson(
                              new Gson()
                                      .toJson(fragment.map1.get(getListKey())),
                              new AppListMapsToken().getType());
      // Begun before the list changes so the inserted rows are animated into place.
      TransitionManager
              .beginDelayedTransition(
                      binding.rv,
                      new Slide(Gravity.BOTTOM)
                              .setDuration(
                                      400L));
      fragment.listmap.addAll(
              fragment.listmap1);
      // Taken after addAll, so it equals the old size: with 20 rows present and 10 added, 30 - 10
      // = 20, the index of the first new row.
      int positionStart =
              fragment.listmap.size() - fragment.listmap1.size();
      // The RecyclerView must already have an adapter, or requireNonNull throws and the catch
      // below runs.
      Objects.requireNonNull(
      binding.rv.getAdapter())
              .notifyItemRangeInserted(
                      positionStart,
                      fragment.listmap1.size());
      // The load-more indicator is finished as successful once the page is in; on a parse failure it
      // is finished as failed and the page stepped back.
      binding
              .srl
              .finishLoadMore(
                      true);
    } catch (JsonSyntaxException | NullPointerException e) {
      e.printStackTrace();
      // pg is kept as decimal text, so it is parsed, decremented and stored back: "3" becomes "2".
      fragment.pg = String.valueOf(Integer.parseInt(fragment.pg) - 1);
      binding.srl.finishLoadMore(false);
    }
  }
  
  /**
   * 数据请求失败
   */
  @Override
  public final void onFailure() {
    // Network failures end load-more as failed and step the page back, so the user can retry it.
    fragment.pg = String.valueOf(Integer.parseInt(fragment.pg) - 1);
    binding.srl.finishLoadMore(false);
  }
  
  /**
   * Hex-decodes a fixed string, XORs the first byte with 0x16, then XORs each later byte with the
   * previous decoded byte and the key 85, and returns the bytes as UTF-8; any exception gives an
   * empty string.
   */
  public static String getListKey() {
    try {
      String data = "62444859";
      int len = data.length() / 2;
      char[] dataChars = data.toCharArray();
      byte[] result = new byte[len];
      for (int i = 0; i < len; i++) {
      // Each pair of hex digits forms one byte, high digit shifted left by four: "4f" gives 4 << 4
      // | 15 = 79; only lowercase digits are found by indexOf.
      result[i] =
              (byte) ((("0123456789abcdef".indexOf(dataChars[i * 2])
              << 4)
              | "0123456789abcdef"
              .indexOf(dataChars[i * 2 + 1])));
      }
      byte tmp = result[0];
      byte key = (byte) 85;
      tmp = (byte) (tmp ^ 0x16);
      result[0] = tmp;
      for (int j = 1; j < result.length; j++)
      {
      // tmp carries the previously decoded byte, so the bytes must be processed strictly left to
      // right.
      tmp = (byte) (tmp ^ result[j] ^ key);
      result[j] = tmp;
      }
      return new String(result, "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }
}
