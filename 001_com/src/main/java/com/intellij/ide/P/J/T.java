package com.intellij.ide.P.J;

import com.intellij.ide.P.P.a;

import java.util.List;

/** A request sent on a channel (further members reached only through member ids). */
public class T {
  final a channel;
  final Pp kind;
  final long key;
  final List challenges;

  public T(a channel, Pp kind, long key, List challenges) {
    this.channel = channel;
    this.kind = kind;
    this.key = key;
    this.challenges = challenges;
  }

  public T(int keyHigh, a channel, short keyMid, char keyLow) {
    this(channel, null, ((long)keyHigh << 32) | ((long)(keyMid & 0xffff) << 16) | keyLow, null);
  }
}
