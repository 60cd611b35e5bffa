/*
 * Shows search results as an app list. On success it dismisses the shared loading dialog and
 * parses the JSON response into a map. It extracts one nested value as a list of maps and installs
 * a fresh AppListAdapter with a click listener built from the activity's url, the stored position
 * and the list. On failure it only dismisses the dialog.
 */
package com.app.atlas;

import com.google.gson.Gson;
import android.view.Gravity;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.app.wzrjk.adapter.AppListAdapter;
import com.app.wzrjk.base.BaseAdapter;


import app.media.AppListClickListener;

import util.FileSizeFormatter;
import util.ResultCallback;

public final class SearchAppCallback extends ResultCallback {

        public final SearchAppActivity activity;
        /**
         * Passed unchanged to the item click listener.
         */
        public final int position;

        public SearchAppCallback(final SearchAppActivity activity, final int position) {
            super(1);
            this.activity = activity;
            this.position = position;
        }

        @Override
        public final void onSuccess(final int id, final Object result) {
            String response = (String) result;
            // The dialog is dismissed before parsing, so it closes even if parsing then throws.
            FileSizeFormatter.loadingDialog.dismiss();
            activity.map = new Gson().fromJson(response, new MapTypeToken2().getType());
            // The value is re-serialized and re-read so Gson produces a typed list of maps instead
            // of its generic structure.
            activity.listmap = new Gson().fromJson(new Gson().toJson(activity.map.get(decryptSearchKey(""))), new AppListTypeToken().getType());
            TransitionManager.beginDelayedTransition(activity.binding.rv, new Slide(Gravity.BOTTOM).setDuration(400L));
            // Each success replaces the adapter outright rather than appending, so earlier results
            // are discarded.
            final BaseAdapter appListAdapter = new AppListAdapter(activity.listmap);
            appListAdapter.setOnItemClickListener(new AppListClickListener(activity, activity.url, this.position, activity.listmap, activity.listmap));
            activity.binding.rv.setAdapter(appListAdapter);
        }

        @Override
        public final void onFailure() {
            FileSizeFormatter.loadingDialog.dismiss();
        }

        /**
         * Converts hex pairs to bytes. The first byte is XORed with 9, and every later byte with
         * the previous decoded byte and 58. Any exception is logged and returns an empty string.
         */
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
