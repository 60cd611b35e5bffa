/*
 * Holds a public mutable token that getToken returns as is.
 */
package app.crypto;

public final class TokenHolder extends AbstractRecord implements KeyProvider, Labeled {
  public String token;
  @Override
  public final String getToken() {
    return token;
  }
}
