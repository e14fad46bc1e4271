package com.jetbrains.security.signature.crypto.core.encoding.structures;

import com.jetbrains.security.signature.crypto.core.encoding.AlgorithmId;
import com.jetbrains.security.signature.crypto.core.encoding.ParameterValue;

/** A digest algorithm identifier with its parameter, as a signature encodes it; its members are reached through member ids. */
public final class AlgorithmSpec {
  private final AlgorithmId algorithm;
  private final long key;
  private final ParameterValue parameter;

  public AlgorithmSpec(AlgorithmId algorithm, long key, ParameterValue parameter) {
    this.algorithm = algorithm;
    this.key = key;
    this.parameter = parameter;
  }
}
