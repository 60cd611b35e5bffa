package app.crypto;

/**
 * Static helper that passes all of the digest work to CryptoHelper.
 */
public final class HashUtil {
  /** The MD5 digest of data in lower-case hex. */
  public static String md5Hex(final byte[] data) {
    return CryptoHelper.md5Hex(false, data);
  }
}
