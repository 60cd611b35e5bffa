/*
 * Parses a JSON response into a map and converts one of its entries into a typed list. It appends
 * that list to the activity's accumulated listmap, then rebuilds the list adapter over listmap
 * with a click listener fed from the launching intent. listmap grows across calls, while list
 * holds only the latest response.
 */
package com.app.atlas;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.app.wzrjk.adapter.AppListAdapter;
import com.app.wzrjk.base.BaseAdapter;


import app.media.AppListClickListener;
import util.ResultCallback;

public final class LanzouFolderCallback2 extends ResultCallback {
    public final LanzouFolderActivity owner;

    @Override
    public final void onSuccess(int code, Object data) {
        String response = (String) data;
        try {
            owner.map = new Gson().fromJson(response, new MapTypeTokenC().getType());
            // Gson leaves nested values untyped here, so the entry is serialised back to JSON and
            // reparsed with the list type token; a missing entry reparses to null, and addAll then
            // throws NullPointerException.
            owner.list = new Gson().fromJson(new Gson().toJson(owner.map.get(decryptString(""))), new SearchListTypeToken().getType());
            owner.listmap.addAll(owner.list);
            owner.binding.srl.finishRefresh(true);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
            owner.binding.srl.finishRefresh(false);
        }

        // This runs even after a parse failure, so the list then shows whatever listmap held
        // before.
        BaseAdapter adapter = new AppListAdapter(owner.listmap);
        adapter.setOnItemClickListener(new AppListClickListener(owner, owner.getIntent().getStringExtra(LanzouFolderActivity.stringDecrypt("", 81)), owner.getIntent().getIntExtra(LanzouFolderActivity.stringDecrypt("", 81), 0), owner.listmap, owner.list));
        owner.binding.rv.setAdapter(adapter);
    }

    public LanzouFolderCallback2(LanzouFolderActivity owner) {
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
        // A failed request only stops the refresh indicator with a failure result; the adapter is
        // left as it was.
        owner.binding.srl.finishRefresh(false);
    }
}
