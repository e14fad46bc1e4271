package com.jetbrains.security.signature.crypto.core.digest;

/** A message digest a signature check hashes the signed bytes with; its members are reached through member ids. */
public interface Digest {
}
