package com.app.atlas;

import com.app.wzrjk.adapter.AppListAdapter;
import com.app.wzrjk.base.BaseAdapter;
import com.app.wzrjk.databinding.ActivityLanzouFolderBinding;

import java.util.ArrayList;
import java.util.HashMap;

import handler.ItemClickListener;
import json.JsonFormatException;
import json.ListHelper;
import util.CallbackBase;

public final class LanzouFolderCallback2 extends CallbackBase {
    public final LanzouFolderActivity$2 owner;

    @Override
    public final void onResult(int code, Object data) {
        String j = (String) data;
        LanzouFolderActivity$2 callbackBase = owner;
        try {
            LanzouFolderActivity activity = callbackBase.this$0;
            ((ActivityLanzouFolderBinding)activity.binding).srl.finishRefresh(true);
            activity.map = (HashMap) new ListHelper().fromJson(j, new MapTypeTokenC().type);
            activity.list = (ArrayList) new ListHelper().fromJson(new ListHelper().toJson(activity.map.get(decryptString(""))), new SearchListTypeToken().type);
            activity.listmap.addAll(activity.list);
        } catch (JsonFormatException | NullPointerException e) {
            e.printStackTrace();
        }

        BaseAdapter adapter = new AppListAdapter(callbackBase.this$0.listmap);
        adapter.setOnItemClickListener(new ItemClickListener(this));
        ((ActivityLanzouFolderBinding)callbackBase.this$0.binding).rv.setAdapter(adapter);
    }

    public LanzouFolderCallback2(LanzouFolderActivity$2 owner) {
        super(1);
        this.owner = owner;
    }

    // Decodes a hex-encoded, XOR-chained string.
    public static String decryptString(String str) {
        try {
            int byteLength = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bytes = new byte[byteLength];
            for (int i = 0; i < byteLength; i++) {
                bytes[i] = (byte) (("".indexOf(charArray[i * 2]) << 4) | "".indexOf(charArray[(i * 2) + 1]));
            }
            byte key = (byte) 105;
            byte decodedByte = (byte) (bytes[0] ^ 0x16);
            bytes[0] = decodedByte;
            for (int i = 1; i < byteLength; i++) {
                decodedByte = (byte) (decodedByte ^ bytes[i] ^ key);
                bytes[i] = decodedByte;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onFailure() {
        ((ActivityLanzouFolderBinding)owner.this$0.binding).srl.finishRefresh(false);
    }
}
