/*
 * Handles a "load more" page for a folder list. It parses the JSON response into a map, pulls one
 * nested value out as a list of maps, appends it to the activity's shared listmap and notifies the
 * adapter of the inserted range. It then ends the refresh layout's load-more with success, or with
 * failure on bad JSON, a missing value or a request failure.
 */
package com.app.atlas;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import android.view.Gravity;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;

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
            String response = (String) result;
            try {
                // Parsing stores both the whole response map and the extracted page on the
                // activity, so these fields hold the latest page after each call.
                activity.map1 = new Gson().fromJson(response, new MapTypeTokenAlt().getType());
                // The nested value comes back as a generic Gson object, so it is serialized again
                // and re-read with a typed token to get a list of maps.
                activity.listmap1 = new Gson().fromJson(new Gson().toJson(activity.map1.get(decryptLanzouKey())), new FolderListTypeToken().getType());
                TransitionManager.beginDelayedTransition(activity.binding.rv, new Slide(Gravity.BOTTOM).setDuration(400));
                // The insert start is computed after appending, so it is the old size. For
                // example, 10 existing rows plus 5 new ones give an insert at index 10 with count
                // 5.
                activity.listmap.addAll(activity.listmap1);
                Objects.requireNonNull(activity.binding.rv.getAdapter())
                        .notifyItemRangeInserted(activity.listmap.size() - activity.listmap1.size(), activity.listmap1.size());
                activity.binding.srl.finishLoadMore(true);
            } catch (JsonSyntaxException | NullPointerException e) {
                e.printStackTrace();
                activity.binding.srl.finishLoadMore(false);
            }
        }

        /**
         * Decodes exactly four bytes from hex pairs. Byte 0 is XORed with 0x65, and each later
         * byte with the previous decoded byte and 0x60. Any exception is logged and gives an empty
         * string.
         */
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
