package com.jetbrains.codec;

import java.io.IOException;

/** A codec value that compares itself with another, tells its encoded length and writes itself to a sink. */
public abstract class BaseCodec {
  abstract boolean sameAs(BaseCodec other, long key);

  abstract int byteLength(long key, boolean verifyLength);

  abstract void writeTo(int keyHigh, short keyMiddle, char keyLow, OutputSink sink, boolean terminateRead) throws IOException;
}
