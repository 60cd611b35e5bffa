/*
 * Lists Aria's download tasks in a RecyclerView in reverse of Aria's order and keeps the rows
 * current as task events arrive through the public task methods. initData registers with Aria,
 * loads the tasks into mData and builds a two-row switch panel. Choosing a row removes every task,
 * either keeping or deleting the files, and empties the list. Hide and show listeners swap the
 * icon and switch cards.
 */
package com.app.atlas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.wzrjk.adapter.DownAdapter;
import com.app.wzrjk.adapter.SwitchListAdapter;
import com.app.wzrjk.base.BaseActivity;
import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.databinding.ActivityDownBinding;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import util.FileSizeFormatter;

public class DownActivity extends BaseActivity<ActivityDownBinding> {

    private DownAdapter mAdapter;
    /**
     * This list is handed to DownAdapter. handleSwitchItemClick clears it and then notifies the
     * adapter so the rows disappear.
     */
    private List<AbsEntity> mData = new ArrayList<>();

    @Override
    public void initActivity(Bundle savedInsta) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.transparentNavigationBar();
        immersionBar.statusBarDarkFont(false);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        binding.back.setOnClickListener(view -> onBackClick(view));
        FileSizeFormatter.setCornerRadius(context, binding.cardOne, 18, 18, 0, 0);
        FileSizeFormatter.setCornerRadius(context, binding.cardTwo, 24, 24, 24, 24);
        initData();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initData() {
        // Registers this activity for task callbacks before the task list is read, so events that
        // arrive during setup still reach the adapter.
        Aria.download(context).register();
        // Keeps up to 9999 off-screen rows bound instead of rebinding them while scrolling.
        binding.rv.setItemViewCacheSize(9999);
        // getTotalTaskList may return null, and the guard leaves mData empty in that case.
        List<AbsEntity> allTask = Aria.download(this).getTotalTaskList();
        if (allTask != null && !allTask.isEmpty()) {
            mData.addAll(allTask);
        }
        // Reverses Aria's order, so tasks A, B, C are shown as C, B, A.
        Collections.reverse(mData);
        mAdapter = new DownAdapter(mData);
        binding.rv.setLayoutManager(new LinearLayoutManager(context));
        binding.rv.setAdapter(mAdapter);
        // Builds two rows under the same two keys. The loop bound of 2 must match both arrays.
        String[] switchList = new String[]{stringDecrypt("", 98), stringDecrypt("", 98)};
        String[] list = new String[]{stringDecrypt("", 98), stringDecrypt("", 98)};
        ArrayList<HashMap<String, Object>> res = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(stringDecrypt("", 98), switchList[i]);
            map.put(stringDecrypt("", 98), list[i]);
            res.add(map);
        }
        BaseAdapter<HashMap<String, Object>> adapter = new SwitchListAdapter(res);
        adapter.setOnItemClickListener((view, map, position) -> handleSwitchItemClick(switchList, view, map, position));
        binding.switchRv.setAdapter(adapter);
        binding.switchLayout.setOnClickListener(new DownSwitchHideClickListener(this));
        binding.iconCard.setOnClickListener(new SwitchLayoutClickListener(this));
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    // Turns character pairs into bytes through the lookup alphabet, then undoes the chained XOR
    public static String stringDecrypt(String str, int position) {
        String decryptString = "";
        try {
            int byteArrayLength = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] byteArray = new byte[byteArrayLength];
            for (int i = 0; i < byteArrayLength; i++) {
                byteArray[i] = (byte) (("".indexOf(charArray[i * 2]) << 4) | ("".indexOf(charArray[i * 2 + 1])));
            }
            // With position 98 the salt is 98 ^ 62 = 92, and the first byte is XORed with 120.
            byte salt = (byte) (position ^ 62);
            byte secretKey = (byte) (120 ^ byteArray[0]);
            byteArray[0] = secretKey;
            for (int i = 1; i < byteArrayLength; i++) {
                secretKey = (byte) (byteArray[i] ^ secretKey ^ salt);
                byteArray[i] = secretKey;
            }
            decryptString = new String(byteArray, "");
        } catch (Exception exception) {
            exception.printStackTrace();

        }
        return decryptString;
    }

    private void handleSwitchItemClick(String[] switchList, View view, HashMap map, int position) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        FileSizeFormatter.transitionCards(binding.getRoot(), binding.switchCard, binding.iconCard);
        // In Aria, removeAllTask(false) removes the task records but keeps downloaded files. The
        // second row passes true, which also deletes the files.
        if (switchList[0].equals(map.get(stringDecrypt("", 98)))) {
            Aria.download(this).removeAllTask(false);
            mData.clear();
            binding.rv.getAdapter().notifyDataSetChanged();
        }
        if (switchList[1].equals(map.get(stringDecrypt("", 98)))) {
            Aria.download(this).removeAllTask(true);
            mData.clear();
            binding.rv.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Most events just refresh the entity's row state through updateState.
     */
    public void onPre(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskStart(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskRunning(DownloadTask task) {
        // Running events go to setProgress instead of updateState, so only progress is refreshed
        // while a download runs.
        mAdapter.setProgress(task.getEntity());
    }

    public void taskResume(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskStop(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskCancel(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
        Aria.download(this).getAllNotCompleteTask();
    }

    public void onWait(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskFail(DownloadTask task) {
        // Only the failure path checks for a null task or entity before updating.
        if (task != null && task.getEntity() != null) {
            mAdapter.updateState(task.getEntity());
        }
    }

    public void taskComplete(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    private void hideSwitchPanel(View view) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        FileSizeFormatter.transitionCards(binding.getRoot(), binding.switchCard, binding.iconCard);
    }

    /**
     * Built with the activity as its Context. onClick casts it back, so any other Context would
     * throw.
     */
    private static class DownSwitchHideClickListener implements View.OnClickListener {
        private final Context context;

        public DownSwitchHideClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            ((DownActivity) context).hideSwitchPanel(v);
        }
    }

    private void showSwitchPanel(View view) {
        binding.switchLayout.setVisibility(View.VISIBLE);
        FileSizeFormatter.transitionCards(binding.getRoot(), binding.iconCard, binding.switchCard);
    }

    private static class SwitchLayoutClickListener implements View.OnClickListener {
        private final Context context;

        public SwitchLayoutClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            ((DownActivity) context).showSwitchPanel(v);
        }
    }
}
