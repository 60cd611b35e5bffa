/*
 * Lists video items in a RecyclerView whose adapter wraps listmap. Other code adds items through
 * addVideo and clears them through removeDataAll, and taps reach handleItemClick, whose body is
 * empty.
 */
package com.app.music.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.wzrjk.adapter.VideoSniffAdapter;
import com.app.wzrjk.base.BaseFragment;
import com.app.wzrjk.databinding.FragmentSniffImageBinding;

import java.util.ArrayList;
import java.util.HashMap;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class SniffVideoFragment extends BaseFragment<FragmentSniffImageBinding> {

    private VideoSniffAdapter videoSniffAdapter;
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
        videoSniffAdapter = new VideoSniffAdapter(listmap);
        // The method reference matches the listener's view, item map and position parameters.
        videoSniffAdapter.setOnItemClickListener(SniffVideoFragment::handleItemClick);
        rv.setAdapter(videoSniffAdapter);
    }


    /**
     * 移除视频Item
     */
    public void removeDataAll() {
        videoSniffAdapter.removeDataAll();
    }

    /**
     * 添加视频Item
     *
     * @param map 视频信息
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addVideo(HashMap<String, Object> map) {
        videoSniffAdapter.addData(map);
    }

    /**
     * Empty body, so tapping a video item does nothing here.
     */
    private static void handleItemClick(View view, HashMap imageInFo, int position) {
    }

}
