/*
 * Shows a list of Aria download tasks, either single downloads (DownloadEntity) or groups
 * (DownloadGroupEntity), and lets the user control each task from its row. The field mPositions
 * maps each row's key to its index in data. The constructor builds it, and indexPositions rebuilds
 * it after a removal; setProgress and updateState use it to find the single row to refresh.
 * onBindView hands off to handleProgress, which fills the row and attaches a click listener and a
 * long-press dialog. The click listener starts, resumes, stops or opens the task depending on its
 * state, and the dialog removes the row and cancels the task. Every Aria call picks its loader
 * from getTaskType: 2 for a group, 1 or 7 for HTTP single, 3 for FTP single, 4 for an FTP folder.
 */
package com.app.wzrjk.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewbinding.ViewBinding;

import com.app.atlas.R;
import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.databinding.ItemDownBinding;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.arialyy.aria.core.inf.IEntity;
import com.arialyy.aria.util.CommonUtil;
import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import theme.ColorResolver;

import util.FileSizeFormatter;
import util.MimeTypes;

public class DownAdapter extends BaseAdapter<AbsEntity> {

    /**
     * Key to row index, where the key is the URL for a single download, the group hash for a
     * group, and an empty string for any other entity. With duplicate keys the later index
     * overwrites the earlier one. Any removal from data shifts indexes, so the map must be rebuilt
     * after it.
     */
    private final Map<String, Integer> mPositions = new ConcurrentHashMap<>();

    /**
     * 取消任务
     *
     * @param entity 实体
     * @param isDel boolean
     */
    private void cancel(AbsEntity entity, boolean isDel) {
        // Null entities and id -1 are skipped, so no Aria call is made for them. A task type not
        // listed below also falls through without any call.
        if (entity != null && entity.getId() != -1) {
            switch (entity.getTaskType()) {
                case 2:
                    //组合任务
                    Aria.download(context)
                            .loadGroup(entity.getId())
                            .ignoreCheckPermissions()
                            .cancel(isDel);
                    break;
                case 7:
                case 1:
                    //http单任务
                    Aria.download(context)
                            .load(entity.getId())
                            .ignoreCheckPermissions()
                            .cancel(isDel);
                    break;
                case 3:
                    //FTP单任务
                    Aria.download(context)
                            .loadFtp(entity.getId())
                            .ignoreCheckPermissions()
                            .cancel(isDel);
                    break;
                case 4:
                    //FTP文件夹任务
                    Aria.download(context)
                            .loadFtpDir(entity.getId())
                            .ignoreCheckPermissions()
                            .cancel(isDel);
                    break;
            }
        }
    }

    /**
     * 停止任务
     *
     * @param entity 实体
     */
    private void stop(AbsEntity entity) {
        // Same dispatch as cancel, but type 4 has an empty case, so no stop call is issued for it
        // or for an unlisted type.
        if (entity != null && entity.getId() != -1) {
            switch (entity.getTaskType()) {
                case 2:
                    //组合任务
                    Aria.download(context)
                            .loadGroup(entity.getId())
                            .ignoreCheckPermissions()
                            .stop();
                    break;
                case 7:
                case 1:
                    Aria.download(context)
                            .load(entity.getId())
                            .ignoreCheckPermissions()
                            .stop();
                    break;
                case 3:
                    Aria.download(context)
                            .loadFtp(entity.getId())
                            .ignoreCheckPermissions()
                            .stop();
                    break;
                case 4:
                    break;
            }
        }
    }

    /**
     * 格式化当前进度
     *
     * @param size 当前已下载的大小
     *
     * @return String
     */
    private String convertCurrentSize(long size){
        // A negative size gets a fixed label in place of a formatted size.
        if (size < 0) return stringDecrypt("", 80);
        return CommonUtil.formatFileSize(size);
    }

    /**
     * For example, a DownloadEntity for URL u gets key u, and a group gets its group hash. This
     * key must match what updateState looks up.
     */
    private String getKey(AbsEntity entity) {
        if (entity instanceof DownloadEntity) {
            return ((DownloadEntity) entity).getUrl();
        } else if (entity instanceof DownloadGroupEntity) {
            return ((DownloadGroupEntity) entity).getGroupHash();
        }
        return "";
    }

    /**
     * dataSource must really be an ArrayList, or the cast throws. Indexing [A, B] gives {keyA: 0,
     * keyB: 1}.
     */
    public DownAdapter(List<AbsEntity> dataSource) {
        super((ArrayList<AbsEntity>) dataSource);
        int i = 0;
        for (AbsEntity info : dataSource) {
            mPositions.put(getKey(info), i);
            i++;
        }
    }


    /**
     * Fills one row. The state switch picks the button label, and state 1 also hides the bar and
     * runs a media scan on the file or group folder. When the scan finishes, the callback
     * broadcasts an intent carrying the scanned uri.
     */
    @SuppressLint({"", "NotifyDataSetChanged", "ResourceAsColor"})
    private void handleProgress(ViewBinding bindings, AbsEntity entity) {
        ItemDownBinding binding = (ItemDownBinding) bindings;
        String str = "";
        int state = entity.getState();
        binding.progressBar.setVisibility(View.VISIBLE);
        switch (state) {
            case 3:
                str = stringDecrypt("", 80);
                break;
            case -1:
            case 0:
                str = stringDecrypt("", 80);
                break;
            case 2:
                str = stringDecrypt("", 80);
                break;
            case 5:
            case 6:
            case 4:
                str = stringDecrypt("", 80);
                break;
            case 1:
                str = stringDecrypt("", 80);
                binding.progressBar.setProgress(100);
                binding.progressBar.setVisibility(View.INVISIBLE);
                String path;
                if (isSimpleDownload(entity)) {
                    path = ((DownloadEntity) entity).getFilePath();
                } else {
                    path = ((DownloadGroupEntity) entity).getDirPath();
                }
                MediaScannerConnection.scanFile((Activity) context, new String[]{path},
                        null,
                        (path1, uri) ->
                        {
                            Intent media = new Intent(stringDecrypt("", 80));
                            media.setData(uri);
                            context.sendBroadcast(media);
                        });
                break;
        }

        long len = entity.getFileSize();
        long current = entity.getCurrentProgress();
        // Whole-number percent, truncated: 512 of 2048 bytes gives 51200 / 2048 = 25. A zero total
        // gives 0, so there is no division by zero.
        int percent = (len == 0 ? 0 : (int) (current * 100 / len));

        binding.button.setText(str);
        // This runs after the switch, so it replaces the 100 set for state 1 with the computed
        // percent.
        binding.progressBar.setProgress(percent);

        // getStr selects the icon. Two fixed values show built-in icons with 14dp padding and
        // theme colours. Anything else is handed to Glide as an image source, with no padding and
        // no tint. If getStr returns null, the NullPointerException is caught here and the icon
        // keeps its earlier look.
        try {
            if (entity.getStr().equals(stringDecrypt("", 80))) {
                binding.imageview1.setPadding(FileSizeFormatter.dpToPx(context, 14), FileSizeFormatter.dpToPx(context, 14), FileSizeFormatter.dpToPx(context, 14), FileSizeFormatter.dpToPx(context, 14));
                binding.iconCard.setCardBackgroundColor(ColorResolver.resolve(context, R.attr.colorPrimary, R.color.primary));
                binding.imageview1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.icon)));
                Glide.with(context).load(R.drawable.ic_download).into(binding.imageview1);
            } else if (entity.getStr().equals(stringDecrypt("", 80))) {
                binding.imageview1.setPadding(FileSizeFormatter.dpToPx(context, 14), FileSizeFormatter.dpToPx(context, 14), FileSizeFormatter.dpToPx(context, 14), FileSizeFormatter.dpToPx(context, 14));
                binding.iconCard.setCardBackgroundColor(ColorResolver.resolve(context, R.attr.colorPrimary, R.color.primary));
                binding.imageview1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.icon)));
                Glide.with(context).load(R.drawable.ic_done).into(binding.imageview1);
            } else {
                binding.imageview1.setPadding(FileSizeFormatter.dpToPx(context, 0), FileSizeFormatter.dpToPx(context, 0), FileSizeFormatter.dpToPx(context, 0), FileSizeFormatter.dpToPx(context, 0));
                binding.iconCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.icon));
                binding.imageview1.setImageTintList(null);
                Glide.with(context).load(entity.getStr()).into(binding.imageview1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each bind attaches a new listener that holds this row's entity.
        binding.button.setOnClickListener(new DownloadClickListener(entity));

        // The row title is the file name for a single download and the alias for a group.
        String fileName;
        if (isSimpleDownload(entity)) {
            fileName = ((DownloadEntity) entity).getFileName();
        } else {
            fileName = ((DownloadGroupEntity) entity).getAlias();
        }
        binding.name.setText(fileName);
        // The completion time is formatted here, but it is only visible in the first branch below.
        Date date = new Date(entity.getCompleteTime());
        @SuppressLint("SimpleDateFormat")
        DateFormat df = new SimpleDateFormat(stringDecrypt("", 80));
        binding.speed.setText(df.format(date));

        // When the label matches this fixed value, the row shows the total size and the date.
        // Otherwise it shows the current size, a separator and the total, and hides the date.
        if (str.equals(stringDecrypt("", 80))) {
            binding.fileSize.setText(CommonUtil.formatFileSize(entity.getFileSize()));
            binding.speed.setVisibility(View.VISIBLE);
        } else {
            binding.fileSize.setText(convertCurrentSize(current) + stringDecrypt("", 80) + CommonUtil.formatFileSize(len));
            binding.speed.setVisibility(View.INVISIBLE);
        }

        // The buttons are created with null listeners and wired in the show listener, because
        // getButton returns them only once the dialog is shown. The handler returns false, so the
        // long click is not reported as consumed.
        binding.cardview.setOnLongClickListener(v -> {
            AlertDialog mDialog = new MaterialAlertDialogBuilder(context)
                            .setPositiveButton(stringDecrypt("", 80), null)
                            .setNegativeButton(stringDecrypt("", 80), null)
                            .create();
            mDialog.setTitle(stringDecrypt("", 80));
            mDialog.setMessage(stringDecrypt("", 80));
            mDialog.setOnShowListener(dialogInterface -> bindDialogButtons(mDialog, entity, dialogInterface));
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.show();
            return false;
        });

    }

    /**
     * Scans the keys for an exact match and returns its index, or -1 when the key is absent.
     */
    private synchronized int indexItem(String url) {
        Iterator<String> it = mPositions.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            if (key.equals(url)) {
                return mPositions.get(key);
            }
        }
        return -1;
    }

    /**
     * Rebuilds the key-to-index map from the current order of data, the same way the constructor
     * does.
     */
    private void indexPositions() {
        mPositions.clear();
        int i = 0;
        for (AbsEntity info : data) {
            mPositions.put(getKey(info), i);
            i++;
        }
    }

    private boolean isSimpleDownload(AbsEntity entity) {
        return entity instanceof DownloadEntity;
    }

    /**
     * Both buttons remove the row, reindex, refresh the whole list and then cancel the task. The
     * positive button keeps the files (cancel false) and the negative button deletes them (cancel
     * true). The row disappears even when cancel makes no call, for example with id -1.
     */
    private void bindDialogButtons(AlertDialog mDialog, AbsEntity entity, DialogInterface dialogInterface) {
        mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(l -> {
            mDialog.dismiss();
            data.remove(entity);
            indexPositions();
            notifyDataSetChanged();
            cancel(entity, false);
        });
        mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(l -> {
            mDialog.dismiss();
            data.remove(entity);
            indexPositions();
            notifyDataSetChanged();
            cancel(entity, true);
        });
    }

    /**
     * Unlike cancel and stop, there is no null or id check here. An unlisted task type does
     * nothing.
     */
    private void resume(AbsEntity entity) {
        switch (entity.getTaskType()) {
            case 3:
                //Ftp单任务
                Aria.download(context)
                        .loadFtp(entity.getId())
                        .ignoreCheckPermissions()
                        .resume(true);
                break;
            case 4:
                //Ftp文件夹任务
                Aria.download(context)
                        .loadFtpDir(entity.getId())
                        .ignoreCheckPermissions()
                        .resume(true);
                break;
            case 1:
            case 7:
                Aria.download(context)
                        .load(entity.getId())
                        .ignoreCheckPermissions()
                        .resume(true);
                break;
            case 2:
                Aria.download(context)
                        .loadGroup(entity.getId())
                        .ignoreCheckPermissions()
                        .resume(true);
                break;
        }
    }

    /**
     * Used when the entity has a negative id. It creates a new Aria task from the entity's key, or
     * from the group's URL list for type 2. Type 4 and unlisted types do nothing.
     */
    private void start(AbsEntity entity) {
        switch (entity.getTaskType()) {
            case 1:
            case 7:
                //http 单任务
                Aria.download(context)
                        .load(entity.getKey())
                        .ignoreCheckPermissions()
                        .create();
                break;
            case 3:
                //FTP 单任务
                Aria.download(context)
                        .loadFtp(entity.getKey())
                        .ignoreCheckPermissions()
                        .create();
                break;
            case 4:
                //FTP 文件夹任务
                break;
            case 2:
                //http任务组
                DownloadGroupEntity groupEntity = (DownloadGroupEntity) entity;
                Aria.download(context)
                        .loadGroup(groupEntity.getUrls())
                        .ignoreCheckPermissions()
                        .create();
                break;
        }
    }

    /**
     * Every row uses the same layout, so there is a single view type, 0.
     */
    @Override
    public int getItemViewType(int position, AbsEntity absEntity) {
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemDownBinding.class;
    }

    @Override
    public void onBindView(ViewBinding binding, AbsEntity entity, int position, int viewType, ArrayList<AbsEntity> list) {
        handleProgress(binding, entity);
    }

    /**
     * The row is found through entity.getKey(). Unknown keys and indexes past the end of data are
     * ignored, so a stale map entry cannot cause an out-of-range set. The entity is passed as the
     * change payload.
     */
    public synchronized void setProgress(AbsEntity entity) {
        int p = indexItem(entity.getKey());
        if (p == -1 || p >= data.size()) {
            return;
        }
        data.set(p, entity);
        notifyItemChanged(p, entity);
    }

    /**
     * 刷新state数据，移除任务时刷新整个列表
     */
    @SuppressLint("NotifyDataSetChanged")
    public synchronized void updateState(AbsEntity entity) {
        // 刷新移除任务的状态
        if (entity.getState() == IEntity.STATE_CANCEL) {
            // Removes by equals, then reindexes, because every later row shifts up by one.
            data.remove(entity);
            indexPositions();
            notifyDataSetChanged();
            return;
        }
        // Looks up the row by getKey, the same key rule used to build the map.
        int p = indexItem(getKey(entity));
        if (p == -1 || p >= data.size()) {
            return;
        }
        data.set(p, entity);
        notifyItemChanged(p);
    }

    /**
     * Turns a click on a row button into an action chosen by the entity's state at click time.
     */
    public final class DownloadClickListener implements View.OnClickListener {
        public final AbsEntity entity;

        @Override
        public final void onClick(View v) {
            // States 3, -1, 0, 2, 5 and 6 start a new task when the id is negative and resume
            // otherwise. State 4 stops, and state 1 opens the downloaded file or folder. Any other
            // state does nothing.
            int state = entity.getState();
            switch (state) {
                case 3:
                case -1:
                case 0:
                case 2:
                case 5:
                case 6:
                    if (entity.getId() < 0) {
                        start(entity);
                    } else {
                        resume(entity);
                    }
                    break;
                case 4:
                    stop(entity);
                    break;
                case 1:
                    String path;
                    if (isSimpleDownload(entity)) {
                        path = ((DownloadEntity) entity).getFilePath();
                    } else {
                        path = ((DownloadGroupEntity) entity).getDirPath();
                    }
                    try {
                        File file = new File(path);
                        Uri uri;
                        // From Android N a FileProvider content URI is used, with an authority
                        // built from the package name plus a fixed suffix. Earlier versions use a
                        // plain file URI.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(context, context.getPackageName() + stringDecrypt("", 80), file);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                        context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Intent intent = new Intent(stringDecrypt("", 80));
                        intent.addCategory(stringDecrypt("", 80));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The MIME type is derived from the path, so the system can pick a viewer.
                        intent.setDataAndType(uri, MimeTypes.getMimeType(path));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        public DownloadClickListener(AbsEntity entity) {
            this.entity = entity;
        }
    }

    /**
     * Takes each pair of characters of target as one byte through two lookups. It alters the first
     * byte, then combines every later byte with the previous one and a value derived from key. It
     * builds a string from the bytes, and on any exception it prints it and returns an empty
     * string.
     */
    public static String stringDecrypt(String target, int key) {
        try {
            byte k = (byte) (key ^ 126);
            int len = target.length() / 2;
            char[] chars = target.toCharArray();
            byte[] ss = new byte[len];
            for (int i = 0; i < len; i++) {
                ss[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | ("".indexOf(chars[i * 2 + 1])));
            }
            ss[0] = (byte) (ss[0] ^ k ^ k ^ 124);
            for (int i = 1; i < ss.length; i++) ss[i] = (byte) (ss[i] ^ ss[i - 1] ^ k);
            return new String(ss, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
