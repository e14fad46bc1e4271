package com.intellij.ide.P.P;

import com.intellij.P.P.A;

/** The texts shown for an item or a context. */
public interface N {
  String P(com.intellij.ide.P.F context, long key);

  String A(com.intellij.ide.P.F context, long key);

  String A(long key, A info);

  String B(long key, A info);

  String J(A info, long key);

  String z(A info, int keyHigh, short keyMid, char keyLow);

  String P(A info, long key);

  String P(long key, A info, com.intellij.ide.P.F context);
}
