/*
 * Declares a single method, getToken, that hands back a token string.
 */
package app.crypto;

public interface KeyProvider {
  String getToken();
}
