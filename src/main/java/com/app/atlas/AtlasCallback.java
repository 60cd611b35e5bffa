/*
 * Handles one result for a media item: it takes a two-element string array and the item's path,
 * builds a three-entry map keyed by decoded names, and appends it to the activity's
 * shortVideoAdapter. The adapter update runs on the UI thread. Failures are ignored.
 */
package com.app.atlas;

import java.util.HashMap;

import util.ResultCallback;

public final class AtlasCallback extends ResultCallback {

        public final AtlasActivity activity;
        public final String path;

        public AtlasCallback(final AtlasActivity activity, final String path) {
            super(0);
            this.activity = activity;
            this.path = path;
        }

        @Override
        public final void onSuccess(final int id, final Object result) {
            // Assumes the result is a String array with at least two elements; a shorter array
            // throws inside the UI-thread task.
            String[] values = (String[]) result;
            // Adapter changes must happen on the UI thread, so the map is built and added there.
            activity.runOnUiThread(() -> {
                HashMap<String, Object> item = new HashMap<>();
                item.put(decryptAtlasKey(""), path);
                item.put(decryptAtlasKey(""), values[0]);
                item.put(decryptAtlasKey(""), values[1]);
                activity.shortVideoAdapter.addData(item);
            });
        }

        @Override
        public final void onFailure() {

        }

        /**
         * Turns each hex character pair into a byte. The first byte is XORed with 0x71, and each
         * later byte with the previous decoded byte and 69. Any exception is logged and yields an
         * empty string.
         */
        public static String decryptAtlasKey(String s) {
            try {
                char[] hex = s.toCharArray();
                byte[] buf = new byte[hex.length / 2];
                for (int i = 0; i < buf.length; i++) {
                    int p = i * 2;
                    buf[i] = (byte) (("".indexOf(hex[p]) << 4) | "".indexOf(hex[p + 1]));
                }
                byte first = (byte) (buf[0] ^ 0x71);
                buf[0] = first;
                for (int i = 1; i < buf.length; i++) {
                    byte x = buf[i - 1];
                    buf[i] = (byte) (buf[i] ^ x ^ (byte) 69);
                }
                return new String(buf, "");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }
