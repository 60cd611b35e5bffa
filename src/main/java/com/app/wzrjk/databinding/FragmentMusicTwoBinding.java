/*
 * Binds a layout whose root is a SmartRefreshLayout to the RecyclerView inside it. inflate builds
 * the tree from R.layout.fragment_music_two and hands the root to bind. bind looks up rv and
 * throws a NullPointerException naming the resource if rv is missing. The refresh layout is the
 * root itself, so rootView and srl share one object. stringDecrypt builds the error prefix through
 * the same chained-XOR steps with its own constants.
 */
package com.app.wzrjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.atlas.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMusicTwoBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout srl;

  private FragmentMusicTwoBinding(@NonNull final SmartRefreshLayout rootView,
      @NonNull final RecyclerView rv, @NonNull final SmartRefreshLayout srl) {
    this.rootView = rootView;
    this.rv = rv;
    this.srl = srl;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicTwoBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicTwoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent only supplies layout params; when attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_music_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicTwoBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The root doubles as srl. A root of any other type fails this cast with ClassCastException.
      SmartRefreshLayout srl = (SmartRefreshLayout) rootView;
      return new FragmentMusicTwoBinding((SmartRefreshLayout) rootView, rv, srl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("",28)+missingId);
  }

  public static String stringDecrypt(String dataJson, int key_rc4) {
    try
    {
        int dataLen    = dataJson.length();
        char []charArray = dataJson.toCharArray();
        byte []data    = new byte[dataLen/2];
        byte dataByte, keyByte;
        for(int i=0,j=0;i+1<dataLen;i+=2)
        {
            //在i+=2步进动作，且两次取值时，拼合成最终取值。
            data[j++] = (byte)(("").indexOf(charArray[i])<<4|("").indexOf(charArray[i+1]));
        }
        keyByte =(byte) (key_rc4^("f").hashCode());
        // Here the first byte is masked with a literal rather than a one-character hash; either
        // way the mask is fixed and independent of key_rc4.
        dataByte         = (byte)(data[0]^0x10);
        data[0]    = dataByte;
        for(int i=1;i<data.length;i++)
        {
           dataByte       = (byte)(dataByte^data[i]^keyByte);
           data[i] = dataByte; //每字节与前一结果及密钥异或
        }
        String s = new String(data,(""));
        return s;
    }
    catch(Exception e)
    {
        e.printStackTrace();
        return "";
    }
}
}
