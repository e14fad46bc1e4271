package com.jetbrains.codec;

/** A codec value that renders itself as hexadecimal text. */
public interface HexEncodable {
  String toHex(int keyHigh, short keyMiddle, char keyLow) throws IllegalAccessException;
}
