package com.jetbrains.beans;

import com.jetbrains.security.signature.crypto.core.digest.Digest;
import com.jetbrains.security.signature.crypto.core.encoding.AlgorithmId;

/** The signature algorithm a certificate check uses: a digest and its algorithm identifier; its members are reached through member ids. */
public final class Transport<D extends Digest> {
  private final D digest;
  private final AlgorithmId algorithm;

  Transport(D digest, AlgorithmId algorithm) {
    this.digest = digest;
    this.algorithm = algorithm;
  }
}
