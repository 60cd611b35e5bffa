/*
 * Gzips a payload, encrypts it with AES/CBC under a fresh random key and IV, and returns the
 * Base64 ciphertext joined with MD5 digests of the key and IV. encryptPayload drives
 * generateAesKey, buildPayload and aesEncrypt in that order. Any failure along that path becomes
 * an empty string rather than an exception. toHex, md5Hex and base32Encode are standalone
 * encoders.
 */
package app.crypto;

import app.aes.AesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoHelper {
  public static String prefix = "M";

  /**
   * Each call draws a new 128-bit key and a 16-byte IV, so encrypting the same payload twice gives
   * different output.
   */
  public static String encryptPayload(final byte[] payload) {
    try {
      final byte[] aesKeyBytes = generateAesKey();
      SecureRandom rnd = new SecureRandom();
      byte[] iv = new byte[16];
      rnd.nextBytes(iv);
      return buildPayload(aesKeyBytes, iv, payload);
    } catch (final Exception e) {
      return "";
    }
  }

  /**
   * The returned string holds only MD5 digests of the key and IV, not the key or IV themselves.
   */
  public static String buildPayload(final byte[] aesKeyBytes, final byte[] iv, final byte[] payload) {
    try {
      final byte[] compressedPayload;
      if (payload == null) {
        compressedPayload = null;
      } else {
        // Compression happens before encryption because ciphertext does not compress.
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
          OutputStream gzip = new GZIPOutputStream(buffer);
          gzip.write(payload);
          gzip.close();
        } catch (IOException e) {
          // whatever was written to the buffer is used as-is
        }
        compressedPayload = buffer.toByteArray();
      }
      final byte[] encryptedData = aesEncrypt(aesKeyBytes, iv, compressedPayload);
      // The AES/CBC ciphertext goes out as Base64 text.
      final String b64Data = AesUtil.toBase64(encryptedData);
      // Only digests of the key material leave this method.
      final String keyHash = HashUtil.md5Hex(aesKeyBytes);
      final String ivHash = HashUtil.md5Hex(iv);
      // The result has the form base64|md5(key)|md5(iv). '|' is not in the Base64 or hex
      // alphabets, so splitting on it gives exactly three fields.
      return b64Data + "|" + keyHash + "|" + ivHash;
    } catch (final Exception e) {
      return "";
    }
  }

  /**
   * Returns 16 raw key bytes.
   */
  public static byte[] generateAesKey() throws java.security.NoSuchAlgorithmException {
    KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
    keyGenerator.init(128, new SecureRandom());
    return keyGenerator.generateKey().getEncoded();
  }

  public static String toHex(final boolean upperCase, final byte[] data) {
    StringBuilder sb = new StringBuilder();
    for (byte b : data) {
      // Masking with 0xFF stops sign extension, so byte -1 becomes "ff" rather than "ffffffff".
      String hex = Integer.toHexString(b & 0xFF);
      if (upperCase) hex = hex.toUpperCase();
      // The zero pad makes every byte yield exactly two characters, so 0x0A becomes "0a" or "0A".
      if (hex.length() == 1) sb.append("0");
      sb.append(hex);
    }
    return sb.toString();
  }

  /**
   * PKCS5 padding always adds 1 to 16 bytes, so 20 bytes encrypt to 32 and 16 bytes also to 32.
   * The key must be 16, 24 or 32 bytes and the IV 16, or init throws.
   */
  @android.annotation.SuppressLint("TrulyRandom")
  public static byte[] aesEncrypt(final byte[] aesKeyBytes, final byte[] iv, final byte[] payload) throws java.security.InvalidAlgorithmParameterException, java.security.InvalidKeyException, java.security.NoSuchAlgorithmException, javax.crypto.BadPaddingException, javax.crypto.IllegalBlockSizeException, javax.crypto.NoSuchPaddingException {
    SecretKeySpec keySpec = new SecretKeySpec(aesKeyBytes, "AES");
    IvParameterSpec ivSpec = new IvParameterSpec(iv);
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
    return cipher.doFinal(payload);
  }
  /**
   * Always yields 32 hex characters. The checked exception is rethrown unchecked.
   */
  public static String md5Hex(final boolean upperCase, final byte[] data) {
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      md.reset();
      md.update(data);
      byte[] digest = md.digest();
      return toHex(upperCase, digest);
    } catch (java.security.NoSuchAlgorithmException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Encodes each 5-byte block as up to eight 5-bit symbols, with no padding characters. For 7
   * input bytes there are two blocks, giving 8 + 4 = 12 characters. Empty input gives "".
   */
  public String base32Encode(final byte[] data) {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    // (length + 4) / 5 is the ceiling of length / 5.
    for (int ind = 0; ind < (((data.length + 4) / 5)); ind++) {
      short[] array8Bit = new short[5];
      int[] array5Bit = new int[8];
      int bitlength = 5;
      for (int y = 0; y < 5; y++) {
        if (ind * 5 + y < data.length) array8Bit[y] = (short) (0xFF & data[ind * 5 + y]);
        else {
          array8Bit[y] = 0;
          bitlength--;
        }
      }
      // byteRed is how many of the eight symbols the short final block drops. One byte is 8 bits
      // and needs two 5-bit symbols, so 6 are dropped. Four bytes are 32 bits and need seven
      // symbols, so 1 is dropped.
      int byteRed = -1;
      switch (bitlength) {
        case 5:
          byteRed = 0;
          break;
        case 4:
          byteRed = 1;
          break;
        case 3:
          byteRed = 3;
          break;
        case 2:
          byteRed = 4;
          break;
        case 1:
          byteRed = 6;
          break;
      }
      array5Bit[0] = (array8Bit[0] >> 3) & 0x1F;
      array5Bit[1] = ((array8Bit[0] & 0x07) << 2) | ((array8Bit[1] >> 6) & 0x03);
      array5Bit[2] = (array8Bit[1] >> 1) & 0x1F;
      array5Bit[3] = ((array8Bit[1] & 0x01) << 4) | ((array8Bit[2] >> 4) & 0x0F);
      array5Bit[4] = ((array8Bit[2] & 0x0F) << 1) | (array8Bit[3] >> 7) & 0x01;
      array5Bit[5] = (array8Bit[3] >> 2) & 0x1F;
      array5Bit[6] = ((array8Bit[3] & 0x03) << 3) | ((array8Bit[4] >> 5) & 0x07);
      array5Bit[7] = array8Bit[4] & 0x1F;
      for (int k = 0; k < (8 - byteRed); k++) {
        // Every index is masked to 0..31, so the trailing '=' is never chosen.
        char code = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567=".charAt(array5Bit[k]);
        out.write(code);
      }
    }
    return new String(out.toByteArray());
  }
}
