package com.app.atlas;

import android.view.Gravity;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import json.JsonException;
import json.ListHelper;

import util.ResultCallback;

public final class LanzouFolderCallback extends ResultCallback {

        public final LanzouFolderActivity$1 outerListener;

        public LanzouFolderCallback(LanzouFolderActivity$1 listener) {
            super(1);
            outerListener = listener;
        }

        @Override
        public final void onSuccess(final int id, final Object result) {
            String rr = (String) result;
            final LanzouFolderActivity$1 outer = this.outerListener;
            try {
                outer.this$0.binding.srl.finishLoadMore(true);
                outer.this$0.map1 = (HashMap<String, Object>) new ListHelper().fromJson(rr, new MapTypeTokenAlt().type);
                outer.this$0.listmap1 = (ArrayList<HashMap<String, Object>>) new ListHelper().fromJson(new ListHelper().toJson(outer.this$0.map1.get(decryptLanzouKey())), new FolderListTypeToken().type);
                TransitionManager.beginDelayedTransition(outer.this$0.binding.rv, new Slide(Gravity.BOTTOM).setDuration(400));
                outer.this$0.listmap.addAll(outer.this$0.listmap1);
                Objects.requireNonNull(outer.this$0.binding.rv.getAdapter())
                        .notifyItemRangeChanged(outer.this$0.listmap.size() - outer.this$0.listmap1.size(), outer.this$0.listmap1.size());
            } catch (JsonException | NullPointerException e) {
                e.printStackTrace();
                outer.this$0.binding.srl.finishLoadMore(false);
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
            this.outerListener.this$0.binding.srl.finishLoadMore(false);
        }
    }
