package com.jetbrains.security.signature.crypto.core.digest.signer;

import com.jetbrains.security.signature.crypto.core.digest.hash.HashFunction;

/** Opens a signature with a public key; its members are reached through member ids. */
public final class SignatureEngine {
  private final long key;
  private final HashFunction hash;

  public SignatureEngine(long key, HashFunction hash) {
    this.key = key;
    this.hash = hash;
  }
}
