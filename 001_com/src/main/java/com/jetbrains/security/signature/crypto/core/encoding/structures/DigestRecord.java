package com.jetbrains.security.signature.crypto.core.encoding.structures;

/** A digest with its algorithm, as a signature encodes it; its members are reached through member ids. */
public final class DigestRecord {
  private final AlgorithmSpec algorithm;
  private final long key;
  private final byte[] digest;

  public DigestRecord(AlgorithmSpec algorithm, long key, byte[] digest) {
    this.algorithm = algorithm;
    this.key = key;
    this.digest = digest;
  }
}
