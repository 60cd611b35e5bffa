/*
 * Receives a sniffed result for one url and forwards it to the UI thread. onSuccess casts the
 * payload to String[] and posts a SniffResultRunnable holding this callback, that array and the
 * url through the fragment's context.
 */
package com.app.music.fragment;

import android.annotation.SuppressLint;

import app.media.SniffResultRunnable;
import util.ResultCallback;

public final class SniffResourceCallback extends ResultCallback {
    /**
     * Kept public so the posted runnable can reach the fragment through this callback.
     */
    public final SniffWebFragment fragment;
    public final String url;

    public SniffResourceCallback(SniffWebFragment fragment, String url) {
        super(0);
        this.fragment = fragment;
        this.url = url;
    }

    @SuppressLint({"", "NotifyDataSetChanged"})
    @Override
    public final void onSuccess(int what, Object messageBytes) {
        // A payload that is not a String[] throws ClassCastException here.
        String[] info = (String[]) messageBytes;

        // The runnable runs on the UI thread of the activity that fragment.context refers to.
        fragment.context.runOnUiThread(new SniffResultRunnable(this, info, url));

    }

    // Decodes a hex-encoded, XOR-chained string
    public static String decryptString(String t) {
        try {
            // Two hex characters make each output byte, and a trailing odd character is ignored.
            int dataLength = t.length() / 2;
            char[] chars = t.toCharArray();
            byte[] b = new byte[dataLength];
            for (int i = 0; i < dataLength; i++) {
                int x1 = "".indexOf(chars[i * 2]) << 4;
                b[i] = (byte) ("".indexOf(chars[i * 2 + 1]) | x1);
            }
            byte k1 = (byte) 82;
            // The first byte has its own fixed mask, and every later byte is XORed with the
            // decoded byte before it and with k1.
            b[0] = (byte) (b[0] ^ 0x4e);
            for (int i = 1; i < dataLength; i++) {
                b[i] = (byte) (b[i] ^ b[i - 1] ^ k1);
            }
            return new String(b, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onFailure() {

    }
}
