package app.aes;

import android.util.Base64;

/**
 * Static helper only; it keeps no state between calls.
 */
public final class AesUtil {
  /** The bytes (already AES ciphertext) as Base64 text on one line. */
  public static String toBase64(final byte[] data) {
    // NO_WRAP leaves out line breaks only, so any padding stays in the output.
    return Base64.encodeToString(data, Base64.NO_WRAP);
  }
}
