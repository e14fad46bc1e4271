package com.intellij.ide.remote;

import com.intellij.account.data.ConsentInfo;

/** A stored lease: whether it exists, removing it, writing and loading what it holds and finding its ticket. */
public interface Lease {
  boolean exists2(long key);

  boolean delete(long key);

  void writeTo(int keyHigh, short keyMiddle, char keyLow, ConsentInfo payload) throws Callback;

  ConsentInfo loadPayload(long key);

  DeferredResult locate(long key);
}
