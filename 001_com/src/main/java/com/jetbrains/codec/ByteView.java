package com.jetbrains.codec;

/** The writer view of {@link PackedBytes}: the same bytes, taken as they are. */
class ByteView extends PackedBytes {
  ByteView(byte[] data, boolean validate, long key) {
    super((int) (key >>> 32), (short) (key << 32 >>> 48), data, (char) (key << 48 >>> 48), validate);
  }
}
