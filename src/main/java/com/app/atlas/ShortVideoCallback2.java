package com.app.atlas;

import handler.ShortVideoRunnable;
import util.CallbackBase;

public final class ShortVideoCallback2 extends CallbackBase {
    public final ShortVideoActivity$3 owner;
    public final String tag;

    @Override
    public final void onResult(int code, Object data) {
        String[] m = (String[]) data;
        owner.this$0.runOnUiThread(new ShortVideoRunnable(this, tag, m));
    }

    public ShortVideoCallback2(ShortVideoActivity$3 owner, String tag) {
        super(0);
        this.owner = owner;
        this.tag = tag;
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
            byte key = (byte) 52;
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
