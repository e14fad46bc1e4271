package com.jetbrains.codec;

/** Codec content that cannot be decoded. */
class DecodeException extends IllegalStateException {
  private final long key;

  DecodeException(String message, Throwable cause, long key) {
    super(message, cause);
    this.key = key;
  }
}
