package com.jetbrains.codec;

/** The {@link Factory} of one codec type, known by its class and tag number. */
class KeyFactory extends Factory {
  private final Class<?> type;
  private final int tag;
  private final long key;

  KeyFactory(Class<?> type, int tag, long key) {
    this.type = type;
    this.tag = tag;
    this.key = key;
  }
}
