package com.jetbrains.security.beans.crypto.params.rsa.keys;

import java.math.BigInteger;

/** The parameters of an RSA key (public or private, modulus and exponent); its members are reached through member ids. */
public final class PrimeSetReader {
  private final boolean privateKey;
  private final BigInteger modulus;
  private final BigInteger exponent;
  private final long key;

  public PrimeSetReader(boolean privateKey, BigInteger modulus, BigInteger exponent, long key) {
    this.privateKey = privateKey;
    this.modulus = modulus;
    this.exponent = exponent;
    this.key = key;
  }
}
