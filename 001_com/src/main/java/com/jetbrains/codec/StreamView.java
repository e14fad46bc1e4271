package com.jetbrains.codec;

/** The reader view of {@link PackedBytes}: the same bytes, taken as they are. */
class StreamView extends PackedBytes {
  StreamView(byte[] data, long key, boolean validate) {
    super((int) (key >>> 32), (short) (key << 32 >>> 48), data, (char) (key << 48 >>> 48), validate);
  }
}
