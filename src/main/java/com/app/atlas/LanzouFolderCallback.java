package com.app.atlas;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import android.view.Gravity;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;


import util.ResultCallback;

public final class LanzouFolderCallback extends ResultCallback {

        public final LanzouFolderActivity activity;

        public LanzouFolderCallback(LanzouFolderActivity activity) {
            super(1);
            this.activity = activity;
        }

        @Override
        public final void onSuccess(final int id, final Object result) {
            String rr = (String) result;
            final LanzouFolderActivity outer = this.activity;
            try {
                outer.map1 = (HashMap<String, Object>) new Gson().fromJson(rr, new MapTypeTokenAlt().getType());
                outer.listmap1 = (ArrayList<HashMap<String, Object>>) new Gson().fromJson(new Gson().toJson(outer.map1.get(decryptLanzouKey())), new FolderListTypeToken().getType());
                TransitionManager.beginDelayedTransition(outer.binding.rv, new Slide(Gravity.BOTTOM).setDuration(400));
                outer.listmap.addAll(outer.listmap1);
                Objects.requireNonNull(outer.binding.rv.getAdapter())
                        .notifyItemRangeInserted(outer.listmap.size() - outer.listmap1.size(), outer.listmap1.size());
                outer.binding.srl.finishLoadMore(true);
            } catch (JsonSyntaxException | NullPointerException e) {
                e.printStackTrace();
                outer.binding.srl.finishLoadMore(false);
            }
        }

        public static String decryptLanzouKey() {
            try {
                char[] hex = "".toCharArray();
                byte[] buf = new byte[4];
                for (int i = 0; i < buf.length; i++) {
                    int p = i * 2;
                    buf[i] = (byte) (("".indexOf(hex[p]) << 4) | "".indexOf(hex[p + 1]));
                }
                for (int i = 0; i < buf.length; i++) {
                    byte x = i == 0 ? (byte) 0x65 : buf[i - 1];
                    buf[i] = i == 0 ? (byte) (buf[i] ^ x) : (byte) (buf[i] ^ x ^ (byte) 0x60);
                }
                return new String(buf, "");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        public final void onFailure() {
            this.activity.binding.srl.finishLoadMore(false);
        }
    }
