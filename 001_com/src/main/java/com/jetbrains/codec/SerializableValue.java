package com.jetbrains.codec;

/** A value of the codec that compares itself with another and hands out its writer and reader views. */
public abstract class SerializableValue {
  abstract boolean equalsMasked(SerializableValue other, long key);

  abstract SerializableValue newBitWriter(int keyHigh, short keyMiddle, char keyLow);

  abstract SerializableValue newBitReader(int keyHigh, short keyMiddle, char keyLow);
}
