package com.jetbrains.certificates;

/** A certificate chain that {@link CertificateValidator} does not accept. */
final class CertificateValidationException extends Exception {
  private final CertificateValidator validator;

  CertificateValidationException(CertificateValidator validator, String message) {
    super(message);
    this.validator = validator;
  }
}
