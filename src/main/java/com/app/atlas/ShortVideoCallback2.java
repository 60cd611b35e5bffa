/*
 * Wraps a two-element string result and the path given at construction into one map, which is
 * appended to the owning ShortVideoActivity's adapter on the UI thread.
 */
package com.app.atlas;

import java.util.HashMap;

import util.ResultCallback;

public final class ShortVideoCallback2 extends ResultCallback {
    public final ShortVideoActivity owner;
    public final String path;

    @Override
    public final void onSuccess(int code, Object data) {
        // data must be a String array with at least two elements; both are read only inside the
        // posted runnable.
        String[] m = (String[]) data;
        owner.runOnUiThread(() -> {
            HashMap<String, Object> item = new HashMap<>();
            item.put(decryptString(""), path);
            item.put(decryptString(""), m[0]);
            item.put(decryptString(""), m[1]);
            owner.shortVideoAdapter.addData(item);
        });
    }

    public ShortVideoCallback2(ShortVideoActivity owner, String path) {
        super(0);
        this.owner = owner;
        this.path = path;
    }

    // Decodes a hex-encoded, XOR-chained string.
    public static String decryptString(String str) {
        try {
            // Each output byte takes two input characters, high nibble first, so an odd trailing
            // character is ignored.
            int byteLength = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bytes = new byte[byteLength];
            for (int i = 0; i < byteLength; i++) {
                bytes[i] = (byte) (("".indexOf(charArray[i * 2]) << 4) | "".indexOf(charArray[(i * 2) + 1]));
            }
            byte key = (byte) 52;
            // The first byte is XORed with 0x51 alone, and each later byte also with the previous
            // decoded byte and key 52, so one wrong byte corrupts every byte after it.
            byte decodedByte = (byte) (bytes[0] ^ 0x51);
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
    public final void onFailure() { }
}
