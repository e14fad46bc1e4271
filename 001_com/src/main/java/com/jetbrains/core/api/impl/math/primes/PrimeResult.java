package com.jetbrains.core.api.impl.math.primes;

/**
 * The outcome of a prime search by {@link PrimeGenerator}; its other members are reached through member ids.
 * Its markers are present on the normal path.
 */
public class PrimeResult {
  private static final String[] MARKERS = new String[0];

  static String[] markers() {
    return MARKERS;
  }
}
