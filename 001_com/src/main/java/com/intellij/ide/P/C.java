package com.intellij.ide.P;

import com.intellij.ide.P.J.Br;
import com.intellij.ide.P.J.Pj;

import java.util.Date;

/** The checks a stored entry answers (its flags, item, session entry, request check, record, count, context, date). */
public interface C {
  boolean P_3(long key);

  boolean A_3(int keyHigh, short keyMid, char keyLow);

  com.intellij.P.P.A P(String name, long key);

  Pj P(String name, long key, String first, String second, int number, long entryKey, String third, String fourth,
       String fifth);

  H P();

  Br P_4(int keyHigh, short keyMid, char keyLow);

  int P(int keyHigh, short keyMid, char keyLow);

  F P_5(long key);

  Date P(long key);
}
