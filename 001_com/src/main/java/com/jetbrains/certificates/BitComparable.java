package com.jetbrains.certificates;

/** A certificate found on a revocation list by {@link CertificateValidator}. */
final class BitComparable extends Exception {
  private final CertificateValidator validator;

  BitComparable(CertificateValidator validator, String message) {
    super(message);
    this.validator = validator;
  }
}
