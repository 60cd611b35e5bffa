package com.app.atlas;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.app.wzrjk.adapter.AppListAdapter;
import com.app.wzrjk.base.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import json.ListHelper;

import listener.AppItemClickListener;

import util.FileSizeFormatter;
import util.ResultCallback;

public final class SearchAppCallback extends ResultCallback {

        public final SearchAppActivity$1 outerListener;

        public SearchAppCallback(final SearchAppActivity$1 listener) {
            super(1);
            this.outerListener = listener;
        }

        @Override
        public final void onSuccess(final int id, final Object result) {
            String rr = (String) result;
            FileSizeFormatter.loadingDialog.dismiss();
            final SearchAppActivity$1 outer = this.outerListener;
            outer.this$0.map = (HashMap<String, Object>) new ListHelper().fromJson(rr, new MapTypeToken2().type);
            outer.this$0.listmap = (ArrayList<HashMap<String, Object>>) new ListHelper().fromJson(new ListHelper().toJson(outer.this$0.map.get(decryptSearchKey(""))), new AppListTypeToken().type);
            TransitionManager.beginDelayedTransition(outer.this$0.binding.rv, new Slide(80).setDuration(400L));
            final BaseAdapter appListAdapter = new AppListAdapter(outer.this$0.listmap);
            appListAdapter.setOnItemClickListener(new AppItemClickListener(this, outer.val$ﺯﺵتﻝ));
            outer.this$0.binding.rv.setAdapter(appListAdapter);
        }

        @Override
        public final void onFailure() {
            FileSizeFormatter.loadingDialog.dismiss();
        }

        public static String decryptSearchKey(String s) {
            try {
                char[] hex = s.toCharArray();
                byte[] buf = new byte[hex.length / 2];
                for (int i = 0; i < buf.length; i++) {
                    int p = i * 2;
                    buf[i] = (byte) (("".indexOf(hex[p]) << 4) | "".indexOf(hex[p + 1]));
                }
                byte first = (byte) (buf[0] ^ 9);
                buf[0] = first;
                for (int i = 1; i < buf.length; i++) {
                    byte x = buf[i - 1];
                    buf[i] = (byte) (buf[i] ^ x ^ (byte) 58);
                }
                return new String(buf, "");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }
