/*
 * Lists image items in a RecyclerView whose adapter wraps listmap. Other code adds items through
 * addImages and clears them through removeDataAll, and taps go to handleItemClick, whose body is
 * empty.
 */
package com.app.music.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.wzrjk.adapter.ImageSniffAdapter;
import com.app.wzrjk.base.BaseFragment;
import com.app.wzrjk.databinding.FragmentSniffImageBinding;

import java.util.ArrayList;
import java.util.HashMap;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class SniffImageFragment extends BaseFragment<FragmentSniffImageBinding> {

    private ImageSniffAdapter imageSniffAdapter;
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentSniffImageBinding binding, FragmentActivity activity) {
        //Rv
        RecyclerView rv = binding.rv;
        RecyclerView.ItemAnimator animator = new SlideInUpAnimator();
        // Each added item slides in over 200 ms.
        animator.setAddDuration(200);
        rv.setItemAnimator(animator);
        // A cache this large keeps nearly every item view bound instead of recycling it.
        rv.setItemViewCacheSize(9999);
        imageSniffAdapter = new ImageSniffAdapter(listmap);
        // The method reference matches the listener's view, item map and position parameters.
        imageSniffAdapter.setOnItemClickListener(SniffImageFragment::handleItemClick);
        rv.setAdapter(imageSniffAdapter);
    }

    /**
     * 移除图片Item
     */
    public void removeDataAll() {
        imageSniffAdapter.removeDataAll();
    }

    /**
     * 添加图片Item
     *
     * @param imageInFoMap 图片信息
     * */
    @SuppressLint("NotifyDataSetChanged")
    public void addImages(HashMap<String, Object> imageInFoMap) {
        imageSniffAdapter.addData(imageInFoMap);
    }

    /**
     * Empty body, so tapping an image item does nothing here.
     */
    private static void handleItemClick(View view, HashMap imageInFo, int position) {
    }
}
