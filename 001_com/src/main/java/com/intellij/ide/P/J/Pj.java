package com.intellij.ide.P.J;

/** A session entry: id, expiry, secret hash and how it is checked (its further members are reached only through member ids). */
public class Pj {
  final String id;
  final long expiration;
  final String secretHash;
  final long attemptKey;
  final String algorithm;
  final int passwordLength;
  final String reconnectProtocol;
  final String digest;
  final String profile;

  public Pj(String id, long expiration, String secretHash, long attemptKey, String algorithm, int passwordLength,
            String reconnectProtocol, String digest, String profile) {
    this.id = id;
    this.expiration = expiration;
    this.secretHash = secretHash;
    this.attemptKey = attemptKey;
    this.algorithm = algorithm;
    this.passwordLength = passwordLength;
    this.reconnectProtocol = reconnectProtocol;
    this.digest = digest;
    this.profile = profile;
  }
}
